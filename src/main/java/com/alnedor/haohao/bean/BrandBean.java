/*
 * Maps the brand-list reply into an envelope of data, msg and status. The payload holds three
 * lists: cars with id and picture, recBrand with id, picture and title, and allBrand as letter
 * groups. Each letter group in turn holds id and name entries, so the brands are nested two levels
 * deep.
 */
package com.alnedor.haohao.bean;

import java.util.List;

/**
 * Reply of brand/getAllBrand: banner brands (cars), recommended brands and all brands grouped by
 * first letter.
 */
public class BrandBean {

    private DataBeanX data;
    private String msg;
    /**
     * status and msg sit beside data rather than inside it, so they can be read even when data is
     * null.
     */
    private boolean status;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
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

    /**
     * The separate name keeps it distinct from AllBrandBean.DataBean, which is the per-brand
     * entry.
     */
    public static class DataBeanX {

        private List<CarsBean> cars;
        private List<RecBrandBean> recBrand;
        private List<AllBrandBean> allBrand;

        public List<CarsBean> getCars() {
            return cars;
        }

        public void setCars(List<CarsBean> cars) {
            this.cars = cars;
        }

        public List<RecBrandBean> getRecBrand() {
            return recBrand;
        }

        public void setRecBrand(List<RecBrandBean> recBrand) {
            this.recBrand = recBrand;
        }

        public List<AllBrandBean> getAllBrand() {
            return allBrand;
        }

        public void setAllBrand(List<AllBrandBean> allBrand) {
            this.allBrand = allBrand;
        }

        /**
         * A banner entry carries only id and picture; unlike RecBrandBean it has no title.
         */
        public static class CarsBean {

            private int id;
            private String picUrl;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }
        }

        public static class RecBrandBean {

            private int id;
            private String picUrl;
            private String title;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * firstName is the group's letter, and data holds the brands under it. The flat brand
         * count is therefore the sum of all group sizes; for example, groups of 3 and 2 give 5
         * rows.
         */
        public static class AllBrandBean {

            private String firstName;
            private List<DataBean> data;

            public String getFirstName() {
                return firstName;
            }

            public void setFirstName(String firstName) {
                this.firstName = firstName;
            }

            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            /**
             * From outside this file it is reached as BrandBean.DataBeanX.AllBrandBean.DataBean.
             */
            public static class DataBean {

                private int id;
                private String brandName;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getBrandName() {
                    return brandName;
                }

                public void setBrandName(String brandName) {
                    this.brandName = brandName;
                }
            }
        }
    }
}
