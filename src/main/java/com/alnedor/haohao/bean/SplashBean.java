/*
 * Holds a status flag, a message and one DataBean describing a single page: its numeric id, two
 * module names, a page type with a text form, a picture URL and an untyped module list. All
 * members only store and return values, with no checks.
 */
package com.alnedor.haohao.bean;

public class SplashBean {

    private DataBean data;
    private String msg;
    private boolean status;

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
     * The primitive boolean reads false both when set to false and when never set.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public static class DataBean {

        private int pageId;
        private String enModuleName;
        private String cnModuleName;
        private String pageType;
        private String pageTypeStr;
        private String picUrl;
        /**
         * Declared as Object, so its getter returns whatever was stored, null by default, and
         * callers must check the runtime type before treating it as a list.
         */
        private Object moduleDTOList;

        public int getPageId() {
            return pageId;
        }

        public void setPageId(int pageId) {
            this.pageId = pageId;
        }

        public String getEnModuleName() {
            return enModuleName;
        }

        public void setEnModuleName(String enModuleName) {
            this.enModuleName = enModuleName;
        }

        public String getCnModuleName() {
            return cnModuleName;
        }

        public void setCnModuleName(String cnModuleName) {
            this.cnModuleName = cnModuleName;
        }

        public String getPageType() {
            return pageType;
        }

        public void setPageType(String pageType) {
            this.pageType = pageType;
        }

        public String getPageTypeStr() {
            return pageTypeStr;
        }

        public void setPageTypeStr(String pageTypeStr) {
            this.pageTypeStr = pageTypeStr;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public Object getModuleDTOList() {
            return moduleDTOList;
        }

        public void setModuleDTOList(Object moduleDTOList) {
            this.moduleDTOList = moduleDTOList;
        }
    }
}
