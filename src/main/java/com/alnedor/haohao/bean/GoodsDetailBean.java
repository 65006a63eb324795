/*
 * Holds a product-detail JSON reply as a tree of plain objects that Gson fills by reflection, with
 * a status flag, a message text and a data payload at the top. Every JSON key is bound through its
 * @SerializedName value, so Java field names can change without affecting parsing, but the
 * annotation strings must match the reply exactly. The nested static classes only store values and
 * expose getters and setters, with no checks and no logic. All types implement Serializable, so a
 * parsed tree can be passed on through Java serialization. Nothing is shared between instances,
 * and any field stays null, zero or false until parsing or a setter fills it.
 */
package com.alnedor.haohao.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level envelope built by Gson through its implicit no-argument constructor. Gson writes the
 * private fields directly instead of calling the setters, so logic added to a setter would not run
 * during parsing. JSON keys that no field names are skipped without error. A value whose JSON type
 * does not fit its field (an array where a String is declared, say) makes the whole fromJson call
 * throw JsonSyntaxException, so no partly filled bean is returned.
 */
public class GoodsDetailBean implements Serializable {

    /**
     * Stays null when the reply has no "data" key or sends null under it, so callers must check it
     * before reaching any nested bean.
     */
    @SerializedName("data")
    private DataBean data;
    /**
     * Plain text from the reply. It is not read or checked anywhere in this class.
     */
    @SerializedName("msg")
    private String msg;
    /**
     * Primitive, so a missing "status" key leaves false. A reply that omits the key therefore
     * cannot be told apart from one that sends an explicit false.
     */
    @SerializedName("status")
    private boolean status;

    /**
     * Boolean getters use the "is" prefix, following the JavaBeans naming rule. The JSON key comes
     * only from the annotation on the field, so this method name has no effect on parsing.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Returns the stored reference, not a copy, so changes made through the returned object also
     * change this envelope.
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
     * Payload of the reply. Because the class is static, an instance holds no hidden reference to
     * an enclosing GoodsDetailBean, so Gson and Java serialization can build or write it on its
     * own. Fields typed Object receive Gson's generic values: a JSON object becomes a Map, an
     * array becomes a List, a string becomes a String, a boolean becomes a Boolean and any number
     * becomes a Double. For example, 3 comes back as 3.0.
     */
    public static class DataBean implements Serializable{
        /**
         * Declared as Object, so whatever JSON shape arrives is kept as a generic Map, List,
         * String, Double or Boolean, and readers must check its runtime type before casting.
         */
        @SerializedName("attrVos")
        private Object attrVos;
        /**
         * Text under "code". It is kept as a String even when the reply sends a number, because
         * Gson stores a JSON number in a String field as its text.
         */
        @SerializedName("code")
        private String code;
        /**
         * Product record. It stays null if the key is absent, and in that case every ItemBean
         * getter is out of reach.
         */
        @SerializedName("item")
        private ItemBean item;
        /**
         * Only the list under the key "0" survives parsing (see RangeBean), so values under any
         * other key inside "range" are dropped.
         */
        @SerializedName("range")
        private RangeBean range;
        /**
         * Only one SKU entry, under "skuItem1", is bound (see ItemSkuMapBean). A reply with more
         * entries under other keys loses them.
         */
        @SerializedName("itemSkuMap")
        private ItemSkuMapBean itemSkuMap;
        /**
         * Bound through two fixed non-ASCII keys (see SkuMapBean), so the lists stay null for a
         * reply whose keys differ even slightly.
         */
        @SerializedName("skuMap")
        private SkuMapBean skuMap;
        /**
         * Both prices are kept as text, and this class does no arithmetic with them. Compare them
         * only after parsing. As strings, "10".compareTo("9") is -8 because '1' (49) sorts before
         * '9' (57), so a string comparison would rank 10 below 9.
         */
        @SerializedName("minPrice")
        private String minPrice;
        @SerializedName("maxPrice")
        private String maxPrice;
        /**
         * Generic JSON value: an array arrives as a List of generic elements, and null or a
         * missing key gives null.
         */
        @SerializedName("pices")
        private Object pices;
        /**
         * Seller summary. Every value in it is text (see ShopBean).
         */
        @SerializedName("shop")
        private ShopBean shop;
        /**
         * Score block and list of other products. It stays null if absent.
         */
        @SerializedName("shopOther")
        private ShopOtherBean shopOther;
        /**
         * Favourite data. Every value in it is text (see CollecsBean).
         */
        @SerializedName("collecs")
        private CollecsBean collecs;
        /**
         * Rating block with a count and a star value, both kept as text.
         */
        @SerializedName("satisFaction")
        private SatisFactionBean satisFaction;
        /**
         * maxOrder and minOrder are Object here, while ItemBean.minOrder and
         * ProductSkuMapVOBean.minOrder are int. A JSON 5 under these keys comes back as the Double
         * 5.0, so casting it to Integer throws ClassCastException. Go through Number.intValue()
         * instead.
         */
        @SerializedName("maxOrder")
        private Object maxOrder;
        @SerializedName("minOrder")
        private Object minOrder;
        /**
         * Generic value. It is separate from ItemBean.price and the min/max strings, and no code
         * here keeps them consistent.
         */
        @SerializedName("productPrice")
        private Object productPrice;
        /**
         * Arrives as a generic Map when the reply sends an object, and as null when it sends null
         * or leaves the key out.
         */
        @SerializedName("fundingStockMap")
        private Object fundingStockMap;
        /**
         * Paging block whose values are all generic Objects (see PagerBean).
         */
        @SerializedName("pager")
        private PagerBean pager;
        /**
         * Carries its own min/max price, minOrder and activity data, parsed from its own keys.
         * Nothing here ties them to the values of the same name on DataBean or ItemBean.
         */
        @SerializedName("productSkuMapVO")
        private ProductSkuMapVOBean productSkuMapVO;
        /**
         * typeStr, sizeStr and cargoCount are generic Objects, so a number under any of them
         * arrives as a Double and text arrives as a String.
         */
        @SerializedName("typeStr")
        private Object typeStr;
        @SerializedName("sizeStr")
        private Object sizeStr;
        @SerializedName("cargoCount")
        private Object cargoCount;
        /**
         * Stays null when the key is missing and becomes an empty list for []. Check for null
         * before iterating. Gson keeps the JSON array order.
         */
        @SerializedName("rangeList")
        private List<RangeListBean> rangeList;
        /**
         * Same null-versus-empty rule as rangeList. Entries keep the order of the JSON array, and
         * nothing here sorts them by priority.
         */
        @SerializedName("promotionMainDtos")
        private List<PromotionMainDtosBean> promotionMainDtos;
        /**
         * Shipping block. It stays null if absent.
         */
        @SerializedName("delivery")
        private DeliveryBean delivery;

