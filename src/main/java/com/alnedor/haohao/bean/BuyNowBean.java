/*
 * Maps the order preview reply into a payload of two parts: cargoVo, with order-wide totals and
 * per-shop groups of products, and userAddressVo, the address shown for the order. Each shop
 * carries its own totals, delivery fee, merchant id and message. Each product carries its SKU,
 * count, two prices, two option values and three promotion fields. The current promotion and
 * sharePromotionList use SharePromotionListBean, while allMutexPromotionList uses the Serializable
 * AllMutexPromotionListBean, which is the one type here that can be handed to another screen as an
 * extra.
 */
package com.alnedor.haohao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of b2c/order/show and b2c/order/buynow: the goods to order, grouped by shop, and the
 * default address.
 * Amounts are in yuan.
 */
public class BuyNowBean {

    /**
     * There is no msg or status beside data here, unlike CartBean; data is null until set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Each part is null until set, so the address part can be null while goods are present,
         * and the reverse.
         */
        private CargoVoBean cargoVo;
        private UserAddressVoBean userAddressVo;

        public CargoVoBean getCargoVo() {
            return cargoVo;
        }

        public void setCargoVo(CargoVoBean cargoVo) {
            this.cargoVo = cargoVo;
        }

        public UserAddressVoBean getUserAddressVo() {
            return userAddressVo;
        }

        public void setUserAddressVo(UserAddressVoBean userAddressVo) {
            this.userAddressVo = userAddressVo;
        }

        public static class CargoVoBean {

            /**
             * Both sums arrive already computed; nothing here adds up the shops or checks these
             * against each shop's shopTotalPrice.
             */
            private double sumTotalPrice;
            private double sumDiscountPrice;
            private List<ShopsBean> shops;

            public double getSumTotalPrice() {
                return sumTotalPrice;
            }

            public void setSumTotalPrice(double sumTotalPrice) {
                this.sumTotalPrice = sumTotalPrice;
            }

            public double getSumDiscountPrice() {
                return sumDiscountPrice;
            }

            public void setSumDiscountPrice(double sumDiscountPrice) {
                this.sumDiscountPrice = sumDiscountPrice;
            }

            public List<ShopsBean> getShops() {
                return shops;
            }

            public void setShops(List<ShopsBean> shops) {
                this.shops = shops;
            }

            /**
             * One group of products per shop, each with its own totals and delivery data.
             */
            public static class ShopsBean {

                private String shopName;
                private String deliveryType;
                /**
                 * The fee, discount and total are separate doubles in yuan; nothing here combines
                 * them into a payable figure for the shop.
                 */
                private double shopDeliveryFee;
                private double shopTotalDiscount;
                private double shopTotalPrice;
                /**
                 * merchantId is the only id in ShopsBean; there is no shopId field here, unlike
                 * CartBean.ShopsBean.
                 */
                private int merchantId;
                /**
                 * Null until set; it is a plain mutable String with no default text.
                 */
                private String message;
                private List<ProductsBean> products;

                public String getShopName() {
                    return shopName;
                }

                public void setShopName(String shopName) {
                    this.shopName = shopName;
                }

                public String getDeliveryType() {
                    return deliveryType;
                }

                public void setDeliveryType(String deliveryType) {
                    this.deliveryType = deliveryType;
                }

                public double getShopDeliveryFee() {
                    return shopDeliveryFee;
                }

                public void setShopDeliveryFee(double shopDeliveryFee) {
                    this.shopDeliveryFee = shopDeliveryFee;
                }

                public double getShopTotalDiscount() {
                    return shopTotalDiscount;
                }

                public void setShopTotalDiscount(double shopTotalDiscount) {
                    this.shopTotalDiscount = shopTotalDiscount;
                }

                public double getShopTotalPrice() {
                    return shopTotalPrice;
                }

                public void setShopTotalPrice(double shopTotalPrice) {
                    this.shopTotalPrice = shopTotalPrice;
                }

                public int getMerchantId() {
                    return merchantId;
                }

                public void setMerchantId(int merchantId) {
                    this.merchantId = merchantId;
                }

