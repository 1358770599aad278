/*
 * Holds the details of one goods item as plain fields read through getters. The class has no
 * setters, so nothing in it changes a value once it is filled. Nested types carry the brand, the
 * brand activity with its time window, and the specifications grouped per colour. Pictures and
 * specification entries reuse MainpictureModel and SpecificationsListDTO. Object and BigDecimal
 * fields stay null when not filled, while the int and long fields of the activity fall back to 0.
 */
package com.zalneren.storage.bean.datacallback;

import com.zalneren.storage.bean.MainpictureModel;
import com.zalneren.storage.bean.SpecificationsListDTO;

import java.math.BigDecimal;
import java.util.List;

/**
 * Details of one goods item.
 */
public class GoodsDetailsModel {

    private String id;
    private String brandId;
    private String saleName;
    private String insideNumber;
    private String oneDescription;
    private String introduce;
    private String videoUrl;
    /**
     * Both prices are BigDecimal and default to null. A caller must check them before comparing,
     * subtracting or formatting.
     */
    private BigDecimal marketprice;
    private BigDecimal saleprice;
    /**
     * This field and brandActivityEntity.brand have different types. This one carries id and
     * logoImg; the activity's brand carries name and logoImg.
     */
    private BrandDTO brand;
    private BrandActivityEntityDto brandActivityEntity;
    private List<MainpictureModel> mainpictureList;
    private List<SpecListDto> specificationsList;

    public String getId() {
        return id;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getSaleName() {
        return saleName;
    }

    public String getInsideNumber() {
        return insideNumber;
    }

    public String getOneDescription() {
        return oneDescription;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public BigDecimal getMarketprice() {
        return marketprice;
    }

    public BigDecimal getSaleprice() {
        return saleprice;
    }

    public BrandDTO getBrand() {
        return brand;
    }

    public BrandActivityEntityDto getBrandActivityEntity() {
        return brandActivityEntity;
    }

    public List<MainpictureModel> getMainpictureList() {
        return mainpictureList;
    }

    public List<SpecListDto> getSpecificationsList() {
        return specificationsList;
    }

    public static class BrandDTO {

        private String id;
        private String logoImg;

        public String getId() {
            return id;
        }

        public String getLogoImg() {
            return logoImg;
        }
    }

    /**
     * The brand activity the goods is sold in.
     */
    public static class BrandActivityEntityDto {

        private String brandActivityId;
        /**
         * Both statuses are primitive ints. An unfilled value reads as 0 and cannot be told apart
         * from a real status of 0.
         */
        private int activityStatus;
        private int goodsStatus;
        private String shippingInstructions;
        /**
         * Times in milliseconds since the epoch; currentTime is the server clock.
         */
        private long startingTime;
        /**
         * All three times share one unit, so a span is a plain subtraction. For example, endTime
         * 90000 minus currentTime 30000 gives 60000 ms. Unfilled values stay 0, so a missing
         * endTime yields a negative span.
         */
        private long endTime;
        private long currentTime;
        /**
         * Inside BrandActivityEntityDto, the simple name BrandDTO resolves to the nested class
         * below, not to the outer GoodsDetailsModel.BrandDTO. This field therefore has name and
         * logoImg but no id.
         */
        private BrandDTO brand;

        public String getBrandActivityId() {
            return brandActivityId;
        }

        public int getActivityStatus() {
            return activityStatus;
        }

        public int getGoodsStatus() {
            return goodsStatus;
        }

        public String getShippingInstructions() {
            return shippingInstructions;
        }

        public long getStartingTime() {
            return startingTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getCurrentTime() {
            return currentTime;
        }

        public BrandDTO getBrand() {
            return brand;
        }

        public static class BrandDTO {

            private String name;
            private String logoImg;

            public String getName() {
                return name;
            }

            public String getLogoImg() {
                return logoImg;
            }
        }
    }

    /**
     * Specifications of the goods grouped by colour.
     */
    public static class SpecListDto {

        /**
         * Each entry pairs one colour with the specifications offered in that colour. The list is
         * null when not filled.
         */
        private String color;
        private List<SpecificationsListDTO> list;

        public String getColor() {
            return color;
        }

        public List<SpecificationsListDTO> getList() {
            return list;
        }
    }
}
