/*
 * Holds one page of the favourites list: an outer status and message, then a DataBean with this
 * page's items and a PageBean with the paging position. curPage and totalPage are stored as given.
 * The class neither compares them nor fixes whether pages count from 0 or 1.
 */
package com.alnedor.haohao.bean;

import java.util.List;

/**
 * Reply of the favourite goods list: one page of favourite products. price is numeric text.
 */
public class GoodsCollectBean {

    /**
     * Stays null until set, so getData may return null, as may items and page inside it.
     */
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

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public static class DataBean {

        private List<ItemsBean> items;
        private PageBean page;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public static class ItemsBean {

            /**
             * Numeric product key; 0 when the field was never set.
             */
            private int itemId;
            private String mainpic;
            private String subject;
            /**
             * Text, so a price such as "19.90" keeps its digits; parse it before any arithmetic.
             */
            private String price;
            /**
             * Sales count as an int with no range check.
             */
            private int salAmount;

            public int getItemId() {
                return itemId;
            }

            public void setItemId(int itemId) {
                this.itemId = itemId;
            }

            public String getMainpic() {
                return mainpic;
            }

            public void setMainpic(String mainpic) {
                this.mainpic = mainpic;
            }

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public int getSalAmount() {
                return salAmount;
            }

            public void setSalAmount(int salAmount) {
                this.salAmount = salAmount;
            }
        }

        public static class PageBean {

            private int curPage;
            /**
             * Stored separately from curPage, with nothing tying the two together; both are 0 when
             * unset.
             */
            private int totalPage;

            public int getCurPage() {
                return curPage;
            }

            public void setCurPage(int curPage) {
                this.curPage = curPage;
            }

            public int getTotalPage() {
                return totalPage;
            }

            public void setTotalPage(int totalPage) {
                this.totalPage = totalPage;
            }
        }
    }
}
