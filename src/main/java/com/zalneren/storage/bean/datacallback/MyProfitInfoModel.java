/*
 * Carries four summary figures, two BigDecimal and two Integer, through plain getters and setters
 * with no computation or checks.
 */
package com.zalneren.storage.bean.datacallback;

import java.math.BigDecimal;

public class MyProfitInfoModel {
    private BigDecimal sumIncome;

    public BigDecimal getSumIncome() {
        return sumIncome;
    }

    public void setSumIncome(BigDecimal sumIncome) {
        this.sumIncome = sumIncome;
    }

    public BigDecimal getTotalSales() {
        return totalSales;
    }

    public void setTotalSales(BigDecimal totalSales) {
        this.totalSales = totalSales;
    }

    /**
     * Returns null until set, so unboxing to int throws NullPointerException.
     */
    public Integer getPageviews() {
        return pageviews;
    }

    public void setPageviews(Integer pageviews) {
        this.pageviews = pageviews;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    /**
     * Fields declared after the accessors still start as null; placement does not matter in Java.
     */
    private BigDecimal totalSales;
    private Integer pageviews;
    private Integer num;
}
