/*
 * Groups goods lines under one brand. The outer object holds a brand id and name plus a list of
 * ListsDTO entries, each describing one item with identifiers, prices, quantity and text fields.
 * Both types only store and return values; no totals, validation or copying happen here.
 */
package com.zalneren.storage.bean.datacallback;

import java.math.BigDecimal;
import java.util.List;

public class OrderGoodsListModel {

    private String brandId;
    private String name;
    /**
     * Null until setLists is called, so callers iterating it should check for null. An empty list
     * is accepted as well.
     */
    private List<ListsDTO> lists;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the held list itself, so adding or removing entries through it changes this model.
     */
    public List<ListsDTO> getLists() {
        return lists;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * here.
     */
    public void setLists(List<ListsDTO> lists) {
        this.lists = lists;
    }

    /**
     * Static nested, so instances are created without an outer object.
     */
    public static class ListsDTO {

        private String id;
        private String goodsId;
        /**
         * specificationsId is Integer while id, goodsId and shoppingId are Strings.
         */
        private Integer specificationsId;
        private String goodsName;
        private String goodsPictures;
        /**
         * skuSaleprice and skuMarketprice are not compared here; nothing requires one to be below
         * the other.
         */
        private BigDecimal skuSaleprice;
        private BigDecimal skuMarketprice;
        /**
         * A line total such as skuSaleprice.multiply(BigDecimal.valueOf(goodsNum)) needs goodsNum
         * non-null first. A price of 19.90 with 3 items gives 59.70.
         */
        private Integer goodsNum;
        /**
         * Double, unlike the BigDecimal prices. Binary floating point cannot hold most decimal
         * fractions exactly: 0.1 + 0.2 gives 0.30000000000000004. Convert with BigDecimal.valueOf
         * before mixing it with prices.
         */
        private Double agencyFee;
        private String specs;
        private String shoppingId;
        private String saleName;

        public String getSaleName() {
            return saleName;
        }

        public void setSaleName(String saleName) {
            this.saleName = saleName;
        }

        public String getShoppingId() {
            return shoppingId;
        }

        public void setShoppingId(String shoppingId) {
            this.shoppingId = shoppingId;
        }


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public Integer getSpecificationsId() {
            return specificationsId;
        }

        public void setSpecificationsId(Integer specificationsId) {
            this.specificationsId = specificationsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsPictures() {
            return goodsPictures;
        }

        public void setGoodsPictures(String goodsPictures) {
            this.goodsPictures = goodsPictures;
        }

        public BigDecimal getSkuSaleprice() {
            return skuSaleprice;
        }

        public void setSkuSaleprice(BigDecimal skuSaleprice) {
            this.skuSaleprice = skuSaleprice;
        }

        public BigDecimal getSkuMarketprice() {
            return skuMarketprice;
        }

        public void setSkuMarketprice(BigDecimal skuMarketprice) {
            this.skuMarketprice = skuMarketprice;
        }

        public Integer getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(Integer goodsNum) {
            this.goodsNum = goodsNum;
        }

        public Double getAgencyFee() {
            return agencyFee;
        }

        public void setAgencyFee(Double agencyFee) {
            this.agencyFee = agencyFee;
        }

        public String getSpecs() {
            return specs;
        }

        public void setSpecs(String specs) {
            this.specs = specs;
        }
    }
}
