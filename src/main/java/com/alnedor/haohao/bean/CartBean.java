/*
 * Maps the cart reply into msg, status and a payload of cart totals plus shops. Each shop holds
 * its own selected flag, a skus list for goods outside any promotion, and a promotions list whose
 * groups each hold more SKUs of the same SkuVosBean type, so one shop's goods are spread over both
 * lists. Each SKU carries price, count, stock, a selected flag and three promotion fields, all of
 * the Serializable SharePromotionListBean type.
 */
package com.alnedor.haohao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the cart calls (b2c/cargo/list, update/count, select): the cart grouped by shop, with
 * totals in yuan.
 */
public class CartBean {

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
         * A cart-wide selected flag, separate from each shop's and each SKU's flag. Nothing here
         * keeps the three levels in step, so they agree only as the reply sets them.
         */
        private boolean selected;
        /**
         * payAmount, totalProductAmount and discountAmount arrive already computed; nothing here
         * checks that payAmount equals totalProductAmount minus discountAmount.
         */
        private double payAmount;
        private double totalProductAmount;
        private double discountAmount;
        /**
         * Null until set, so a null list and an empty list are separate cases for callers.
         */
        private List<ShopsBean> shops;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public double getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(double payAmount) {
            this.payAmount = payAmount;
        }

        public double getTotalProductAmount() {
            return totalProductAmount;
        }

        public void setTotalProductAmount(double totalProductAmount) {
            this.totalProductAmount = totalProductAmount;
        }

        public double getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(double discountAmount) {
            this.discountAmount = discountAmount;
        }

        public List<ShopsBean> getShops() {
            return shops;
        }

        public void setShops(List<ShopsBean> shops) {
            this.shops = shops;
        }

        /**
         * shopSkus is the shop's SKU ids as one string, sent back as scopeId when the shop is
         * (un)selected.
         */
        public static class ShopsBean {

            /**
             * shopId is the shop's key here, whereas BuyNowBean's shop carries merchantId instead.
             */
            private int shopId;
            private String shopName;
            private boolean selected;
            private String shopSkus;
            /**
             * Reuses PromotionsBean.SkuVosBean, so listing every SKU of a shop means walking skus
             * and then each promotion's skuVos. For example, 2 loose SKUs and one promotion with 3
             * give 5 rows.
             */
            private List<PromotionsBean.SkuVosBean> skus;
            private List<PromotionsBean> promotions;

            public int getShopId() {
                return shopId;
            }

