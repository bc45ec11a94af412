/*
 * Unchecked exception carrying a numeric error code alongside its message; ApiErrorHelper treats
 * code 403 as a forced logout.
 */
package com.dalreno.made.net;

public class ApiException extends RuntimeException {

    private int errorCode;

    public ApiException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
