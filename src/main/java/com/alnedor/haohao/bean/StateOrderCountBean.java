/*
 * Holds a status flag, a message and one DataBean of eight independent int counters, which the
 * names tie to order states. Setters store values as given, with no checks, totals or links
 * between the counters.
 */
package com.alnedor.haohao.bean;

public class StateOrderCountBean {

    private DataBean data;
    private String msg;
    private boolean status;

    /**
     * A primitive boolean, so it reads false until setStatus(true) is called.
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
     * Static, so it can be built without an outer StateOrderCountBean, and getData() stays null
     * until setData supplies one.
     */
    public static class DataBean {

        /**
         * All eight counters are plain ints defaulting to 0, so an unset counter looks the same as
         * a real zero. Nothing sums them or keeps them non-negative, and any int, including a
         * negative one, is stored unchanged.
         */
        private int waitPayDepositNumber;
        private int waitPayRestNumber;
        private int waitPayNumber;
        private int waitSendNumber;
        private int sendingGoodsNumber;
        private int waitClaimStatusesNumber;
        private int waitCommentNumber;
        private int exchangeNumber;

        public int getWaitPayDepositNumber() {
            return waitPayDepositNumber;
        }

        public void setWaitPayDepositNumber(int waitPayDepositNumber) {
            this.waitPayDepositNumber = waitPayDepositNumber;
        }

        public int getWaitPayRestNumber() {
            return waitPayRestNumber;
        }

        public void setWaitPayRestNumber(int waitPayRestNumber) {
            this.waitPayRestNumber = waitPayRestNumber;
        }

        public int getWaitPayNumber() {
            return waitPayNumber;
        }

        public void setWaitPayNumber(int waitPayNumber) {
            this.waitPayNumber = waitPayNumber;
        }

        public int getWaitSendNumber() {
            return waitSendNumber;
        }

        public void setWaitSendNumber(int waitSendNumber) {
            this.waitSendNumber = waitSendNumber;
        }

        public int getSendingGoodsNumber() {
            return sendingGoodsNumber;
        }

        public void setSendingGoodsNumber(int sendingGoodsNumber) {
            this.sendingGoodsNumber = sendingGoodsNumber;
        }

        public int getWaitClaimStatusesNumber() {
            return waitClaimStatusesNumber;
        }

        public void setWaitClaimStatusesNumber(int waitClaimStatusesNumber) {
            this.waitClaimStatusesNumber = waitClaimStatusesNumber;
        }

        public int getWaitCommentNumber() {
            return waitCommentNumber;
        }

        public void setWaitCommentNumber(int waitCommentNumber) {
            this.waitCommentNumber = waitCommentNumber;
        }

        public int getExchangeNumber() {
            return exchangeNumber;
        }

        public void setExchangeNumber(int exchangeNumber) {
            this.exchangeNumber = exchangeNumber;
        }
    }
}
