/*
 * Describes an order for a coupon lookup: the user, the goods total as a string, the cart ids and
 * one goods line per item in list. Both classes implement Serializable so the request can travel
 * in an Intent; every field value, including each nested CouponReqDTO, must be serializable for
 * that to work.
 */
package com.zalneren.storage.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * Request for the coupons an order can use. Passed to the coupon screen as a Serializable extra.
 */
public class GetCanUseDiscountModel implements Serializable {

    private String userId;
    private int role;
    private int type;
    private int repostId;
    private String goodsMoney;
    private List<Integer> shoppingCartIds;
    private List<CouponReqDTO> list;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRepostId(int repostId) {
        this.repostId = repostId;
    }

    public void setGoodsMoney(String goodsMoney) {
        this.goodsMoney = goodsMoney;
    }

    public void setShoppingCartIds(List<Integer> shoppingCartIds) {
        this.shoppingCartIds = shoppingCartIds;
    }

    public void setList(List<CouponReqDTO> list) {
        this.list = list;
    }

    /**
     * One goods line of the order.
     */
    public static class CouponReqDTO implements Serializable {

        private int goodsId;
        /**
         * specId and num are Integer, so a line can leave them null, unlike goodsId, which
         * defaults to 0.
         */
        private Integer specId;
        private Integer num;

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public void setSpecId(Integer specId) {
            this.specId = specId;
        }

        public void setNum(Integer num) {
            this.num = num;
        }
    }
}
