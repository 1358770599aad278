/*
 * Holds one coupon record as plain mutable data. An outer MyCouponModel carries a bill number, a
 * disable date and an id of its own, and nests a CouponDTO with the full coupon definition.
 * Neither type has logic: every getter returns the field as stored and every setter overwrites it,
 * with no checks, parsing or cross-field updates. Every field is a reference type, so each starts
 * as null and stays null until its setter runs. Values that look related, such as the outer and
 * nested disable dates or the text dates and their Long timestamps, are kept apart and never
 * synchronized by this code.
 */
package com.zalneren.storage.bean.datacallback;

import java.math.BigDecimal;

/**
 * Has only the implicit no-argument constructor, so an instance starts empty and is filled through
 * setters. It does not override equals or hashCode, so two instances with identical field values
 * still compare unequal and hash by identity. Nothing is synchronized, so an instance shared
 * between threads while setters run needs locking by the caller.
 */
public class MyCouponModel {

    /**
     * Independent of coupon.billNo: setting one leaves the other unchanged, so code that needs
     * both must set both.
     */
    private String couponBillNo;
    /**
     * Kept as raw text with no parsing, so ordering or comparing dates means parsing this string
     * first. It is a separate field from coupon.disableDate, and the two can disagree.
     */
    private String disableDate;
    /**
     * Boxed Integer, so it may be null; assigning getCouponId() to an int throws
     * NullPointerException when it is unset. It is not tied to coupon.id.
     */
    private Integer couponId;
    /**
     * May be null while the outer fields are set, so check it before chaining calls such as
     * getCoupon().getFaceValue().
     */
    private CouponDTO coupon;

    public String getCouponBillNo() {
        return couponBillNo;
    }

    public void setCouponBillNo(String couponBillNo) {
        this.couponBillNo = couponBillNo;
    }

    public String getDisableDate() {
        return disableDate;
    }

    public void setDisableDate(String disableDate) {
        this.disableDate = disableDate;
    }

    public Integer getCouponId() {
        return couponId;
    }

    public void setCouponId(Integer couponId) {
        this.couponId = couponId;
    }

    /**
     * Returns the same CouponDTO instance held here, so setters called on the result also change
     * this model's nested coupon.
     */
    public CouponDTO getCoupon() {
        return coupon;
    }

    /**
     * Replaces the nested reference; passing null clears it without touching couponBillNo,
     * disableDate or couponId.
     */
    public void setCoupon(CouponDTO coupon) {
        this.coupon = coupon;
    }

    /**
     * Static nested class, so it can be created with new MyCouponModel.CouponDTO() without an
     * outer instance. Its implicit no-argument constructor lets bean tools instantiate it. All of
     * its fields also start as null.
     */
    public static class CouponDTO {

