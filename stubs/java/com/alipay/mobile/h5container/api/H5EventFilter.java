// Stand-in for the mPaaS Nebula H5EventFilter (not served): the list of JS API actions that a plug-in
// asks to receive.
package com.alipay.mobile.h5container.api;

import java.util.ArrayList;
import java.util.List;

public class H5EventFilter {

    private final List<String> actions = new ArrayList<>();

    public void addAction(String action) {
        actions.add(action);
    }

    public List<String> getActions() {
        return actions;
    }
}
