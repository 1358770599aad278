/*
 * Pairs a goods item's figures (stock, quantity sold, views and total sales amount) with the item
 * itself in CommodityMasterTableDTO, which holds its code, sale name, market and sale price and
 * pictures. The counts are Integer, so one missing from the reply reads as null, not 0.
 */
package com.zalneren.storage.bean.datacallback;

import com.zalneren.storage.bean.MainpictureModel;

import java.math.BigDecimal;
import java.util.List;

/**
 * One goods item of a forward record with its views and sales.
 */
public class ForwardDetailGoodsModel {

    private Integer goodsStock;
    private Integer salesQty;
    private Integer viewNum;
    /**
     * Kept as BigDecimal so the amount is exact; it is a sum sent by the server, not computed here
     * from salesQty and saleprice.
     */
    private BigDecimal totalSalePrice;
    private CommodityMasterTableDTO commodityMasterTable;

    public Integer getGoodsStock() {
        return goodsStock;
    }

    public Integer getSalesQty() {
        return salesQty;
    }

    public Integer getViewNum() {
        return viewNum;
    }

    public BigDecimal getTotalSalePrice() {
        return totalSalePrice;
    }

    public CommodityMasterTableDTO getCommodityMasterTable() {
        return commodityMasterTable;
    }

    public static class CommodityMasterTableDTO {

        private String goodsCode;
        private String saleName;
        private BigDecimal marketprice;
        private BigDecimal saleprice;
        private List<MainpictureModel> mainpictureList;

        public String getGoodsCode() {
            return goodsCode;
        }

        public String getSaleName() {
            return saleName;
        }

        public BigDecimal getMarketprice() {
            return marketprice;
        }

        public BigDecimal getSaleprice() {
            return saleprice;
        }

        public List<MainpictureModel> getMainpictureList() {
            return mainpictureList;
        }
    }
}
