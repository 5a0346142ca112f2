package com.quatator.usedcar.api.bean;

/**
 * 服务端在异地登录(301)或需要升级(609)时返回的数据
 */
public class SqueezeLogin {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
