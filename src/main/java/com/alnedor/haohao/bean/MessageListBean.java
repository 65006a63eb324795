/*
 * Stores a flat list of messages behind an outer status and message. It has no paging fields, so
 * data is the entire list the object carries. Each DataBean keeps only a picture address, a
 * modified time, a title and content.
 */
package com.alnedor.haohao.bean;

import java.util.List;

public class MessageListBean {

    private boolean status;
    private String message;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String sendPicUrl;
        /**
         * Held as a long; it is 0 when unset, so a missing time cannot be told from a time of
         * zero.
         */
        private long gmtmodify;
        private String title;
        private String content;

        public String getSendPicUrl() {
            return sendPicUrl;
        }

        public void setSendPicUrl(String sendPicUrl) {
            this.sendPicUrl = sendPicUrl;
        }

        public long getGmtmodify() {
            return gmtmodify;
        }

        public void setGmtmodify(long gmtmodify) {
            this.gmtmodify = gmtmodify;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
