/*
 * Models a product-search reply: status and msg, then one page of results with paging counts and a
 * list of products. Each ListBean carries the id, subject, price, sales count, main picture and
 * two tag lists. Paging values are taken as sent, so a caller moving to the next page compares
 * currentPage with pageCount itself. Missing numbers read 0 and missing lists null.
 */
package com.alnedor.haohao.bean;

import java.util.List;

public class SearchProductBean {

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

    /**
     * currentPage, pageCount and total are not checked against each other or against list.size().
     * For example, a reply without pageCount reads 0, so a test like currentPage < pageCount would
     * stop paging.
     */
    public static class DataBean {

        private int currentPage;
        private int pageCount;
        private int total;
        private List<ListBean> list;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One product hit; id is the value to use when opening the product, and mainpic is the
         * text sent for its picture.
         */
        public static class ListBean {

            private int id;
            private String subject;
            /**
             * price is a double and salAmount an int, both 0 when absent.
             */
            private double price;
            private int salAmount;
            private String mainpic;
            /**
             * Two separate tag lists in server order, each null, not empty, when its key is
             * missing.
             */
            private List<String> promotionTags;
            private List<String> tags;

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

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getSalAmount() {
                return salAmount;
            }

            public void setSalAmount(int salAmount) {
                this.salAmount = salAmount;
            }

            public String getMainpic() {
                return mainpic;
            }

            public void setMainpic(String mainpic) {
                this.mainpic = mainpic;
            }

            public List<String> getPromotionTags() {
                return promotionTags;
            }

            public void setPromotionTags(List<String> promotionTags) {
                this.promotionTags = promotionTags;
            }

            public List<String> getTags() {
                return tags;
            }

            public void setTags(List<String> tags) {
                this.tags = tags;
            }
        }
    }
}
