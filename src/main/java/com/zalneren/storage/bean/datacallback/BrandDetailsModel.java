package com.zalneren.storage.bean.datacallback;

import java.util.List;

/**
 * Details of one brand activity.
 */
public class BrandDetailsModel {

    public static class DataDTO {

        /**
         * Id of the brand activity.
         */
        private String id;
        private String name;
        private String commodityBrandName;
        /**
         * Shown as text, so kept as a String (TextView.setText(int) would read a number as a
         * resource id).
         */
        private String goodsQuantity;
        private String shippingInstructions;
        /**
         * Start and end of the activity, in milliseconds since the epoch.
         */
        private long startingTime;
        private long endTime;
        private int status;
        private BrandDTO brand;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCommodityBrandName() {
            return commodityBrandName;
        }

        public String getGoodsQuantity() {
            return goodsQuantity;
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

        public int getStatus() {
            return status;
        }

        public BrandDTO getBrand() {
            return brand;
        }

        public static class BrandDTO {

            private String id;
            private String logoImg;
            private String remark;
            private String video;
            /**
             * Picture URLs of the brand banner.
             */
            private List<String> pictureImgList;

            public String getId() {
                return id;
            }

            public String getLogoImg() {
                return logoImg;
            }

            public String getRemark() {
                return remark;
            }

            public String getVideo() {
                return video;
            }

            public List<String> getPictureImgList() {
                return pictureImgList;
            }
        }
    }
}
