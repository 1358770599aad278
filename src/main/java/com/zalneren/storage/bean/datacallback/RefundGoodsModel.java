/*
 * Holds one refundable goods line for the refund form, read through getters only.
 */
package com.zalneren.storage.bean.datacallback;

import java.math.BigDecimal;
import java.util.List;

/**
 * A goods line of an order that can be refunded or returned.
 */
public class RefundGoodsModel {

    /**
     * id is an int here, unlike the String ids of the order models.
     */
    private int id;
    private String goodsName;
    private String saleName;
    private String goodsSpec;
    private List<String> goodsImage;
    /**
     * Quantity that can still be refunded.
     */
    private int goodsNum;
    /**
     * shopNum is boxed and may be null, while goodsNum above is an int that reads 0 when absent,
     * which looks the same as nothing left to refund.
     */
    private Integer shopNum;
    private int status;
    /**
     * Both prices are BigDecimal and may be null.
     */
    private BigDecimal commodityPrice;
    private BigDecimal commodityShopPrice;

    public int getId() {
        return id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getSaleName() {
        return saleName;
    }

    public String getGoodsSpec() {
        return goodsSpec;
    }

    public List<String> getGoodsImage() {
        return goodsImage;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public Integer getShopNum() {
        return shopNum;
    }

    public int getStatus() {
        return status;
    }

    public BigDecimal getCommodityPrice() {
        return commodityPrice;
    }

    public BigDecimal getCommodityShopPrice() {
        return commodityShopPrice;
    }
}
