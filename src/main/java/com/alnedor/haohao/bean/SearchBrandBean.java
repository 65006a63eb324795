/*
 * Models a brand-list reply: status and msg, then data.allBrand, a list of groups keyed by
 * firstName, each holding brands with id, name and logo. The path is SearchBrandBean.data to
 * DataBeanX.allBrand, then AllBrandBean.data, then DataBean. No sorting or grouping happens here;
 * groups and brands keep the server's order.
 */
package com.alnedor.haohao.bean;

import java.util.List;

public class SearchBrandBean {

    private boolean status;
    private String msg;
    private DataBeanX data;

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

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Wraps the allBrand list, which is null when the key is absent.
     */
    public static class DataBeanX {

        private List<AllBrandBean> allBrand;

        public List<AllBrandBean> getAllBrand() {
            return allBrand;
        }

        public void setAllBrand(List<AllBrandBean> allBrand) {
            this.allBrand = allBrand;
        }

        /**
         * One group: firstName labels it and data lists its brands. Nothing here checks that each
         * brand's name actually fits the group label.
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
             * One brand; id is 0 when absent, and brandLogo is kept as the text sent.
             */
            public static class DataBean {

                private int id;
                private String brandName;
                private String brandLogo;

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

                public String getBrandLogo() {
                    return brandLogo;
                }

                public void setBrandLogo(String brandLogo) {
                    this.brandLogo = brandLogo;
                }
            }
        }
    }
}
