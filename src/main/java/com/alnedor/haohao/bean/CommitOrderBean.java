package com.alnedor.haohao.bean;

import java.util.List;

/**
 * The "data" of the api/order/batch/create reply: the ids of the orders created.
 */
public class CommitOrderBean {

    private List<Integer> orderIds;

    public List<Integer> getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(List<Integer> orderIds) {
        this.orderIds = orderIds;
    }
}
