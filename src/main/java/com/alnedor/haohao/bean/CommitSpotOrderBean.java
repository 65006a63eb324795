/*
 * Describes the order request for a single merchant. The outer fields carry the shop-level fare,
 * message and total, and items lists each product line with its sku and count. Every value,
 * numbers included, is a String, so the caller formats amounts and counts before setting them. The
 * class does no arithmetic or checking of its own.
 */
package com.alnedor.haohao.bean;

import java.util.List;

/**
 * One shop's part of an order, sent to api/order/batch/create in the JSON array param "data". The
 * field names are the JSON keys.
 * promotionIds is the chosen promotion ids joined by commas; type is "xianhuo".
 */
public class CommitSpotOrderBean {

    /**
     * Kept apart from totalPrice; nothing here adds the fare into the total or checks the sum.
     */
    private String fare;
    private String merchantId;
    private String message;
    /**
     * Text rather than a number, so a value such as "12.50" goes out exactly as the caller
     * formatted it.
     */
    private String totalPrice;
    private List<ItemsBean> items;

    public String getFare() {
        return fare;
    }

    public void setFare(String fare) {
        this.fare = fare;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {

        /**
         * Quantity as text, e.g. "2"; no check keeps it numeric or positive.
         */
        private String count;
        private String id;
        private String image;
        private String name;
        private String price;
        private String skuId;
        private String type;
        /**
         * Example: promotions 3 and 7 are set as "3,7". If the caller sets nothing, the field
         * stays null.
         */
        private String promotionIds;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPromotionIds() {
            return promotionIds;
        }

        public void setPromotionIds(String promotionIds) {
            this.promotionIds = promotionIds;
        }
    }
}
