/*
 * Holds a paged list of shop entries, each with its own list of product items, behind a status
 * flag and a message. The top level wraps one DataBean, DataBean holds four paging numbers and a
 * list of ShopVoListBean, and each ShopVoListBean holds a list of ProductNewestInfoListBean. Every
 * class only stores and returns values, with no validation, copying or derived fields. Reaching a
 * product means walking getData(), getShopVoList() and getProductNewestInfoList(), and any of
 * these can return null until its setter has run. All three nested classes are static, so each
 * level can be built and filled on its own, in any order.
 */
package com.alnedor.haohao.bean;

import java.util.List;

public class SearchShopBean {

    /**
     * Null until setData is called; nothing creates a DataBean by default, so callers must
     * null-check before going deeper.
     */
    private DataBean data;
    private String msg;
    /**
     * A primitive boolean defaults to false, so isStatus() gives the same answer for an object
     * whose status was set to false and one whose status was never set.
     */
    private boolean status;

    /**
     * Uses the is prefix that the JavaBeans convention gives boolean properties, so bean-based
     * tools see a property named status with this getter and setStatus as its setter.
     */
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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static, so it keeps no reference to an enclosing SearchShopBean and can be created with new
     * SearchShopBean.DataBean() on its own.
     */
    public static class DataBean {

        /**
         * The four paging ints are stored as given and all default to 0; nothing here checks them
         * against one another or against the list. For example, totalCount 45 with pageSize 20 is
         * not turned into a totalPage of 3 by this class; totalPage stays at whatever was last
         * set.
         */
        private int totalCount;
        private int pageNo;
        private int pageSize;
        private int totalPage;
        /**
         * The list reference is null until setShopVoList runs, and an empty list and a null list
         * are kept distinct.
         */
        private List<ShopVoListBean> shopVoList;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * Returns the same list object that was stored, so adding to or removing from the result
         * changes what this DataBean holds.
         */
        public List<ShopVoListBean> getShopVoList() {
            return shopVoList;
        }

        /**
         * Stores the caller's list reference as is, so later changes the caller makes to that list
         * show through getShopVoList().
         */
        public void setShopVoList(List<ShopVoListBean> shopVoList) {
            this.shopVoList = shopVoList;
        }

        /**
         * One shop entry. It is static so it can be created without a DataBean, and its products
         * are kept in productNewestInfoList.
         */
        public static class ShopVoListBean {

            /**
             * This id belongs to the shop entry; the products below carry their own id and a
             * separate int shopid, and nothing here makes shopid match this value.
             */
            private int id;
            private String shopName;
            private String filePath;
            private String manageModel;
            private String mainProduct;
            private String address;
            /**
             * Kept as a String rather than a number, so any arithmetic on it needs an explicit
             * parse by the caller.
             */
            private String shopYear;
            /**
             * Both counts are plain ints that default to 0, so an unset count reads the same as a
             * real zero.
             */
            private int fanCount;
            private int totalSale;
            /**
             * Null until set, like the other lists; the setter keeps the caller's list reference
             * rather than a copy.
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

            public String getFilePath() {
                return filePath;
            }

            public void setFilePath(String filePath) {
                this.filePath = filePath;
            }

            public String getManageModel() {
                return manageModel;
            }

            public void setManageModel(String manageModel) {
                this.manageModel = manageModel;
            }

            public String getMainProduct() {
                return mainProduct;
            }

            public void setMainProduct(String mainProduct) {
                this.mainProduct = mainProduct;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getShopYear() {
                return shopYear;
            }

            public void setShopYear(String shopYear) {
                this.shopYear = shopYear;
            }

            public int getFanCount() {
                return fanCount;
            }

            public void setFanCount(int fanCount) {
                this.fanCount = fanCount;
            }

            public int getTotalSale() {
                return totalSale;
            }

            public void setTotalSale(int totalSale) {
                this.totalSale = totalSale;
            }

            public List<ProductNewestInfoListBean> getProductNewestInfoList() {
                return productNewestInfoList;
            }

            public void setProductNewestInfoList(List<ProductNewestInfoListBean> productNewestInfoList) {
                this.productNewestInfoList = productNewestInfoList;
            }

            /**
             * One product item. Only id, subject, productnumber, mainpic, shopid, price, salAmount
             * and productStock have concrete types. Every other field is declared as Object, so
             * its getter gives back whatever value was stored, and callers have to check the
             * runtime type with instanceof before casting.
             */
            public static class ProductNewestInfoListBean {

