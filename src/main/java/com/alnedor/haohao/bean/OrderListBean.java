/*
 * Models the data part of the order-list reply as one page of orders. The path runs
 * DataBean.result to ResultBean, then to its OrderItemGroupsBean list (one group per product),
 * then to ItemsBean (one entry per SKU). ResultBean also holds a tick flag for the recycle bin,
 * which the client sets; the server does not send it. Nothing here computes anything: fields are
 * filled by name, and absent keys leave 0, false or null.
 */
package com.alnedor.haohao.bean;

import java.util.List;

/**
 * The order-list reply is {status, msg, data}; the screens read status and msg with org.json
 * and hand the data text to Gson as a DataBean, so only DataBean and below are modelled.
 */
public class OrderListBean {

    /**
     * total_count is taken as sent and is never compared with result.size(), so it can count
     * orders beyond this page.
     */
    public static class DataBean {

        /**
         * The underscore matches the reply's key exactly; renaming the field would stop it being
         * filled.
         */
        private int total_count;
        private List<ResultBean> result;

        public int getTotal_count() {
            return total_count;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        public static class ResultBean {

            private int id;
            private String shopName;
            /**
             * A double, so it can be added and shown directly, with no string parsing.
             */
            private double totalPrice;
            private String preOrderStatus;
            /**
             * refundId is an int at order level but a String in ItemsBean, so a missing value
             * reads 0 here and null there; each level needs its own "no refund" test.
             */
            private int refundId;
            private String refundStatus;
            private boolean hasRemindSend;
            /**
             * A missing key reads false, the same as "not commented" or "not reminded" for
             * hasRemindSend above.
             */
            private boolean commented;
            private List<OrderItemGroupsBean> orderItemGroups;
            /**
             * Whether the row is ticked in the recycle bin; never sent by the server.
             */
            private boolean ischeck;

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

            public double getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(double totalPrice) {
                this.totalPrice = totalPrice;
            }

            public String getPreOrderStatus() {
                return preOrderStatus;
            }

            public void setPreOrderStatus(String preOrderStatus) {
                this.preOrderStatus = preOrderStatus;
            }

            public int getRefundId() {
                return refundId;
            }

            public void setRefundId(int refundId) {
                this.refundId = refundId;
            }

            public String getRefundStatus() {
                return refundStatus;
            }

            public void setRefundStatus(String refundStatus) {
                this.refundStatus = refundStatus;
            }

            public boolean isHasRemindSend() {
                return hasRemindSend;
            }

            public void setHasRemindSend(boolean hasRemindSend) {
                this.hasRemindSend = hasRemindSend;
            }

            public boolean isCommented() {
                return commented;
            }

            public void setCommented(boolean commented) {
                this.commented = commented;
            }

            public List<OrderItemGroupsBean> getOrderItemGroups() {
                return orderItemGroups;
            }

            public void setOrderItemGroups(List<OrderItemGroupsBean> orderItemGroups) {
                this.orderItemGroups = orderItemGroups;
            }

            /**
             * Gson sets fields directly, not through setters, so this getter's name has no effect
             * on parsing. A reply with no ischeck key leaves it false, which means unticked.
             */
            public boolean ischeck() {
                return ischeck;
            }

            public void setIscheck(boolean ischeck) {
                this.ischeck = ischeck;
            }

            /**
             * Groups the items of one product within the order; productId is 0 if the key is
             * absent.
             */
            public static class OrderItemGroupsBean {

                private int productId;
                private List<ItemsBean> items;

                public int getProductId() {
                    return productId;
                }

                public void setProductId(int productId) {
                    this.productId = productId;
                }

                public List<ItemsBean> getItems() {
                    return items;
                }

                public void setItems(List<ItemsBean> items) {
                    this.items = items;
                }

                /**
                 * One SKU line: name, quantity, unit price, chosen option values, picture, and its
                 * own refund state.
                 */
                public static class ItemsBean {

                    private String productName;
                    private int count;
                    private double price;
                    /**
                     * The chosen option values in the order the server sends them; null when
                     * absent.
                     */
                    private List<String> skuVal;
                    private String skuPic;
                    private int skuId;
                    private String refundId;
                    private String refundStatus;

                    public String getProductName() {
                        return productName;
                    }

                    public void setProductName(String productName) {
                        this.productName = productName;
                    }

                    public int getCount() {
                        return count;
                    }

                    public void setCount(int count) {
                        this.count = count;
                    }

                    public double getPrice() {
                        return price;
                    }

                    public void setPrice(double price) {
                        this.price = price;
                    }

                    public List<String> getSkuVal() {
                        return skuVal;
                    }

                    public void setSkuVal(List<String> skuVal) {
                        this.skuVal = skuVal;
                    }

                    public String getSkuPic() {
                        return skuPic;
                    }

                    public void setSkuPic(String skuPic) {
                        this.skuPic = skuPic;
                    }

                    public int getSkuId() {
                        return skuId;
                    }

                    public void setSkuId(int skuId) {
                        this.skuId = skuId;
                    }

                    public String getRefundId() {
                        return refundId;
                    }

                    public void setRefundId(String refundId) {
                        this.refundId = refundId;
                    }

                    public String getRefundStatus() {
                        return refundStatus;
                    }

                    public void setRefundStatus(String refundStatus) {
                        this.refundStatus = refundStatus;
                    }
                }
            }
        }
    }
}
