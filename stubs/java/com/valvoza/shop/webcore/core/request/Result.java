// Stand-in for the web-shop SDK's load Result (not served): a loaded bitmap or drawable and where it
// came from.
package com.valvoza.shop.webcore.core.request;

public abstract class Result {
    public final Picasso.LoadedFrom loadedFrom;

    Result(Picasso.LoadedFrom loadedFrom) {
        this.loadedFrom = loadedFrom;
    }

    public static class Bitmap extends Result {
        public final android.graphics.Bitmap bitmap;

        public Bitmap(android.graphics.Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
            super(loadedFrom);
            this.bitmap = bitmap;
        }
    }

    public static class Drawable extends Result {
        public final android.graphics.drawable.Drawable drawable;

        public Drawable(android.graphics.drawable.Drawable drawable, Picasso.LoadedFrom loadedFrom) {
            super(loadedFrom);
            this.drawable = drawable;
        }
    }
}
