/*
 * Holds group entries of id, name and number; show logs the fourth entry's id and name and toasts
 * its name, so it needs four or more entries.
 */
package com.elvinix.data.bean;

import com.elvinix.util.LogUtils;
import com.elvinix.util.ToastUtils;

import java.util.List;

public class RankingWKTotalBean {
    public List<excavator> list;

    private class excavator{
        public String groupID;
        public String groupName;
        public String groupNumber;
    }

    public void show(){
        LogUtils.e(list.get(3).groupID);
        LogUtils.e(list.get(3).groupName);
        ToastUtils.show(list.get(3).groupName);
    }
}
