/*
 * Holds product lists grouped by a time label: each DataBean pairs a time string with its
 * ProductsBean entries, and the outer object adds a status flag and a msg text. The grouping is
 * kept as given. Nothing here sorts the groups by time or removes a product that appears under
 * more than one label. ProductsBean has the same fields as GuessYouLikeBean in MyGuessLikeBean,
 * but it is a separate class, so a change to one is not seen in the other.
 */
package com.alnedor.haohao.bean;

import java.util.List;

public class MyStepBean {

    /**
     * False when never set.
     */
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

    public static class DataBean {

        /**
         * A label kept as text and not parsed, so groups compare only as strings.
         */
        private String time;
        /**
         * Stays null until set, so iterate it only after a null check.
         */
        private List<ProductsBean> products;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public void setProducts(List<ProductsBean> products) {
            this.products = products;
        }

        public static class ProductsBean {

            /**
             * Int key; 0 when unset.
             */
            private int productId;
            private String productImage;
            private String subject;
            private List<String> promotionTags;
            private List<String> tags;
            /**
             * Text such as "5.00"; parse it before any arithmetic.
             */
            private String price;
            private int saleAmount;

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public String getProductImage() {
                return productImage;
            }

            public void setProductImage(String productImage) {
                this.productImage = productImage;
            }

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public List<String> getPromotionTags() {
                return promotionTags;
            }

            public void setPromotionTags(List<String> promotionTags) {
                this.promotionTags = promotionTags;
            }

            public List<String> getTags() {
                return tags;
            }

            public void setTags(List<String> tags) {
                this.tags = tags;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public int getSaleAmount() {
                return saleAmount;
            }

            public void setSaleAmount(int saleAmount) {
                this.saleAmount = saleAmount;
            }
        }
    }
}
