/*
 * Generic envelope for API replies, holding a business id, a numeric status, a message and a typed
 * payload. isSuccess and hasData read the status and the payload separately, so callers usually
 * check both before using getData. Every field is mutable and has no default beyond Java's own.
 */
package com.calravo.consultant.domain.base;

import java.io.Serializable;

/**
 * 接口Response 基类: bid, status (0 = 成功), message and the payload data.
 */
public class BaseResponse<T> implements Serializable {

    private static final long serialVersionUID = -3440061414071692254L;

    /**
     * 成功状态码
     */
    public static final int STATUS_SUCCESS = 0;

    private int bid;

    private int status;

    private String message;

    private T data;

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Compares only the status, so status 0 gives true and 1 gives false; a payload without a
     * status also reads 0 and counts as success.
     */
    public boolean isSuccess() {
        return status == STATUS_SUCCESS;
    }

    /**
     * Independent of isSuccess, so a failed reply can still carry data and a successful one can
     * carry none.
     */
    public boolean hasData() {
        return data != null;
    }

    @Override
    public String toString() {
        // data is printed through its own toString, so the output is only as detailed as the
        // payload type makes it.
        return "BaseResponse{" +
                "bid=" + bid +
                ", status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
