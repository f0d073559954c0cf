// Stand-in for the Baidu Navi SDK's TipsConfig (not served): app-wide settings of the yellow tips banners;
// null leaves each choice to the banner's own tips.
package com.baidu.navisdk.module.yellowtips.view;

import com.baidu.navisdk.module.yellowtips.model.config.TipsClickable;
import com.baidu.navisdk.module.yellowtips.model.config.TipsIconVisibility;
import com.baidu.navisdk.module.yellowtips.model.config.TipsSupportState;
import com.baidu.navisdk.module.yellowtips.model.config.TipsVisibility;

public class TipsConfig {

    public enum FontStyle {
        Bold,
        Normal,
        Null,
        Middle_Bold
    }

    public static TipsClickable clickable;
    public static TipsVisibility closeVisibility;
    public static TipsIconVisibility iconVisibility;
    public static TipsSupportState supportState;
    public static FontStyle fontStyle = FontStyle.Null;
}
