/*
 * Holds one refund record: status, reason, requested and maximum amounts, the user's note, submit
 * and timeout times, two yes/no answers kept as text, the order id and the count of each product.
 * The two amounts are doubles and the two times are longs, all taken as sent. The note can be read
 * under two getter names that return the same field. ProductsBean keeps only a count per product.
 */
package com.alnedor.haohao.bean;

import java.util.List;

public class Refunddetails {

    private String status;
    private String reason;
    /**
     * Both are doubles, 0.0 when absent; this class does not check that amount stays within
     * max_refund_amount.
     */
    private double amount;
    private double max_refund_amount;
    /**
     * 退款说明：refund/apply 以 detail 提交；RefundPlanActivity 以 discription 读取同一字段
     */
    private String detail;
    /**
     * Both are longs taken as sent with no unit conversion, and 0 when absent.
     */
    private long submit_time;
    private long timeOut;
    /**
     * "true" or "false": the callers compare it as text.
     */
    private String goods_received;
    /**
     * "true" or "false": the callers compare it as text.
     */
    private String return_item;
    private int order_id;
    private List<ProductsBean> products;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getMax_refund_amount() {
        return max_refund_amount;
    }

    public void setMax_refund_amount(double max_refund_amount) {
        this.max_refund_amount = max_refund_amount;
    }

    /**
     * The same value as getDetail, so both read paths stay in step. There is no setDiscription, so
     * setDetail is the only way to change it.
     */
    public String getDiscription() {
        return detail;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public long getSubmit_time() {
        return submit_time;
    }

    public void setSubmit_time(long submit_time) {
        this.submit_time = submit_time;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    public String getGoods_received() {
        return goods_received;
    }

    public void setGoods_received(String goods_received) {
        this.goods_received = goods_received;
    }

    public String getReturn_item() {
        return return_item;
    }

    public void setReturn_item(String return_item) {
        this.return_item = return_item;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    /**
     * Only a count is kept per product; other product keys in the reply are not modelled.
     */
    public static class ProductsBean {

        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
