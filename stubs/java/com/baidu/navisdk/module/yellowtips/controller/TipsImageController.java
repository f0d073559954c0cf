// Stand-in for the Baidu Navi SDK's TipsImageController (not served): the drawable of a tips icon id. The
// SDK's icon drawables are not here, so no id has one (0) and loadIcon clears the image.
package com.baidu.navisdk.module.yellowtips.controller;

import android.widget.ImageView;

public class TipsImageController {

    private static final TipsImageController INSTANCE = new TipsImageController();

    public static TipsImageController getInstance() {
        return INSTANCE;
    }

    public int getDrawableId(int iconId) {
        return 0;
    }

    public void loadIcon(ImageView imageView, int iconId) {
        imageView.setImageResource(getDrawableId(iconId));
    }
}
