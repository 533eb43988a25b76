/*
 * Shared base of the reply models. XHttpResponseHandler.isSuccess reads status from it to tell a
 * successful reply from a failed one.
 */
package com.raldebex.wuhuaniu.modle;

/**
 * A server reply: its status and message.
 */
public class BaseModel {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
