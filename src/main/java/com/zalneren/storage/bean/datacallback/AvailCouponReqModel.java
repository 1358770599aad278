/*
 * Holds two lists of CanUseCouponModel, one for coupons that can be used and one for coupons that
 * cannot. Each list stays null until its setter runs.
 */
package com.zalneren.storage.bean.datacallback;

import java.util.List;

public class AvailCouponReqModel {


    /**
     * Both lists are kept by reference, and nothing checks that a coupon appears in only one of
     * them.
     */
    private List<CanUseCouponModel> ableCouponList;
    private List<CanUseCouponModel> disableCouponList;



    public List<CanUseCouponModel> getAbleCouponList() {
        return ableCouponList;
    }

    public void setAbleCouponList(List<CanUseCouponModel> ableCouponList) {
        this.ableCouponList = ableCouponList;
    }


    public List<CanUseCouponModel> getDisableCouponList() {
        return disableCouponList;
    }

    public void setDisableCouponList(List<CanUseCouponModel> disableCouponList) {
        this.disableCouponList = disableCouponList;
    }
}
