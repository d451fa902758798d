package com.easemob.qiniu_sdk;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int pause_publish = 2131231332;

    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131820724;
    }
}
