/*
 * Holds a list of tag entries under a nested data object, and each tag carries only an integer
 * user id.
 */
package com.alnedor.haohao.bean;

import java.util.List;

public class UserInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The setter keeps the caller's list reference without copying it, so later changes to
         * that list show through getTag. It is null until set.
         */
        private List<TagBean> tag;

        public List<TagBean> getTag() {
            return tag;
        }

        public void setTag(List<TagBean> tag) {
            this.tag = tag;
        }

        public static class TagBean {

            private int userId;

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }
        }
    }
}
