/*
 * Holds a single amount, canRefundPayment, as a double; it reads 0.0 when the key is absent.
 */
package com.alnedor.haohao.bean;

public class RefundOrder {

    private double canRefundPayment;

    public double getCanRefundPayment() {
        return canRefundPayment;
    }

    public void setCanRefundPayment(double canRefundPayment) {
        this.canRefundPayment = canRefundPayment;
    }
}
