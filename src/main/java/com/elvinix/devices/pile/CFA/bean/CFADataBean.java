package com.elvinix.devices.pile.CFA.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of CFA pile work-time rows.
 */
public class CFADataBean implements Serializable {

    private List<PileWorkTimeBean> content;

    public List<PileWorkTimeBean> getContent() {
        return content;
    }
}
