/*
 * Groups an engineer's function-menu entries into five lists of MeLayoutBean, one per menu
 * section. Each list is exposed through a getter and setter that pass the list reference itself.
 */
package com.elvinix.call.smart.bean;

import com.elvinix.login.login.data.MeLayoutBean;

import java.util.List;

/**
 * 智能服务-工程师功能菜单
 */
public class EngineerMenuBean {

    /**
     * All five lists are null until set, so readers must handle a missing section as well as an
     * empty one.
     */
    private List<MeLayoutBean> commonTools;
    private List<MeLayoutBean> diviceKnowledge;
    private List<MeLayoutBean> topTools;
    private List<MeLayoutBean> srvEmpowerTools;
    private List<MeLayoutBean> troubleshootingTools;


    public List<MeLayoutBean> getTopTools() {
        return topTools;
    }

    /**
     * The setter stores the caller's list itself, not a copy, so later changes to that list show
     * through getTopTools; the other setters behave the same way.
     */
    public void setTopTools(List<MeLayoutBean> topTools) {
        this.topTools = topTools;
    }

    public List<MeLayoutBean> getSrvEmpowerTools() {
        return srvEmpowerTools;
    }

    public void setSrvEmpowerTools(List<MeLayoutBean> srvEmpowerTools) {
        this.srvEmpowerTools = srvEmpowerTools;
    }

    public List<MeLayoutBean> getTroubleshootingTools() {
        return troubleshootingTools;
    }

    public void setTroubleshootingTools(List<MeLayoutBean> troubleshootingTools) {
        this.troubleshootingTools = troubleshootingTools;
    }

    public List<MeLayoutBean> getCommonTools() {
        return commonTools;
    }

    public void setCommonTools(List<MeLayoutBean> commonTools) {
        this.commonTools = commonTools;
    }

    public List<MeLayoutBean> getDiviceKnowledge() {
        return diviceKnowledge;
    }

    public void setDiviceKnowledge(List<MeLayoutBean> diviceKnowledge) {
        this.diviceKnowledge = diviceKnowledge;
    }

    /**
     * Only commonTools and diviceKnowledge appear in the output; the top, empowerment and
     * troubleshooting lists are not printed.
     */
    @Override
    public String toString() {
        return "EngineerMenuBean{" +
                "commonTools=" + commonTools +
                ", diviceKnowledge=" + diviceKnowledge +
                '}';
    }
}
