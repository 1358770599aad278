package com.zalneren.storage.bean.datacallback;

/**
 * Head of one forward record: the brand, its activity and the follow state.
 */
public class ForwarDetailModel {

    /**
     * 1 when the user follows the brand.
     */
    private int followStatus;
    private Integer goodsQuantity;
    private BrandDTO brand;
    private BrandActivityDTO brandActivity;

    public int getFollowStatus() {
        return followStatus;
    }

    public Integer getGoodsQuantity() {
        return goodsQuantity;
    }

    public BrandDTO getBrand() {
        return brand;
    }

    public BrandActivityDTO getBrandActivity() {
        return brandActivity;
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

    public static class BrandActivityDTO {

        /**
         * End of the activity in milliseconds.
         */
        private long endTime;

        public long getEndTime() {
            return endTime;
        }
    }
}
