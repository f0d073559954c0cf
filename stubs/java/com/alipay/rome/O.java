// Stand-in for com.alipay.rome.O (not served), the mPaaS push SDK's resource table under an obfuscated
// name: the big notification layout and its view ids, as aapt gives them in this package's R (the
// layout is in this app's resources).
package com.alipay.rome;

public final class O {

    private O() {
    }

    public static final class layout {
        public static final int notification_custom_big_content_view = R.layout.notification_custom_big_content_view;
    }

    public static final class id_2 {
        public static final int iv_app_icon = R.id.iv_app_icon;
        public static final int tv_msg_title = R.id.tv_msg_title;
        public static final int tv_msg_time = R.id.tv_msg_time;
        public static final int tv_msg_content = R.id.tv_msg_content;
        public static final int iv_msg_image = R.id.iv_msg_image;
        public static final int iv_msg_icon = R.id.iv_msg_icon;
    }
}
