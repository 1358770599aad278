/*
 * Wraps one RefundGoodsModel with a count and a selection flag, so a list of these entries can
 * track which items are checked.
 */
package com.zalneren.storage.bean;

import com.zalneren.storage.bean.datacallback.RefundGoodsModel;

public class RefundGoodsListModel {

    /**
     * No bound is enforced: the setter accepts zero or negative values as given.
     */
    private int canRefundNum; //可退款数量

    private RefundGoodsModel refundGoodsModel;

    /**
     * Starts unchecked, so a fresh entry is not selected until setCheck(true) runs.
     */
    private boolean isCheck = false;// 是否选中

    public int getCanRefundNum() {
        return canRefundNum;
    }

    public void setCanRefundNum(int canRefundNum) {
        this.canRefundNum = canRefundNum;
    }

    public RefundGoodsModel getRefundGoodsModel() {
        return refundGoodsModel;
    }

    public void setRefundGoodsModel(RefundGoodsModel refundGoodsModel) {
        this.refundGoodsModel = refundGoodsModel;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
