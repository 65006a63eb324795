/*
 * Holds a suggestion reply: a status flag and the suggested strings in server order; data is null
 * when absent.
 */
package com.alnedor.haohao.bean;

import java.util.List;

public class SearchProductSuggestBean {

    private boolean status;
    private List<String> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
