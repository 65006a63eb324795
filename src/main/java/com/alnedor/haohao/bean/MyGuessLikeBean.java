/*
 * Holds two lists side by side in one DataBean: guessYouLike, the recommended products, and
 * hotKeys, plain strings. The outer object carries only a status flag and no message text, so a
 * false status comes without an explanation. Each GuessYouLikeBean pairs an int productId with
 * text fields and two string tag lists.
 */
package com.alnedor.haohao.bean;

import java.util.List;

public class MyGuessLikeBean {

    /**
     * False by default, so an object whose flag was never set looks like a failed one.
     */
    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<GuessYouLikeBean> guessYouLike;
        /**
         * Strings only, with no ids; nothing links a key to an entry of guessYouLike.
         */
        private List<String> hotKeys;

        public List<GuessYouLikeBean> getGuessYouLike() {
            return guessYouLike;
        }

        public void setGuessYouLike(List<GuessYouLikeBean> guessYouLike) {
            this.guessYouLike = guessYouLike;
        }

        public List<String> getHotKeys() {
            return hotKeys;
        }

        public void setHotKeys(List<String> hotKeys) {
            this.hotKeys = hotKeys;
        }

        public static class GuessYouLikeBean {

            private int productId;
            private String subject;
            /**
             * Text, not a number; a value like "9.90" must be parsed before prices are compared or
             * summed.
             */
            private String price;
            /**
             * Sales count; 0 when unset.
             */
            private int saleAmount;
            private String productImage;
            private List<String> promotionTags;
            /**
             * Kept apart from promotionTags; each of the two lists can be null on its own, and
             * nothing stops them from sharing entries.
             */
            private List<String> tags;

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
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

            public String getProductImage() {
                return productImage;
            }

            public void setProductImage(String productImage) {
                this.productImage = productImage;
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
        }
    }
}
