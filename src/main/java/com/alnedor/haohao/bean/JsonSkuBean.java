package com.alnedor.haohao.bean;

/**
 * One cart line as SKUSelectorActivity sends it: Gson writes it as the jsonSku parameter
 * [{"cargoPrice":..,"count":..,"skuId":..}], so the field names are the keys the server reads.
 */
public class JsonSkuBean {

    private String cargoPrice;
    private String count;
    private String skuId;

    public String getCargoPrice() {
        return cargoPrice;
    }

    public void setCargoPrice(String cargoPrice) {
        this.cargoPrice = cargoPrice;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }
}
