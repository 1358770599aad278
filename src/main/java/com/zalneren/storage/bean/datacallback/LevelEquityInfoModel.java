package com.zalneren.storage.bean.datacallback;

import java.math.BigDecimal;

/**
 * The user's member level and the next one, with what each requires.
 */
public class LevelEquityInfoModel {

    /**
     * The level the user has now.
     */
    private LevelDTO memberLevel;
    /**
     * The level above it.
     */
    private LevelDTO nextLevel;

    public LevelDTO getMemberLevel() {
        return memberLevel;
    }

    public LevelDTO getNextLevel() {
        return nextLevel;
    }

    public static class LevelDTO {

        private String name;
        /**
         * Members to bind for this level.
         */
        private Integer bindRankNum;
        /**
         * Orders needed for this level.
         */
        private Integer billCount;
        /**
         * Sales amount needed for this level.
         */
        private BigDecimal billAmount;

        public String getName() {
            return name;
        }

        public Integer getBindRankNum() {
            return bindRankNum;
        }

        public Integer getBillCount() {
            return billCount;
        }

        public BigDecimal getBillAmount() {
            return billAmount;
        }
    }
}
