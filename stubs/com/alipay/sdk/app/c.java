// Stand-in for the Alipay pay SDK's result status (com.alipay.sdk.app; its class is named c in the SDK build):
// b(code) finds the status of a code (CANCELED when unknown), a() is its code, b() its memo.
package com.alipay.sdk.app;

public enum c {
    CANCELED(6001, "canceled");

    private final int code;
    private final String memo;

    c(int code, String memo) {
        this.code = code;
        this.memo = memo;
    }

    public static c b(int code) {
        for (c status : values()) {
            if (status.code == code) return status;
        }
        return CANCELED;
    }

    public int a() {
        return code;
    }

    public String b() {
        return memo;
    }
}
