package com.alnedor.haohao.bean;

/**
 * Reply to adding, editing, deleting or defaulting an address.
 */
public class AddressResultBean {

    private String msg;
    private boolean status;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
