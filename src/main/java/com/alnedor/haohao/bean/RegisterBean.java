/*
 * Holds a status/msg reply; a missing status reads false, so an absent key looks like failure.
 */
package com.alnedor.haohao.bean;

public class RegisterBean {

    private boolean status;
    private String msg;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