                private int id;
                private String subject;
                private String productnumber;
                private String mainpic;
                /**
                 * Declared as Object, so a caller must test the runtime type before using it as a
                 * string, list or anything else.
                 */
                private Object pics;
                private int shopid;
                /**
                 * Same name as ShopVoListBean.shopName but typed Object here instead of String, so
                 * the two cannot be assigned to each other without a cast.
                 */
                private Object shopName;
                private Object merchantId;
                /**
                 * An Object-typed stock field that sits alongside the int productStock declared
                 * further down; the two are stored independently and never synchronised.
                 */
                private Object stock;
                /**
                 * Unlike the outer boolean status, this one is an Object, and its default is null
                 * rather than false.
                 */
                private Object status;
                private Object gmtcreate;
                private Object gmtmodify;
                private Object onlinetime;
                private Object validdate;
                private Object tagid;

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

                public String getProductnumber() {
                    return productnumber;
                }

                public void setProductnumber(String productnumber) {
                    this.productnumber = productnumber;
                }

                public String getMainpic() {
                    return mainpic;
                }

                public void setMainpic(String mainpic) {
                    this.mainpic = mainpic;
                }

                /**
                 * Hands back the stored Object unchanged; a cast to the wrong type throws
                 * ClassCastException at the caller, not here.
                 */
                public Object getPics() {
                    return pics;
                }

                public void setPics(Object pics) {
                    this.pics = pics;
                }

                public int getShopid() {
                    return shopid;
                }

                public void setShopid(int shopid) {
                    this.shopid = shopid;
                }

                public Object getShopName() {
                    return shopName;
                }

                public void setShopName(Object shopName) {
                    this.shopName = shopName;
                }

                public Object getMerchantId() {
                    return merchantId;
                }

                public void setMerchantId(Object merchantId) {
                    this.merchantId = merchantId;
                }

                public Object getStock() {
                    return stock;
                }

                public void setStock(Object stock) {
                    this.stock = stock;
                }

                public Object getStatus() {
                    return status;
                }

                public void setStatus(Object status) {
                    this.status = status;
                }

                public Object getGmtcreate() {
                    return gmtcreate;
                }

                public void setGmtcreate(Object gmtcreate) {
                    this.gmtcreate = gmtcreate;
                }

                public Object getGmtmodify() {
                    return gmtmodify;
                }

                public void setGmtmodify(Object gmtmodify) {
                    this.gmtmodify = gmtmodify;
                }

                public Object getOnlinetime() {
                    return onlinetime;
                }

                public void setOnlinetime(Object onlinetime) {
                    this.onlinetime = onlinetime;
                }

                public Object getValiddate() {
                    return validdate;
                }

                public void setValiddate(Object validdate) {
                    this.validdate = validdate;
                }

                public Object getTagid() {
                    return tagid;
                }

                public void setTagid(Object tagid) {
                    this.tagid = tagid;
                }

                /**
                 * This getter and the ones after it read fields that are declared at the end of
                 * the class; Java allows members in any order, so the field list further down is
                 * part of this class's state.
                 */
                public Object getCategoryid() {
                    return categoryid;
                }

                public void setCategoryid(Object categoryid) {
                    this.categoryid = categoryid;
                }

                public Object getCityid() {
                    return cityid;
                }

                public void setCityid(Object cityid) {
                    this.cityid = cityid;
                }

                public Object getBrandid() {
                    return brandid;
                }

                public void setBrandid(Object brandid) {
                    this.brandid = brandid;
                }

                public Object getItemtype() {
                    return itemtype;
                }

                public void setItemtype(Object itemtype) {
                    this.itemtype = itemtype;
                }

                public Object getIssku() {
                    return issku;
                }

                public void setIssku(Object issku) {
                    this.issku = issku;
                }

                public Object getPricemode() {
                    return pricemode;
                }

                public void setPricemode(Object pricemode) {
                    this.pricemode = pricemode;
                }

                public Object getPricerange() {
                    return pricerange;
                }

                public void setPricerange(Object pricerange) {
                    this.pricerange = pricerange;
                }

