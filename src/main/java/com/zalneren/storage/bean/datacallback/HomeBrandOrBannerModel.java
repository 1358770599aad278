/*
 * Carries home page banners or brand activities in one shape, as a DataDTO wrapping a list of
 * entries. Each entry has an id, an activity id, a picture, a goods count and a brand holding only
 * a logo. Which fields are filled depends on the kind of list received.
 */
package com.zalneren.storage.bean.datacallback;

import java.util.List;

/**
 * Home page banners or brand activities; both come in this shape.
 */
public class HomeBrandOrBannerModel {

    public static class DataDTO {

        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        /**
         * An entry has both its own id and mpfrontBrandActivityId. Only the latter names the
         * related brand activity.
         */
        public static class ListDTO {

            private String id;
            private String mpfrontBrandActivityId;
            private String picture;
            /**
             * goodsNum is a boxed Integer and stays null when unfilled. This can happen for
             * banners.
             */
            private Integer goodsNum;
            private BrandDTO brand;

            public String getId() {
                return id;
            }

            public String getMpfrontBrandActivityId() {
                return mpfrontBrandActivityId;
            }

            public String getPicture() {
                return picture;
            }

            public Integer getGoodsNum() {
                return goodsNum;
            }

            public BrandDTO getBrand() {
                return brand;
            }

            public static class BrandDTO {

                private String logoImg;

                public String getLogoImg() {
                    return logoImg;
                }
            }
        }
    }
}
