/*
 * Models a shop-detail reply that keeps only data, not status or msg, so success cannot be read
 * from this type. The data holds the shop itself, a favourite marker, three counts and a score
 * block. The path is data to shop for the header, and data to score for the ratings. All values
 * are stored as sent, with no parsing or derived fields.
 */
package com.alnedor.haohao.bean;

public class ShopDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private ShopBean shop;
        /**
         * Kept as text, not a boolean, so testing it as a flag means comparing the string; it is
         * null when absent.
         */
        private String isFavorite;
        /**
         * totalSale, fanCount and totalProduct are ints, 0 when absent.
         */
        private int totalSale;
        private int fanCount;
        private int totalProduct;
        private ScoreBean score;

        public ShopBean getShop() {
            return shop;
        }

        public void setShop(ShopBean shop) {
            this.shop = shop;
        }

        public String getIsFavorite() {
            return isFavorite;
        }

        public void setIsFavorite(String isFavorite) {
            this.isFavorite = isFavorite;
        }

        public int getTotalSale() {
            return totalSale;
        }

        public void setTotalSale(int totalSale) {
            this.totalSale = totalSale;
        }

        public int getFanCount() {
            return fanCount;
        }

        public void setFanCount(int fanCount) {
            this.fanCount = fanCount;
        }

        public int getTotalProduct() {
            return totalProduct;
        }

        public void setTotalProduct(int totalProduct) {
            this.totalProduct = totalProduct;
        }

        public ScoreBean getScore() {
            return score;
        }

        public void setScore(ScoreBean score) {
            this.score = score;
        }

        public static class ShopBean {

            private int id;
            /**
             * backgroundPic and filePath are two separate image references, each kept as the text
             * sent.
             */
            private String backgroundPic;
            private String filePath;
            private String shopName;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getBackgroundPic() {
                return backgroundPic;
            }

            public void setBackgroundPic(String backgroundPic) {
                this.backgroundPic = backgroundPic;
            }

            public String getFilePath() {
                return filePath;
            }

            public void setFilePath(String filePath) {
                this.filePath = filePath;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }
        }

        /**
         * Three averages held as Strings under the reply's own names; nothing here converts them
         * to numbers, so formatting or rounding is left to the caller, and each is null when
         * absent.
         */
        public static class ScoreBean {

            private String avgmsxf;
            private String avgjghl;
            private String avgzlmy;

            public String getAvgmsxf() {
                return avgmsxf;
            }

            public void setAvgmsxf(String avgmsxf) {
                this.avgmsxf = avgmsxf;
            }

            public String getAvgjghl() {
                return avgjghl;
            }

            public void setAvgjghl(String avgjghl) {
                this.avgjghl = avgjghl;
            }

            public String getAvgzlmy() {
                return avgzlmy;
            }

            public void setAvgzlmy(String avgzlmy) {
                this.avgzlmy = avgzlmy;
            }
        }
    }
}
