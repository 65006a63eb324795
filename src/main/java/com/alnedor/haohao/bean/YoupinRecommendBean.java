/*
 * Holds a three-level tree. The top level has a status flag, a message and data. The data has one
 * picUrl and a list of modules, and each module has a cnModuleName and a list of elements. Each
 * element carries the fields of one product entry: id, type, conditions, title, two picture URLs,
 * price, sales count, three string lists and shop promotion text. Every object and list reference
 * starts as null, so walking data, then moduleDTOList, then elementDTOList needs a null check at
 * each level.
 */
package com.alnedor.haohao.bean;

import java.util.List;

public class YoupinRecommendBean {

    /**
     * status and data are set independently: a true status does not guarantee a non-null data.
     */
    private boolean status;
    private String msg;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * This picUrl belongs to the data level. It is a separate field from the picUrl on each
         * element.
         */
        private String picUrl;
        /**
         * The setter keeps the caller's list as is; the list may be null or empty, and an empty
         * list gives no modules to walk.
         */
        private List<ModuleDTOListBean> moduleDTOList;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public List<ModuleDTOListBean> getModuleDTOList() {
            return moduleDTOList;
        }

        public void setModuleDTOList(List<ModuleDTOListBean> moduleDTOList) {
            this.moduleDTOList = moduleDTOList;
        }

        public static class ModuleDTOListBean {

            private String cnModuleName;
            /**
             * Stored by reference like the other lists; null until set, and no element is checked
             * when it is added.
             */
            private List<ElementDTOListBean> elementDTOList;

            public String getCnModuleName() {
                return cnModuleName;
            }

            public void setCnModuleName(String cnModuleName) {
                this.cnModuleName = cnModuleName;
            }

            public List<ElementDTOListBean> getElementDTOList() {
                return elementDTOList;
            }

            public void setElementDTOList(List<ElementDTOListBean> elementDTOList) {
                this.elementDTOList = elementDTOList;
            }

            /**
             * All fields are independent, with no validation, so a title can be present while its
             * picture URLs are null.
             */
            public static class ElementDTOListBean {

                /**
                 * Primitive int, so it reads as 0 until set, never null; 0 therefore cannot be
                 * told apart from an unset id.
                 */
                private int id;
                private String type;
                /**
                 * conditions and type are free text: nothing here limits them to a fixed set of
                 * values.
                 */
                private String conditions;
                private String title;
                private String picUrl;
                /**
                 * A second picture URL, kept apart from picUrl; both may be set, or just one.
                 */
                private String pageOriginPicUrl;
                /**
                 * Held as a double, so a price such as 19.9 is a binary approximation, and
                 * rounding for display is left to the reader. It is 0.0 until set.
                 */
                private double productPrice;
                /**
                 * Primitive int, 0 until set; values above 2147483647 cannot be held.
                 */
                private int productSalAmount;
                /**
                 * Each of the three string lists is null until set and is kept without copying, so
                 * each needs a null check before iterating.
                 */
                private List<String> productPromotionTagList;
                private List<String> productTagList;
                private List<String> shopMainIndustryList;
                private String shopPromotionInfo;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getConditions() {
                    return conditions;
                }

                public void setConditions(String conditions) {
                    this.conditions = conditions;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getPicUrl() {
                    return picUrl;
                }

                public void setPicUrl(String picUrl) {
                    this.picUrl = picUrl;
                }

                public String getPageOriginPicUrl() {
                    return pageOriginPicUrl;
                }

                public void setPageOriginPicUrl(String pageOriginPicUrl) {
                    this.pageOriginPicUrl = pageOriginPicUrl;
                }

                public double getProductPrice() {
                    return productPrice;
                }

                public void setProductPrice(double productPrice) {
                    this.productPrice = productPrice;
                }

                public int getProductSalAmount() {
                    return productSalAmount;
                }

                public void setProductSalAmount(int productSalAmount) {
                    this.productSalAmount = productSalAmount;
                }

                public List<String> getProductPromotionTagList() {
                    return productPromotionTagList;
                }

                public void setProductPromotionTagList(List<String> productPromotionTagList) {
                    this.productPromotionTagList = productPromotionTagList;
                }

                public List<String> getProductTagList() {
                    return productTagList;
                }

                public void setProductTagList(List<String> productTagList) {
                    this.productTagList = productTagList;
                }

                public List<String> getShopMainIndustryList() {
                    return shopMainIndustryList;
                }

                public void setShopMainIndustryList(List<String> shopMainIndustryList) {
                    this.shopMainIndustryList = shopMainIndustryList;
                }

                public String getShopPromotionInfo() {
                    return shopPromotionInfo;
                }

                public void setShopPromotionInfo(String shopPromotionInfo) {
                    this.shopPromotionInfo = shopPromotionInfo;
                }
            }
        }
    }
}
