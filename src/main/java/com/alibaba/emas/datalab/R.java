package com.alibaba.emas.datalab;

public final class R {
    private R() {}

    public static final class string {
        public static final int app_name = 2131755303;

        private string() {}
    }

    public static final class id {
        public static final int name = 2131297378;
        public static final int utdid = 2131297964;

        private id() {}
    }

    public static final class bool {
        public static final int datalab_test = 2130968582;

        private bool() {}
    }
}
