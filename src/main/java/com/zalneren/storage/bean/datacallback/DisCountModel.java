/*
 * Serializable holder for a full coupon definition. It covers identity and naming, face value and
 * reference amount, validity times, scope flags, issuance counters, usage thresholds, stacking
 * rules and audit fields. Every field has a plain getter and setter, and no method validates or
 * derives anything. Many integer fields use 99 as an "unlimited" or "not applicable" code next to
 * real counts or amounts, so any reader must test for those codes before treating a value as a
 * number.
 */
package com.zalneren.storage.bean.datacallback;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * No serialVersionUID is declared, so the serialization id is derived from the class structure.
 * Any field change breaks reading previously serialized instances.
 */
public class DisCountModel   implements Serializable {

    /**
     * This is a boxed Integer, like every numeric code here, so it is null until set, and unboxing
     * it before then throws.
     */
    private Integer singleConsumer;//参加满减的最小单据数量
    /**
     * status, couponType, enableType and encodRule are free strings. No enum constrains them, so a
     * misspelled code is only noticed when compared.
     */
    private String status;// 状态
    private String id;// 主键
    private String billNo;// 单据编号
    private String name;// 优惠券名字
    private String currencyTypeId;// 货币类型key
    private String currencyTypeName;// 货币类型名称
    private String createChannelId;// 创建渠道ID
    /**
     * Compare BigDecimal amounts with compareTo, because equals treats 5.0 and 5.00 as different.
     */
    private BigDecimal faceValue;// 优惠券面值
    private String couponType; // 优惠券种类
    private String enableType;// 生效类型
    /**
     * Both times are boxed Long values and may be null, so test for null before comparing them
     * with the current time.
     */
    private Long enableDate;// 生效时间
    private Long disableDate;// 失效时间
    /**
     * The 0/1/2 codes are boxed, so compare them with equals or after a null check rather than
     * with ==.
     */
    private Integer whetherAllgoods;// 是否所有商品(0:不包含均为不可用；1:包含部分商品均为部分可用;  2:全部商品可用)
    private  Integer   whetherSetMealGoods ; //是否不包含套餐商品 0：包含；1：不包含且优惠券只适用于单品活动
    private Integer whetherAllplatform;//			是否所有平台		0不包含左右店铺或平台，1为全店铺，2为平台
    private Integer whetherAllshop;// 是否所有店铺(0:不包含均为不可用；1:包含部分商品均为部分可用;  2:全部商品可用)
    private Integer insideCoupon;// 是否内部优惠券
    private BigDecimal amountRef;// 金额参照库 商品参照库
    /**
     * 99 sits beside ordinary codes as the no-restriction value, so check for it first, before any
     * other branch on this field or the next one.
     */
    private Integer whetherReturnCoupon;// 	是否退单返回优惠券；99 不限制
    private Integer whetherReturnOverdueCoupon;// 是否失效时间后退单返回优惠券:99 不限制
    /**
     * The unlimited value 999999 is a plain number rather than null. Code that computes remaining
     * stock as couponNumber minus alreadySent would treat it as a real stock, giving for example
     * 999999 - 10 = 999989.
     */
    private Integer couponNumber ;// 	优惠券数量，按新规则	不限制位数为999999
    /**
     * Nothing in this class applies the default: before setBillNoLength runs, the field is null,
     * not 4.
     */
    private Integer billNoLength ;// 单号长度	默认4位
    private String encodRule ;// 编号规则	PREFIX：前缀，SUFFIX：后缀，99： 不限制
    /**
     * Both counters are stored exactly as received, and nothing here keeps alreadyWriteoff at or
     * below alreadySent.
     */
    private Integer alreadySent ; //  已发放
    private Integer alreadyWriteoff ;// 已核销
    private Integer whetherToGenerateCoupon ;// 是否生成优惠券 1：生成；2：不生成
    /**
     * Kept as text: the class neither increments nor compares it, and only holds the value.
     */
    private String version ; //乐观锁
    private String createBy ; //创建人
    /**
     * The three times are stored as plain Long numbers with no unit conversion here.
     */
    private Long createTime ;// 创建时间
    private Long modifyTime ;// 修改时间
    private Long lastchanged ;// 时间戳
    private Integer whetherExceptPromotionStrategy ;//是否除组合包外优惠券仅可使用正价商品(非活动)
    private Integer whetherNormalPriceGood; //是否以除活动中商品外的正价商品为基数
    /**
     * This value mixes codes and numbers in one string, so test for "99" and "0" before parsing.
     * Otherwise "99" parses as a 99 percent discount rather than meaning no threshold.
     */
    private String useThreshold; //使用门槛 99 不使用 0 固定金额使用 其余正浮点型：优惠券种类为范围折扣券时，折扣百分比。
    /**
     * The two modes are 1 and 2, so a zero or null value matches neither.
     */
    private Integer generationMode ; // 优惠券生成方式 ,1固定，2阶梯
    /**
     * Test for 99 first: read as a count, it would cap a bill at 99 items instead of leaving it
     * unlimited. After that, 0 means specified goods, and only other positive values are item
     * limits.
     */
    private Integer singleBillGoodsLimit; //	单据适用商品限制	99 不限制 0 指定商品 自定义数字 数量大于0时代表 购买总单品数限制
    private String brandId; //品牌id
    private String brandName; //品牌名称
    /**
     * Tests need a fixed order: 99 first, then 0, then positive counts. Because 99 is also
     * positive, checking value > 0 first would read it as a limit of 99 claims.
     */
    private Integer recipientLimitSwitch; //	是否限制领取	99-不限制，0-将要自动发放，其余正整数限制领取数量
    /**
     * Stored as Integer, so only whole amounts fit. As with the other switches, 99 is the no-limit
     * marker, not an amount of 99.
     */
    private Integer limitAmountSwitch; //	是否限制金额	99-不限制，0-不将使用此功能优惠券，其它正数金额，订单满减免邮优惠券
    /**
     * 99 shares this field with the level codes 0 to 3, so a range check like level >= 0 also
     * admits the not-applicable value.
     */
    private Integer applyLevel; //适用级别	99：不适用，0：普通会员，1：高级会员，2：副卡投资人，3：主卡投资人
    private String applyLevelId; //适用级别id
    /**
     * These four flags use the codes 1 and 2 rather than 0 and 1. A test such as value != 0 is
     * therefore true for both settings and cannot tell them apart.
     */
    private Integer whetherSuperposiOtherCoupon; //是否可叠加其他优惠券,1为可叠加,2为不可添加
    private Integer whetherAcceptOtherCoupon; //是否可承接其他优惠券	1-可承接其他优惠券  2-不可承接
    private Integer whetherDifferentCouponType; //使用不同优惠券种类	1-设置优惠券只能使用于单一优惠券种类  2-使用全部优惠券种类
    private Integer whetherSameSingleCouponType; //使用相同类型优惠券设置				1:不同类型优惠券互相使用 2:同种优惠券只能使用一种
    private String remark ; //备注说明
    /**
     * Only 99 and 0 are described for these two flags, so test for the exact code instead of
     * treating any nonzero value as true.
     */
    private Integer excludeLevelDiscount ; //不参与会员折扣 99:不参与，0:参与
    private Integer excludeIntegral ; //不参与积分抵扣 99:不参与，0:参与
    private String explains; //使用说明说明
    /**
     * Despite its name this is one string, and nothing here splits it into separate parties.
     */
    private String  costRespondList;//承担方列表


