/*
 * Holds one string, ticket, inside a nested DataBean. getData returns null until setData is
 * called, so reading the ticket needs a null check first.
 */
package com.alnedor.haohao.bean;

public class SmsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String ticket;

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }
    }
}
