// Stand-in for the Aliyun player SDK's com.aliyun.player.bean.ErrorInfo: the error a player reports.
package com.aliyun.player.bean;

public class ErrorInfo {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