        /**
         * Each accessor reads or writes one field directly, with no validation, defaulting or
         * copying. Setting a field to null is accepted.
         */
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

        public RangeBean getRange() {
            return range;
        }

        public void setRange(RangeBean range) {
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

        public Object getCargoCount() {
            return cargoCount;
        }

        public void setCargoCount(Object cargoCount) {
            this.cargoCount = cargoCount;
        }

        /**
         * Returns the same list instance that Gson built or a setter stored, so adding or removing
         * entries through it changes this DataBean.
         */
        public List<RangeListBean> getRangeList() {
            return rangeList;
        }

        public void setRangeList(List<RangeListBean> rangeList) {
            this.rangeList = rangeList;
        }

        public List<PromotionMainDtosBean> getPromotionMainDtos() {
            return promotionMainDtos;
        }

        public void setPromotionMainDtos(List<PromotionMainDtosBean> promotionMainDtos) {
            this.promotionMainDtos = promotionMainDtos;
        }

        /**
         * Shipping data for the product. It mixes generic Object fields, String fields and numeric
         * primitives. Primitive fields left out of the JSON keep 0 or 0.0, while Object and String
         * fields keep null.
         */
        public static class DeliveryBean implements Serializable{
            /**
             * The first eight fields are generic Objects. Any JSON value is accepted for them
             * without a parse failure, but readers must check the runtime type, and numbers come
             * back as Double.
             */
            @SerializedName("deliveryCount")
            private Object deliveryCount;
            @SerializedName("receiveRegonCode")
            private Object receiveRegonCode;
            @SerializedName("deliveryMethod")
            private String deliveryMethod;
            @SerializedName("deliveryExplain")
            private String deliveryExplain;
            @SerializedName("postageTemplate")
            private Object postageTemplate;
            @SerializedName("deliveryShows")
            private Object deliveryShows;
            @SerializedName("deliveryDesc")
            private Object deliveryDesc;
            @SerializedName("result")
            private Object result;
            /**
             * int fields accept JSON numbers that fit int exactly. 12.0 is read as 12, but 12.5 or
             * a value above 2147483647 makes fromJson throw JsonSyntaxException. A missing key
             * leaves 0.
             */
            @SerializedName("id")
            private int id;
            @SerializedName("itemId")
            private int itemId;
            @SerializedName("postageTemplateId")
            private int postageTemplateId;
            /**
             * sendAddr and sendAddrId are text, while the identifiers above are int. Code that
             * matches this id against another id must convert between the two forms.
             */
            @SerializedName("sendAddr")
            private String sendAddr;
            @SerializedName("sendAddrId")
            private String sendAddrId;
            /**
             * The payment fields are text, so parse them before any arithmetic.
             * Integer.parseInt(null) or parsing non-numeric text throws NumberFormatException.
             */
            @SerializedName("sellerPayment")
            private String sellerPayment;
            /**
             * double keeps fractional weights, with binary rounding. For example, 0.1 + 0.2
             * evaluates to 0.30000000000000004.
             */
            @SerializedName("transWeight")
            private double transWeight;
            @SerializedName("sendedPayment")
            private String sendedPayment;
            /**
             * The time fields are long, so values above int's 2147483647 fit. Narrowing them to
             * int would silently wrap.
             */
            @SerializedName("gmtModify")
            private long gmtModify;
            @SerializedName("gmtCreate")
            private long gmtCreate;
            /**
             * Merchant identifier as int. The same key is int in ItemBean, HotProductsBean and
             * ProductSkuMapVOBean too.
             */
            @SerializedName("merchantId")
            private int merchantId;
            @SerializedName("sendedBuyerPay")
            private String sendedBuyerPay;
            /**
             * Text kept as sent. Nothing in this class checks it against a fixed set of values.
             */
            @SerializedName("deliveryStyle")
            private String deliveryStyle;

            /**
             * Plain accessors. Getters return the stored values, and Object getters may return a
             * Map, List, Double, String, Boolean or null.
             */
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

            /**
             * The int and long getters return the primitive defaults (0) when the JSON omitted the
             * key, so a result of 0 may mean "absent".
             */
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
         * Main product record. HotProductsBean reads many of the same keys but declares several
         * with different Java types (activityId, unit, unitNumber, tags, promotionTags, picture,
         * detailPics), so values cannot be copied between the two classes without conversion.
         */
        public static class ItemBean implements Serializable{
            /**
             * int here, while HotProductsBean declares the same key as Object. A missing key gives
             * 0.
             */
            @SerializedName("activityId")
            private int activityId;
            /**
             * Text kept as sent.
             */
            @SerializedName("activityTag")
            private String activityTag;
            /**
             * Generic value. A JSON number arrives as a Double.
             */
            @SerializedName("beginAmount")
            private Object beginAmount;
            /**
             * brandid, categoryid and cityid are int and default to 0 when the key is missing, so
             * 0 cannot be told apart from an absent value.
             */
            @SerializedName("brandid")
            private int brandid;
            @SerializedName("categoryid")
            private int categoryid;
            @SerializedName("cityid")
            private int cityid;
            /**
             * Text next to the numeric cityid. Nothing here checks that the two agree.
             */
            @SerializedName("cityname")
            private String cityname;
            /**
             * Free text, stored without any processing.
             */
            @SerializedName("detailinfo")
            private String detailinfo;
            /**
             * gmtcreate, gmtmodify and onlinetime are long, so they hold values beyond int range.
             * A missing key leaves 0.
             */
            @SerializedName("gmtcreate")
            private long gmtcreate;
            @SerializedName("gmtmodify")
            private long gmtmodify;
            @SerializedName("id")
            private int id;
            /**
             * int, not boolean. ProductSkuMapVOBean carries a boolean itemPrivate instead. A JSON
             * true under this key makes fromJson throw JsonSyntaxException.
             */
            @SerializedName("isprivate")
            private int isprivate;
            /**
             * int flag. Code here never reads or interprets it.
             */
            @SerializedName("issku")
            private int issku;
            /**
             * Text kept as sent.
             */
            @SerializedName("itemtype")
            private String itemtype;
            /**
             * mainpic and pics are single Strings, while picture and detailPics below are lists.
             * Nothing in this class links or fills one from another.
             */
            @SerializedName("mainpic")
            private String mainpic;
            /**
             * Primitive boolean, so a missing key gives false.
             */
            @SerializedName("makeOrder")
            private boolean makeOrder;
            @SerializedName("merchantId")
            private int merchantId;
            /**
             * int here, while DataBean keeps a minOrder of its own as Object. The two are parsed
             * independently from different levels of the reply.
             */
            @SerializedName("minOrder")
            private int minOrder;
            @SerializedName("onlinetime")
            private long onlinetime;
            /**
             * A single String. If the reply sent an array under "pics", the parse would fail with
             * JsonSyntaxException.
             */
            @SerializedName("pics")
            private String pics;
            /**
             * double price, rounded in binary. Sums can pick up tiny errors, such as
             * 0.30000000000000004 for 0.1 + 0.2, so format or round values before showing them.
             */
            @SerializedName("price")
            private double price;
            /**
             * pricemode and pricerange are text. Nothing here parses them or relates them to
             * price.
             */
            @SerializedName("pricemode")
            private String pricemode;
            @SerializedName("pricerange")
            private String pricerange;
            @SerializedName("productnumber")
            private String productnumber;
            /**
             * Generic value here, while HotProductsBean reads this key as List<String>.
             */
            @SerializedName("promotionTags")
            private Object promotionTags;
            /**
             * Generic value. A JSON object becomes a Map and a number becomes a Double.
             */
            @SerializedName("rangePrice")
            private Object rangePrice;
            /**
             * int count. Values above 2147483647 would make the parse fail.
             */
            @SerializedName("salAmount")
            private int salAmount;
            /**
             * Shop identifier as int. ShopOtherBean.ScoreBean holds a shopid as a String.
             */
            @SerializedName("shopid")
            private int shopid;
            /**
             * Primitive boolean, so false is both the default and the value for a missing key.
             */
            @SerializedName("showPrice")
            private boolean showPrice;
            /**
             * Generic value. JSON text stays a String, and an embedded object becomes a Map.
             */
            @SerializedName("skuJson")
            private Object skuJson;
            /**
             * Text status for the item, separate from the boolean status on the envelope.
             */
            @SerializedName("status")
            private String status;
            /**
             * long stock, so large quantities fit without the int overflow limit.
             */
            @SerializedName("stock")
            private long stock;
            /**
             * Text kept as sent.
             */
            @SerializedName("subject")
            private String subject;
            /**
             * Generic value. A number arrives as a Double, not a BigDecimal.
             */
            @SerializedName("sugPrice")
            private Object sugPrice;
            /**
             * tagid, tags and unit are generic Objects here. HotProductsBean reads tags as
             * List<String> and unit as String.
             */
            @SerializedName("tagid")
            private Object tagid;
            @SerializedName("tags")
            private Object tags;
            @SerializedName("unit")
            private Object unit;
            /**
             * int here, Object in HotProductsBean. A missing key gives 0.
             */
            @SerializedName("unitNumber")
            private int unitNumber;
            /**
             * Generic value that sits beside the int validdate. Nothing in this class derives one
             * from the other.
             */
            @SerializedName("valiDateStr")
            private Object valiDateStr;
            /**
             * int, so 0 when absent.
             */
            @SerializedName("validdate")
            private int validdate;
            /**
             * Lists of strings. A JSON number or boolean element is stored as its text, but an
             * element that is a JSON object or array fails the whole parse. Missing keys leave
             * null, not an empty list.
             */
            @SerializedName("detailPics")
            private List<String> detailPics;
            @SerializedName("picture")
            private List<String> picture;

            /**
             * The accessor order differs from the field order. Gson binds by field name and
             * annotation, so that order affects neither parsing nor serialization.
             */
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

            public long getStock() {
                return stock;
            }

            public void setStock(long stock) {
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

            /**
             * Returns the list that was parsed or set, not a copy, so changes made through it
             * change this item.
             */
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

        /**
         * Binds only the JSON key "0". Keys such as "1" inside the same object are ignored, so a
         * reply with several ranges keeps only the first key's list. value0 stays null when "0" is
         * absent.
         */
        public static class RangeBean implements Serializable{
            @SerializedName("0")
            private List<String> value0;

            /**
             * Returns the stored list, which may be null.
             */
            public List<String> getValue0() {
                return value0;
            }

            public void setValue0(List<String> value0) {
                this.value0 = value0;
            }
        }

        /**
         * Holds exactly one SKU record, read from "skuItem1". The class has no map, so records
         * under other keys are discarded.
         */
        public static class ItemSkuMapBean implements Serializable{
            @SerializedName("skuItem1")
            private SkuItem1Bean skuItem1;

            public SkuItem1Bean getSkuItem1() {
                return skuItem1;
            }

            public void setSkuItem1(SkuItem1Bean skuItem1) {
                this.skuItem1 = skuItem1;
            }

            /**
             * SKU record with the same keys as ProductSkuMapVOBean.SkusBean.ListBean except
             * valueMap, skuDesc2 and skuValue2. The two are separate classes, so changing one
             * leaves the other as it is.
             */
            public static class SkuItem1Bean implements Serializable{
                /**
                 * Text here, while ProductSkuMapVOBean declares productNumber as Object.
                 */
                @SerializedName("productNumber")
                private String productNumber;
                /**
                 * The time fields here are generic Objects, unlike the long fields in ItemBean. A
                 * numeric time would arrive as a Double, which can lose precision above 2^53.
                 */
                @SerializedName("gmtcreate")
                private Object gmtcreate;
                @SerializedName("gmtmodify")
                private Object gmtmodify;
                @SerializedName("isDel")
                private Object isDel;
                @SerializedName("version")
                private Object version;
                /**
                 * id and itemid are int and default to 0. Nothing here checks that itemid matches
                 * ItemBean.id.
                 */
                @SerializedName("id")
                private int id;
                @SerializedName("itemid")
                private int itemid;
                /**
                 * Text describing the variant. Nothing in this class splits or parses it.
                 */
                @SerializedName("skuvalue")
                private String skuvalue;
                /**
                 * stock is long, price is double and selAmount (below) is int. Each takes its
                 * primitive default when missing.
                 */
                @SerializedName("stock")
                private long stock;
                @SerializedName("price")
                private double price;
                @SerializedName("selAmount")
                private int selAmount;
                @SerializedName("sugPrice")
                private Object sugPrice;
                /**
                 * Single picture reference as text, which may be null.
                 */
                @SerializedName("picUrl")
                private String picUrl;

                /**
                 * Plain accessors with no checks, including for negative stock or price.
                 */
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

                public long getStock() {
                    return stock;
                }

                public void setStock(long stock) {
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
         * The two keys are non-ASCII string literals, so the source file must be compiled with an
         * encoding that preserves them (such as UTF-8). Otherwise the annotation values change and
         * both lists stay null without any error. Keys in the JSON other than these two are
         * dropped.
         */
        public static class SkuMapBean implements Serializable{
            /**
             * Each list keeps the JSON array order. A missing key gives null.
             */
            @SerializedName("颜色")
            private List<String> color;
            @SerializedName("规格")
            private List<String> size;

            /**
             * The getter order differs from the field order, which has no effect on Gson binding.
             */
            public List<String> getSize() {
                return size;
            }

            public void setSize(List<String> size) {
                this.size = size;
            }

            public List<String> getColor() {
                return color;
            }

            public void setColor(List<String> color) {
                this.color = color;
            }
        }

        /**
         * Shop summary in which every field is a String. Gson stores a JSON number as its text, so
         * 120 becomes "120". Counts such as fanCount or totalSale must be parsed before
         * arithmetic, and Integer.parseInt throws NumberFormatException for null or non-digit
         * text.
         */
        public static class ShopBean implements Serializable{
            /**
             * Text, even when it looks numeric.
             */
            @SerializedName("fanCount")
            private String fanCount;
            /**
             * Text, not boolean. A JSON true arrives as the string "true", so compare it as text,
             * for example "true".equals(isFavorite).
             */
            @SerializedName("isFavorite")
            private String isFavorite;
            /**
             * Contact text kept as sent.
             */
            @SerializedName("mobile")
            private String mobile;
            /**
             * Text kept as sent. Nothing here formats it.
             */
            @SerializedName("shopAddr")
            private String shopAddr;
            @SerializedName("shopDesc")
            private String shopDesc;
            @SerializedName("shopName")
            private String shopName;
            /**
             * Picture reference as text, which may be null.
             */
            @SerializedName("shopPic")
            private String shopPic;
            /**
             * Text, so the number of years must be parsed before any comparison.
             */
            @SerializedName("shopYear")
            private String shopYear;
            @SerializedName("totalProduct")
            private String totalProduct;
            @SerializedName("totalSale")
            private String totalSale;
            @SerializedName("vedioNum")
            private String vedioNum;

            /**
             * Plain accessors that return and store values unchanged.
             */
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
         * Holds one score block and a list of other products from the same response.
         */
        public static class ShopOtherBean implements Serializable{
            /**
             * Stays null when "score" is missing.
             */
            @SerializedName("score")
            private ScoreBean score;
            /**
             * Null when missing and empty for []. Elements keep the JSON order.
             */
            @SerializedName("hotProducts")
            private List<HotProductsBean> hotProducts;



            /**
             * Plain accessors that return and store the references as they are.
             */
            public ScoreBean getScore() {
                return score;
            }

            public void setScore(ScoreBean score) {
                this.score = score;
            }

            public List<HotProductsBean> getHotProducts() {
                return hotProducts;
            }

            public void setHotProducts(List<HotProductsBean> hotProducts) {
                this.hotProducts = hotProducts;
            }

            /**
             * Score figures, all held as text. The same field names elsewhere are numeric (shopid
             * is int and the gmt fields are long in other classes), so values cannot be copied
             * across without parsing.
             */
            public static class ScoreBean implements Serializable{
                /**
                 * The fields form three sets sharing a stem: avg…, busavg… and …Up. Any comparison
                 * between members of a set needs numeric parsing first, since string comparison
                 * orders by characters.
                 */
                @SerializedName("avgjghl")
                private String avgjghl;
                @SerializedName("busavgmsxf")
                private String busavgmsxf;
                @SerializedName("jghlUp")
                private String jghlUp;
                @SerializedName("msxfUp")
                private String msxfUp;
                @SerializedName("avgzlmy")
                private String avgzlmy;
                /**
                 * String here, int in ItemBean and HotProductsBean.
                 */
                @SerializedName("shopid")
                private String shopid;
                @SerializedName("zlmyUp")
                private String zlmyUp;
                @SerializedName("busavgjghl")
                private String busavgjghl;
                /**
                 * gmtcreate and gmtmodify are text here, unlike the long fields of the same names
                 * in other classes.
                 */
                @SerializedName("gmtcreate")
                private String gmtcreate;
                @SerializedName("gmtmodify")
                private String gmtmodify;
                @SerializedName("avgmsxf")
                private String avgmsxf;
                @SerializedName("busavgzlmy")
                private String busavgzlmy;

                /**
                 * Plain accessors. No value is parsed or checked.
                 */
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
             * Product entry in the shop's list, close to ItemBean in shape. activityId, unitNumber
             * and picture are generic Objects, unit is a String, tags and promotionTags are
             * List<String>, and detailPics is List<?>.
             */
            public static class HotProductsBean implements Serializable{
                /**
                 * int flag. A missing key gives 0.
                 */
                @SerializedName("issku")
                private int issku;
                /**
                 * double price, with the same binary rounding as ItemBean.price.
                 */
                @SerializedName("price")
                private double price;
                @SerializedName("subject")
                private String subject;
                @SerializedName("categoryid")
                private int categoryid;
                @SerializedName("detailinfo")
                private String detailinfo;
                @SerializedName("pics")
                private String pics;
                /**
                 * The long time fields hold values beyond int range. A missing key gives 0.
                 */
                @SerializedName("onlinetime")
                private long onlinetime;
                @SerializedName("mainpic")
                private String mainpic;
                /**
                 * int here too. A JSON boolean under "isprivate" fails the parse.
                 */
                @SerializedName("isprivate")
                private int isprivate;
                @SerializedName("gmtcreate")
                private long gmtcreate;
                @SerializedName("cityid")
                private int cityid;
                @SerializedName("validdate")
                private int validdate;
                @SerializedName("itemtype")
                private String itemtype;
                /**
                 * String here, Object in ItemBean, so a JSON object under "unit" fails this class
                 * but not ItemBean.
                 */
                @SerializedName("unit")
                private String unit;
                /**
                 * Generic value. A number arrives as a Double.
                 */
                @SerializedName("tagid")
                private Object tagid;
                @SerializedName("shopid")
                private int shopid;
                @SerializedName("id")
                private int id;
                @SerializedName("brandid")
                private int brandid;
                @SerializedName("gmtmodify")
                private long gmtmodify;
                @SerializedName("merchantId")
                private int merchantId;
                /**
                 * Object here, int in ItemBean, so a JSON 7 arrives as the Double 7.0.
                 */
                @SerializedName("activityId")
                private Object activityId;
                @SerializedName("activityTag")
                private String activityTag;
                @SerializedName("beginAmount")
                private Object beginAmount;
                @SerializedName("cityname")
                private String cityname;
                /**
                 * int, so 0 when absent.
                 */
                @SerializedName("minOrder")
                private int minOrder;
                @SerializedName("pricemode")
                private String pricemode;
                @SerializedName("pricerange")
                private String pricerange;
                @SerializedName("productnumber")
                private String productnumber;
                /**
                 * rangePrice, skuJson, sugPrice, unitNumber and valiDateStr are generic Objects.
                 * Read them after checking their runtime type.
                 */
                @SerializedName("rangePrice")
                private Object rangePrice;
                @SerializedName("salAmount")
                private int salAmount;
                @SerializedName("skuJson")
                private Object skuJson;
                @SerializedName("sugPrice")
                private Object sugPrice;
                @SerializedName("unitNumber")
                private Object unitNumber;
                @SerializedName("valiDateStr")
                private Object valiDateStr;
                @SerializedName("status")
                private String status;
                /**
                 * List of strings. Non-string scalar elements are stored as text, and a nested
                 * object element fails the parse.
                 */
                @SerializedName("promotionTags")
                private List<String> promotionTags;
                /**
                 * Primitive booleans, so false when missing.
                 */
                @SerializedName("makeOrder")
                private boolean makeOrder;
                @SerializedName("showPrice")
                private boolean showPrice;
                @SerializedName("stock")
                private long stock;
                /**
                 * List<String> here, Object in ItemBean.
                 */
                @SerializedName("tags")
                private List<String> tags;
                /**
                 * Generic value here, while ItemBean reads "picture" as List<String>.
                 */
                @SerializedName("picture")
                private Object picture;
                /**
                 * Wildcard list. Gson fills it with generic elements (Map, List, String, Double,
                 * Boolean), and callers can read elements only as Object.
                 */
                @SerializedName("detailPics")
                private List<?> detailPics;

                /**
                 * Plain accessors. No value is parsed, converted or checked.
                 */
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

                public String getActivityTag() {
                    return activityTag;
                }

                public void setActivityTag(String activityTag) {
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

                public long getStock() {
                    return stock;
                }

                public void setStock(long stock) {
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

                /**
                 * Returns List<?>, so callers can read elements only as Object and cannot add
                 * anything except null through this reference.
                 */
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
         * Favourite state and count, all as text. JSON numbers and booleans arrive as their string
         * form, such as "true" or "5".
         */
        public static class CollecsBean implements Serializable{
            @SerializedName("isProductFavorite")
            private String isProductFavorite;
            @SerializedName("collec")
            private String collec;
            /**
             * Parse this before arithmetic. Integer.parseInt throws NumberFormatException for null
             * or non-digit text.
             */
            @SerializedName("favoriteNum")
            private String favoriteNum;

            /**
             * Plain accessors that return the stored text.
             */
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
         * num and star are text. Parse them before any calculation or comparison, since "10" sorts
         * before "9" as a string.
         */
        public static class SatisFactionBean implements Serializable{
            @SerializedName("num")
            private String num;
            @SerializedName("star")
            private String star;

            /**
             * Plain accessors.
             */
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
         * Paging values, all generic Objects. A JSON 1 under "currentPage" arrives as the Double
         * 1.0, so (Integer) getCurrentPage() throws ClassCastException. Use ((Number)
         * value).intValue() after an instanceof check.
         */
        public static class PagerBean implements Serializable{
            @SerializedName("currentPage")
            private Object currentPage;
            @SerializedName("pageSize")
            private Object pageSize;
            @SerializedName("pageCount")
            private Object pageCount;
            @SerializedName("total")
            private Object total;
            /**
             * list and object arrive as a generic List or Map, depending on the JSON shape, or as
             * null.
             */
            @SerializedName("list")
            private Object list;
            @SerializedName("object")
            private Object object;
            /**
             * Generic value kept as sent.
             */
            @SerializedName("tempUse")
            private Object tempUse;

            /**
             * Plain accessors. The returned values keep the types Gson chose.
             */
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
         * Product summary with its SKU groups. minPrice and maxPrice are text, and minOrder and
         * unitNumber are int. DataBean keeps its own min/max price and minOrder, and nothing here
         * reconciles the two.
         */
        public static class ProductSkuMapVOBean implements Serializable{
            /**
             * productId and shopId are int, so 0 when absent.
             */
            @SerializedName("productId")
            private int productId;
            @SerializedName("shopId")
            private int shopId;
            @SerializedName("productName")
            private String productName;
            /**
             * Object here, String in ItemBean and in the SKU records.
             */
            @SerializedName("productNumber")
            private Object productNumber;
            /**
             * Text prices. Parse them before comparing, since "10" sorts before "9" as strings.
             */
            @SerializedName("minPrice")
            private String minPrice;
            @SerializedName("maxPrice")
            private String maxPrice;
            /**
             * Generic value. A number arrives as a Double.
             */
            @SerializedName("productPrice")
            private Object productPrice;
            /**
             * int, so a missing key gives 0.
             */
            @SerializedName("minOrder")
            private int minOrder;
            /**
             * Generic value, unlike the String mainpic in ItemBean.
             */
            @SerializedName("mainPicture")
            private Object mainPicture;
            /**
             * int here, Object in HotProductsBean.
             */
            @SerializedName("activityId")
            private int activityId;
            @SerializedName("activityTag")
            private String activityTag;
            /**
             * boolean here, while ItemBean carries isprivate as int. A JSON 0 or 1 under
             * "itemPrivate" fails the parse, and a missing key gives false.
             */
            @SerializedName("itemPrivate")
            private boolean itemPrivate;
            /**
             * Text kept as sent.
             */
            @SerializedName("priceMode")
            private String priceMode;
            /**
             * Keeps only the key "0" (see PriceRangeBean).
             */
            @SerializedName("priceRange")
            private PriceRangeBean priceRange;
            /**
             * Generic values. Type checks are needed before use.
             */
            @SerializedName("itemType")
            private Object itemType;
            @SerializedName("unitNumber")
            private int unitNumber;
            @SerializedName("merchantId")
            private int merchantId;
            @SerializedName("maxOrderNum")
            private Object maxOrderNum;
            @SerializedName("crowdFundingStatus")
            private Object crowdFundingStatus;
            /**
             * SKU groups in JSON order. Null when missing and empty for [].
             */
            @SerializedName("skus")
            private List<SkusBean> skus;

            /**
             * Plain accessors. No value is checked or copied.
             */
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

            public PriceRangeBean getPriceRange() {
                return priceRange;
            }

            public void setPriceRange(PriceRangeBean priceRange) {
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

            /**
             * Returns the stored list, so changes through it affect this summary.
             */
            public List<SkusBean> getSkus() {
                return skus;
            }

            public void setSkus(List<SkusBean> skus) {
                this.skus = skus;
            }

            /**
             * Same shape as DataBean.RangeBean but a separate class. Only the key "0" is bound,
             * and other keys are dropped.
             */
            public static class PriceRangeBean implements Serializable{
                @SerializedName("0")
                private List<String> value0;

                /**
                 * Returns the stored list, which may be null.
                 */
                public List<String> getValue0() {
                    return value0;
                }

                public void setValue0(List<String> value0) {
                    this.value0 = value0;
                }
            }

            /**
             * One group of SKUs. skuDesc1 and skuKey1 describe the group, and list holds its
             * entries, each with its own stock, price and a second desc/value pair.
             */
            public static class SkusBean implements Serializable{
                @SerializedName("skuDesc1")
                private String skuDesc1;
                @SerializedName("skuKey1")
                private String skuKey1;
                /**
                 * Entries keep the JSON order. Null when the key is missing.
                 */
                @SerializedName("list")
                private List<ListBean> list;

                /**
                 * Plain accessors.
                 */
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
                 * One SKU entry. It adds valueMap, skuDesc2 and skuValue2 to the fields of
                 * ItemSkuMapBean.SkuItem1Bean.
                 */
                public static class ListBean implements Serializable{
                    /**
                     * int fields. 12.0 is accepted as 12, but 12.5 fails the parse.
                     */
                    @SerializedName("id")
                    private int id;
                    @SerializedName("itemid")
                    private int itemid;
                    @SerializedName("skuvalue")
                    private String skuvalue;
                    /**
                     * long stock and double price. A missing key gives 0 or 0.0.
                     */
                    @SerializedName("stock")
                    private long stock;
                    @SerializedName("price")
                    private double price;
                    @SerializedName("productNumber")
                    private String productNumber;
                    @SerializedName("sugPrice")
                    private Object sugPrice;
                    @SerializedName("picUrl")
                    private String picUrl;
                    /**
                     * gmtcreate and gmtmodify are generic here, so numeric times arrive as
                     * Doubles.
                     */
                    @SerializedName("gmtcreate")
                    private Object gmtcreate;
                    @SerializedName("gmtmodify")
                    private Object gmtmodify;
                    /**
                     * int count. A missing key gives 0.
                     */
                    @SerializedName("selAmount")
                    private int selAmount;
                    @SerializedName("version")
                    private Object version;
                    @SerializedName("isDel")
                    private Object isDel;
                    /**
                     * Generic value. A JSON object under "valueMap" arrives as a Map with String
                     * keys.
                     */
                    @SerializedName("valueMap")
                    private Object valueMap;
                    /**
                     * Second-level description and value as text, which may be null when absent.
                     */
                    @SerializedName("skuDesc2")
                    private String skuDesc2;
                    @SerializedName("skuValue2")
                    private String skuValue2;

                    /**
                     * Plain accessors. Nothing is checked or converted.
                     */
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

                    public long getStock() {
                        return stock;
                    }

                    public void setStock(long stock) {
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
         * One price tier, with every value as text. Parse before comparing: "10".compareTo("9") is
         * negative, so a string sort would put a tier starting at 10 before one starting at 9.
         */
        public static class RangeListBean implements Serializable{
            /**
             * maxRange may be absent (null). Nothing here supplies a default upper bound.
             */
            @SerializedName("maxRange")
            private String maxRange;
            /**
             * Text price. Convert it with new BigDecimal(rangePrice) or Double.parseDouble before
             * arithmetic.
             */
            @SerializedName("rangePrice")
            private String rangePrice;
            @SerializedName("minRange")
            private String minRange;
            @SerializedName("rangeDesc")
            private String rangeDesc;

            /**
             * Plain accessors. The tier fields are not validated against each other.
             */
            public String getMaxRange() {
                return maxRange;
            }

            public void setMaxRange(String maxRange) {
                this.maxRange = maxRange;
            }

            public String getRangePrice() {
                return rangePrice;
            }

            public void setRangePrice(String rangePrice) {
                this.rangePrice = rangePrice;
            }

            public String getMinRange() {
                return minRange;
            }

            public void setMinRange(String minRange) {
                this.minRange = minRange;
            }

            public String getRangeDesc() {
                return rangeDesc;
            }

            public void setRangeDesc(String rangeDesc) {
                this.rangeDesc = rangeDesc;
            }
        }

        /**
         * One promotion entry. Text fields stay null when absent, and primitive ones (mutex,
         * priority, addTime, updateTime) default to false or 0.
         */
        public static class PromotionMainDtosBean implements Serializable{
            /**
             * Text code kept as sent.
             */
            @SerializedName("promotionCode")
            private String promotionCode;
            @SerializedName("promotionName")
            private String promotionName;
            /**
             * Primitive boolean, so a missing key reads as false. Nothing in this class acts on
             * it.
             */
            @SerializedName("mutex")
            private boolean mutex;
            @SerializedName("promotionDes")
            private String promotionDes;
            /**
             * Generic value. A JSON string arrives as a String, and null or a missing key gives
             * null.
             */
            @SerializedName("promotionUrl")
            private Object promotionUrl;
            @SerializedName("promotionType")
            private String promotionType;
            @SerializedName("promotionTypeTag")
            private String promotionTypeTag;
            @SerializedName("promotionPlatform")
            private String promotionPlatform;
            /**
             * Text, even when the reply sends a number.
             */
            @SerializedName("groupId")
            private String groupId;
            /**
             * int priority. The list holding these entries keeps JSON order, and nothing here
             * sorts by this value.
             */
            @SerializedName("priority")
            private int priority;
            @SerializedName("createUser")
            private String createUser;
            @SerializedName("promotionStatus")
            private String promotionStatus;
            /**
             * Generic value. A number arrives as a Double.
             */
            @SerializedName("auditStatus")
            private Object auditStatus;
            @SerializedName("auditor")
            private String auditor;
            @SerializedName("createRole")
            private String createRole;
            /**
             * addTime and updateTime are long, so they hold values beyond int range. Absent keys
             * give 0.
             */
            @SerializedName("addTime")
            private long addTime;
            @SerializedName("updateTime")
            private long updateTime;
            /**
             * Generic value kept as sent.
             */
            @SerializedName("participateType")
            private Object participateType;
            /**
             * Text kept as sent. Nothing here interprets its contents.
             */
            @SerializedName("promotionProductScope")
            private String promotionProductScope;
            @SerializedName("promotionSlogan")
            private String promotionSlogan;

            /**
             * Plain accessors that return and store values unchanged.
             */
            public String getPromotionCode() {
                return promotionCode;
            }

            public void setPromotionCode(String promotionCode) {
                this.promotionCode = promotionCode;
            }

            public String getPromotionName() {
                return promotionName;
            }

            public void setPromotionName(String promotionName) {
                this.promotionName = promotionName;
            }

            public boolean isMutex() {
                return mutex;
            }

            public void setMutex(boolean mutex) {
                this.mutex = mutex;
            }

            public String getPromotionDes() {
                return promotionDes;
            }

            public void setPromotionDes(String promotionDes) {
                this.promotionDes = promotionDes;
            }

            public Object getPromotionUrl() {
                return promotionUrl;
            }

            public void setPromotionUrl(Object promotionUrl) {
                this.promotionUrl = promotionUrl;
            }

            public String getPromotionType() {
                return promotionType;
            }

            public void setPromotionType(String promotionType) {
                this.promotionType = promotionType;
            }

            public String getPromotionTypeTag() {
                return promotionTypeTag;
            }

            public void setPromotionTypeTag(String promotionTypeTag) {
                this.promotionTypeTag = promotionTypeTag;
            }

            public String getPromotionPlatform() {
                return promotionPlatform;
            }

            public void setPromotionPlatform(String promotionPlatform) {
                this.promotionPlatform = promotionPlatform;
            }

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public int getPriority() {
                return priority;
            }

            public void setPriority(int priority) {
                this.priority = priority;
            }

            public String getCreateUser() {
                return createUser;
            }

            public void setCreateUser(String createUser) {
                this.createUser = createUser;
            }

            public String getPromotionStatus() {
                return promotionStatus;
            }

            public void setPromotionStatus(String promotionStatus) {
                this.promotionStatus = promotionStatus;
            }

            public Object getAuditStatus() {
                return auditStatus;
            }

            public void setAuditStatus(Object auditStatus) {
                this.auditStatus = auditStatus;
            }

            public String getAuditor() {
                return auditor;
            }

            public void setAuditor(String auditor) {
                this.auditor = auditor;
            }

            public String getCreateRole() {
                return createRole;
            }

            public void setCreateRole(String createRole) {
                this.createRole = createRole;
            }

            /**
             * Returns the raw long. Any conversion to a date is up to the caller.
             */
            public long getAddTime() {
                return addTime;
            }

            public void setAddTime(long addTime) {
                this.addTime = addTime;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public Object getParticipateType() {
                return participateType;
            }

            public void setParticipateType(Object participateType) {
                this.participateType = participateType;
            }

            public String getPromotionProductScope() {
                return promotionProductScope;
            }

            public void setPromotionProductScope(String promotionProductScope) {
                this.promotionProductScope = promotionProductScope;
            }

            public String getPromotionSlogan() {
                return promotionSlogan;
            }

            public void setPromotionSlogan(String promotionSlogan) {
                this.promotionSlogan = promotionSlogan;
            }
        }
    }
}
