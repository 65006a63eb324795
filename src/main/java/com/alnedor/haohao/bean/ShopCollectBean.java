/*
 * Models a list of followed shops: status, msg and one entry per shop. Each entry holds the shop
 * (id, image path, name), two counts and a pager whose list gives product ids and main pictures.
 * The path is data to DataBean, then shop, and pager.list for the product strip. Nothing here
 * limits or sorts the product list, and missing lists read null.
 */
package com.alnedor.haohao.bean;

import java.util.List;

public class ShopCollectBean {

    private boolean status;
    private String msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One followed shop together with its counts and product preview.
     */
    public static class DataBean {

        private ShopBean shop;
        /**
         * sellNum and funNum are ints taken as sent, 0 when absent.
         */
        private int sellNum;
        private int funNum;
        /**
         * Only the list of the pager object is modelled; any other pager keys in the reply are not
         * read.
         */
        private PagerBean pager;

        public ShopBean getShop() {
            return shop;
        }

        public void setShop(ShopBean shop) {
            this.shop = shop;
        }

        public int getSellNum() {
            return sellNum;
        }

        public void setSellNum(int sellNum) {
            this.sellNum = sellNum;
        }

        public int getFunNum() {
            return funNum;
        }

        public void setFunNum(int funNum) {
            this.funNum = funNum;
        }

        public PagerBean getPager() {
            return pager;
        }

        public void setPager(PagerBean pager) {
            this.pager = pager;
        }

        public static class ShopBean {

            private int id;
            private String filePath;
            private String shopName;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getFilePath() {
                return filePath;
            }

            public void setFilePath(String filePath) {
                this.filePath = filePath;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }
        }

        public static class PagerBean {

            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * A product preview: the id to open it by and its main picture text; id is 0 when
             * absent.
             */
            public static class ListBean {

                private int id;
                private String mainpic;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getMainpic() {
                    return mainpic;
                }

                public void setMainpic(String mainpic) {
                    this.mainpic = mainpic;
                }
            }
        }
    }
}
