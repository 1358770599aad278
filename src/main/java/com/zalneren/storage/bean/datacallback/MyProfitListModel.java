/*
 * Describes one order that earned the user a commission. It gives the order number and time, the
 * buyer's name and image, the goods count, the sales and income totals, and the goods lines. Each
 * line has its own prices, quantity, status and agency fee. No total here is computed from the
 * lines, so sales and income are only as given.
 */
package com.zalneren.storage.bean.datacallback;

import java.math.BigDecimal;
import java.util.List;

/**
 * One order that earned the user a commission.
 */
public class MyProfitListModel {

    private String orderNum;
    /**
     * orderTime is kept as a String and is not parsed here.
     */
    private String orderTime;
    private String userName;
    private String userImage;
    /**
     * goodsNum is a separate value and is not derived from goodsList. The two can differ if only
     * one is filled.
     */
    private Integer goodsNum;
    /**
     * sales and income are BigDecimal and null when unfilled. Check them before any arithmetic.
     */
    private BigDecimal sales;
    private BigDecimal income;
    private List<GoodsListDTO> goodsList;

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public Integer getGoodsNum() {
        return goodsNum;
    }

    public BigDecimal getSales() {
        return sales;
    }

    public BigDecimal getIncome() {
        return income;
    }

    public List<GoodsListDTO> getGoodsList() {
        return goodsList;
    }

    public static class GoodsListDTO {

        private String saleName;
        private String goodsPicture;
        private String productSpecs;
        private Integer quantity;
        /**
         * The line status is a primitive int and defaults to 0, while quantity is a boxed Integer
         * that may be null.
         */
        private int status;
        private BigDecimal marketprice;
        private BigDecimal saleprice;
        /**
         * agencyFee is the per-line amount and is not summed into income by this class.
         */
        private BigDecimal agencyFee;

        public String getSaleName() {
            return saleName;
        }

        public String getGoodsPicture() {
            return goodsPicture;
        }

        public String getProductSpecs() {
            return productSpecs;
        }

        public Integer getQuantity() {
            return quantity;
        }

        public int getStatus() {
            return status;
        }

        public BigDecimal getMarketprice() {
            return marketprice;
        }

        public BigDecimal getSaleprice() {
            return saleprice;
        }

        public BigDecimal getAgencyFee() {
            return agencyFee;
        }
    }
}
