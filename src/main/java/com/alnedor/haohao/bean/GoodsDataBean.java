/*
 * Models one nested record as a tree of plain mutable objects: the outer class holds a boolean
 * status, a msg string and a single DataBean, and each nested static class is a node below it,
 * reached through chains such as getData().getProductSkuMapVO().getSkus(). Every method only
 * stores or returns one field, with no validation, conversion or cross-field checks, so a value
 * reads back exactly as it was set. Reference fields start as null and primitive fields as 0, 0.0
 * or false, so a reader must null-check each level before descending and cannot tell an unset int
 * from a real zero. Lists and Object-typed values are kept by reference, so later changes to a
 * list that was passed in show through the getter.
 */
package com.alnedor.haohao.bean;

import java.util.List;

/**
 * Top of the tree. Its three fields are independent, so nothing forces data to be null when status
 * is false or msg to be set when status is true; callers that branch on status should still
 * null-check getData().
 */
public class GoodsDataBean {
    /**
     * Primitive boolean, so an instance whose setStatus was never called reads false, exactly like
     * an explicit false; this field alone cannot tell a missing value from a negative one.
     */
    private boolean status;
    private DataBean data;
    /**
     * Free text with no format imposed here and possibly null, so compare with the expected
     * literal on the left, as in "x".equals(getMsg()), to avoid a NullPointerException.
     */
    private String msg;

    /**
     * Uses the is prefix that the JavaBeans naming pattern allows for a primitive boolean, so
     * introspection pairs it with setStatus as one property named status.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Returns the same DataBean instance that was set, not a copy, so changes made through the
     * result alter this record; null until setData runs.
     */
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
     * Groups every section of the record as sibling fields. Declared static so it can be created
     * with new GoodsDataBean.DataBean() without an enclosing instance, which a non-static inner
     * class would require. Eleven of its twenty-four fields are typed Object and carry no type
     * information, so code reading them must test with instanceof before any cast.
     */
    public static class DataBean {
        private DeliveryBean delivery;
        /**
         * A String rather than a number, so a value like "007" keeps its leading zeros; compare it
         * with equals, not ==, since == tests reference identity and two equal texts can be
         * different objects.
         */
        private String code;
        private ItemBean item;
        /**
         * Holds whatever object was assigned, from a list to a string to null; casting it to the
         * wrong type throws ClassCastException at runtime instead of failing to compile, so check
         * instanceof first.
         */
        private Object attrVos;
        private Object range;
        /**
         * Variants are held twice side by side: itemSkuMap with one typed field per fixed variant
         * and skuMap with two string lists. Neither is derived from the other here, so whoever
         * fills one is responsible for keeping the other consistent.
         */
        private ItemSkuMapBean itemSkuMap;
        private SkuMapBean skuMap;
        /**
         * Prices at this level are text. String.compareTo orders them character by character, so
         * "9.00" ranks above "10.00" because '9' follows '1'; parse with new BigDecimal(value)
         * before comparing, which throws NumberFormatException for non-numeric text and
         * NullPointerException for null.
         */
        private String minPrice;
        /**
         * Nothing checks that maxPrice is not below minPrice, or that either agrees with the
         * double prices in ItemBean or the variant classes; each value is stored as given.
         */
        private String maxPrice;
        private Object pices;
        private ShopBean shop;
        private ShopOtherBean shopOther;
        private CollecsBean collecs;
        private SatisFactionBean satisFaction;
        /**
         * Typed Object here while ItemBean.minOrder and ProductSkuMapVOBean.minOrder are int, so
         * moving a value across needs an explicit conversion, e.g. ((Number) value).intValue()
         * when it holds a Number, which turns 3.0 into 3.
         */
        private Object maxOrder;
        private Object minOrder;
        private Object productPrice;
        private Object fundingStockMap;
        private Object rangeList;
        /**
         * Paging container whose seven fields are all Object; see PagerBean for how to read them
         * as numbers.
         */
        private PagerBean pager;
        /**
         * Holds the list-based variant rows (skus, then each list), a third place variant data can
         * live next to itemSkuMap and skuMap; the three are stored separately and nothing here
         * syncs them.
         */
        private ProductSkuMapVOBean productSkuMapVO;
        private Object promotionMainDtos;
        /**
         * Typed Object although named like text; String.valueOf(getTypeStr()) gives a String and
         * yields "null" rather than throwing when the field is unset, which callers should treat
         * as absent, not as literal text.
         */
        private Object typeStr;
        private Object sizeStr;

        public DeliveryBean getDelivery() {
            return delivery;
        }

