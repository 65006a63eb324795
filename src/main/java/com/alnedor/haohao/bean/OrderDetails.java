/*
 * Models an order-detail reply as a tree: a grand total to pay, then a list of orders, each with a
 * shop, status, buyer, discount and carriage amounts, timestamps, deliveries and a list of SKU
 * lines. Data flows downward only: OrderDetails holds OrdersBean entries, and each of those holds
 * one BuyerBean, a Delivery list and a MergedSkuVOBean list. Besides the server's fields,
 * MergedSkuVOBean holds the user's own appraisal input, so one object serves both to show a line
 * and to collect its review. No method computes anything; unset numbers read 0, booleans false and
 * references null.
 */
package com.alnedor.haohao.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The root object; orders may hold several shops' orders under a single totalPay.
 */
public class OrderDetails {

    /**
     * Kept as text, as sent. Nothing here parses it, so any arithmetic must parse it first and
     * must handle null when the key is absent.
     */
    private String totalPay;
    /**
     * Null, not empty, when the reply has no orders key, so check it before iterating.
     */
    private List<OrdersBean> orders;

    public String getTotalPay() {
        return totalPay;
    }

    public void setTotalPay(String totalPay) {
        this.totalPay = totalPay;
    }

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }

    /**
     * One order from one shop. The money fields are Strings but skuPrice further down is a double,
     * so totals and line prices need different handling.
     */
    public static class OrdersBean {

        private int id;
        private int shopId;
        private String shopName;
        /**
         * Held as the server's text with no mapping to constants, so a new status value passes
         * through unchanged.
         */
        private String orderStatus;
        private BuyerBean buyer;
        /**
         * disCountAmount and carriage are text like totalPay; a missing key gives null rather than
         * "0".
         */
        private String disCountAmount;
        private String carriage;
        /**
         * Both timestamps are longs taken as sent, with no unit conversion here; a missing key
         * leaves 0, which would show as the epoch if formatted as a date.
         */
        private long gmtCreate;
        private long gmtPayAll;
        /**
         * A list, so one order can carry several shipments; null when nothing has been sent or the
         * key is absent.
         */
        private List<Delivery> delivery;
        private List<MergedSkuVOBean> mergedSkuVO;
        private long timeOut;
        /**
         * A missing key reads false, so an absent flag is treated the same as "not reminded" or
         * "not commented".
         */
        private boolean hasRemindSend;
        private boolean hasCommented;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public BuyerBean getBuyer() {
            return buyer;
        }

        public void setBuyer(BuyerBean buyer) {
            this.buyer = buyer;
        }

        public String getDisCountAmount() {
            return disCountAmount;
        }

        public void setDisCountAmount(String disCountAmount) {
            this.disCountAmount = disCountAmount;
        }

        public String getCarriage() {
            return carriage;
        }

        public void setCarriage(String carriage) {
            this.carriage = carriage;
        }

        public long getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(long gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public long getGmtPayAll() {
            return gmtPayAll;
        }

        public void setGmtPayAll(long gmtPayAll) {
            this.gmtPayAll = gmtPayAll;
        }

        public List<Delivery> getDelivery() {
            return delivery;
        }

        public void setDelivery(List<Delivery> delivery) {
            this.delivery = delivery;
        }

        public List<MergedSkuVOBean> getMergedSkuVO() {
            return mergedSkuVO;
        }

        public void setMergedSkuVO(List<MergedSkuVOBean> mergedSkuVO) {
            this.mergedSkuVO = mergedSkuVO;
        }

        public long getTimeOut() {
            return timeOut;
        }

        public void setTimeOut(long timeOut) {
            this.timeOut = timeOut;
        }

        public boolean isHasRemindSend() {
            return hasRemindSend;
        }

        public void setHasRemindSend(boolean hasRemindSend) {
            this.hasRemindSend = hasRemindSend;
        }

        public boolean isHasCommented() {
            return hasCommented;
        }

        public void setHasCommented(boolean hasCommented) {
            this.hasCommented = hasCommented;
        }

        /**
         * The delivery contact for the order; the address is a single string, not split into
         * parts.
         */
        public static class BuyerBean {

            private String buyerName;
            private String buyerMobile;
            private String address;

            public String getBuyerName() {
                return buyerName;
            }

            public void setBuyerName(String buyerName) {
                this.buyerName = buyerName;
            }

            public String getBuyerMobile() {
                return buyerMobile;
            }

            public void setBuyerMobile(String buyerMobile) {
                this.buyerMobile = buyerMobile;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }

        /**
         * One shipment record: send time as a long (0 when absent), tracking number and carrier as
         * text.
         */
        public static class Delivery {

            private long gmtGoodsSend;
            private String deliveryNumber;
            private String deliveryCompany;

            public long getGmtGoodsSend() {
                return gmtGoodsSend;
            }

            public void setGmtGoodsSend(long gmtGoodsSend) {
                this.gmtGoodsSend = gmtGoodsSend;
            }

            public String getDeliveryNumber() {
                return deliveryNumber;
            }

            public void setDeliveryNumber(String deliveryNumber) {
                this.deliveryNumber = deliveryNumber;
            }

            public String getDeliveryCompany() {
                return deliveryCompany;
            }

            public void setDeliveryCompany(String deliveryCompany) {
                this.deliveryCompany = deliveryCompany;
            }
        }

        /**
         * Only this nested type is Serializable; OrdersBean and OrderDetails are not. Its own
         * fields are all primitives, Strings or List<String>, so it can pass through Java
         * serialization on its own.
         */
        public static class MergedSkuVOBean implements Serializable {

            private int productId;
            private int skuId;
            private String title;
            private String pic;
            private int skuAmount;
            /**
             * A double, unlike the String amounts on the order, so it can be multiplied by
             * skuAmount directly.
             */
            private double skuPrice;
            private List<String> skuVals;
            /**
             * refundId is 0 and refundStatus null when the line has no refund, since both fall
             * back to their defaults.
             */
            private int refundId;
            private String refundStatus;
            /**
             * The comment the user types on the appraise screen; never sent by the server.
             */
            private String pingcontent;
            /**
             * The star count the user picks on the appraise screen; never sent by the server.
             */
            private int xingxingsum;
            /**
             * Paths of the photos the user picks for the appraisal. Starts empty, not null.
             */
            private List<String> fileList = new ArrayList<>();

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public int getSkuId() {
                return skuId;
            }

            public void setSkuId(int skuId) {
                this.skuId = skuId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public int getSkuAmount() {
                return skuAmount;
            }

            public void setSkuAmount(int skuAmount) {
                this.skuAmount = skuAmount;
            }

            public double getSkuPrice() {
                return skuPrice;
            }

            public void setSkuPrice(double skuPrice) {
                this.skuPrice = skuPrice;
            }

            public List<String> getSkuVals() {
                return skuVals;
            }

            public void setSkuVals(List<String> skuVals) {
                this.skuVals = skuVals;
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

            public String getPingcontent() {
                return pingcontent;
            }

            public void setPingcontent(String pingcontent) {
                this.pingcontent = pingcontent;
            }

            public int getXingxingsum() {
                return xingxingsum;
            }

            public void setXingxingsum(int xingxingsum) {
                this.xingxingsum = xingxingsum;
            }

            /**
             * Returns the live list, so adding a photo path through it changes this bean directly.
             */
            public List<String> getFileList() {
                return fileList;
            }

            /**
             * Stores the given reference as is; passing null replaces the initial empty list, and
             * callers of getFileList would then see null.
             */
            public void setFileList(List<String> fileList) {
                this.fileList = fileList;
            }
        }
    }
}