                public String getMessage() {
                    return message;
                }

                public void setMessage(String message) {
                    this.message = message;
                }

                public List<ProductsBean> getProducts() {
                    return products;
                }

                public void setProducts(List<ProductsBean> products) {
                    this.products = products;
                }

                /**
                 * One SKU line of the order. No field holds a line total, so a figure such as
                 * skuCount * skuPrice (3 * 12.5 = 37.5) has to be computed by the caller.
                 */
                public static class ProductsBean {

                    private int productId;
                    private String productName;
                    /**
                     * CartBean's matching field is productPic, so code moving data between the
                     * cart and this bean must map the names by hand.
                     */
                    private String mainPic;
                    private int skuId;
                    private int skuCount;
                    private double skuPrice;
                    /**
                     * A second price beside skuPrice; both are doubles in yuan, and neither is
                     * derived from the other here.
                     */
                    private double suggestPrice;
                    /**
                     * value1 and value2 are two fixed slots for option values. A SKU with one
                     * option leaves value2 null until set, and a third option has no slot.
                     */
                    private String value1;
                    private String value2;
                    /**
                     * Reuses SharePromotionListBean and so has promotionType, which the entries of
                     * allMutexPromotionList lack.
                     */
                    private SharePromotionListBean currMutexPromotion;
                    private List<SharePromotionListBean> sharePromotionList;
                    private List<AllMutexPromotionListBean> allMutexPromotionList;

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

                    public String getMainPic() {
                        return mainPic;
                    }

                    public void setMainPic(String mainPic) {
                        this.mainPic = mainPic;
                    }

                    public int getSkuId() {
                        return skuId;
                    }

                    public void setSkuId(int skuId) {
                        this.skuId = skuId;
                    }

                    public int getSkuCount() {
                        return skuCount;
                    }

                    public void setSkuCount(int skuCount) {
                        this.skuCount = skuCount;
                    }

                    public double getSkuPrice() {
                        return skuPrice;
                    }

                    public void setSkuPrice(double skuPrice) {
                        this.skuPrice = skuPrice;
                    }

                    public double getSuggestPrice() {
                        return suggestPrice;
                    }

                    public void setSuggestPrice(double suggestPrice) {
                        this.suggestPrice = suggestPrice;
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

                    public List<AllMutexPromotionListBean> getAllMutexPromotionList() {
                        return allMutexPromotionList;
                    }

                    public void setAllMutexPromotionList(List<AllMutexPromotionListBean> allMutexPromotionList) {
                        this.allMutexPromotionList = allMutexPromotionList;
                    }

                    /**
                     * A different class from CartBean's SkuVosBean.SharePromotionListBean despite
                     * the same name and fields. It is not Serializable, so an instance cannot be
                     * put into an Intent extra as a Serializable.
                     */
                    public static class SharePromotionListBean {

                        /**
                         * promotionId and promotionName are the only fields this type shares with
                         * AllMutexPromotionListBean, so matching the current promotion to an
                         * allMutexPromotionList entry can only use those two.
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

                    /**
                     * Passed to SelectYouhuiActivity inside the Serializable extra
                     * "confirmPromotionList".
                     */
                    public static class AllMutexPromotionListBean implements Serializable {

                        /**
                         * Holds only an int and a String, both serializable types, so the object
                         * serializes whole. A field of a non-serializable type, such as
                         * SharePromotionListBean here, would make writing the extra fail.
                         */
                        private int promotionId;
                        private String promotionName;

                        public int getPromotionId() {
                            return promotionId;
                        }

                        public void setPromotionId(int promotionId) {
                            this.promotionId = promotionId;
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

        /**
         * Has the same address fields as AddressBean.DataBean except defaults, but it is a
         * separate, non-Serializable class. It cannot stand in where a DataBean is expected
         * without copying field by field.
         */
        public static class UserAddressVoBean {

            private int id;
            private String contactName;
            private String tel;
            private String province;
            private String city;
            private String area;
            private String address;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getContactName() {
                return contactName;
            }

            public void setContactName(String contactName) {
                this.contactName = contactName;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }
    }
}
