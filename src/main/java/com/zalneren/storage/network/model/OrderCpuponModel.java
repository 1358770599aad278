package com.zalneren.storage.network.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * Request for the price of an order with a coupon and a delivery address.
 */
public class OrderCpuponModel {

    private int role;
    /**
     * Region codes of the delivery address; the freight depends on them.
     */
    private Integer province;
    private Integer city;
    private Integer area;
    private Integer couponId;
    private String couponName;
    private BigDecimal couponMoney;
    private List<String> idsByGoods;
    private List<ShopOrderGoodsModel> list;

    public void setRole(int role) {
        this.role = role;
    }

    public void setProvince(Integer province) {
        this.province = province;
    }

    public void setCity(Integer city) {
        this.city = city;
    }

    public void setArea(Integer area) {
        this.area = area;
    }

    public void setCouponId(Integer couponId) {
        this.couponId = couponId;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponMoney(BigDecimal couponMoney) {
        this.couponMoney = couponMoney;
    }

    public void setIdsByGoods(List<String> idsByGoods) {
        this.idsByGoods = idsByGoods;
    }

    public void setList(List<ShopOrderGoodsModel> list) {
        this.list = list;
    }
}
