/*
 * Holds one page of messages: an outer status flag and message text, then a DataBean with
 * totalPage and a result list of ResultBean entries. Each entry names a sender by senduid and
 * carries a type, picture, title, tag, time and content. The class does no paging or filtering; it
 * only stores what it is given. Any list or text field stays null until set.
 */
package com.alnedor.haohao.bean;

import java.util.List;

public class MessageCenterBean {

    private boolean status;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Only the page total is kept, not the current page number, so the caller must track which
         * page it asked for.
         */
        private int totalPage;
        private List<ResultBean> result;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        public static class ResultBean {

            /**
             * Numeric sender key as an int; 0 when unset.
             */
            private int senduid;
            /**
             * Plain text; no fixed set of values is enforced here.
             */
            private String sendType;
            private String sendPicUrl;
            private String title;
            private String sendTag;
            /**
             * A long, not text; its unit and zone are not fixed here, so format it where it is
             * shown.
             */
            private long gmtmodify;
            private String content;

            public int getSenduid() {
                return senduid;
            }

            public void setSenduid(int senduid) {
                this.senduid = senduid;
            }

            public String getSendType() {
                return sendType;
            }

            public void setSendType(String sendType) {
                this.sendType = sendType;
            }

            public String getSendPicUrl() {
                return sendPicUrl;
            }

            public void setSendPicUrl(String sendPicUrl) {
                this.sendPicUrl = sendPicUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSendTag() {
                return sendTag;
            }

            public void setSendTag(String sendTag) {
                this.sendTag = sendTag;
            }

            public long getGmtmodify() {
                return gmtmodify;
            }

            public void setGmtmodify(long gmtmodify) {
                this.gmtmodify = gmtmodify;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
