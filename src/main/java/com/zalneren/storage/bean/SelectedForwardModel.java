/*
 * Pairs one goods entry from GoodsListByBrandModel with a selection flag.
 */
package com.zalneren.storage.bean;

import com.zalneren.storage.bean.datacallback.GoodsListByBrandModel;

public class SelectedForwardModel {
    private GoodsListByBrandModel.DataDTO.ListDTO goods;
    /**
     * This is a boxed Boolean that starts at false. setSelect can still store null, and unboxing
     * getSelect would then throw.
     */
    private Boolean isSelect = false;

    public GoodsListByBrandModel.DataDTO.ListDTO getGoods() {
        return goods;
    }

    public void setGoods(GoodsListByBrandModel.DataDTO.ListDTO goods) {
        this.goods = goods;
    }

    public Boolean getSelect() {
        return isSelect;
    }

    public void setSelect(Boolean select) {
        isSelect = select;
    }
}
