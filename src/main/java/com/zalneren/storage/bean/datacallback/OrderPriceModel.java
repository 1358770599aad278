/*
 * Holds the price breakdown of one order as a plain bean, with getters, setters and a toString
 * over all nine fields. Amounts are BigDecimal, so decimal values are kept exactly, while the two
 * coupon fields are Strings. No field is computed from another here, so any link between sumPric,
 * goodsPric and shipping must be set by whoever fills the object.
 */
package com.zalneren.storage.bean.datacallback;

import java.math.BigDecimal;

public class OrderPriceModel {

    private BigDecimal goodsPric;//商品价格（原价）
    /**
     * Kept as a String rather than a Boolean, so any text or null the caller sets is stored
     * unchanged, and nothing here checks it against orderCoupon.
     */
    private String isCoupon;
    private String orderCoupon;
    private BigDecimal orderNum;//订单总量
    private BigDecimal shipping;//运费
    private BigDecimal sumPric;//订单总价
    /**
     * minusMoney, badMoney and freeShipping start null like every other field and stay null until
     * set, so readers must check for null before doing BigDecimal arithmetic.
     */
    private BigDecimal minusMoney;
    private BigDecimal badMoney;
    private BigDecimal freeShipping;

    public BigDecimal getGoodsPric() {
        return goodsPric;
    }

    public void setGoodsPric(BigDecimal goodsPric) {
        this.goodsPric = goodsPric;
    }

    public void setIsCoupon(String isCoupon) {
        this.isCoupon = isCoupon;
    }

    public void setOrderCoupon(String orderCoupon) {
        this.orderCoupon = orderCoupon;
    }

    public String getIsCoupon() {
        return isCoupon;
    }

    public String getOrderCoupon() {
        return orderCoupon;
    }

    public BigDecimal getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(BigDecimal orderNum) {
        this.orderNum = orderNum;
    }

    public BigDecimal getShipping() {
        return shipping;
    }

    public void setShipping(BigDecimal shipping) {
        this.shipping = shipping;
    }

    public BigDecimal getSumPric() {
        return sumPric;
    }

    public void setSumPric(BigDecimal sumPric) {
        this.sumPric = sumPric;
    }

    public BigDecimal getMinusMoney() {
        return minusMoney;
    }

    public void setMinusMoney(BigDecimal minusMoney) {
        this.minusMoney = minusMoney;
    }

    public BigDecimal getBadMoney() {
        return badMoney;
    }

    public void setBadMoney(BigDecimal badMoney) {
        this.badMoney = badMoney;
    }

    public BigDecimal getFreeShipping() {
        return freeShipping;
    }

    public void setFreeShipping(BigDecimal freeShipping) {
        this.freeShipping = freeShipping;
    }

    @Override
    public String toString() {
        // Built by string concatenation, so a field that was never set prints as the word null and
        // each BigDecimal prints through its own toString.
        return "OrderPriceModel{" +
                "goodsPric=" + goodsPric +
                ", isCoupon=" + isCoupon +
                ", orderCoupon=" + orderCoupon +
                ", orderNum=" + orderNum +
                ", shipping=" + shipping +
                ", sumPric=" + sumPric +
                ", minusMoney=" + minusMoney +
                ", badMoney=" + badMoney +
                ", freeShipping=" + freeShipping +
                "}";
    }
}