        private Integer id;
        private String billNo;
        private String name;
        private Integer currencyTypeId;
        private String currencyTypeName;
        private Integer createChannelId;
        private Object createChannelName;
        /**
         * BigDecimal keeps the exact decimal digits. Compare values with compareTo rather than
         * equals, because equals also checks scale: 10.0 and 10.00 are equal under compareTo but
         * not under equals.
         */
        private BigDecimal faceValue;
        private String couponType;
        private String enableType;
        /**
         * Plain text, like disableDate below. enableDateTimstamp holds a separate Long, and
         * nothing here keeps the two in step.
         */
        private String enableDate;
        private String disableDate;
        /**
         * Typed as Object, so it accepts any value, such as a String, a Number or a map. Callers
         * must test with instanceof before casting, or a wrong guess throws ClassCastException.
         * The same holds for every Object-typed field in this class.
         */
        private Object enableDays;
        /**
         * This and the other whether... fields are Integer, not boolean, and no code limits their
         * values. Compare them with equals or intValue. == on two Integer objects compares
         * references, and only -128 to 127 are guaranteed cached, so Integer.valueOf(1000) ==
         * Integer.valueOf(1000) may be false.
         */
        private Integer whetherAllgoods;
        private Integer whetherSetMealGoods;
        private Integer whetherAllplatform;
        private Integer whetherAllshop;
        private Integer insideCoupon;
        /**
         * Stored apart from faceValue; no code derives one from the other.
         */
        private BigDecimal amountRef;
        private Object goodsNumber;
        private Object bigGest;
        private Integer whetherReturnCoupon;
        private Integer whetherReturnOverdueCoupon;
        private Object utcOffset;
        private Integer couponNumber;
        /**
         * billNoLength and billNoPrefix are plain values. No code here checks that billNo starts
         * with that prefix or has that length.
         */
        private Integer billNoLength;
        private String billNoPrefix;
        private String encodRule;
        private String status;
        /**
         * alreadySent and alreadyWriteoff are set from outside. Nothing compares them to
         * couponNumber or stops them exceeding it.
         */
        private Integer alreadySent;
        private Integer alreadyWriteoff;
        private Integer whetherToGenerateCoupon;
        private Object auditBy;
        private Object auditName;
        private Object auditTime;
        private Object cancelBy;
        private Object cancelName;
        private Object cancelTime;
        private Integer version;
        private String createBy;
        private Object createName;
        /**
         * createTime and modifyTime are Strings while auditTime and cancelTime are Object. The
         * time fields therefore cannot be handled uniformly without checking each one's type.
         */
        private String createTime;
        private Object modifyBy;
        private Object modifyName;
        private String modifyTime;
        private String lastchanged;
        private Object code;
        private Object cancelWriteoff;
        private Object costRespondId;
        private Object costRespondName;
        /**
         * A String, while costRespondId and costRespondName are Object. No code splits or parses
         * the list.
         */
        private String costRespondList;
        private Integer whetherExceptPromotionStrategy;
        private Integer whetherNormalPriceGood;
        private Object originalAverageDiscountUnless;
        private Object originalGoodDiscountUnless;
        private Object goodOriginalPriceCon;
        private Object goodOriginalPriceValue;
        private String useThreshold;
        private Integer generationMode;
        private Integer singleBillGoodsLimit;
        private Object maxGoodsNum;
        private Object goodsRule;
        private Integer brandId;
        private String brandName;
        private Object disableDateStatus;
        private Integer recipientLimitSwitch;
        private Object recipientLimit;
        private Integer limitAmountSwitch;
        private Object limitAmount;
        private Integer applyLevel;
        private String applyLevelId;
        private Integer singleConsumer;
        private Integer whetherSuperposiOtherCoupon;
        private Integer whetherAcceptOtherCoupon;
        private Integer whetherDifferentCouponType;
        private Integer whetherSameSingleCouponType;
        private Integer excludeLevelDiscount;
        private Integer excludeIntegral;
        private String explains;
        private String remark;
        /**
         * The spelling Timstamp is part of the getter and setter names. Under JavaBeans naming,
         * the property name comes from those accessors, so renaming them renames the property that
         * reflection-based tools see. As a boxed Long it can be null, and unboxing it to long when
         * unset throws NullPointerException.
         */
        private Long disableDateTimstamp;
        /**
         * A number held alongside the text enableDate. The shown code never converts between them,
         * so nothing here fixes its unit or base.
         */
        private Long enableDateTimstamp;

        /**
         * Returns the stored value even after disableDate has changed, since the two fields are
         * not linked.
         */
        public Long getDisableDateTimstamp() {
            return disableDateTimstamp;
        }

        /**
         * Stores the value as given; the text disableDate is not rewritten to match.
         */
        public void setDisableDateTimstamp(Long disableDateTimstamp) {
            this.disableDateTimstamp = disableDateTimstamp;
        }

        public Long getEnableDateTimstamp() {
            return enableDateTimstamp;
        }

        /**
         * Same as the setter above: enableDate is left unchanged.
         */
        public void setEnableDateTimstamp(Long enableDateTimstamp) {
            this.enableDateTimstamp = enableDateTimstamp;
        }

        public String getExplains() {
            return explains;
        }

