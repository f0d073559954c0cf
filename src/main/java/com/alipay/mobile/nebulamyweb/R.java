package com.alipay.mobile.nebulamyweb;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static int xml = 2130970819;
        public static int randomkeys = 2130970206;
    }

    public static final class color {
        private color() {
        }

        public static int gray = 2131100039;
        public static int black = 2131099777;
        public static int UIControlStateHighlighted = 2131099712;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ic_myweb_ime_delete = 2131231787;
        public static int myweb_btn_keyboard_key = 2131232021;
        public static int myweb_iconfont_enter = 2131232022;
    }

    public static final class id {
        private id() {
        }

        public static int keyboard_layout = 2131299738;
        public static int keyboard_view = 2131299739;
    }

    public static final class layout {
        private layout() {
        }

        public static int mp_myweb_nebulauc_h5_keyboard = 2131494017;
    }

    public static final class raw {
        private raw() {
        }

        public static int myworkerjs = 2131820569;
        public static int mytinydemo = 2131820568;
    }

    public static final class string {
        private string() {
        }

        public static int slm_uc_warning = 2131889308;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int keyboard_xml = 1;
        public static int keyboard_randomkeys = 0;
        public static int[] keyboard = new int[]{2130970206, 2130970819};
    }

    public static final class xml {
        private xml() {
        }

        public static int h5_myweb_input_num = 2132082696;
    }
}