            public void setShopId(int shopId) {
                this.shopId = shopId;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public String getShopSkus() {
                return shopSkus;
            }

            public void setShopSkus(String shopSkus) {
                this.shopSkus = shopSkus;
            }

            public List<PromotionsBean.SkuVosBean> getSkus() {
                return skus;
            }

            public void setSkus(List<PromotionsBean.SkuVosBean> skus) {
                this.skus = skus;
            }

            public List<PromotionsBean> getPromotions() {
                return promotions;
            }

            public void setPromotions(List<PromotionsBean> promotions) {
                this.promotions = promotions;
            }

            /**
             * A promotion group of a shop and the SKUs in it. A shop's SKUs outside any promotion
             * (skus) have the same shape.
             */
            public static class PromotionsBean {

                /**
                 * A plain String; no set of values is fixed in this class.
                 */
                private String promotionType;
                private String promotionSlogan;
                private List<SkuVosBean> skuVos;

                public String getPromotionType() {
                    return promotionType;
                }

                public void setPromotionType(String promotionType) {
                    this.promotionType = promotionType;
                }

                public String getPromotionSlogan() {
                    return promotionSlogan;
                }

                public void setPromotionSlogan(String promotionSlogan) {
                    this.promotionSlogan = promotionSlogan;
                }

                public List<SkuVosBean> getSkuVos() {
                    return skuVos;
                }

                public void setSkuVos(List<SkuVosBean> skuVos) {
                    this.skuVos = skuVos;
                }

                /**
                 * One cart line. The same type serves both loose SKUs and promotion members, so
                 * code that handles one handles both.
                 */
                public static class SkuVosBean {

                    private int skuId;
                    private int productId;
                    private String productName;
                    private String productPic;
                    /**
                     * A double in yuan; a sum of prices can show binary rounding, e.g. 0.1 + 0.2
                     * gives 0.30000000000000004 in Java.
                     */
                    private double price;
                    private String value1;
                    private String value2;
                    /**
                     * count is the quantity in the cart and stock the quantity on hand. Nothing
                     * here limits count to stock, so count 5 with stock 3 is accepted by the
                     * setter.
                     */
                    private int count;
                    private int stock;
                    /**
                     * A per-SKU flag. Changing it locally alters only this object, not the shop's
                     * or the cart's flag.
                     */
                    private boolean selected;
                    /**
                     * All three promotion fields use the nested Serializable type. Any of them can
                     * go into an extra, and so can a list of them as long as the list object
                     * itself is serializable.
                     */
                    private SharePromotionListBean currMutexPromotion;
                    private List<SharePromotionListBean> sharePromotionList;
                    /**
                     * Unlike BuyNowBean, these entries are full SharePromotionListBean objects and
                     * so carry promotionType.
                     */
                    private List<SharePromotionListBean> allMutexPromotionList;

                    public int getSkuId() {
                        return skuId;
                    }

                    public void setSkuId(int skuId) {
                        this.skuId = skuId;
                    }

                    public int getProductId() {
                        return productId;
                    }

                    public void setProductId(int productId) {
                        this.productId = productId;
                    }

                    public String getProductName() {
                        return productName;
                    }

                    public void setProductName(String productName) {
                        this.productName = productName;
                    }

                    public String getProductPic() {
                        return productPic;
                    }

                    public void setProductPic(String productPic) {
                        this.productPic = productPic;
                    }

                    public double getPrice() {
                        return price;
                    }

                    public void setPrice(double price) {
                        this.price = price;
                    }

                    public String getValue1() {
                        return value1;
                    }

                    public void setValue1(String value1) {
                        this.value1 = value1;
                    }

                    public String getValue2() {
                        return value2;
                    }

                    public void setValue2(String value2) {
                        this.value2 = value2;
                    }

                    public int getCount() {
                        return count;
                    }

                    public void setCount(int count) {
                        this.count = count;
                    }

                    public int getStock() {
                        return stock;
                    }

                    public void setStock(int stock) {
                        this.stock = stock;
                    }

                    public boolean isSelected() {
                        return selected;
                    }

                    public void setSelected(boolean selected) {
                        this.selected = selected;
                    }

                    public SharePromotionListBean getCurrMutexPromotion() {
                        return currMutexPromotion;
                    }

                    public void setCurrMutexPromotion(SharePromotionListBean currMutexPromotion) {
                        this.currMutexPromotion = currMutexPromotion;
                    }

                    public List<SharePromotionListBean> getSharePromotionList() {
                        return sharePromotionList;
                    }

                    public void setSharePromotionList(List<SharePromotionListBean> sharePromotionList) {
                        this.sharePromotionList = sharePromotionList;
                    }

                    public List<SharePromotionListBean> getAllMutexPromotionList() {
                        return allMutexPromotionList;
                    }

                    public void setAllMutexPromotionList(List<SharePromotionListBean> allMutexPromotionList) {
                        this.allMutexPromotionList = allMutexPromotionList;
                    }

                    /**
                     * Passed to SelectYouhuiActivity inside the Serializable extra "promotionList".
                     */
                    public static class SharePromotionListBean implements Serializable {

                        /**
                         * Only int and String fields, so Java serialization of the object
                         * succeeds. A field of a non-serializable type added here would make
                         * writing the extra fail.
                         */
                        private int promotionId;
                        private String promotionType;
                        private String promotionName;

                        public int getPromotionId() {
                            return promotionId;
                        }

                        public void setPromotionId(int promotionId) {
                            this.promotionId = promotionId;
                        }

                        public String getPromotionType() {
                            return promotionType;
                        }

                        public void setPromotionType(String promotionType) {
                            this.promotionType = promotionType;
                        }

                        public String getPromotionName() {
                            return promotionName;
                        }

                        public void setPromotionName(String promotionName) {
                            this.promotionName = promotionName;
                        }
                    }
                }
            }
        }
    }
}
