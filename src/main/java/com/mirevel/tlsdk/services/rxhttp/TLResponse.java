package com.mirevel.tlsdk.services.rxhttp;

/**
 * The server's answer: status 0 is success, data its payload (a JSONObject after fastjson parsing).
 */
public class TLResponse {
    private int status;
    private Object data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
