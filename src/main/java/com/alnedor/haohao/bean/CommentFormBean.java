/*
 * Holds one review reply in three layers: an outer status and message, a DataBean with the
 * counters per review tab, and a list of CommentListBean entries for the current page. The
 * counters stand on their own and are not derived from commentList here, so nothing keeps them
 * equal to its size. Every field is stored as given, with no checks in the getters or setters.
 */
package com.alnedor.haohao.bean;

import java.util.List;

/**
 * Reply of b2c/comment/list: the count per review tab and one page of reviews.
 */
public class CommentFormBean {

    /**
     * Stays null until set, so getData can return null.
     */
    private DataBean data;
    private String msg;
    /**
     * False by default, so an object that never sets it looks the same as one that sets it to
     * false.
     */
    private boolean status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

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

    public static class DataBean {

        /**
         * Each counter is a separate int, and none is computed from the others. Nothing makes good
         * + medium + bad add up to totalCount.
         */
        private int totalCount;
        private int goodCommentCount;
        private int mediumCommentCount;
        private int badCommentCount;
        /**
         * Stored as given; nothing here counts the reviews that have a non-empty picList to check
         * it.
         */
        private int withPicsCount;
        private List<CommentListBean> commentList;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getGoodCommentCount() {
            return goodCommentCount;
        }

        public void setGoodCommentCount(int goodCommentCount) {
            this.goodCommentCount = goodCommentCount;
        }

        public int getMediumCommentCount() {
            return mediumCommentCount;
        }

        public void setMediumCommentCount(int mediumCommentCount) {
            this.mediumCommentCount = mediumCommentCount;
        }

        public int getBadCommentCount() {
            return badCommentCount;
        }

        public void setBadCommentCount(int badCommentCount) {
            this.badCommentCount = badCommentCount;
        }

        public int getWithPicsCount() {
            return withPicsCount;
        }

        public void setWithPicsCount(int withPicsCount) {
            this.withPicsCount = withPicsCount;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<CommentListBean> commentList) {
            this.commentList = commentList;
        }

        public static class CommentListBean {

            private String userPic;
            private String username;
            /**
             * Kept as text and not parsed into a date, so any formatting is left to the caller.
             */
            private String createTime;
            /**
             * An int with no range check; a missing value reads as 0.
             */
            private int star;
            private String content;
            private String skuValue;
            /**
             * Stays null until set, so a review without pictures may give null rather than an
             * empty list.
             */
            private List<String> picList;

            public String getUserPic() {
                return userPic;
            }

            public void setUserPic(String userPic) {
                this.userPic = userPic;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getStar() {
                return star;
            }

            public void setStar(int star) {
                this.star = star;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getSkuValue() {
                return skuValue;
            }

            public void setSkuValue(String skuValue) {
                this.skuValue = skuValue;
            }

            public List<String> getPicList() {
                return picList;
            }

            public void setPicList(List<String> picList) {
                this.picList = picList;
            }
        }
    }
}
