/*
 * Holds money figures per day, per month and in total, plus withdrawal amounts. Each figure is
 * kept as a String behind a plain getter and setter pair, with no parsing or checks.
 */
package com.zalneren.storage.bean.datacallback;

public class MineMoneyCenterModel {

    /**
     * Amounts are Strings, so any formatting received is kept as is, and sorting or summing them
     * needs a numeric conversion first, which is not done here.
     */
    private String payMoneyByMonth;
    private String saveMoneyByDay;
    private String saveMoneyByMonth;
    private String saveMoneyBySum;
    private String makeMoneyByDay;
    private String makeMoneyByMonth;
    private String makeMoneyBySum;
    /**
     * toBeWithdrawn and withdrawable are independent fields, and no code relates them to each
     * other or to the earnings figures.
     */
    private String toBeWithdrawn;
    private String withdrawable;

    /**
     * Getters return the stored value directly, which stays null until the matching setter or a
     * mapper has filled it.
     */
    public String getPayMoneyByMonth() {
        return payMoneyByMonth;
    }

    public void setPayMoneyByMonth(String payMoneyByMonth) {
        this.payMoneyByMonth = payMoneyByMonth;
    }

    public String getSaveMoneyByDay() {
        return saveMoneyByDay;
    }

    public void setSaveMoneyByDay(String saveMoneyByDay) {
        this.saveMoneyByDay = saveMoneyByDay;
    }

    public String getSaveMoneyByMonth() {
        return saveMoneyByMonth;
    }

    public void setSaveMoneyByMonth(String saveMoneyByMonth) {
        this.saveMoneyByMonth = saveMoneyByMonth;
    }

    public String getSaveMoneyBySum() {
        return saveMoneyBySum;
    }

    public void setSaveMoneyBySum(String saveMoneyBySum) {
        this.saveMoneyBySum = saveMoneyBySum;
    }

    public String getMakeMoneyByDay() {
        return makeMoneyByDay;
    }

    public void setMakeMoneyByDay(String makeMoneyByDay) {
        this.makeMoneyByDay = makeMoneyByDay;
    }

    public String getMakeMoneyByMonth() {
        return makeMoneyByMonth;
    }

    public void setMakeMoneyByMonth(String makeMoneyByMonth) {
        this.makeMoneyByMonth = makeMoneyByMonth;
    }

    public String getMakeMoneyBySum() {
        return makeMoneyBySum;
    }

    public void setMakeMoneyBySum(String makeMoneyBySum) {
        this.makeMoneyBySum = makeMoneyBySum;
    }

    public String getToBeWithdrawn() {
        return toBeWithdrawn;
    }

    public void setToBeWithdrawn(String toBeWithdrawn) {
        this.toBeWithdrawn = toBeWithdrawn;
    }

    public String getWithdrawable() {
        return withdrawable;
    }

    public void setWithdrawable(String withdrawable) {
        this.withdrawable = withdrawable;
    }
}
