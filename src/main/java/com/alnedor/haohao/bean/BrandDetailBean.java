/*
 * Maps the brand detail reply into msg, status and a data payload holding one brand, the shops
 * that carry it and its products. Each shop in turn lists only the main pictures of its newest
 * products, so the nesting runs from data to shopInfoList to productNewestInfoList. Product
 * details such as price and sales come only from productList.
 */
package com.alnedor.haohao.bean;

import java.util.List;

/**
 * Reply of brand/brandDetail: the brand, its shops and its products.
 */
public class BrandDetailBean {

    private DataBean data;
    private String msg;
    /**
     * Sits beside data, so it can be read even when data is null.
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
         * Inside DataBean, the name BrandBean means the nested class below, which shadows the
         * top-level com.alnedor.haohao.bean.BrandBean. The two classes have different fields and
         * cannot be swapped.
         */
        private BrandBean brand;
        private List<ShopInfoListBean> shopInfoList;
        private List<ProductListBean> productList;

        public BrandBean getBrand() {
            return brand;
        }

        public void setBrand(BrandBean brand) {
            this.brand = brand;
        }

        public List<ShopInfoListBean> getShopInfoList() {
            return shopInfoList;
        }

        public void setShopInfoList(List<ShopInfoListBean> shopInfoList) {
            this.shopInfoList = shopInfoList;
        }

        public List<ProductListBean> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductListBean> productList) {
            this.productList = productList;
        }

        /**
         * Code outside this class must name it BrandDetailBean.DataBean.BrandBean; an import of
         * the bean package's BrandBean resolves to the other class.
         */
        public static class BrandBean {

            private int id;
            private String brandName;
            private String propagandaPic;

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

            public String getPropagandaPic() {
                return propagandaPic;
            }

            public void setPropagandaPic(String propagandaPic) {
                this.propagandaPic = propagandaPic;
            }
        }

        public static class ShopInfoListBean {

            private int id;
            private String shopName;
            private String shopLicensePic;
            /**
             * totalSale and fanCount are ints that read 0 until set, the same as a real zero.
             */
            private int totalSale;
            private int fanCount;
            /**
             * Each entry carries only mainpic, with no id, so nothing in this bean links a
             * newest-product picture to an entry of productList.
             */
            private List<ProductNewestInfoListBean> productNewestInfoList;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getShopLicensePic() {
                return shopLicensePic;
            }

            public void setShopLicensePic(String shopLicensePic) {
                this.shopLicensePic = shopLicensePic;
            }

            public int getTotalSale() {
                return totalSale;
            }

            public void setTotalSale(int totalSale) {
                this.totalSale = totalSale;
            }

            public int getFanCount() {
                return fanCount;
            }

            public void setFanCount(int fanCount) {
                this.fanCount = fanCount;
            }

            public List<ProductNewestInfoListBean> getProductNewestInfoList() {
                return productNewestInfoList;
            }

            public void setProductNewestInfoList(List<ProductNewestInfoListBean> productNewestInfoList) {
                this.productNewestInfoList = productNewestInfoList;
            }

            public static class ProductNewestInfoListBean {

                private String mainpic;

                public String getMainpic() {
                    return mainpic;
                }

                public void setMainpic(String mainpic) {
                    this.mainpic = mainpic;
                }
            }
        }

        public static class ProductListBean {

            private int id;
            private String subject;
            /**
             * A double in yuan, so arithmetic on prices can carry binary rounding and needs
             * formatting when shown.
             */
            private double price;
            private int salAmount;
            /**
             * Spelled mainpic here, while BuyNowBean uses mainPic, so code copying between the two
             * beans must map the names by hand.
             */
            private String mainpic;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getSalAmount() {
                return salAmount;
            }

            public void setSalAmount(int salAmount) {
                this.salAmount = salAmount;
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
