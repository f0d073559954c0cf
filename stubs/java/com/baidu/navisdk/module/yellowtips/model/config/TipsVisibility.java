// Stand-in for the Baidu Navi SDK's TipsVisibility (not served): whether a tips banner shows its close
// button (null: as its tips say).
package com.baidu.navisdk.module.yellowtips.model.config;

public enum TipsVisibility {
    Visible,
    Gone
}
