/*
 * Declares the engineer-side call screen contract as a View and Presenter pair. The Presenter
 * fetches engineer info, the service menu, the persona flag, to-do counts, devices, pre-order
 * types, an external page URL, customer names, third-party order counts and system config. The
 * View receives each result through a show or navigation callback. fetchCRMUserName takes a device
 * number that showCrmUserName hands back beside the name, and showSysConfig takes the key given to
 * fetchSystemConfig, so both answers stay tied to what was asked.
 */
package com.elvinix.call;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.preorder.bean.PreOrderTypeBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.call.smart.bean.EngineerMenuBean;
import com.elvinix.devices.list.data.MachineData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds only the two nested interfaces; EngineerCallPresenter in this package implements
 * Presenter.
 */
public interface EngineerCallContract {

    /**
     * Callbacks run with results. showEngineerPersona gets a plain boolean already derived from
     * the server reply, and showTodoNum receives a name-to-count map for the red dots.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 显示服务信息
         *
         * @param data
         */
        void showServiceInfo(EngineerInfoBean data);

        /**
         * 显示服务选项
         *
         * @param data
         */
        void showServiceItems(EngineerMenuBean data);

        /**
         * 是否展示工程师画像
         *
         * @param data
         */
        void showEngineerPersona(boolean data);

        /**
         * 开始加载dialog
         */
        void showDialog();

        /**
         * 关闭dialog
         */
        void hideDialog();

        /**
         * 展示首页使用小红点的显示情况
         *
         * @param data
         */
        void showTodoNum(Map<String, Integer> data);

        /**
         * 展示设备信息
         *
         * @param beans
         */
        void showDeviceList(ArrayList<MachineData> beans);

        /**
         * 跳转SIS系统页面
         *
         * @param data
         */
        void goToSisSystem(String data);

        /**
         * 显示客户名称
         *
         * @param userName
         * @param deviceNo
         */
        void showCrmUserName(String userName, String deviceNo);

        /**
         * 展示第三方品牌待接单数量
         *
         * @param count
         */
        void showOtherBrandOrderCount(int count);

        /**
         * 展示预订单类型
         *
         * @param data
         */
        void showPreOrderType(List<PreOrderTypeBean> data);

        /**
         * 显示系统参数配置
         *
         * @param key
         */
        void showSysConfig(String key);
    }

    /**
     * Requests issued by the view; all return void and deliver results through View.
     * updatePushNumber reports to no View method, and fetchOtherBrandOrderCount takes the statuses
     * to count as an int array.
     */
    interface Presenter extends BasePresenter {
        /**
         * 获取基本服务信息
         */
        void fetchEngineerInfo(String agentCode);

        /**
         * 获取服务List
         */
        void fetchEngineerMenu(String agentCode);

        /**
         * 获取是否展示工程师画像
         */
        void fetchShowEngineerPersona();

        /**
         * 更新服务待办次数
         *
         * @param usercode
         * @param pushId
         * @param number
         */
        void updatePushNumber(String usercode, int pushId, int number);

        /**
         * 获取设备信息
         */
        void fetchMachineRtList(String usercode, int macclass, int isFuzzy);

        /**
         * 获取预订单类型列表
         *
         * @param bp
         */
        void fetchPreOrderTypeList(String bp);

        /**
         * 获取新版跳转URL
         */
        void fetchSISNewH5Url(String account, String equCode, int type, String userCode);

        /**
         * 获取工程师有几个待办
         */
        void fetchEngineerTodoNum(String userCode);

        /**
         * 获取CRM中用户真实名字
         *
         * @param bp
         */
        void fetchCRMUserName(String bp, String deviceNo);

        /**
         * 获取第三方品牌待接单数量
         *
         * @param listType
         * @param orderStatusList
         */
        void fetchOtherBrandOrderCount(int listType, int[] orderStatusList);

        /**
         * 获取系统配置
         */
        void fetchSystemConfig(String key);

    }
}
