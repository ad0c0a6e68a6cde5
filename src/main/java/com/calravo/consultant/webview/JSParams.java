package com.calravo.consultant.webview;

/**
 * A result for the page: the bridge method it answers, its code and an optional value, as
 * JsBridge.callBack sends them.
 */
public class JSParams {

    private String method;
    private int code;
    private String value;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
