/*
 * Holds two refund amounts, money and shipping, as nullable Double boxes with plain accessors and
 * no checks or arithmetic.
 */
package com.zalneren.storage.bean.datacallback;

public class RefundMoneyModel {

    private Double money;
    private Double shipping;

    public Double getMoney() {
        return money;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public Double getShipping() {
        return shipping;
    }

    public void setShipping(Double shipping) {
        this.shipping = shipping;
    }
}
