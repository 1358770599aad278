/*
 * Describes goods of the home page time-limited sale. DataDTO holds one item: its slot id, its
 * name, how many were sold, its market and sale prices, the shown agent fee and its pictures. The
 * fields are read through getters only.
 */
package com.zalneren.storage.bean.datacallback;

import com.zalneren.storage.bean.MainpictureModel;

import java.math.BigDecimal;
import java.util.List;

/**
 * Goods of the home page time-limited sale.
 */
public class HomeLimitModel {

    /**
     * One goods item of a time-limited sale.
     */
    public static class DataDTO {

        /**
         * spikeTimeId is a primitive int and reads 0 when unfilled. A 0 cannot be told apart from
         * a real slot id of 0.
         */
        private int spikeTimeId;
        private String saleName;
        /**
         * numberSold is a boxed Integer, unlike spikeTimeId, so it may be null. Check it before
         * unboxing.
         */
        private Integer numberSold;
        private BigDecimal marketprice;
        private BigDecimal saleprice;
        private BigDecimal showAgentFee;
        private List<MainpictureModel> mainpictureList;

        public int getSpikeTimeId() {
            return spikeTimeId;
        }

        public String getSaleName() {
            return saleName;
        }

        public Integer getNumberSold() {
            return numberSold;
        }

        public BigDecimal getMarketprice() {
            return marketprice;
        }

        public BigDecimal getSaleprice() {
            return saleprice;
        }

        public BigDecimal getShowAgentFee() {
            return showAgentFee;
        }

        public List<MainpictureModel> getMainpictureList() {
            return mainpictureList;
        }
    }
}
