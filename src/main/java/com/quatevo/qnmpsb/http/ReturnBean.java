package com.quatevo.qnmpsb.http;

/**
 * The reply of an api whose type parses into it: success is "true" when the call worked.
 */
public class ReturnBean<T> {
    private String success;
    private String errMsg;

    public String getSuccess() {
        return success;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