        public void setExplains(String explains) {
            this.explains = explains;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * The nested id, distinct from MyCouponModel.couponId; the two may hold different values.
         */
        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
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

        public Integer getCurrencyTypeId() {
            return currencyTypeId;
        }

        public void setCurrencyTypeId(Integer currencyTypeId) {
            this.currencyTypeId = currencyTypeId;
        }

        public String getCurrencyTypeName() {
            return currencyTypeName;
        }

        public void setCurrencyTypeName(String currencyTypeName) {
            this.currencyTypeName = currencyTypeName;
        }

        public Integer getCreateChannelId() {
            return createChannelId;
        }

        public void setCreateChannelId(Integer createChannelId) {
            this.createChannelId = createChannelId;
        }

        public Object getCreateChannelName() {
            return createChannelName;
        }

        public void setCreateChannelName(Object createChannelName) {
            this.createChannelName = createChannelName;
        }

        /**
         * Returns the stored BigDecimal itself. BigDecimal is immutable, so callers cannot alter
         * this field through the returned object, only through setFaceValue.
         */
        public BigDecimal getFaceValue() {
            return faceValue;
        }

        /**
         * Accepts null, which later makes arithmetic on getFaceValue() throw NullPointerException.
         */
        public void setFaceValue(BigDecimal faceValue) {
            this.faceValue = faceValue;
        }

        /**
         * couponType, enableType and status are free Strings, not enums, and no code restricts
         * them. Compare them with equals and expect values not seen before.
         */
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

        public String getEnableDate() {
            return enableDate;
        }

        public void setEnableDate(String enableDate) {
            this.enableDate = enableDate;
        }

        /**
         * Same name as the outer MyCouponModel.getDisableDate, but reads a separate field on the
         * nested object.
         */
        public String getDisableDate() {
            return disableDate;
        }

        public void setDisableDate(String disableDate) {
            this.disableDate = disableDate;
        }

        /**
         * Returns Object, so the caller picks the conversion. For a Number, intValue() works; for
         * a String, Integer.parseInt works but throws NumberFormatException on non-numeric text.
         */
        public Object getEnableDays() {
            return enableDays;
        }

        public void setEnableDays(Object enableDays) {
            this.enableDays = enableDays;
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

        /**
         * Returns the stored BigDecimal, or null when it was never set.
         */
        public BigDecimal getAmountRef() {
            return amountRef;
        }

        public void setAmountRef(BigDecimal amountRef) {
            this.amountRef = amountRef;
        }

        public Object getGoodsNumber() {
            return goodsNumber;
        }

        public void setGoodsNumber(Object goodsNumber) {
            this.goodsNumber = goodsNumber;
        }

        public Object getBigGest() {
            return bigGest;
        }

        public void setBigGest(Object bigGest) {
            this.bigGest = bigGest;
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

        public Object getUtcOffset() {
            return utcOffset;
        }

        public void setUtcOffset(Object utcOffset) {
            this.utcOffset = utcOffset;
        }

        public Integer getCouponNumber() {
            return couponNumber;
        }

        public void setCouponNumber(Integer couponNumber) {
            this.couponNumber = couponNumber;
        }

        public Integer getBillNoLength() {
            return billNoLength;
        }

        public void setBillNoLength(Integer billNoLength) {
            this.billNoLength = billNoLength;
        }

        public String getBillNoPrefix() {
            return billNoPrefix;
        }

        public void setBillNoPrefix(String billNoPrefix) {
            this.billNoPrefix = billNoPrefix;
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

        public Object getAuditBy() {
            return auditBy;
        }

        public void setAuditBy(Object auditBy) {
            this.auditBy = auditBy;
        }

        public Object getAuditName() {
            return auditName;
        }

        public void setAuditName(Object auditName) {
            this.auditName = auditName;
        }

        public Object getAuditTime() {
            return auditTime;
        }

        public void setAuditTime(Object auditTime) {
            this.auditTime = auditTime;
        }

        public Object getCancelBy() {
            return cancelBy;
        }

        public void setCancelBy(Object cancelBy) {
            this.cancelBy = cancelBy;
        }

        public Object getCancelName() {
            return cancelName;
        }

        public void setCancelName(Object cancelName) {
            this.cancelName = cancelName;
        }

        public Object getCancelTime() {
            return cancelTime;
        }

        public void setCancelTime(Object cancelTime) {
            this.cancelTime = cancelTime;
        }

        /**
         * A plain Integer with no increment logic in this class; it changes only through
         * setVersion.
         */
        public Integer getVersion() {
            return version;
        }

        public void setVersion(Integer version) {
            this.version = version;
        }

        public String getCreateBy() {
            return createBy;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public Object getCreateName() {
            return createName;
        }

        public void setCreateName(Object createName) {
            this.createName = createName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Object getModifyBy() {
            return modifyBy;
        }

        public void setModifyBy(Object modifyBy) {
            this.modifyBy = modifyBy;
        }

        public Object getModifyName() {
            return modifyName;
        }

        public void setModifyName(Object modifyName) {
            this.modifyName = modifyName;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        /**
         * lastchanged is a String kept apart from modifyTime; nothing updates either when the
         * other changes.
         */
        public String getLastchanged() {
            return lastchanged;
        }

        public void setLastchanged(String lastchanged) {
            this.lastchanged = lastchanged;
        }

        /**
         * Object-typed like the other raw fields, so a null from an unset field and a null set on
         * purpose look the same to callers.
         */
        public Object getCode() {
            return code;
        }

        public void setCode(Object code) {
            this.code = code;
        }

        public Object getCancelWriteoff() {
            return cancelWriteoff;
        }

        public void setCancelWriteoff(Object cancelWriteoff) {
            this.cancelWriteoff = cancelWriteoff;
        }

        public Object getCostRespondId() {
            return costRespondId;
        }

        public void setCostRespondId(Object costRespondId) {
            this.costRespondId = costRespondId;
        }

        public Object getCostRespondName() {
            return costRespondName;
        }

        public void setCostRespondName(Object costRespondName) {
            this.costRespondName = costRespondName;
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

        public Object getOriginalAverageDiscountUnless() {
            return originalAverageDiscountUnless;
        }

        public void setOriginalAverageDiscountUnless(Object originalAverageDiscountUnless) {
            this.originalAverageDiscountUnless = originalAverageDiscountUnless;
        }

        public Object getOriginalGoodDiscountUnless() {
            return originalGoodDiscountUnless;
        }

        public void setOriginalGoodDiscountUnless(Object originalGoodDiscountUnless) {
            this.originalGoodDiscountUnless = originalGoodDiscountUnless;
        }

        public Object getGoodOriginalPriceCon() {
            return goodOriginalPriceCon;
        }

        public void setGoodOriginalPriceCon(Object goodOriginalPriceCon) {
            this.goodOriginalPriceCon = goodOriginalPriceCon;
        }

        public Object getGoodOriginalPriceValue() {
            return goodOriginalPriceValue;
        }

        public void setGoodOriginalPriceValue(Object goodOriginalPriceValue) {
            this.goodOriginalPriceValue = goodOriginalPriceValue;
        }

        /**
         * useThreshold is text, not a number, so comparing it against BigDecimal amounts needs
         * parsing first, for example new BigDecimal(getUseThreshold()), which throws
         * NumberFormatException on text that is not a number.
         */
        public String getUseThreshold() {
            return useThreshold;
        }

        public void setUseThreshold(String useThreshold) {
            this.useThreshold = useThreshold;
        }

        public Integer getGenerationMode() {
            return generationMode;
        }

        public void setGenerationMode(Integer generationMode) {
            this.generationMode = generationMode;
        }

        /**
         * singleBillGoodsLimit is Integer while maxGoodsNum and goodsNumber are Object, so these
         * counts need different handling when read.
         */
        public Integer getSingleBillGoodsLimit() {
            return singleBillGoodsLimit;
        }

        public void setSingleBillGoodsLimit(Integer singleBillGoodsLimit) {
            this.singleBillGoodsLimit = singleBillGoodsLimit;
        }

        public Object getMaxGoodsNum() {
            return maxGoodsNum;
        }

        public void setMaxGoodsNum(Object maxGoodsNum) {
            this.maxGoodsNum = maxGoodsNum;
        }

        public Object getGoodsRule() {
            return goodsRule;
        }

        public void setGoodsRule(Object goodsRule) {
            this.goodsRule = goodsRule;
        }

        /**
         * Integer here, while OrderGoodsListModel stores its brandId as a String, so matching the
         * two needs a conversion.
         */
        public Integer getBrandId() {
            return brandId;
        }

        public void setBrandId(Integer brandId) {
            this.brandId = brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public Object getDisableDateStatus() {
            return disableDateStatus;
        }

        public void setDisableDateStatus(Object disableDateStatus) {
            this.disableDateStatus = disableDateStatus;
        }

        /**
         * recipientLimitSwitch is Integer while recipientLimit is Object. No code makes the limit
         * depend on the switch, so a limit value can be present whatever the switch holds.
         */
        public Integer getRecipientLimitSwitch() {
            return recipientLimitSwitch;
        }

        public void setRecipientLimitSwitch(Integer recipientLimitSwitch) {
            this.recipientLimitSwitch = recipientLimitSwitch;
        }

        public Object getRecipientLimit() {
            return recipientLimit;
        }

        public void setRecipientLimit(Object recipientLimit) {
            this.recipientLimit = recipientLimit;
        }

        /**
         * limitAmountSwitch and limitAmount are paired the same way, and each is set on its own.
         */
        public Integer getLimitAmountSwitch() {
            return limitAmountSwitch;
        }

        public void setLimitAmountSwitch(Integer limitAmountSwitch) {
            this.limitAmountSwitch = limitAmountSwitch;
        }

        public Object getLimitAmount() {
            return limitAmount;
        }

        public void setLimitAmount(Object limitAmount) {
            this.limitAmount = limitAmount;
        }

        public Integer getApplyLevel() {
            return applyLevel;
        }

        public void setApplyLevel(Integer applyLevel) {
            this.applyLevel = applyLevel;
        }

        /**
         * applyLevelId is a String paired with the Integer applyLevel; no code checks that they
         * agree.
         */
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

        /**
         * The four coupon-combination fields below are independent Integers; nothing here checks
         * that their values are consistent with each other.
         */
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

        /**
         * Hands back the raw string; there is no parsed form or helper method for it.
         */
        public String getCostRespondList() {
            return costRespondList;
        }

        /**
         * Overwrites the whole string; there is no method to add or remove single entries.
         */
        public void setCostRespondList(String costRespondList) {
            this.costRespondList = costRespondList;
        }
    }
}
