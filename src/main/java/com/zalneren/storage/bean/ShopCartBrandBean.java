/*
 * Groups one brand with its cart goods. Each goods entry is wrapped in ShopCartGoodsBean with its
 * own checked flag. The brand keeps a separate checked flag and a running count of selected goods.
 * Nothing here links that count or the brand flag to the goods flags, so callers must keep all
 * three in step.
 */
package com.zalneren.storage.bean;

import com.zalneren.storage.bean.datacallback.ShopCartListModel;

import java.util.List;

public class ShopCartBrandBean {

    /**
     * 品牌信息
     */
    private ShopCartListModel.ListDTO.BrandDTO brand;
    /**
     * 商品信息
     */
    private List<ShopCartGoodsBean> goodsData;
    /**
     * 商品选中状态
     */
    private boolean isChecked = false;
    /**
     * 已选中商品数量
     */
    private int selectedGoodsNum = 0;

    public int getSelectedGoodsNum() {
        return selectedGoodsNum;
    }

    /**
     * Each call moves the count up by one step. There is no upper bound, and the count is never
     * recomputed from goodsData.
     */
    public void setAddSelectedGoodsNum() {
        this.selectedGoodsNum++;
    }

    /**
     * There is no lower bound: an extra call drives the count below zero, for example from 0 to
     * -1.
     */
    public void setLessSelectedGoodsNum() {
        this.selectedGoodsNum--;
    }


    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public ShopCartListModel.ListDTO.BrandDTO getBrand() {
        return brand;
    }

    public void setBrand(ShopCartListModel.ListDTO.BrandDTO brand) {
        this.brand = brand;
    }

    public List<ShopCartGoodsBean> getGoodsData() {
        return goodsData;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show through getGoodsData.
     */
    public void setGoodsData(List<ShopCartGoodsBean> goodsData) {
        this.goodsData = goodsData;
    }

    /**
     * Declared static, so it can be created without an outer ShopCartBrandBean instance.
     */
    public static class ShopCartGoodsBean {
        private ShopCartListModel.ListDTO.ShoppingCartResultDTOListDTO goods;
        private boolean isChecked = false;


        public ShopCartListModel.ListDTO.ShoppingCartResultDTOListDTO getGoods() {
            return goods;
        }

        public void setGoods(ShopCartListModel.ListDTO.ShoppingCartResultDTOListDTO goodsData) {
            this.goods = goodsData;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }
}
