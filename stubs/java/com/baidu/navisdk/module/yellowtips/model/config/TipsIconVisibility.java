// Stand-in for the Baidu Navi SDK's TipsIconVisibility (not served): whether a tips banner shows its icon
// (null: as its tips say).
package com.baidu.navisdk.module.yellowtips.model.config;

public enum TipsIconVisibility {
    Gone
}
