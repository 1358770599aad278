/*
 * Request bean filled field by field through its setters before the order is sent; apart from
 * payType, no field can be read back from it. Receiver and region names describe where the goods
 * go, list carries the goods lines, orders carries the remarks per shop, and billNo, reducedMoney
 * and reducedName describe the coupon. Nothing is checked or defaulted here, so any field the
 * caller never sets stays null, or 0 for the numeric ones.
 */
package com.zalneren.storage.bean;

import com.zalneren.storage.network.model.ShopOrderGoodsModel;

import java.util.List;

/**
 * Request body that places an order and asks for its payment data.
 */
public class PayDto {

    /**
     * WeChat app id; set only for WeChat pay.
     */
    private String appId;
    private String areaName;
    /**
     * Bill number of the chosen coupon.
     */
    private String billNo;
    private String cityName;
    /**
     * Freight is a double while the coupon value in reducedMoney is a string, so the two amounts
     * are passed in different forms.
     */
    private double freightMoney;
    private List<ShopOrderGoodsModel> list;
    /**
     * One OrderShopDTO per shop of the order; the goods lines themselves go in list, not here.
     */
    private List<OrderShopDTO> orders;
    /**
     * 1 is WeChat pay, 2 is Alipay.
     */
    private int payType;
    private String provinceName;
    private String receiveAddress;
    private String receiveName;
    private String receivePhone;
    /**
     * Coupon face value as a plain decimal string.
     */
    private String reducedMoney;
    private String reducedName;
    private String repostId;
    private int roleType;
    private int sourceType;
    private int type;
    private String userId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setFreightMoney(double freightMoney) {
        this.freightMoney = freightMoney;
    }

    public void setList(List<ShopOrderGoodsModel> list) {
        this.list = list;
    }

    public void setOrders(List<OrderShopDTO> orders) {
        this.orders = orders;
    }

    public int getPayType() {
        return payType;
    }

    /**
     * The value is stored as given; only 1 and 2 have a meaning documented here.
     */
    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    /**
     * Stored as text unchanged; no rounding or parsing happens here.
     */
    public void setReducedMoney(String reducedMoney) {
        this.reducedMoney = reducedMoney;
    }

    public void setReducedName(String reducedName) {
        this.reducedName = reducedName;
    }

    public void setRepostId(String repostId) {
        this.repostId = repostId;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Remarks for one shop of the order, keyed by its shopping-cart id.
     */
    public static class OrderShopDTO {

        private String orderRemarks;
        /**
         * Ties these remarks to one shopping-cart id; two entries with the same id are both kept
         * in the orders list.
         */
        private String shoppingId;

        public void setOrderRemarks(String orderRemarks) {
            this.orderRemarks = orderRemarks;
        }

        public void setShoppingId(String shoppingId) {
            this.shoppingId = shoppingId;
        }
    }
}
