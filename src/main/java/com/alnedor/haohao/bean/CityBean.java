/*
 * Models a three-level region tree: each DataBean province holds ChildsBeanX cities, and each city
 * holds ChildsBean districts. Only the city level carries an id; provinces and districts are known
 * by name alone. The getters return the stored lists themselves, and each list stays null until
 * set.
 */
package com.alnedor.haohao.bean;

import java.util.List;

/**
 * The region tree read from area.json: provinces, their cities (with ids) and the cities'
 * districts.
 */
public class CityBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        private List<ChildsBeanX> childs;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ChildsBeanX> getChilds() {
            return childs;
        }

        public void setChilds(List<ChildsBeanX> childs) {
            this.childs = childs;
        }

        public static class ChildsBeanX {

            /**
             * The only numeric key in the tree; it stays 0 when unset, so a 0 cannot tell a
             * missing id from an id that really is 0.
             */
            private int id;
            private String name;
            private List<ChildsBean> childs;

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

            public List<ChildsBean> getChilds() {
                return childs;
            }

            public void setChilds(List<ChildsBean> childs) {
                this.childs = childs;
            }

            public static class ChildsBean {

                /**
                 * Districts are leaves: a name and nothing below it.
                 */
                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
