/*
 * Holds a status flag and a message, plus a nested DataBean with three strings: logoPic, nickname
 * and gender. The fields are independent.
 */
package com.alnedor.haohao.bean;

public class UserDetailInfoBean {

    private boolean status;
    private String msg;
    /**
     * Nothing here ties status to data, so a true status can still come with a null data object.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is a String, gender included, so gender is stored exactly as set and is never
     * checked.
     */
    public static class DataBean {

        private String logoPic;
        private String nickname;
        private String gender;

        public String getLogoPic() {
            return logoPic;
        }

        public void setLogoPic(String logoPic) {
            this.logoPic = logoPic;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }
    }
}