    public String getExplains() {
        return explains;
    }

    public void setExplains(String explains) {
        this.explains = explains;
    }

    /**
     * Unlike the numeric identifiers elsewhere, id is a String, so any numeric comparison needs an
     * explicit conversion.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCurrencyTypeId() {
        return currencyTypeId;
    }

    public void setCurrencyTypeId(String currencyTypeId) {
        this.currencyTypeId = currencyTypeId;
    }

    public String getCurrencyTypeName() {
        return currencyTypeName;
    }

    public void setCurrencyTypeName(String currencyTypeName) {
        this.currencyTypeName = currencyTypeName;
    }

    public String getCreateChannelId() {
        return createChannelId;
    }

    public void setCreateChannelId(String createChannelId) {
        this.createChannelId = createChannelId;
    }

    public BigDecimal getFaceValue() {
        return faceValue;
    }

    /**
     * BigDecimal is immutable, so keeping the caller's instance directly cannot let later changes
     * leak into this object.
     */
    public void setFaceValue(BigDecimal faceValue) {
        this.faceValue = faceValue;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getEnableType() {
        return enableType;
    }

    public void setEnableType(String enableType) {
        this.enableType = enableType;
    }

    public Long getEnableDate() {
        return enableDate;
    }

    public void setEnableDate(Long enableDate) {
        this.enableDate = enableDate;
    }

    public Long getDisableDate() {
        return disableDate;
    }

    public void setDisableDate(Long disableDate) {
        this.disableDate = disableDate;
    }

    public Integer getWhetherAllgoods() {
        return whetherAllgoods;
    }

    public void setWhetherAllgoods(Integer whetherAllgoods) {
        this.whetherAllgoods = whetherAllgoods;
    }

    public Integer getWhetherSetMealGoods() {
        return whetherSetMealGoods;
    }

    public void setWhetherSetMealGoods(Integer whetherSetMealGoods) {
        this.whetherSetMealGoods = whetherSetMealGoods;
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

    public Integer getInsideCoupon() {
        return insideCoupon;
    }

    public void setInsideCoupon(Integer insideCoupon) {
        this.insideCoupon = insideCoupon;
    }

    public BigDecimal getAmountRef() {
        return amountRef;
    }

    public void setAmountRef(BigDecimal amountRef) {
        this.amountRef = amountRef;
    }

    public Integer getWhetherReturnCoupon() {
        return whetherReturnCoupon;
    }

    public void setWhetherReturnCoupon(Integer whetherReturnCoupon) {
        this.whetherReturnCoupon = whetherReturnCoupon;
    }

    public Integer getWhetherReturnOverdueCoupon() {
        return whetherReturnOverdueCoupon;
    }

    public void setWhetherReturnOverdueCoupon(Integer whetherReturnOverdueCoupon) {
        this.whetherReturnOverdueCoupon = whetherReturnOverdueCoupon;
    }

    public Integer getCouponNumber() {
        return couponNumber;
    }

    /**
     * Accepts any value, including ones above the 999999 limit mentioned in the field note,
     * without checking.
     */
    public void setCouponNumber(Integer couponNumber) {
        this.couponNumber = couponNumber;
    }

    public Integer getBillNoLength() {
        return billNoLength;
    }

    public void setBillNoLength(Integer billNoLength) {
        this.billNoLength = billNoLength;
    }

    public String getEncodRule() {
        return encodRule;
    }

    public void setEncodRule(String encodRule) {
        this.encodRule = encodRule;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getAlreadySent() {
        return alreadySent;
    }

    public void setAlreadySent(Integer alreadySent) {
        this.alreadySent = alreadySent;
    }

    public Integer getAlreadyWriteoff() {
        return alreadyWriteoff;
    }

    public void setAlreadyWriteoff(Integer alreadyWriteoff) {
        this.alreadyWriteoff = alreadyWriteoff;
    }

    public Integer getWhetherToGenerateCoupon() {
        return whetherToGenerateCoupon;
    }

    public void setWhetherToGenerateCoupon(Integer whetherToGenerateCoupon) {
        this.whetherToGenerateCoupon = whetherToGenerateCoupon;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public Long getLastchanged() {
        return lastchanged;
    }

    public void setLastchanged(Long lastchanged) {
        this.lastchanged = lastchanged;
    }

    public Integer getWhetherExceptPromotionStrategy() {
        return whetherExceptPromotionStrategy;
    }

    public void setWhetherExceptPromotionStrategy(Integer whetherExceptPromotionStrategy) {
        this.whetherExceptPromotionStrategy = whetherExceptPromotionStrategy;
    }

    public Integer getWhetherNormalPriceGood() {
        return whetherNormalPriceGood;
    }

    public void setWhetherNormalPriceGood(Integer whetherNormalPriceGood) {
        this.whetherNormalPriceGood = whetherNormalPriceGood;
    }

    public String getUseThreshold() {
        return useThreshold;
    }

    /**
     * The raw string is stored unparsed, so a malformed number is only detected when a reader
     * parses it.
     */
    public void setUseThreshold(String useThreshold) {
        this.useThreshold = useThreshold;
    }

    public Integer getGenerationMode() {
        return generationMode;
    }

    public void setGenerationMode(Integer generationMode) {
        this.generationMode = generationMode;
    }

    public Integer getSingleBillGoodsLimit() {
        return singleBillGoodsLimit;
    }

    public void setSingleBillGoodsLimit(Integer singleBillGoodsLimit) {
        this.singleBillGoodsLimit = singleBillGoodsLimit;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public Integer getRecipientLimitSwitch() {
        return recipientLimitSwitch;
    }

    public void setRecipientLimitSwitch(Integer recipientLimitSwitch) {
        this.recipientLimitSwitch = recipientLimitSwitch;
    }

    public Integer getLimitAmountSwitch() {
        return limitAmountSwitch;
    }

    /**
     * Stores the value without checking the 99 or 0 meanings, so the caller must pass one of the
     * described codes or a positive amount.
     */
    public void setLimitAmountSwitch(Integer limitAmountSwitch) {
        this.limitAmountSwitch = limitAmountSwitch;
    }

    public Integer getApplyLevel() {
        return applyLevel;
    }

    public void setApplyLevel(Integer applyLevel) {
        this.applyLevel = applyLevel;
    }

    public String getApplyLevelId() {
        return applyLevelId;
    }

    public void setApplyLevelId(String applyLevelId) {
        this.applyLevelId = applyLevelId;
    }

    public Integer getSingleConsumer() {
        return singleConsumer;
    }

    public void setSingleConsumer(Integer singleConsumer) {
        this.singleConsumer = singleConsumer;
    }

    public Integer getWhetherSuperposiOtherCoupon() {
        return whetherSuperposiOtherCoupon;
    }

    public void setWhetherSuperposiOtherCoupon(Integer whetherSuperposiOtherCoupon) {
        this.whetherSuperposiOtherCoupon = whetherSuperposiOtherCoupon;
    }

    public Integer getWhetherAcceptOtherCoupon() {
        return whetherAcceptOtherCoupon;
    }

    public void setWhetherAcceptOtherCoupon(Integer whetherAcceptOtherCoupon) {
        this.whetherAcceptOtherCoupon = whetherAcceptOtherCoupon;
    }

    public Integer getWhetherDifferentCouponType() {
        return whetherDifferentCouponType;
    }

    public void setWhetherDifferentCouponType(Integer whetherDifferentCouponType) {
        this.whetherDifferentCouponType = whetherDifferentCouponType;
    }

    public Integer getWhetherSameSingleCouponType() {
        return whetherSameSingleCouponType;
    }

    public void setWhetherSameSingleCouponType(Integer whetherSameSingleCouponType) {
        this.whetherSameSingleCouponType = whetherSameSingleCouponType;
    }

    /**
     * remark and explains are separate free-text fields, and neither is trimmed or length-checked.
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getExcludeLevelDiscount() {
        return excludeLevelDiscount;
    }

    public void setExcludeLevelDiscount(Integer excludeLevelDiscount) {
        this.excludeLevelDiscount = excludeLevelDiscount;
    }

    public Integer getExcludeIntegral() {
        return excludeIntegral;
    }

    public void setExcludeIntegral(Integer excludeIntegral) {
        this.excludeIntegral = excludeIntegral;
    }

    public String getCostRespondList() {
        return costRespondList;
    }

    /**
     * Stored verbatim; turning the text into individual entries is left to whoever reads it.
     */
    public void setCostRespondList(String costRespondList) {
        this.costRespondList = costRespondList;
    }
}
