/*
 * Describes one order review as a payload of per-product entries plus order-wide anonymity, three
 * scores and the order, user and shop ids. The outer object holds the scores for the whole order,
 * while each ProductCommentVoListBean carries the text and stars for one SKU line.
 */
package com.alnedor.haohao.bean;

import java.util.List;

/**
 * An order review, sent to comment/add as the JSON param "commentJson". The field names are the
 * JSON keys.
 * isAnonymous is "Y" or "N"; jghlPoint, zlmyPoint and msxfPoint are the price, quality and service
 * scores.
 */
public class AppraiseBean {

    /**
     * One entry per reviewed SKU line; null until set.
     */
    private List<ProductCommentVoListBean> productCommentVoList;
    /**
     * Stored as a String, so the payload carries a letter rather than a boolean value.
     */
    private String isAnonymous;
    /**
     * The three scores are ints that read 0 until set, so an unset score cannot be told apart from
     * a score of 0.
     */
    private int jghlPoint;
    private int zlmyPoint;
    private int msxfPoint;
    /**
     * The ids also read 0 until set, which likewise looks the same as a real id of 0.
     */
    private int orderId;
    private int userId;
    private int shopId;

    public List<ProductCommentVoListBean> getProductCommentVoList() {
        return productCommentVoList;
    }

    public void setProductCommentVoList(List<ProductCommentVoListBean> productCommentVoList) {
        this.productCommentVoList = productCommentVoList;
    }

    public String getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(String isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public int getJghlPoint() {
        return jghlPoint;
    }

    public void setJghlPoint(int jghlPoint) {
        this.jghlPoint = jghlPoint;
    }

    public int getZlmyPoint() {
        return zlmyPoint;
    }

    public void setZlmyPoint(int zlmyPoint) {
        this.zlmyPoint = zlmyPoint;
    }

    public int getMsxfPoint() {
        return msxfPoint;
    }

    public void setMsxfPoint(int msxfPoint) {
        this.msxfPoint = msxfPoint;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public static class ProductCommentVoListBean {

        private String content;
        /**
         * The star count is a plain int; nothing here checks it against any range.
         */
        private int star;
        private int productCount;
        private int productId;
        private int skuId;
        /**
         * A list, so a SKU with several option values keeps each one as its own string.
         */
        private List<String> skuValue;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public int getProductCount() {
            return productCount;
        }

        public void setProductCount(int productCount) {
            this.productCount = productCount;
        }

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

        public List<String> getSkuValue() {
            return skuValue;
        }

        public void setSkuValue(List<String> skuValue) {
            this.skuValue = skuValue;
        }
    }
}
