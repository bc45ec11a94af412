package com.dalreno.made.utils;

/**
 * Reply codes the app reacts to besides the common ones.
 */
public enum ErrorCode {
    /**
     * Third-party login of an account that has no phone bound yet.
     */
    phone_null(1001);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
