// Stand-in for the Baidu Navi SDK's ImageLoadOptions (not served): the drawables shown while an image loads
// and when it fails.
package com.baidu.navisdk.util.navimageloader;

public class ImageLoadOptions {

    final int loadingResId;
    final int errorResId;

    private ImageLoadOptions(int loadingResId, int errorResId) {
        this.loadingResId = loadingResId;
        this.errorResId = errorResId;
    }

    public static class ImageLoadOptionsBuilder {

        private int loadingResId;
        private int errorResId;

        public ImageLoadOptionsBuilder loading(int resId) {
            this.loadingResId = resId;
            return this;
        }

        public ImageLoadOptionsBuilder error(int resId) {
            this.errorResId = resId;
            return this;
        }

        public ImageLoadOptions build() {
            return new ImageLoadOptions(loadingResId, errorResId);
        }
    }
}
