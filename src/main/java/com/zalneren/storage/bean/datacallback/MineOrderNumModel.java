/*
 * Holds order counts by state, each a boxed Integer behind a getter and setter.
 */
package com.zalneren.storage.bean.datacallback;

public class MineOrderNumModel {

    /**
     * Integer rather than int lets null mark a missing count apart from zero.
     */
    private Integer waitPayment;
    /**
     * all is stored, not computed, so nothing makes it equal the sum of the per-state counts.
     */
    private Integer all;
    private Integer waitReceipt;
    private Integer completed;
    private Integer waitShipment;

    public Integer getWaitPayment() {
        return waitPayment;
    }

    public void setWaitPayment(Integer waitPayment) {
        this.waitPayment = waitPayment;
    }

    public Integer getAll() {
        return all;
    }

    public void setAll(Integer all) {
        this.all = all;
    }

    public Integer getWaitReceipt() {
        return waitReceipt;
    }

    public void setWaitReceipt(Integer waitReceipt) {
        this.waitReceipt = waitReceipt;
    }

    public Integer getCompleted() {
        return completed;
    }

    public void setCompleted(Integer completed) {
        this.completed = completed;
    }

    public Integer getWaitShipment() {
        return waitShipment;
    }

    public void setWaitShipment(Integer waitShipment) {
        this.waitShipment = waitShipment;
    }
}
