package com.alnedor.haohao.greendao.entity;

/**
 * One browsing-history record (table GUESS_LIKE_BEAN): the shop, product, brand or category
 * that was opened, and for products the viewing date. The "guess you like" requests and the
 * footprint screen read these rows.
 * <p>
 * The screens write a value through setHistoryX and read it back under other names as well
 * (getHistoryX, getXId, getProductBrand/getProductCategory). Every one of those names
 * uses the same field, so a value set under one name is read under all the others.
 */
public class GuessLikeBean {

    /** Row key, given by the database on insert; needed to delete single records. */
    private Long id;
    private String shopId;
    private String productId;
    private String brandId;
    private String categoryId;
    /** Viewing date as "yyyyMMdd" text. */
    private String currentTime;
    /** Viewing date as the number yyyyMMdd; 0 for records that carry no date. */
    private long time;

    public GuessLikeBean() {
    }

    public GuessLikeBean(Long id, String shopId, String productId, String brandId, String categoryId,
                         String currentTime, long time) {
        this.id = id;
        this.shopId = shopId;
        this.productId = productId;
        this.brandId = brandId;
        this.categoryId = categoryId;
        this.currentTime = currentTime;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getHistoryShop() {
        return shopId;
    }

    public void setHistoryShop(String historyShop) {
        this.shopId = historyShop;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getHistoryProduct() {
        return productId;
    }

    public void setHistoryProduct(String historyProduct) {
        this.productId = historyProduct;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getHistoryBrand() {
        return brandId;
    }

    public void setHistoryBrand(String historyBrand) {
        this.brandId = historyBrand;
    }

    public String getProductBrand() {
        return brandId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getHistoryCategory() {
        return categoryId;
    }

    public void setHistoryCategory(String historyCategory) {
        this.categoryId = historyCategory;
    }

    public String getProductCategory() {
        return categoryId;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
