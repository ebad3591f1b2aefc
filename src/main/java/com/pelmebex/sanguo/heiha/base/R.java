package com.pelmebex.sanguo.heiha.base;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int colorAccent = 2130837504;
        public static final int colorPrimary = 2130837505;
        public static final int colorPrimaryDark = 2130837506;

        private color() {
        }
    }

    public static final class drawable {
        public static final int logo = 2130968583;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_opengame = 2131034122;
        public static final int layout = 2131034150;
        public static final int logoView = 2131034154;
        public static final int tipsView = 2131034194;

        private id() {
        }
    }

    public static final class layout {
        public static final int hostdemo_main = 2131165189;
        public static final int splash_dialog = 2131165212;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131230722;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int alert_dialog_title = 2131296256;
        public static final int app_name = 2131296257;
        public static final int cancle = 2131296258;
        public static final int client_protocol_error = 2131296259;
        public static final int coding_error = 2131296260;
        public static final int confirm = 2131296261;
        public static final int game_exit = 2131296262;
        public static final int on_back_pressed =2131296263;
        public static final int server_error = 2131296264;

        private string() {
        }
    }

    public static final class style {
        public static final int Splash = 2131361792;

        private style() {
        }
    }
}
