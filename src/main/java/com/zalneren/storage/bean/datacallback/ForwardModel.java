/*
 * Gson data holders for one response: a top-level brand summary with totals, plus a list of
 * entries that each carry their own brand record and activity record. Each field's @SerializedName
 * gives the exact JSON key Gson reads and writes, so a Java field can be renamed without changing
 * the wire format. No class here holds logic or validation. Fields are public and filled
 * reflectively, and anything the JSON leaves out stays null.
 */
package com.zalneren.storage.bean.datacallback;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class ForwardModel {

    /**
     * Typed as the outer BrandDTO, whose id is a String and which alone has focusStatus.
     */
    @SerializedName("brand")
    public BrandDTO brand;
    /**
     * Boxed counts stay null when the key is absent or null, so unboxing them into an int without
     * a check throws NullPointerException.
     */
    @SerializedName("saleNum")
    public Integer saleNum;
    @SerializedName("viewNum")
    public Integer viewNum;
    /**
     * BigDecimal keeps the JSON number's decimal digits as written, so 19.90 stays 19.90 with
     * scale 2 rather than becoming a rounded double.
     */
    @SerializedName("totalPrice")
    public BigDecimal totalPrice;
    /**
     * Null, not an empty list, when the response has no list key.
     */
    @SerializedName("list")
    public List<ListDTO> list;

    public static class BrandDTO {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("logoImg")
        public String logoImg;
        @SerializedName("focusStatus")
        public Integer focusStatus;
    }

    public static class ListDTO {
        @SerializedName("id")
        public String id;
        @SerializedName("goodsQuantity")
        public Integer goodsQuantity;
        @SerializedName("repostCode")
        public String repostCode;
        @SerializedName("mpfrontBrandActivityId")
        public String mpfrontBrandActivityId;
        @SerializedName("brandId")
        public String brandId;
        @SerializedName("userId")
        public String userId;
        /**
         * A String here, while BrandActivityDTO.createDate is a Long, so the two dates need
         * different handling.
         */
        @SerializedName("createDate")
        public String createDate;
        @SerializedName("role")
        public Integer role;
        @SerializedName("totalPrice")
        public BigDecimal totalPrice;
        @SerializedName("currentTime")
        public Long currentTime;
        @SerializedName("saleNum")
        public Integer saleNum;
        @SerializedName("viewNum")
        public Integer viewNum;
        @SerializedName("followStatus")
        public Integer followStatus;
        /**
         * Inside ListDTO the simple name BrandDTO resolves to the nested ListDTO.BrandDTO, which
         * shadows the outer class. Each entry's brand therefore has an Integer id and no
         * focusStatus.
         */
        @SerializedName("brand")
        public BrandDTO brand;
        @SerializedName("brandActivity")
        public BrandActivityDTO brandActivity;

        public static class BrandDTO {
            @SerializedName("id")
            public Integer id;
            @SerializedName("name")
            public String name;
            @SerializedName("code")
            public String code;
            @SerializedName("logoImg")
            public String logoImg;
            /**
             * Object fields get whatever Gson builds from the JSON value, such as a String,
             * Double, Boolean, List or Map, so readers must check the type before casting.
             */
            @SerializedName("backgroundImg")
            public Object backgroundImg;
            @SerializedName("pictureImg")
            public String pictureImg;
            @SerializedName("video")
            public String video;
            @SerializedName("videoName")
            public String videoName;
            @SerializedName("status")
            public String status;
            @SerializedName("controller")
            public Object controller;
            @SerializedName("isDefault")
            public Object isDefault;
            @SerializedName("isDedicatedOnline")
            public String isDedicatedOnline;
            @SerializedName("createBy")
            public String createBy;
            @SerializedName("createTime")
            public Long createTime;
            @SerializedName("enableBy")
            public String enableBy;
            @SerializedName("enableDate")
            public Long enableDate;
            @SerializedName("modifyBy")
            public String modifyBy;
            @SerializedName("modifyTime")
            public Long modifyTime;
            @SerializedName("disableBy")
            public Object disableBy;
            @SerializedName("disableDate")
            public Object disableDate;
            @SerializedName("remark")
            public String remark;
            @SerializedName("parentId")
            public Integer parentId;
            @SerializedName("createChannelId")
            public String createChannelId;
            @SerializedName("pictureImgList")
            public List<String> pictureImgList;
        }

        /**
         * commodityBrandId is a String while the nested BrandDTO id is an Integer, so matching an
         * activity to its brand needs a conversion.
         */
        public static class BrandActivityDTO {
            @SerializedName("id")
            public String id;
            @SerializedName("mpfrontActivityTypeId")
            public String mpfrontActivityTypeId;
            @SerializedName("commodityBrandId")
            public String commodityBrandId;
            @SerializedName("mpfrontCategoryId")
            public String mpfrontCategoryId;
            @SerializedName("name")
            public String name;
            @SerializedName("picture")
            public String picture;
            @SerializedName("number")
            public Integer number;
            @SerializedName("recommendedStatus")
            public String recommendedStatus;
            @SerializedName("activityTypeTimePeriod")
            public String activityTypeTimePeriod;
            @SerializedName("startingTime")
            public Long startingTime;
            @SerializedName("endTime")
            public Long endTime;
            @SerializedName("shippingInstructions")
            public String shippingInstructions;
            @SerializedName("status")
            public String status;
            @SerializedName("createDate")
            public Long createDate;
            @SerializedName("modifyBy")
            public String modifyBy;
            @SerializedName("modifyDate")
            public Long modifyDate;
        }
    }
}