                public Object getDetailinfo() {
                    return detailinfo;
                }

                public void setDetailinfo(Object detailinfo) {
                    this.detailinfo = detailinfo;
                }

                public Object getUnit() {
                    return unit;
                }

                public void setUnit(Object unit) {
                    this.unit = unit;
                }

                /**
                 * A double holds binary floating point, so decimal amounts such as 0.1 are not
                 * stored exactly and sums of prices can drift by tiny fractions.
                 */
                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                /**
                 * salAmount is an int defaulting to 0, while productSalAmount further down is an
                 * Object defaulting to null; the class keeps them apart and derives neither from
                 * the other.
                 */
                public int getSalAmount() {
                    return salAmount;
                }

                public void setSalAmount(int salAmount) {
                    this.salAmount = salAmount;
                }

                public Object getMinOrder() {
                    return minOrder;
                }

                public void setMinOrder(Object minOrder) {
                    this.minOrder = minOrder;
                }

                public Object getSugPrice() {
                    return sugPrice;
                }

                public void setSugPrice(Object sugPrice) {
                    this.sugPrice = sugPrice;
                }

                public Object getIsprivate() {
                    return isprivate;
                }

                public void setIsprivate(Object isprivate) {
                    this.isprivate = isprivate;
                }

                public Object getProductAttrSearchModels() {
                    return productAttrSearchModels;
                }

                public void setProductAttrSearchModels(Object productAttrSearchModels) {
                    this.productAttrSearchModels = productAttrSearchModels;
                }

                public Object getNameSuggest() {
                    return nameSuggest;
                }

                public void setNameSuggest(Object nameSuggest) {
                    this.nameSuggest = nameSuggest;
                }

                public Object getProductNumberSuggest() {
                    return productNumberSuggest;
                }

                public void setProductNumberSuggest(Object productNumberSuggest) {
                    this.productNumberSuggest = productNumberSuggest;
                }

                public Object getValidateEndTime() {
                    return validateEndTime;
                }

                public void setValidateEndTime(Object validateEndTime) {
                    this.validateEndTime = validateEndTime;
                }

                public Object getCityname() {
                    return cityname;
                }

                public void setCityname(Object cityname) {
                    this.cityname = cityname;
                }

                public Object getActivityTag() {
                    return activityTag;
                }

                public void setActivityTag(Object activityTag) {
                    this.activityTag = activityTag;
                }

                public Object getActivityId() {
                    return activityId;
                }

                public void setActivityId(Object activityId) {
                    this.activityId = activityId;
                }

                public Object getJumpUrl() {
                    return jumpUrl;
                }

                public void setJumpUrl(Object jumpUrl) {
                    this.jumpUrl = jumpUrl;
                }

                /**
                 * Primitive int, so it reads 0 when never set, while the Object-typed stock reads
                 * null in the same case.
                 */
                public int getProductStock() {
                    return productStock;
                }

                public void setProductStock(int productStock) {
                    this.productStock = productStock;
                }

                public Object getProductSalAmount() {
                    return productSalAmount;
                }

                public void setProductSalAmount(Object productSalAmount) {
                    this.productSalAmount = productSalAmount;
                }

                public Object getProductTagList() {
                    return productTagList;
                }

                public void setProductTagList(Object productTagList) {
                    this.productTagList = productTagList;
                }

                /**
                 * These fields are declared after their accessors but are ordinary instance fields
                 * of ProductNewestInfoListBean; every Object-typed one starts as null.
                 */
                private Object minOrder;
                private Object sugPrice;
                private Object isprivate;
                private Object productAttrSearchModels;
                private Object nameSuggest;
                private Object productNumberSuggest;
                private Object validateEndTime;
                private Object cityname;
                private Object activityTag;
                private Object activityId;
                private Object jumpUrl;
                private int productStock;
                private Object productSalAmount;
                private Object productTagList;
                private Object categoryid;
                private Object cityid;
                private Object brandid;
                private Object itemtype;
                private Object issku;
                private Object pricemode;
                private Object pricerange;
                private Object detailinfo;
                private Object unit;
                /**
                 * Defaults to 0.0 when never set, which cannot be told apart from a real price of
                 * zero.
                 */
                private double price;
                private int salAmount;
            }
        }
    }
}
