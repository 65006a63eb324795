/*
 * Holds a two-level category tree as plain fields. The outer list holds DataBean entries, and each
 * one carries an int id, a name and its list of CategorySonBean children, each with a name and a
 * pic. No method checks or copies anything, so callers get and replace the stored lists
 * themselves.
 */
package com.alnedor.haohao.bean;

import java.util.List;

/**
 * Reply of the category query: top-level categories, each with its sub-categories.
 */
public class CategoryBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String name;
        /**
         * Stays null until set, so callers must null-check it before iterating.
         */
        private List<CategorySonBean> categorySon;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<CategorySonBean> getCategorySon() {
            return categorySon;
        }

        public void setCategorySon(List<CategorySonBean> categorySon) {
            this.categorySon = categorySon;
        }

        public static class CategorySonBean {

            private String name;
            /**
             * Sub-categories have no id field, unlike their parents.
             */
            private String pic;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }
    }
}
