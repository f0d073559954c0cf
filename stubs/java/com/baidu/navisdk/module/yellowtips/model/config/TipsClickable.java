// Stand-in for the Baidu Navi SDK's TipsClickable (not served): whether a tips banner's content may be
// tapped (null: as its tips say).
package com.baidu.navisdk.module.yellowtips.model.config;

public enum TipsClickable {
    UnClickable
}
