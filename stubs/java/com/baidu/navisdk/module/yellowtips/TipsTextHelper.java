// Stand-in for the Baidu Navi SDK's TipsTextHelper (not served): the text line of a tips banner, the tips'
// description (its voice and compact forms are the same text here).
package com.baidu.navisdk.module.yellowtips;

import com.baidu.navisdk.module.yellowtips.model.TipsInfo;

public class TipsTextHelper {

    public static String buildText(TipsInfo tipsInfo, boolean isTTS, boolean isCompact) {
        return tipsInfo.getDescribe();
    }
}
