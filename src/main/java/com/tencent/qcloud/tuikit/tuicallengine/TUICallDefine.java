/*
 * Constants shared by the call engine: three negative error codes, the call status, role and media
 * type enums, and an empty CallParams holder.
 */
package com.tencent.qcloud.tuikit.tuicallengine;

public class TUICallDefine {
    public static final int ERROR_PACKAGE_NOT_PURCHASED = -101;
    public static final int ERROR_PACKAGE_NOT_SUPPORTED = -102;
    public static final int ERROR_REQUEST_REPEATED      = -103;

    public enum Status {
        None,
        Waiting,
        Accept
    }

    public enum Role {
        None,
        Caller
    }

    public enum MediaType {
        Unknown,
        Audio,
        Video
    }

    public static class CallParams {
    }
}
