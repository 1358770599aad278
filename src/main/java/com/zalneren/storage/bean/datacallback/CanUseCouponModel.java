/*
 * Serializable holder for one coupon as offered against a set of goods. It carries the coupon's
 * identity, name and type, its face value, its validity window, a reference amount, and several
 * text fields with per-goods numbers. Every member is a field or a plain accessor, with no logic.
 * Java serialization can write it because each field type used here (Integer, Long, String,
 * BigDecimal) is itself serializable.
 */
package com.zalneren.storage.bean.datacallback;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * No serialVersionUID is declared, so the serialization id is computed from the class structure.
 * Adding or removing a field therefore makes earlier serialized instances unreadable.
 */
public class CanUseCouponModel   implements Serializable {


    private Integer couponId; //优惠卷编号
    private String name; //优惠券名字
    private String couponType; //优惠券类型(PREFERENTIAL_REDUCE:优惠减面值,PREFERENTIAL_DISCOUNT:优惠打折)
    private String explains; //使用说明
    private String couponBillNo; //优惠券单据编号
    /**
     * Money amounts are BigDecimal, so compare them with compareTo. equals also compares scale,
     * which makes 10.0 and 10.00 unequal.
     */
    private BigDecimal faceValue; //优惠券面值
    /**
     * Both validity bounds are boxed Long values and may be null when not supplied, so check for
     * null before comparing them with a clock reading.
     */
    private Long enableDate; //生效时间 毫秒
    private Long disableDate; //失效时间 毫秒
    private BigDecimal amountRef; //对应的金额参照库 改为商品总面值提供给客户端
    private String remark; //商品名称
    /**
     * useThreshold has a setter but no getter, so it can be written but not read through this
     * class's accessors.
     */
    private String useThreshold;
    private String msg;  //可用优惠券提示
    private String goodsNumber;// 商品数量
    /**
     * These per-goods arrays arrive as single strings. This class never parses them, so any
     * splitting into numbers is left to the reader.
     */
    private String originalAverageDiscountUnless;//商品的均摊原价数组
    private String originalGoodDiscountUnless;//商品的均摊结束数组（均摊后价格）
    /**
     * Like the arrays above, these two price values are kept as raw text with no parsing or format
     * check.
     */
    private String goodOriginalPriceCon;
    private String goodOriginalPriceValue;
    /**
     * The three scope fields are boxed Integer codes. Compare them with equals or after unboxing,
     * not ==, because == on Integer compares identity and can fail for equal values outside the
     * small cached range, such as 1000.
     */
    private Integer whetherAllshop; // 0不包含左右店铺或平台，1为全店铺，2为平台

    public String getRemark() {
        return remark;
    }

    /**
     * whetherAllgoods can be null as well as 0, 1 or 2, so a null check is needed before reading
     * it as one of those codes.
     */
    private Integer whetherAllgoods; // 是否包含指定的商品(0:不包含均为不可用；1:包含部分商品均为部分可用;  2:全部商品可用)
    private Integer whetherAllplatform; // 0不包含左右店铺或平台，1为全店铺，2为平台

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCouponBillNo() {
        return couponBillNo;
    }

    public void setCouponBillNo(String couponBillNo) {
        this.couponBillNo = couponBillNo;
    }

    public BigDecimal getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(BigDecimal faceValue) {
        this.faceValue = faceValue;
    }

    public Long getDisableDate() {
        return disableDate;
    }

    public void setDisableDate(Long disableDate) {
        this.disableDate = disableDate;
    }

    public Integer getCouponId() {
        return couponId;
    }

    public void setCouponId(Integer couponId) {
        this.couponId = couponId;
    }

    public BigDecimal getAmountRef() {
        return amountRef;
    }

    public void setAmountRef(BigDecimal amountRef) {
        this.amountRef = amountRef;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public String getOriginalAverageDiscountUnless() {
        return originalAverageDiscountUnless;
    }

    public void setOriginalAverageDiscountUnless(String originalAverageDiscountUnless) {
        this.originalAverageDiscountUnless = originalAverageDiscountUnless;
    }

    public String getOriginalGoodDiscountUnless() {
        return originalGoodDiscountUnless;
    }

    public void setOriginalGoodDiscountUnless(String originalGoodDiscountUnless) {
        this.originalGoodDiscountUnless = originalGoodDiscountUnless;
    }

    public String getGoodOriginalPriceCon() {
        return goodOriginalPriceCon;
    }

    public void setGoodOriginalPriceCon(String goodOriginalPriceCon) {
        this.goodOriginalPriceCon = goodOriginalPriceCon;
    }

    public String getGoodOriginalPriceValue() {
        return goodOriginalPriceValue;
    }

    public void setGoodOriginalPriceValue(String goodOriginalPriceValue) {
        this.goodOriginalPriceValue = goodOriginalPriceValue;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUseThreshold(String useThreshold) {
        this.useThreshold = useThreshold;
    }

    public Integer getWhetherAllgoods() {
        return whetherAllgoods;
    }

    public void setWhetherAllgoods(Integer whetherAllgoods) {
        this.whetherAllgoods = whetherAllgoods;
    }

    public Integer getWhetherAllplatform() {
        return whetherAllplatform;
    }

    public void setWhetherAllplatform(Integer whetherAllplatform) {
        this.whetherAllplatform = whetherAllplatform;
    }

    public Integer getWhetherAllshop() {
        return whetherAllshop;
    }

    public void setWhetherAllshop(Integer whetherAllshop) {
        this.whetherAllshop = whetherAllshop;
    }

    public String getCouponType() {
        return couponType;
    }

    /**
     * Any string is accepted. Only the two codes in the field note are described, so other values
     * pass through unchecked.
     */
    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public Long getEnableDate() {
        return enableDate;
    }

    /**
     * Stores the value as given, without checking that it comes before disableDate.
     */
    public void setEnableDate(Long enableDate) {
        this.enableDate = enableDate;
    }


    public String getExplains() {
        return explains;
    }

    public void setExplains(String explains) {
        this.explains = explains;
    }
}
