package com.alnedor.haohao.bean;

/**
 * One day of browse history as MyStepActivity sends it: a list of these goes out as the
 * historyProduct parameter, [{"time":"yyyy-MM-dd","productIds":"id,id"}].
 */
public class MyStepQuestBean {

    private String time;
    private String productIds;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getProductIds() {
        return productIds;
    }

    public void setProductIds(String productIds) {
        this.productIds = productIds;
    }
}
