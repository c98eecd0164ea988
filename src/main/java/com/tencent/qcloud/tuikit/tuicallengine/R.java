package com.tencent.qcloud.tuikit.tuicallengine;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int app_name = 2131886527;
        public static final int tuicallengine_title_have_a_call_invitation = 2131887267;
    }
}
