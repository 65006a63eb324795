package com.alnedor.haohao.bean;

import java.util.List;

/**
 * Reply of showLogistics/getCommonLogistics: the names of the delivery companies.
 */
public class DeliveryBean {

    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
