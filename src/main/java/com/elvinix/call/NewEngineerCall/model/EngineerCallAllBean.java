/*
 * Holds the engineer home screen's aggregated data as one Serializable bean that list item binders
 * read. In this document the hot-option binder reads the menu's top tools and the accessories
 * red-point flag, then hands the whole bean to the menu router on click. Every field is a plain
 * property with a getter and setter and no validation, so any value, including null references and
 * negative counts, is stored as given. Serializing an instance only succeeds if the referenced
 * bean, list and map objects are serializable as well.
 */
package com.elvinix.call.NewEngineerCall.model;

import com.elvinix.call.engineer.preorder.bean.PreOrderTypeBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.call.smart.bean.EngineerMenuBean;
import com.elvinix.login.login.data.MeLayoutBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 工程师首页业务总bean
 *
 */
public class EngineerCallAllBean implements Serializable {
    /**
     * 是否显示配件意向消息红点
     */
    private boolean isShowAccessoriesIntentRedPoint;

    /**
     * The field keeps its "is" prefix while the accessor pair drops it. It defaults to false, and
     * the hot-option binder reads it on each bind to show or hide the red point of the tool with
     * id 28.
     */
    public boolean isShowAccessoriesIntentRedPoint() {
        return isShowAccessoriesIntentRedPoint;
    }

    public void setShowAccessoriesIntentRedPoint(boolean showAccessoriesIntentRedPoint) {
        isShowAccessoriesIntentRedPoint = showAccessoriesIntentRedPoint;
    }

    /**
     * No default is set, so this stays null until the setter runs, and callers of the getter must
     * handle null.
     */
    private EngineerInfoBean mEngineerInfoBean;


    public EngineerInfoBean getmEngineerInfoBean() {
        return mEngineerInfoBean;
    }

    public void setmEngineerInfoBean(EngineerInfoBean mEngineerInfoBean) {
        this.mEngineerInfoBean = mEngineerInfoBean;
    }

    private String serviceCarAddress;

    public String getServiceCarAddress() {
        return serviceCarAddress;
    }

    public void setServiceCarAddress(String serviceCarAddress) {
        this.serviceCarAddress = serviceCarAddress;
    }

    /**
     * 是否显示设备评估
     */
    private boolean showDeviceAppraisal = false;

    public boolean isShowDeviceAppraisal() {
        return showDeviceAppraisal;
    }

    public void setShowDeviceAppraisal(boolean showDeviceAppraisal) {
        this.showDeviceAppraisal = showDeviceAppraisal;
    }

    /**
     * 首页菜单数据
     */
    private EngineerMenuBean mEngineerMenuBean;

    /**
     * The hot-option binder hides its whole block while this bean or its top-tool list is null, so
     * leaving it unset hides that block rather than failing.
     */
    public EngineerMenuBean getmEngineerMenuBean() {
        return mEngineerMenuBean;
    }

    public void setmEngineerMenuBean(EngineerMenuBean mEngineerMenuBean) {
        this.mEngineerMenuBean = mEngineerMenuBean;
    }

    /**
     * 维保赋能折叠状态(初始为true)
     */
    private boolean foldStateSrv = true;

    public boolean isFoldStateSrv() {
        return foldStateSrv;
    }

    public void setFoldStateSrv(boolean foldStateSrv) {
        this.foldStateSrv = foldStateSrv;
    }

    /**
     * 维修辅助状态
     */
    private boolean foldStateTrouble = true;

    public boolean isFoldStateTrouble() {
        return foldStateTrouble;
    }

    public void setFoldStateTrouble(boolean foldStateTrouble) {
        this.foldStateTrouble = foldStateTrouble;
    }

    /**
     * 最小展开个数(初始8个)
     */
    private int minFoldCounts = 8;

    /**
     * The default of 8 applies until setMinFoldCounts is called, and the setter accepts any int,
     * including zero or negatives, without checking.
     */
    public int getMinFoldCounts() {
        return minFoldCounts;
    }

    public void setMinFoldCounts(int minFoldCounts) {
        this.minFoldCounts = minFoldCounts;
    }

    /**
     * 维保赋能工具集合
     */
    private List<MeLayoutBean> srvEmpowerShowTools;

    /**
     * Returns the stored list itself, so changes made through the returned list are seen by every
     * other holder of this bean; the other list and map getters behave the same way.
     */
    public List<MeLayoutBean> getSrvEmpowerShowTools() {
        return srvEmpowerShowTools;
    }

    public void setSrvEmpowerShowTools(List<MeLayoutBean> srvEmpowerShowTools) {
        this.srvEmpowerShowTools = srvEmpowerShowTools;
    }

    /**
     * 维修辅助工具集合
     */
    private List<MeLayoutBean> troubleshootingShowTools;

    public List<MeLayoutBean> getTroubleshootingShowTools() {
        return troubleshootingShowTools;
    }

    public void setTroubleshootingShowTools(List<MeLayoutBean> troubleshootingShowTools) {
        this.troubleshootingShowTools = troubleshootingShowTools;
    }

    /**
     * 今日待办
     */
    private Map<String, Integer> mTodayTaskMap;

    /**
     * Values are boxed Integers, so unboxing the result of get for a missing key throws a
     * NullPointerException; the map itself is null until set.
     */
    public Map<String, Integer> getmTodayTaskMap() {
        return mTodayTaskMap;
    }

    public void setmTodayTaskMap(Map<String, Integer> mTodayTaskMap) {
        this.mTodayTaskMap = mTodayTaskMap;
    }

    /**
     * 预约单列表
     */
    private List<PreOrderTypeBean> mPreOrderTypeBeanList;

    public List<PreOrderTypeBean> getmPreOrderTypeBeanList() {
        return mPreOrderTypeBeanList;
    }

    public void setmPreOrderTypeBeanList(List<PreOrderTypeBean> mPreOrderTypeBeanList) {
        this.mPreOrderTypeBeanList = mPreOrderTypeBeanList;
    }

    /**
     * 预约单个数
     */
    private int preorderNum;

    /**
     * Set independently of the pre-order list; nothing here keeps this count equal to that list's
     * size.
     */
    public int getPreorderNum() {
        return preorderNum;
    }

    public void setPreorderNum(int preorderNum) {
        this.preorderNum = preorderNum;
    }

    /**
     * 他牌单数
     */
    private int otherBrandOrderCount;

    public int getOtherBrandOrderCount() {
        return otherBrandOrderCount;
    }

    public void setOtherBrandOrderCount(int otherBrandOrderCount) {
        this.otherBrandOrderCount = otherBrandOrderCount;
    }

    /**
     * 是否显示服务通告
     */
    private boolean isShowServiceBulletin;

    public boolean isShowServiceBulletin() {
        return isShowServiceBulletin;
    }

    public void setShowServiceBulletin(boolean showServiceBulletin) {
        isShowServiceBulletin = showServiceBulletin;
    }
}
