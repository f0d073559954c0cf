// Stand-in for the one-key login SDK's LoginUIConfig (not served): the look of the authorisation page
// (title text, logo, login button).
package com.shlogin.sdk.tool;

import android.graphics.drawable.Drawable;

public class LoginUIConfig {

    private final String navText;
    private final Drawable logoImg;
    private final Drawable logBtnImg;

    private LoginUIConfig(Builder builder) {
        this.navText = builder.navText;
        this.logoImg = builder.logoImg;
        this.logBtnImg = builder.logBtnImg;
    }

    public static class Builder {

        private String navText;
        private Drawable logoImg;
        private Drawable logBtnImg;

        public Builder setNavText(String navText) {
            this.navText = navText;
            return this;
        }

        public Builder setLogoImgPath(Drawable logoImg) {
            this.logoImg = logoImg;
            return this;
        }

        public Builder setLogBtnImgPath(Drawable logBtnImg) {
            this.logBtnImg = logBtnImg;
            return this;
        }

        public LoginUIConfig build() {
            return new LoginUIConfig(this);
        }
    }
}