        public void setDelivery(DeliveryBean delivery) {
            this.delivery = delivery;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * Returns null until setItem runs; a chain like getData().getItem().getPrice() throws
         * NullPointerException at whichever link is unset, so check each step.
         */
        public ItemBean getItem() {
            return item;
        }

        public void setItem(ItemBean item) {
            this.item = item;
        }

        public Object getAttrVos() {
            return attrVos;
        }

        public void setAttrVos(Object attrVos) {
            this.attrVos = attrVos;
        }

        public Object getRange() {
            return range;
        }

        public void setRange(Object range) {
            this.range = range;
        }

        public ItemSkuMapBean getItemSkuMap() {
            return itemSkuMap;
        }

        public void setItemSkuMap(ItemSkuMapBean itemSkuMap) {
            this.itemSkuMap = itemSkuMap;
        }

        public SkuMapBean getSkuMap() {
            return skuMap;
        }

        public void setSkuMap(SkuMapBean skuMap) {
            this.skuMap = skuMap;
        }

        public String getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(String minPrice) {
            this.minPrice = minPrice;
        }

        public String getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(String maxPrice) {
            this.maxPrice = maxPrice;
        }

        public Object getPices() {
            return pices;
        }

        public void setPices(Object pices) {
            this.pices = pices;
        }

        public ShopBean getShop() {
            return shop;
        }

        public void setShop(ShopBean shop) {
            this.shop = shop;
        }

        public ShopOtherBean getShopOther() {
            return shopOther;
        }

        public void setShopOther(ShopOtherBean shopOther) {
            this.shopOther = shopOther;
        }

        public CollecsBean getCollecs() {
            return collecs;
        }

        public void setCollecs(CollecsBean collecs) {
            this.collecs = collecs;
        }

        public SatisFactionBean getSatisFaction() {
            return satisFaction;
        }

        public void setSatisFaction(SatisFactionBean satisFaction) {
            this.satisFaction = satisFaction;
        }

        public Object getMaxOrder() {
            return maxOrder;
        }

        public void setMaxOrder(Object maxOrder) {
            this.maxOrder = maxOrder;
        }

        public Object getMinOrder() {
            return minOrder;
        }

        public void setMinOrder(Object minOrder) {
            this.minOrder = minOrder;
        }

        public Object getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(Object productPrice) {
            this.productPrice = productPrice;
        }

        public Object getFundingStockMap() {
            return fundingStockMap;
        }

        public void setFundingStockMap(Object fundingStockMap) {
            this.fundingStockMap = fundingStockMap;
        }

        public Object getRangeList() {
            return rangeList;
        }

        public void setRangeList(Object rangeList) {
            this.rangeList = rangeList;
        }

        public PagerBean getPager() {
            return pager;
        }

        public void setPager(PagerBean pager) {
            this.pager = pager;
        }

        public ProductSkuMapVOBean getProductSkuMapVO() {
            return productSkuMapVO;
        }

        public void setProductSkuMapVO(ProductSkuMapVOBean productSkuMapVO) {
            this.productSkuMapVO = productSkuMapVO;
        }

        public Object getPromotionMainDtos() {
            return promotionMainDtos;
        }

        public void setPromotionMainDtos(Object promotionMainDtos) {
            this.promotionMainDtos = promotionMainDtos;
        }

        public Object getTypeStr() {
            return typeStr;
        }

        public void setTypeStr(Object typeStr) {
            this.typeStr = typeStr;
        }

        public Object getSizeStr() {
            return sizeStr;
        }

        public void setSizeStr(Object sizeStr) {
            this.sizeStr = sizeStr;
        }

        /**
         * All seven fields are Object, so values come back as whatever type was stored. For
         * arithmetic, check instanceof Number and call intValue(): a stored Double 2.0 gives 2,
         * while a stored String "2" fails that check and needs Integer.parseInt instead.
         */
        public static class PagerBean {
            /**
             * currentPage, pageSize, pageCount and total are not kept consistent with one another;
             * for instance total 45 with pageSize 10 and pageCount 3 is accepted exactly as set,
             * so any page arithmetic must be done and checked by the caller.
             */
            private Object currentPage;
            private Object pageSize;
            private Object pageCount;
            private Object total;
            /**
             * Typed Object despite its name, so iterate only after checking instanceof
             * java.util.List; a cast to List<T> is unchecked, and a wrong element type surfaces
             * only when an element is used.
             */
            private Object list;
            private Object object;
            private Object tempUse;

            public Object getCurrentPage() {
                return currentPage;
            }

            public void setCurrentPage(Object currentPage) {
                this.currentPage = currentPage;
            }

            public Object getPageSize() {
                return pageSize;
            }

            public void setPageSize(Object pageSize) {
                this.pageSize = pageSize;
            }

            public Object getPageCount() {
                return pageCount;
            }

            public void setPageCount(Object pageCount) {
                this.pageCount = pageCount;
            }

            public Object getTotal() {
                return total;
            }

            public void setTotal(Object total) {
                this.total = total;
            }

            public Object getList() {
                return list;
            }

            public void setList(Object list) {
                this.list = list;
            }

            public Object getObject() {
                return object;
            }

            public void setObject(Object object) {
                this.object = object;
            }

            public Object getTempUse() {
                return tempUse;
            }

            public void setTempUse(Object tempUse) {
                this.tempUse = tempUse;
            }

        }

        /**
         * Both fields are text. To compute with star, parse it: Double.parseDouble("4.5") gives
         * 4.5, while null throws NullPointerException and non-numeric text throws
         * NumberFormatException.
         */
        public static class SatisFactionBean {
            private String num;
            private String star;

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getStar() {
                return star;
            }

            public void setStar(String star) {
                this.star = star;
            }
        }

        /**
         * Its counts are text, so favoriteNum must be parsed before arithmetic:
         * Integer.parseInt("12") + 1 gives 13, whereas "12" + 1 concatenates to "121".
         */
        public static class CollecsBean {
            private String collec;
            /**
             * A String, not a boolean, so the getter is getIsProductFavorite and introspection
             * sees a property named isProductFavorite; test it with the expected literal on the
             * left of equals, which returns false instead of throwing when the value is null.
             */
            private String isProductFavorite;
            private String favoriteNum;

            public String getIsProductFavorite() {
                return isProductFavorite;
            }

            public void setIsProductFavorite(String isProductFavorite) {
                this.isProductFavorite = isProductFavorite;
            }

            public String getCollec() {
                return collec;
            }

            public void setCollec(String collec) {
                this.collec = collec;
            }

            public String getFavoriteNum() {
                return favoriteNum;
            }

            public void setFavoriteNum(String favoriteNum) {
                this.favoriteNum = favoriteNum;
            }
        }

        /**
         * Pairs one ScoreBean with a list of HotProductsBean. Either may be null independently and
         * the list may be empty, so a loop over getHotProducts() needs a null check before it
         * starts.
         */
        public static class ShopOtherBean {
            private ScoreBean score;
            private List<HotProductsBean> hotProducts;

            public ScoreBean getScore() {
                return score;
            }

            public void setScore(ScoreBean score) {
                this.score = score;
            }

            /**
             * Returns the stored list itself: adding or removing through the result changes this
             * bean, and if the setter was given an unmodifiable list, such calls throw
             * UnsupportedOperationException.
             */
            public List<HotProductsBean> getHotProducts() {
                return hotProducts;
            }

            public void setHotProducts(List<HotProductsBean> hotProducts) {
                this.hotProducts = hotProducts;
            }

            /**
             * Twelve String fields and no numeric ones, so every score reads as text and must be
             * parsed before comparison; "4.8".compareTo("10") is positive, the opposite of the
             * numeric order.
             */
            public static class ScoreBean {
                private String avgzlmy;
                private String avgmsxf;
                private String avgjghl;
                /**
                 * A String here but an int in HotProductsBean and ItemBean, so matching a score to
                 * a product needs a conversion on one side, e.g.
                 * String.valueOf(item.getShopid()).equals(score.getShopid());
                 * "12".equals(Integer.valueOf(12)) is always false because the types differ.
                 */
                private String shopid;
                /**
                 * Both timestamps are Strings here, while HotProductsBean and ItemBean hold
                 * gmtcreate and gmtmodify as long; comparing across them requires Long.parseLong
                 * on this side first.
                 */
                private String gmtcreate;
                private String gmtmodify;
                /**
                 * Each avg field has a bus-prefixed and an Up-suffixed companion; the class
                 * computes none of them from the others, so all three are set separately and may
                 * disagree.
                 */
                private String busavgzlmy;
                private String busavgmsxf;
                private String busavgjghl;
                private String jghlUp;
                private String msxfUp;
                private String zlmyUp;

                public String getBusavgzlmy() {
                    return busavgzlmy;
                }

                public void setBusavgzlmy(String busavgzlmy) {
                    this.busavgzlmy = busavgzlmy;
                }

                public String getMsxfUp() {
                    return msxfUp;
                }

                public void setMsxfUp(String msxfUp) {
                    this.msxfUp = msxfUp;
                }

                public String getShopid() {
                    return shopid;
                }

                public void setShopid(String shopid) {
                    this.shopid = shopid;
                }

                public String getGmtmodify() {
                    return gmtmodify;
                }

                public void setGmtmodify(String gmtmodify) {
                    this.gmtmodify = gmtmodify;
                }

                public String getGmtcreate() {
                    return gmtcreate;
                }

                public void setGmtcreate(String gmtcreate) {
                    this.gmtcreate = gmtcreate;
                }

                public String getBusavgmsxf() {
                    return busavgmsxf;
                }

                public void setBusavgmsxf(String busavgmsxf) {
                    this.busavgmsxf = busavgmsxf;
                }

                public String getZlmyUp() {
                    return zlmyUp;
                }

                public void setZlmyUp(String zlmyUp) {
                    this.zlmyUp = zlmyUp;
                }

                public String getAvgjghl() {
                    return avgjghl;
                }

                public void setAvgjghl(String avgjghl) {
                    this.avgjghl = avgjghl;
                }

                public String getBusavgjghl() {
                    return busavgjghl;
                }

                public void setBusavgjghl(String busavgjghl) {
                    this.busavgjghl = busavgjghl;
                }

                public String getAvgmsxf() {
                    return avgmsxf;
                }

                public void setAvgmsxf(String avgmsxf) {
                    this.avgmsxf = avgmsxf;
                }

                public String getJghlUp() {
                    return jghlUp;
                }

                public void setJghlUp(String jghlUp) {
                    this.jghlUp = jghlUp;
                }

                public String getAvgzlmy() {
                    return avgzlmy;
                }

                public void setAvgzlmy(String avgzlmy) {
                    this.avgzlmy = avgzlmy;
                }
            }

            /**
             * Carries the same forty-two field names as ItemBean, but eight differ in type: unit,
             * activityTag, unitNumber, activityId, picture, detailPics, tags and promotionTags.
             * Copying between the two classes cannot be a straight assignment for those eight; for
             * example ItemBean.getUnitNumber() returns int while here it returns Object.
             */
            public static class HotProductsBean {
                /**
                 * Primitive int, so an unset id reads 0 and cannot be told from a real 0; the
                 * range is -2147483648 to 2147483647.
                 */
                private int id;
                private String subject;
                private String productnumber;
                private String mainpic;
                private String pics;
                private int shopid;
                private int merchantId;
                private String status;
                /**
                 * long, not int: a value such as 1500000000000 is above Integer.MAX_VALUE
                 * (2147483647) and would not fit an int, but fits here; the same holds for
                 * gmtmodify and onlinetime.
                 */
                private long gmtcreate;
                private long gmtmodify;
                private long onlinetime;
                private int validdate;
                private Object tagid;
                private int categoryid;
                private int cityid;
                private String cityname;
                private int brandid;
                private String itemtype;
                private int issku;
                private String pricemode;
                private String pricerange;
                private String unit;
                /**
                 * A binary double, so decimal amounts are approximate: 0.1 + 0.2 evaluates to
                 * 0.30000000000000004. Exact sums or comparisons need BigDecimal.valueOf(price),
                 * which turns 0.1 into exactly 0.1.
                 */
                private double price;
                private int minOrder;
                private Object sugPrice;
                private int isprivate;
                private Object activityTag;
                private Object unitNumber;
                private Object activityId;
                private Object picture;
                private Object beginAmount;
                private Object rangePrice;
                private Object skuJson;
                private Object valiDateStr;
                /**
                 * A primitive int like stock, so both read 0 when unset; adding many salAmount
                 * values in int can wrap past 2147483647 into negative numbers, so accumulate in
                 * long.
                 */
                private int salAmount;
                private String detailinfo;
                private int stock;
                /**
                 * Primitive booleans read through isShowPrice and isMakeOrder; both are false
                 * unless set, so an unpopulated entry behaves as if neither flag is on.
                 */
                private boolean showPrice;
                private boolean makeOrder;
                /**
                 * Wildcard list: elements come out as Object and only null can be added through
                 * this reference. ItemBean declares the same name as List<String>, so passing this
                 * list to ItemBean.setDetailPics needs an unchecked cast.
                 */
                private List<?> detailPics;
                /**
                 * List<String> here but Object in ItemBean; the getter returns the stored list, so
                 * sorting the result in place reorders this bean's tags.
                 */
                private List<String> tags;
                private List<String> promotionTags;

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

                public String getPics() {
                    return pics;
                }

                public void setPics(String pics) {
                    this.pics = pics;
                }

                public int getShopid() {
                    return shopid;
                }

                public void setShopid(int shopid) {
                    this.shopid = shopid;
                }

                public int getMerchantId() {
                    return merchantId;
                }

                public void setMerchantId(int merchantId) {
                    this.merchantId = merchantId;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public long getGmtcreate() {
                    return gmtcreate;
                }

                public void setGmtcreate(long gmtcreate) {
                    this.gmtcreate = gmtcreate;
                }

                public long getGmtmodify() {
                    return gmtmodify;
                }

                public void setGmtmodify(long gmtmodify) {
                    this.gmtmodify = gmtmodify;
                }

                public long getOnlinetime() {
                    return onlinetime;
                }

                public void setOnlinetime(long onlinetime) {
                    this.onlinetime = onlinetime;
                }

                public int getValiddate() {
                    return validdate;
                }

                public void setValiddate(int validdate) {
                    this.validdate = validdate;
                }

                public Object getTagid() {
                    return tagid;
                }

                public void setTagid(Object tagid) {
                    this.tagid = tagid;
                }

                public int getCategoryid() {
                    return categoryid;
                }

                public void setCategoryid(int categoryid) {
                    this.categoryid = categoryid;
                }

                public int getCityid() {
                    return cityid;
                }

                public void setCityid(int cityid) {
                    this.cityid = cityid;
                }

                public String getCityname() {
                    return cityname;
                }

                public void setCityname(String cityname) {
                    this.cityname = cityname;
                }

                public int getBrandid() {
                    return brandid;
                }

                public void setBrandid(int brandid) {
                    this.brandid = brandid;
                }

                public String getItemtype() {
                    return itemtype;
                }

                public void setItemtype(String itemtype) {
                    this.itemtype = itemtype;
                }

                public int getIssku() {
                    return issku;
                }

                public void setIssku(int issku) {
                    this.issku = issku;
                }

                public String getPricemode() {
                    return pricemode;
                }

                public void setPricemode(String pricemode) {
                    this.pricemode = pricemode;
                }

                public String getPricerange() {
                    return pricerange;
                }

                public void setPricerange(String pricerange) {
                    this.pricerange = pricerange;
                }

                public String getUnit() {
                    return unit;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public int getMinOrder() {
                    return minOrder;
                }

                public void setMinOrder(int minOrder) {
                    this.minOrder = minOrder;
                }

                public Object getSugPrice() {
                    return sugPrice;
                }

                public void setSugPrice(Object sugPrice) {
                    this.sugPrice = sugPrice;
                }

                public int getIsprivate() {
                    return isprivate;
                }

                public void setIsprivate(int isprivate) {
                    this.isprivate = isprivate;
                }

                public Object getActivityTag() {
                    return activityTag;
                }

                public void setActivityTag(Object activityTag) {
                    this.activityTag = activityTag;
                }

                public Object getUnitNumber() {
                    return unitNumber;
                }

                public void setUnitNumber(Object unitNumber) {
                    this.unitNumber = unitNumber;
                }

                public Object getActivityId() {
                    return activityId;
                }

                public void setActivityId(Object activityId) {
                    this.activityId = activityId;
                }

                public Object getPicture() {
                    return picture;
                }

                public void setPicture(Object picture) {
                    this.picture = picture;
                }

                public Object getBeginAmount() {
                    return beginAmount;
                }

                public void setBeginAmount(Object beginAmount) {
                    this.beginAmount = beginAmount;
                }

                public Object getRangePrice() {
                    return rangePrice;
                }

                public void setRangePrice(Object rangePrice) {
                    this.rangePrice = rangePrice;
                }

                public Object getSkuJson() {
                    return skuJson;
                }

                public void setSkuJson(Object skuJson) {
                    this.skuJson = skuJson;
                }

                public Object getValiDateStr() {
                    return valiDateStr;
                }

                public void setValiDateStr(Object valiDateStr) {
                    this.valiDateStr = valiDateStr;
                }

                public int getSalAmount() {
                    return salAmount;
                }

                public void setSalAmount(int salAmount) {
                    this.salAmount = salAmount;
                }

                public String getDetailinfo() {
                    return detailinfo;
                }

                public void setDetailinfo(String detailinfo) {
                    this.detailinfo = detailinfo;
                }

                public int getStock() {
                    return stock;
                }

                public void setStock(int stock) {
                    this.stock = stock;
                }

                public boolean isShowPrice() {
                    return showPrice;
                }

                public void setShowPrice(boolean showPrice) {
                    this.showPrice = showPrice;
                }

                public boolean isMakeOrder() {
                    return makeOrder;
                }

                public void setMakeOrder(boolean makeOrder) {
                    this.makeOrder = makeOrder;
                }

                public List<?> getDetailPics() {
                    return detailPics;
                }

                public void setDetailPics(List<?> detailPics) {
                    this.detailPics = detailPics;
                }

                public List<String> getTags() {
                    return tags;
                }

                public void setTags(List<String> tags) {
                    this.tags = tags;
                }

                public List<String> getPromotionTags() {
                    return promotionTags;
                }

                public void setPromotionTags(List<String> promotionTags) {
                    this.promotionTags = promotionTags;
                }

            }
        }

        /**
         * Eleven String fields, including several named like counts. Arithmetic needs parsing:
         * Long.parseLong("1200") gives 1200, while "1,200" throws NumberFormatException because
         * grouping commas are not accepted.
         */
        public static class ShopBean {
            private String shopPic;
            private String shopAddr;
            private String totalProduct;
            private String vedioNum;
            private String shopName;
            /**
             * A second favourite flag held as text, separate from CollecsBean.isProductFavorite;
             * nothing keeps the two in step, so code showing one should decide which it trusts.
             */
            private String isFavorite;
            private String fanCount;
            private String shopYear;
            private String shopDesc;
            private String totalSale;
            /**
             * Text, so any leading zeros or a plus prefix survive; converting it to a number type
             * would drop them.
             */
            private String mobile;

            public String getShopPic() {
                return shopPic;
            }

            public void setShopPic(String shopPic) {
                this.shopPic = shopPic;
            }

            public String getShopAddr() {
                return shopAddr;
            }

            public void setShopAddr(String shopAddr) {
                this.shopAddr = shopAddr;
            }

            public String getTotalProduct() {
                return totalProduct;
            }

            public void setTotalProduct(String totalProduct) {
                this.totalProduct = totalProduct;
            }

            public String getVedioNum() {
                return vedioNum;
            }

            public void setVedioNum(String vedioNum) {
                this.vedioNum = vedioNum;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getIsFavorite() {
                return isFavorite;
            }

            public void setIsFavorite(String isFavorite) {
                this.isFavorite = isFavorite;
            }

            public String getFanCount() {
                return fanCount;
            }

            public void setFanCount(String fanCount) {
                this.fanCount = fanCount;
            }

            public String getShopYear() {
                return shopYear;
            }

            public void setShopYear(String shopYear) {
                this.shopYear = shopYear;
            }

            public String getShopDesc() {
                return shopDesc;
            }

            public void setShopDesc(String shopDesc) {
                this.shopDesc = shopDesc;
            }

            public String getTotalSale() {
                return totalSale;
            }

            public void setTotalSale(String totalSale) {
                this.totalSale = totalSale;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }
        }

        /**
         * Twenty fields plus the nested variant list. Some echo ItemBean under other names or
         * types: productId and ItemBean.id are both int, but itemPrivate is boolean while
         * ItemBean.isprivate is int, and minPrice is a String while ItemBean.price is double. The
         * class keeps no link between these values.
         */
        public static class ProductSkuMapVOBean {
            private int productId;
            private int shopId;
            private String productName;
            private Object productNumber;
            private String minPrice;
            private String maxPrice;
            private Object productPrice;
            private int minOrder;
            private Object mainPicture;
            /**
             * An int here and in ItemBean, but Object in HotProductsBean, so code treating all
             * three alike must unbox with ((Number) value).intValue() for the last.
             */
            private int activityId;
            private String activityTag;
            /**
             * Primitive boolean read via isItemPrivate. If it is filled from ItemBean's int
             * isprivate, the caller must pick the rule, for example value != 0, as no conversion
             * happens here.
             */
            private boolean itemPrivate;
            private String priceMode;
            private Object priceRange;
            private Object itemType;
            /**
             * An int here and in ItemBean, but Object in HotProductsBean; it reads 0 when unset,
             * indistinguishable from a real zero.
             */
            private int unitNumber;
            private int merchantId;
            private Object maxOrderNum;
            private Object crowdFundingStatus;
            /**
             * Entry point to the nested variant rows: each SkusBean holds its own list of
             * ListBean, so finding a row means walking both levels.
             */
            private List<SkusBean> skus;

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public int getShopId() {
                return shopId;
            }

            public void setShopId(int shopId) {
                this.shopId = shopId;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public Object getProductNumber() {
                return productNumber;
            }

            public void setProductNumber(Object productNumber) {
                this.productNumber = productNumber;
            }

            public String getMinPrice() {
                return minPrice;
            }

            public void setMinPrice(String minPrice) {
                this.minPrice = minPrice;
            }

            public String getMaxPrice() {
                return maxPrice;
            }

            public void setMaxPrice(String maxPrice) {
                this.maxPrice = maxPrice;
            }

            public Object getProductPrice() {
                return productPrice;
            }

            public void setProductPrice(Object productPrice) {
                this.productPrice = productPrice;
            }

            public int getMinOrder() {
                return minOrder;
            }

            public void setMinOrder(int minOrder) {
                this.minOrder = minOrder;
            }

            public Object getMainPicture() {
                return mainPicture;
            }

            public void setMainPicture(Object mainPicture) {
                this.mainPicture = mainPicture;
            }

            public int getActivityId() {
                return activityId;
            }

            public void setActivityId(int activityId) {
                this.activityId = activityId;
            }

            public String getActivityTag() {
                return activityTag;
            }

            public void setActivityTag(String activityTag) {
                this.activityTag = activityTag;
            }

            public boolean isItemPrivate() {
                return itemPrivate;
            }

            public void setItemPrivate(boolean itemPrivate) {
                this.itemPrivate = itemPrivate;
            }

            public String getPriceMode() {
                return priceMode;
            }

            public void setPriceMode(String priceMode) {
                this.priceMode = priceMode;
            }

            public Object getPriceRange() {
                return priceRange;
            }

            public void setPriceRange(Object priceRange) {
                this.priceRange = priceRange;
            }

            public Object getItemType() {
                return itemType;
            }

            public void setItemType(Object itemType) {
                this.itemType = itemType;
            }

            public int getUnitNumber() {
                return unitNumber;
            }

            public void setUnitNumber(int unitNumber) {
                this.unitNumber = unitNumber;
            }

            public int getMerchantId() {
                return merchantId;
            }

            public void setMerchantId(int merchantId) {
                this.merchantId = merchantId;
            }

            public Object getMaxOrderNum() {
                return maxOrderNum;
            }

            public void setMaxOrderNum(Object maxOrderNum) {
                this.maxOrderNum = maxOrderNum;
            }

            public Object getCrowdFundingStatus() {
                return crowdFundingStatus;
            }

            public void setCrowdFundingStatus(Object crowdFundingStatus) {
                this.crowdFundingStatus = crowdFundingStatus;
            }

            public List<SkusBean> getSkus() {
                return skus;
            }

            public void setSkus(List<SkusBean> skus) {
                this.skus = skus;
            }

            /**
             * Values nest two deep: each SkusBean has skuDesc1 and skuKey1 plus a list of ListBean
             * rows, each carrying skuDesc2 and skuValue2. No index or map is kept, so finding a
             * row by id is a linear scan: with 2 SkusBean entries of 3 rows each, a lookup
             * inspects up to 6 ListBean objects.
             */
            public static class SkusBean {
                private String skuDesc1;
                private String skuKey1;
                /**
                 * May be null or empty independently in each SkusBean, so a nested loop should
                 * null-check it before iterating rather than assume every group has rows.
                 */
                private List<ListBean> list;

                public String getSkuDesc1() {
                    return skuDesc1;
                }

                public void setSkuDesc1(String skuDesc1) {
                    this.skuDesc1 = skuDesc1;
                }

                public String getSkuKey1() {
                    return skuKey1;
                }

                public void setSkuKey1(String skuKey1) {
                    this.skuKey1 = skuKey1;
                }

                public List<ListBean> getList() {
                    return list;
                }

                public void setList(List<ListBean> list) {
                    this.list = list;
                }

                /**
                 * Repeats the thirteen fields of each ItemSkuMapBean variant class and adds
                 * valueMap, skuDesc2 and skuValue2, yet it is a separate type; an instance cannot
                 * be stored in an ItemSkuMapBean slot, and moving data across means copying the
                 * thirteen shared fields one by one.
                 */
                public static class ListBean {
                    private int id;
                    /**
                     * A bare int with no reference to any ItemBean; resolving it means comparing
                     * with ItemBean.getId() yourself, and an unset itemid reads 0.
                     */
                    private int itemid;
                    private String skuvalue;
                    private int stock;
                    /**
                     * Stored as double while DataBean and ProductSkuMapVOBean keep minPrice and
                     * maxPrice as Strings, so comparing a row against those needs one side
                     * converted, e.g. new
                     * BigDecimal(minPrice).compareTo(BigDecimal.valueOf(price)).
                     */
                    private double price;
                    private String productNumber;
                    private Object sugPrice;
                    private String picUrl;
                    private Object gmtcreate;
                    private Object gmtmodify;
                    /**
                     * int, so summing many rows can overflow: 2000000000 + 200000000 wraps to
                     * -2094967296. Accumulate into a long, or use Math.addExact, which throws
                     * ArithmeticException instead of wrapping.
                     */
                    private int selAmount;
                    private Object version;
                    private Object isDel;
                    /**
                     * Object with no structure imposed; if it holds a map, keys and values must be
                     * cast by the reader, and an unchecked cast to Map<String, String> fails only
                     * when an entry is used.
                     */
                    private Object valueMap;
                    /**
                     * skuDesc2 and skuValue2 are plain strings set independently of the enclosing
                     * SkusBean's skuDesc1 and skuKey1; nothing checks that a row belongs to the
                     * group holding it.
                     */
                    private String skuDesc2;
                    private String skuValue2;

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public int getItemid() {
                        return itemid;
                    }

                    public void setItemid(int itemid) {
                        this.itemid = itemid;
                    }

                    public String getSkuvalue() {
                        return skuvalue;
                    }

                    public void setSkuvalue(String skuvalue) {
                        this.skuvalue = skuvalue;
                    }

                    public int getStock() {
                        return stock;
                    }

                    public void setStock(int stock) {
                        this.stock = stock;
                    }

                    public double getPrice() {
                        return price;
                    }

                    public void setPrice(double price) {
                        this.price = price;
                    }

                    public String getProductNumber() {
                        return productNumber;
                    }

                    public void setProductNumber(String productNumber) {
                        this.productNumber = productNumber;
                    }

                    public Object getSugPrice() {
                        return sugPrice;
                    }

                    public void setSugPrice(Object sugPrice) {
                        this.sugPrice = sugPrice;
                    }

                    public String getPicUrl() {
                        return picUrl;
                    }

                    public void setPicUrl(String picUrl) {
                        this.picUrl = picUrl;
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

                    public int getSelAmount() {
                        return selAmount;
                    }

                    public void setSelAmount(int selAmount) {
                        this.selAmount = selAmount;
                    }

                    public Object getVersion() {
                        return version;
                    }

                    public void setVersion(Object version) {
                        this.version = version;
                    }

                    public Object getIsDel() {
                        return isDel;
                    }

                    public void setIsDel(Object isDel) {
                        this.isDel = isDel;
                    }

                    public Object getValueMap() {
                        return valueMap;
                    }

                    public void setValueMap(Object valueMap) {
                        this.valueMap = valueMap;
                    }

                    public String getSkuDesc2() {
                        return skuDesc2;
                    }

                    public void setSkuDesc2(String skuDesc2) {
                        this.skuDesc2 = skuDesc2;
                    }

                    public String getSkuValue2() {
                        return skuValue2;
                    }

                    public void setSkuValue2(String skuValue2) {
                        this.skuValue2 = skuValue2;
                    }
                }
            }
        }

        /**
         * Holds exactly eight fixed variant slots, each a field whose name mixes Latin letters
         * with CJK characters and whose type is its own class. Java permits such identifiers and
         * the accessor names carry the same characters, so the file must be compiled with a
         * matching source encoding such as javac -encoding UTF-8 or the identifiers are misread. A
         * variant outside these eight has no slot; supporting one means adding a field, a class
         * and an accessor pair.
         */
        public static class ItemSkuMapBean {
            /**
             * Each slot is typed with a distinct class even though the eight classes share the
             * same members, so the slots cannot be put in one collection without reflection.
             * Summing stock means calling each getter, skipping nulls and adding: stocks 5, 0 and
             * 3 with five unset slots give 8.
             */
            private XLu7ea2u8272Bean XL红色;
            private XLu9ed1u8272Bean XL黑色;
            private XXLu7ea2u8272Bean XXL红色;
            private XXLu9ed1u8272Bean XXL黑色;
            private XXXLu7ea2u8272Bean XXXL红色;
            private XXXLu9ed1u8272Bean XXXL黑色;
            /**
             * As in the other slots, field name, class name and get/set names are separate
             * identifiers; renaming the field leaves the class and accessors unchanged, and each
             * must be edited on its own.
             */
            private u5747u7801u7ea2u8272Bean 均码红色;
            private u5747u7801u9ed1u8272Bean 均码黑色;

            /**
             * Returns null whenever this slot was never set, so each of the eight getters needs
             * its own null check before reading stock or price.
             */
            public XLu7ea2u8272Bean getXL红色() {
                return XL红色;
            }

            /**
             * Stores the object as given, without copying; passing null empties the slot, and
             * later changes the caller makes to the object show through the getter.
             */
            public void setXL红色(XLu7ea2u8272Bean XL红色) {
                this.XL红色 = XL红色;
            }

            public XLu9ed1u8272Bean getXL黑色() {
                return XL黑色;
            }

            public void setXL黑色(XLu9ed1u8272Bean XL黑色) {
                this.XL黑色 = XL黑色;
            }

            public XXLu7ea2u8272Bean getXXL红色() {
                return XXL红色;
            }

            public void setXXL红色(XXLu7ea2u8272Bean XXL红色) {
                this.XXL红色 = XXL红色;
            }

            public XXLu9ed1u8272Bean getXXL黑色() {
                return XXL黑色;
            }

            public void setXXL黑色(XXLu9ed1u8272Bean XXL黑色) {
                this.XXL黑色 = XXL黑色;
            }

            public XXXLu7ea2u8272Bean getXXXL红色() {
                return XXXL红色;
            }

            public void setXXXL红色(XXXLu7ea2u8272Bean XXXL红色) {
                this.XXXL红色 = XXXL红色;
            }

            public XXXLu9ed1u8272Bean getXXXL黑色() {
                return XXXL黑色;
            }

            public void setXXXL黑色(XXXLu9ed1u8272Bean XXXL黑色) {
                this.XXXL黑色 = XXXL黑色;
            }

            public u5747u7801u7ea2u8272Bean get均码红色() {
                return 均码红色;
            }

            public void set均码红色(u5747u7801u7ea2u8272Bean 均码红色) {
                this.均码红色 = 均码红色;
            }

            public u5747u7801u9ed1u8272Bean get均码黑色() {
                return 均码黑色;
            }

            public void set均码黑色(u5747u7801u9ed1u8272Bean 均码黑色) {
                this.均码黑色 = 均码黑色;
            }

            /**
             * Thirteen fields that match, in name and type, those of the seven sibling classes
             * below and the first thirteen of ListBean. Because each is a separate class, a change
             * such as widening stock to long must be repeated in every one to keep them alike.
             */
            public static class XLu7ea2u8272Bean {
                private int id;
                private int itemid;
                private String skuvalue;
                /**
                 * A primitive, so a slot object whose stock was never set still reads 0; only the
                 * null check on the slot itself shows that no object was stored.
                 */
                private int stock;
                /**
                 * When ordering slots by price, use Double.compare rather than == or <: == treats
                 * 0.0 and -0.0 as equal and NaN as unequal to itself, while Double.compare gives a
                 * consistent total order.
                 */
                private double price;
                private String productNumber;
                private Object sugPrice;
                private String picUrl;
                /**
                 * Object here while HotProductsBean and ItemBean hold gmtcreate as long, so a
                 * value copied from those arrives boxed as Long; reading it back needs ((Number)
                 * value).longValue().
                 */
                private Object gmtcreate;
                private Object gmtmodify;
                private int selAmount;
                /**
                 * version and isDel are Object, so no type is imposed on them; comparing two
                 * versions needs the caller to unbox or parse them first.
                 */
                private Object version;
                private Object isDel;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getItemid() {
                    return itemid;
                }

                public void setItemid(int itemid) {
                    this.itemid = itemid;
                }

                public String getSkuvalue() {
                    return skuvalue;
                }

                public void setSkuvalue(String skuvalue) {
                    this.skuvalue = skuvalue;
                }

                public int getStock() {
                    return stock;
                }

                public void setStock(int stock) {
                    this.stock = stock;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public String getProductNumber() {
                    return productNumber;
                }

                public void setProductNumber(String productNumber) {
                    this.productNumber = productNumber;
                }

                public Object getSugPrice() {
                    return sugPrice;
                }

                public void setSugPrice(Object sugPrice) {
                    this.sugPrice = sugPrice;
                }

                public String getPicUrl() {
                    return picUrl;
                }

                public void setPicUrl(String picUrl) {
                    this.picUrl = picUrl;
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

                public int getSelAmount() {
                    return selAmount;
                }

                public void setSelAmount(int selAmount) {
                    this.selAmount = selAmount;
                }

                public Object getVersion() {
                    return version;
                }

                public void setVersion(Object version) {
                    this.version = version;
                }

                public Object getIsDel() {
                    return isDel;
                }

                public void setIsDel(Object isDel) {
                    this.isDel = isDel;
                }
            }

            /**
             * Same members as XLu7ea2u8272Bean but a different class, so an instance of one cannot
             * be assigned to the other's slot, and an instanceof test must name the exact class.
             */
            public static class XLu9ed1u8272Bean {
                private int id;
                private int itemid;
                /**
                 * Nothing checks that this skuvalue text matches the slot the object sits in; the
                 * slot and this string are set independently.
                 */
                private String skuvalue;
                private int stock;
                private double price;
                private String productNumber;
                private Object sugPrice;
                private String picUrl;
                private Object gmtcreate;
                private Object gmtmodify;
                private int selAmount;
                private Object version;
                private Object isDel;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getItemid() {
                    return itemid;
                }

                public void setItemid(int itemid) {
                    this.itemid = itemid;
                }

                public String getSkuvalue() {
                    return skuvalue;
                }

                public void setSkuvalue(String skuvalue) {
                    this.skuvalue = skuvalue;
                }

                public int getStock() {
                    return stock;
                }

                public void setStock(int stock) {
                    this.stock = stock;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public String getProductNumber() {
                    return productNumber;
                }

                public void setProductNumber(String productNumber) {
                    this.productNumber = productNumber;
                }

                public Object getSugPrice() {
                    return sugPrice;
                }

                public void setSugPrice(Object sugPrice) {
                    this.sugPrice = sugPrice;
                }

                public String getPicUrl() {
                    return picUrl;
                }

                public void setPicUrl(String picUrl) {
                    this.picUrl = picUrl;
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

                public int getSelAmount() {
                    return selAmount;
                }

                public void setSelAmount(int selAmount) {
                    this.selAmount = selAmount;
                }

                public Object getVersion() {
                    return version;
                }

                public void setVersion(Object version) {
                    this.version = version;
                }

                public Object getIsDel() {
                    return isDel;
                }

                public void setIsDel(Object isDel) {
                    this.isDel = isDel;
                }
            }

            /**
             * Behaves as a plain holder: it declares no constructor, so Java supplies a public
             * no-arg one and every field starts at its default (0, 0.0 or null) until its setter
             * runs.
             */
            public static class XXLu7ea2u8272Bean {
                private int id;
                private int itemid;
                private String skuvalue;
                private int stock;
                private double price;
                /**
                 * A String here and in ListBean, but Object in ProductSkuMapVOBean and spelled
                 * productnumber with a lower-case n in ItemBean and HotProductsBean; name-based
                 * binding treats productNumber and productnumber as different keys.
                 */
                private String productNumber;
                private Object sugPrice;
                private String picUrl;
                private Object gmtcreate;
                private Object gmtmodify;
                private int selAmount;
                private Object version;
                private Object isDel;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getItemid() {
                    return itemid;
                }

                public void setItemid(int itemid) {
                    this.itemid = itemid;
                }

                public String getSkuvalue() {
                    return skuvalue;
                }

                public void setSkuvalue(String skuvalue) {
                    this.skuvalue = skuvalue;
                }

                public int getStock() {
                    return stock;
                }

                public void setStock(int stock) {
                    this.stock = stock;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public String getProductNumber() {
                    return productNumber;
                }

                public void setProductNumber(String productNumber) {
                    this.productNumber = productNumber;
                }

                public Object getSugPrice() {
                    return sugPrice;
                }

                public void setSugPrice(Object sugPrice) {
                    this.sugPrice = sugPrice;
                }

                public String getPicUrl() {
                    return picUrl;
                }

                public void setPicUrl(String picUrl) {
                    this.picUrl = picUrl;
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

                public int getSelAmount() {
                    return selAmount;
                }

                public void setSelAmount(int selAmount) {
                    this.selAmount = selAmount;
                }

                public Object getVersion() {
                    return version;
                }

                public void setVersion(Object version) {
                    this.version = version;
                }

                public Object getIsDel() {
                    return isDel;
                }

                public void setIsDel(Object isDel) {
                    this.isDel = isDel;
                }
            }

            /**
             * id and itemid are both int and default to 0, so code that uses 0 to mean no id must
             * make sure a real id is never 0; the class enforces no range.
             */
            public static class XXLu9ed1u8272Bean {
                private int id;
                private int itemid;
                private String skuvalue;
                private int stock;
                private double price;
                private String productNumber;
                /**
                 * Object, unlike the double price beside it, so comparing the two needs ((Number)
                 * value).doubleValue() and an instanceof Number check first.
                 */
                private Object sugPrice;
                private String picUrl;
                private Object gmtcreate;
                private Object gmtmodify;
                private int selAmount;
                private Object version;
                private Object isDel;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getItemid() {
                    return itemid;
                }

                public void setItemid(int itemid) {
                    this.itemid = itemid;
                }

                public String getSkuvalue() {
                    return skuvalue;
                }

                public void setSkuvalue(String skuvalue) {
                    this.skuvalue = skuvalue;
                }

                public int getStock() {
                    return stock;
                }

                public void setStock(int stock) {
                    this.stock = stock;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public String getProductNumber() {
                    return productNumber;
                }

                public void setProductNumber(String productNumber) {
                    this.productNumber = productNumber;
                }

                public Object getSugPrice() {
                    return sugPrice;
                }

                public void setSugPrice(Object sugPrice) {
                    this.sugPrice = sugPrice;
                }

                public String getPicUrl() {
                    return picUrl;
                }

                public void setPicUrl(String picUrl) {
                    this.picUrl = picUrl;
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

                public int getSelAmount() {
                    return selAmount;
                }

                public void setSelAmount(int selAmount) {
                    this.selAmount = selAmount;
                }

                public Object getVersion() {
                    return version;
                }

                public void setVersion(Object version) {
                    this.version = version;
                }

                public Object getIsDel() {
                    return isDel;
                }

                public void setIsDel(Object isDel) {
                    this.isDel = isDel;
                }
            }

            /**
             * selAmount and stock are separate ints with no relation enforced; the setters accept
             * any int, so a slot may hold a selAmount above stock or negative values.
             */
            public static class XXXLu7ea2u8272Bean {
                private int id;
                private int itemid;
                private String skuvalue;
                private int stock;
                private double price;
                private String productNumber;
                /**
                 * A plain String that may be null or empty; nothing checks its form, so code
                 * loading it must handle both.
                 */
                private Object sugPrice;
                private String picUrl;
                private Object gmtcreate;
                private Object gmtmodify;
                private int selAmount;
                private Object version;
                private Object isDel;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getItemid() {
                    return itemid;
                }

                public void setItemid(int itemid) {
                    this.itemid = itemid;
                }

                public String getSkuvalue() {
                    return skuvalue;
                }

                public void setSkuvalue(String skuvalue) {
                    this.skuvalue = skuvalue;
                }

                public int getStock() {
                    return stock;
                }

                public void setStock(int stock) {
                    this.stock = stock;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public String getProductNumber() {
                    return productNumber;
                }

                public void setProductNumber(String productNumber) {
                    this.productNumber = productNumber;
                }

                public Object getSugPrice() {
                    return sugPrice;
                }

                public void setSugPrice(Object sugPrice) {
                    this.sugPrice = sugPrice;
                }

                public String getPicUrl() {
                    return picUrl;
                }

                public void setPicUrl(String picUrl) {
                    this.picUrl = picUrl;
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

                public int getSelAmount() {
                    return selAmount;
                }

                public void setSelAmount(int selAmount) {
                    this.selAmount = selAmount;
                }

                public Object getVersion() {
                    return version;
                }

                public void setVersion(Object version) {
                    this.version = version;
                }

                public Object getIsDel() {
                    return isDel;
                }

                public void setIsDel(Object isDel) {
                    this.isDel = isDel;
                }
            }

            /**
             * getIsDel returns Object rather than a flag, so reading it as true or false needs a
             * rule chosen by the caller; Boolean.TRUE.equals(value), for example, is false for
             * null, for any String and for any Number.
             */
            public static class XXXLu9ed1u8272Bean {
                private int id;
                private int itemid;
                private String skuvalue;
                private int stock;
                private double price;
                private String productNumber;
                private Object sugPrice;
                private String picUrl;
                private Object gmtcreate;
                private Object gmtmodify;
                private int selAmount;
                private Object version;
                private Object isDel;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getItemid() {
                    return itemid;
                }

                public void setItemid(int itemid) {
                    this.itemid = itemid;
                }

                public String getSkuvalue() {
                    return skuvalue;
                }

                public void setSkuvalue(String skuvalue) {
                    this.skuvalue = skuvalue;
                }

                public int getStock() {
                    return stock;
                }

                public void setStock(int stock) {
                    this.stock = stock;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public String getProductNumber() {
                    return productNumber;
                }

                public void setProductNumber(String productNumber) {
                    this.productNumber = productNumber;
                }

                public Object getSugPrice() {
                    return sugPrice;
                }

                public void setSugPrice(Object sugPrice) {
                    this.sugPrice = sugPrice;
                }

                public String getPicUrl() {
                    return picUrl;
                }

                public void setPicUrl(String picUrl) {
                    this.picUrl = picUrl;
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

                public int getSelAmount() {
                    return selAmount;
                }

                public void setSelAmount(int selAmount) {
                    this.selAmount = selAmount;
                }

                public Object getVersion() {
                    return version;
                }

                public void setVersion(Object version) {
                    this.version = version;
                }

                public Object getIsDel() {
                    return isDel;
                }

                public void setIsDel(Object isDel) {
                    this.isDel = isDel;
                }
            }

            /**
             * Same layout as the six classes above; only the class name and the slot it fills
             * differ, so the slot an object sits in, not its contents, is what tells the variants
             * apart.
             */
            public static class u5747u7801u7ea2u8272Bean {
                private int id;
                private int itemid;
                private String skuvalue;
                private int stock;
                /**
                 * A primitive double defaulting to 0.0, so an unset price cannot be told from a
                 * free one by value alone.
                 */
                private double price;
                private String productNumber;
                private Object sugPrice;
                private String picUrl;
                private Object gmtcreate;
                private Object gmtmodify;
                private int selAmount;
                private Object version;
                private Object isDel;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getItemid() {
                    return itemid;
                }

                public void setItemid(int itemid) {
                    this.itemid = itemid;
                }

                public String getSkuvalue() {
                    return skuvalue;
                }

                public void setSkuvalue(String skuvalue) {
                    this.skuvalue = skuvalue;
                }

                public int getStock() {
                    return stock;
                }

                public void setStock(int stock) {
                    this.stock = stock;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public String getProductNumber() {
                    return productNumber;
                }

                public void setProductNumber(String productNumber) {
                    this.productNumber = productNumber;
                }

                public Object getSugPrice() {
                    return sugPrice;
                }

                public void setSugPrice(Object sugPrice) {
                    this.sugPrice = sugPrice;
                }

                public String getPicUrl() {
                    return picUrl;
                }

                public void setPicUrl(String picUrl) {
                    this.picUrl = picUrl;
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

                public int getSelAmount() {
                    return selAmount;
                }

                public void setSelAmount(int selAmount) {
                    this.selAmount = selAmount;
                }

                public Object getVersion() {
                    return version;
                }

                public void setVersion(Object version) {
                    this.version = version;
                }

                public Object getIsDel() {
                    return isDel;
                }

                public void setIsDel(Object isDel) {
                    this.isDel = isDel;
                }
            }

            /**
             * Last of the eight slot classes. getPrice and getStock return 0.0 and 0 when unset,
             * so a product such as price * stock comes out 0.0 for an unfilled slot object instead
             * of signalling missing data; with price 19.5 and stock 4 it gives 78.0.
             */
            public static class u5747u7801u9ed1u8272Bean {
                private int id;
                private int itemid;
                private String skuvalue;
                private int stock;
                private double price;
                private String productNumber;
                private Object sugPrice;
                private String picUrl;
                private Object gmtcreate;
                private Object gmtmodify;
                private int selAmount;
                private Object version;
                private Object isDel;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getItemid() {
                    return itemid;
                }

                public void setItemid(int itemid) {
                    this.itemid = itemid;
                }

                public String getSkuvalue() {
                    return skuvalue;
                }

                public void setSkuvalue(String skuvalue) {
                    this.skuvalue = skuvalue;
                }

                public int getStock() {
                    return stock;
                }

                public void setStock(int stock) {
                    this.stock = stock;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public String getProductNumber() {
                    return productNumber;
                }

                public void setProductNumber(String productNumber) {
                    this.productNumber = productNumber;
                }

                public Object getSugPrice() {
                    return sugPrice;
                }

                public void setSugPrice(Object sugPrice) {
                    this.sugPrice = sugPrice;
                }

                public String getPicUrl() {
                    return picUrl;
                }

                public void setPicUrl(String picUrl) {
                    this.picUrl = picUrl;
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

                public int getSelAmount() {
                    return selAmount;
                }

                public void setSelAmount(int selAmount) {
                    this.selAmount = selAmount;
                }

                public Object getVersion() {
                    return version;
                }

                public void setVersion(Object version) {
                    this.version = version;
                }

                public Object getIsDel() {
                    return isDel;
                }

                public void setIsDel(Object isDel) {
                    this.isDel = isDel;
                }
            }
        }

        /**
         * Two independent List<String> fields named with CJK characters; nothing pairs index i of
         * one with index i of the other or requires equal lengths, so lists of 3 and 4 entries are
         * stored as given.
         */
        public static class SkuMapBean {
            private List<String> 尺码;
            private List<String> 颜色;

            public List<String> get尺码() {
                return 尺码;
            }

            /**
             * Stores the given list reference, so later changes the caller makes to it show
             * through the getter; null means unset while an empty list means set with no values,
             * and readers tell them apart by checking null before size().
             */
            public void set尺码(List<String> list) {
                this.尺码 = list;
            }

            public List<String> get颜色() {
                return 颜色;
            }

            public void set颜色(List<String> list) {
                this.颜色 = list;
            }
        }

        /**
         * Twenty-one fields: six Object, eight String, four int, one double and two long. Its
         * timestamps use camel case (gmtModify, gmtCreate) while ItemBean and HotProductsBean use
         * gmtmodify and gmtcreate, so name-based tools see them as different properties.
         */
        public static class DeliveryBean {
            private Object deliveryCount;
            private Object receiveRegonCode;
            private String deliveryMethod;
            private String deliveryExplain;
            private Object postageTemplate;
            private Object deliveryShows;
            private Object deliveryDesc;
            private Object result;
            /**
             * id and itemId are separate ints; nothing checks itemId against ItemBean.getId(), and
             * both read 0 until set.
             */
            private int id;
            private int itemId;
            /**
             * Held apart from the postageTemplate object above; setting one does not update the
             * other, so the two can disagree.
             */
            private int postageTemplateId;
            private String sendAddr;
            /**
             * A String while the other ids in this class are int, so joining on it needs
             * Integer.parseInt or String.valueOf on one side.
             */
            private String sendAddrId;
            private String sellerPayment;
            /**
             * A double, so sums of weights are approximate in the same way as prices; the code
             * fixes no unit for it.
             */
            private double transWeight;
            private String sendedPayment;
            /**
             * Primitive longs defaulting to 0, so an unset timestamp reads 0 rather than null.
             */
            private long gmtModify;
            private long gmtCreate;
            private int merchantId;
            private String sendedBuyerPay;
            private String deliveryStyle;

            public Object getDeliveryCount() {
                return deliveryCount;
            }

            public void setDeliveryCount(Object deliveryCount) {
                this.deliveryCount = deliveryCount;
            }

            public Object getReceiveRegonCode() {
                return receiveRegonCode;
            }

            public void setReceiveRegonCode(Object receiveRegonCode) {
                this.receiveRegonCode = receiveRegonCode;
            }

            public String getDeliveryMethod() {
                return deliveryMethod;
            }

            public void setDeliveryMethod(String deliveryMethod) {
                this.deliveryMethod = deliveryMethod;
            }

            public String getDeliveryExplain() {
                return deliveryExplain;
            }

            public void setDeliveryExplain(String deliveryExplain) {
                this.deliveryExplain = deliveryExplain;
            }

            public Object getPostageTemplate() {
                return postageTemplate;
            }

            public void setPostageTemplate(Object postageTemplate) {
                this.postageTemplate = postageTemplate;
            }

            public Object getDeliveryShows() {
                return deliveryShows;
            }

            public void setDeliveryShows(Object deliveryShows) {
                this.deliveryShows = deliveryShows;
            }

            public Object getDeliveryDesc() {
                return deliveryDesc;
            }

            public void setDeliveryDesc(Object deliveryDesc) {
                this.deliveryDesc = deliveryDesc;
            }

            public Object getResult() {
                return result;
            }

            public void setResult(Object result) {
                this.result = result;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getItemId() {
                return itemId;
            }

            public void setItemId(int itemId) {
                this.itemId = itemId;
            }

            public int getPostageTemplateId() {
                return postageTemplateId;
            }

            public void setPostageTemplateId(int postageTemplateId) {
                this.postageTemplateId = postageTemplateId;
            }

            public String getSendAddr() {
                return sendAddr;
            }

            public void setSendAddr(String sendAddr) {
                this.sendAddr = sendAddr;
            }

            public String getSendAddrId() {
                return sendAddrId;
            }

            public void setSendAddrId(String sendAddrId) {
                this.sendAddrId = sendAddrId;
            }

            public String getSellerPayment() {
                return sellerPayment;
            }

            public void setSellerPayment(String sellerPayment) {
                this.sellerPayment = sellerPayment;
            }

            public double getTransWeight() {
                return transWeight;
            }

            public void setTransWeight(double transWeight) {
                this.transWeight = transWeight;
            }

            public String getSendedPayment() {
                return sendedPayment;
            }

            public void setSendedPayment(String sendedPayment) {
                this.sendedPayment = sendedPayment;
            }

            public long getGmtModify() {
                return gmtModify;
            }

            public void setGmtModify(long gmtModify) {
                this.gmtModify = gmtModify;
            }

            public long getGmtCreate() {
                return gmtCreate;
            }

            public void setGmtCreate(long gmtCreate) {
                this.gmtCreate = gmtCreate;
            }

            public int getMerchantId() {
                return merchantId;
            }

            public void setMerchantId(int merchantId) {
                this.merchantId = merchantId;
            }

            public String getSendedBuyerPay() {
                return sendedBuyerPay;
            }

            public void setSendedBuyerPay(String sendedBuyerPay) {
                this.sendedBuyerPay = sendedBuyerPay;
            }

            public String getDeliveryStyle() {
                return deliveryStyle;
            }

            public void setDeliveryStyle(String deliveryStyle) {
                this.deliveryStyle = deliveryStyle;
            }
        }

        /**
         * Forty-two fields describing one item, with the same names as HotProductsBean but eight
         * differing in type. Here picture and detailPics are List<String>, tags, promotionTags and
         * unit are Object, activityTag is String, and unitNumber and activityId are int.
         */
        public static class ItemBean {

            private int id;
            private String subject;
            private String productnumber;
            private String mainpic;
            /**
             * pics is one String while picture and detailPics are lists; nothing splits pics into
             * the lists or joins them back, so the three may disagree.
             */
            private String pics;
            private int shopid;
            private int merchantId;
            /**
             * A String, unrelated to the outer boolean status; compare it with equals, since the
             * outer flag says nothing about this value.
             */
            private String status;
            private long gmtcreate;
            private long gmtmodify;
            private long onlinetime;
            private int validdate;
            private Object tagid;
            private int categoryid;
            private int cityid;
            private String cityname;
            private int brandid;
            private String itemtype;
            /**
             * issku and isprivate are ints, not booleans, so their getters use the get prefix
             * (getIssku, getIsprivate) and any int, including 2 or -1, is accepted.
             */
            private int issku;
            private String pricemode;
            private String pricerange;
            /**
             * Object here but String in HotProductsBean, so reading it as text needs a check or
             * String.valueOf.
             */
            private Object unit;
            private double price;
            /**
             * int here, Object in DataBean; an unset minOrder reads 0, which is indistinguishable
             * from an explicit 0.
             */
            private int minOrder;
            private Object sugPrice;
            private int isprivate;
            private String activityTag;
            private int unitNumber;
            private int activityId;
            private Object beginAmount;
            private Object rangePrice;
            /**
             * Object, so if it holds text it is not parsed here; itemSkuMap, skuMap and
             * productSkuMapVO are not filled from it by this class.
             */
            private Object skuJson;
            private Object valiDateStr;
            private int salAmount;
            private String detailinfo;
            private int stock;
            /**
             * Primitive booleans read through isShowPrice and isMakeOrder, false until set,
             * matching the defaults in HotProductsBean.
             */
            private boolean showPrice;
            private boolean makeOrder;
            private Object tags;
            private Object promotionTags;
            /**
             * Returned by reference; an element may be null, as nothing filters entries when the
             * list is set.
             */
            private List<String> picture;
            /**
             * List<String> here but List<?> in HotProductsBean; a List<String> can be passed where
             * List<?> is expected, but not the other way without an unchecked cast.
             */
            private List<String> detailPics;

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

            public String getPics() {
                return pics;
            }

            public void setPics(String pics) {
                this.pics = pics;
            }

            public int getShopid() {
                return shopid;
            }

            public void setShopid(int shopid) {
                this.shopid = shopid;
            }

            public int getMerchantId() {
                return merchantId;
            }

            public void setMerchantId(int merchantId) {
                this.merchantId = merchantId;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public long getGmtcreate() {
                return gmtcreate;
            }

            public void setGmtcreate(long gmtcreate) {
                this.gmtcreate = gmtcreate;
            }

            public long getGmtmodify() {
                return gmtmodify;
            }

            public void setGmtmodify(long gmtmodify) {
                this.gmtmodify = gmtmodify;
            }

            public long getOnlinetime() {
                return onlinetime;
            }

            public void setOnlinetime(long onlinetime) {
                this.onlinetime = onlinetime;
            }

            public int getValiddate() {
                return validdate;
            }

            public void setValiddate(int validdate) {
                this.validdate = validdate;
            }

            public Object getTagid() {
                return tagid;
            }

            public void setTagid(Object tagid) {
                this.tagid = tagid;
            }

            public int getCategoryid() {
                return categoryid;
            }

            public void setCategoryid(int categoryid) {
                this.categoryid = categoryid;
            }

            public int getCityid() {
                return cityid;
            }

            public void setCityid(int cityid) {
                this.cityid = cityid;
            }

            public String getCityname() {
                return cityname;
            }

            public void setCityname(String cityname) {
                this.cityname = cityname;
            }

            public int getBrandid() {
                return brandid;
            }

            public void setBrandid(int brandid) {
                this.brandid = brandid;
            }

            public String getItemtype() {
                return itemtype;
            }

            public void setItemtype(String itemtype) {
                this.itemtype = itemtype;
            }

            public int getIssku() {
                return issku;
            }

            public void setIssku(int issku) {
                this.issku = issku;
            }

            public String getPricemode() {
                return pricemode;
            }

            public void setPricemode(String pricemode) {
                this.pricemode = pricemode;
            }

            public String getPricerange() {
                return pricerange;
            }

            public void setPricerange(String pricerange) {
                this.pricerange = pricerange;
            }

            public Object getUnit() {
                return unit;
            }

            public void setUnit(Object unit) {
                this.unit = unit;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getMinOrder() {
                return minOrder;
            }

            public void setMinOrder(int minOrder) {
                this.minOrder = minOrder;
            }

            public Object getSugPrice() {
                return sugPrice;
            }

            public void setSugPrice(Object sugPrice) {
                this.sugPrice = sugPrice;
            }

            public int getIsprivate() {
                return isprivate;
            }

            public void setIsprivate(int isprivate) {
                this.isprivate = isprivate;
            }

            public String getActivityTag() {
                return activityTag;
            }

            public void setActivityTag(String activityTag) {
                this.activityTag = activityTag;
            }

            public int getUnitNumber() {
                return unitNumber;
            }

            public void setUnitNumber(int unitNumber) {
                this.unitNumber = unitNumber;
            }

            public int getActivityId() {
                return activityId;
            }

            public void setActivityId(int activityId) {
                this.activityId = activityId;
            }

            public Object getBeginAmount() {
                return beginAmount;
            }

            public void setBeginAmount(Object beginAmount) {
                this.beginAmount = beginAmount;
            }

            public Object getRangePrice() {
                return rangePrice;
            }

            public void setRangePrice(Object rangePrice) {
                this.rangePrice = rangePrice;
            }

            public Object getSkuJson() {
                return skuJson;
            }

            public void setSkuJson(Object skuJson) {
                this.skuJson = skuJson;
            }

            public Object getValiDateStr() {
                return valiDateStr;
            }

            public void setValiDateStr(Object valiDateStr) {
                this.valiDateStr = valiDateStr;
            }

            public int getSalAmount() {
                return salAmount;
            }

            public void setSalAmount(int salAmount) {
                this.salAmount = salAmount;
            }

            public String getDetailinfo() {
                return detailinfo;
            }

            public void setDetailinfo(String detailinfo) {
                this.detailinfo = detailinfo;
            }

            public int getStock() {
                return stock;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }

            public boolean isShowPrice() {
                return showPrice;
            }

            public void setShowPrice(boolean showPrice) {
                this.showPrice = showPrice;
            }

            public boolean isMakeOrder() {
                return makeOrder;
            }

            public void setMakeOrder(boolean makeOrder) {
                this.makeOrder = makeOrder;
            }

            public Object getTags() {
                return tags;
            }

            public void setTags(Object tags) {
                this.tags = tags;
            }

            public Object getPromotionTags() {
                return promotionTags;
            }

            public void setPromotionTags(Object promotionTags) {
                this.promotionTags = promotionTags;
            }

            public List<String> getPicture() {
                return picture;
            }

            public void setPicture(List<String> picture) {
                this.picture = picture;
            }

            public List<String> getDetailPics() {
                return detailPics;
            }

            public void setDetailPics(List<String> detailPics) {
                this.detailPics = detailPics;
            }
        }
    }
}
