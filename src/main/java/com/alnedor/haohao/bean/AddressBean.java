/*
 * Holds the user's address list as plain fields with getters and setters and no logic. The outer
 * wrapper only carries the list, while each DataBean entry stands alone as one address.
 */
package com.alnedor.haohao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's saved addresses (me/addresses).
 */
public class AddressBean {

    /**
     * Null until set, so a null list and an empty list are separate cases for any caller that
     * iterates it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One saved address. Passed between screens as a Serializable extra ("dataBean",
     * "selectAddress").
     */
    public static class DataBean implements Serializable {

        /**
         * Every DataBean field is an int, String or boolean, all serializable types, so the whole
         * object can be written into an Intent extra. A field of a non-serializable type added
         * here would make that write fail.
         */
        private int id;
        private String contactName;
        private String tel;
        private String province;
        private String city;
        private String area;
        private String address;
        /**
         * False until set; it marks whether this entry is the default address.
         */
        private boolean defaults;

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

        public boolean isDefaults() {
            return defaults;
        }

        public void setDefaults(boolean defaults) {
            this.defaults = defaults;
        }
    }
}
