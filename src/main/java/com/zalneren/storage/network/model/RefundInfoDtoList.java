/*
 * Holds a type and the goods lines whose refund amount is asked for; each line gives an id and a
 * goods count, set through setters.
 */
package com.zalneren.storage.network.model;

import java.util.List;

/**
 * Request for the refund amount of the chosen goods lines.
 */
public class RefundInfoDtoList {

    private int type;
    private List<RefundInfoDto> list;

    public void setType(int type) {
        this.type = type;
    }

    public void setList(List<RefundInfoDto> list) {
        this.list = list;
    }

    public static class RefundInfoDto {

        /**
         * Both ints default to 0 when unset.
         */
        private int id;
        private int goodsNum;

        public void setId(int id) {
            this.id = id;
        }

        public void setGoodsNum(int goodsNum) {
            this.goodsNum = goodsNum;
        }
    }
}
