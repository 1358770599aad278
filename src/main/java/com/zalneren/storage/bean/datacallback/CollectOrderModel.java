/*
 * The outer class has no fields; the page sits in the nested DataDTO, whose list holds one ListDTO
 * per goods item and whose isLastPage tells whether more pages follow. Each ListDTO carries names,
 * three BigDecimal prices, its brand logo, the id of its brand activity, its pictures and its
 * specifications. Specifications come grouped: specificationsList holds one SpecListDto per
 * colour, and each of those holds the SpecificationsListDTO entries with their own stock and
 * prices.
 */
package com.zalneren.storage.bean.datacallback;

import com.zalneren.storage.bean.MainpictureModel;
import com.zalneren.storage.bean.SpecificationsListDTO;

import java.math.BigDecimal;
import java.util.List;

/**
 * Goods found by a search, one page.
 */
public class CollectOrderModel {

    public static class DataDTO {

        /**
         * A Boolean, not a boolean, so it is null when the reply leaves it out; unboxing it into a
         * boolean would then throw NullPointerException.
         */
        private Boolean isLastPage;
        private List<ListDTO> list;

        public Boolean getIsLastPage() {
            return isLastPage;
        }

        public List<ListDTO> getList() {
            return list;
        }

        public static class ListDTO {

            /**
             * Integer id, so a missing id reads as null rather than 0.
             */
            private Integer id;
            private String brandId;
            private String brandName;
            private String saleName;
            private String insideNumber;
            private String oneDescription;
            /**
             * BigDecimal keeps the prices exact; comparing them needs compareTo, since equals also
             * compares scale (2.0 is not equal to 2.00).
             */
            private BigDecimal marketprice;
            private BigDecimal saleprice;
            private BigDecimal showAgentFee;
            private BrandDTO brand;
            private BrandActivityEntityDTO brandActivityEntity;
            private List<MainpictureListDTO> mainpictureList;
            /**
             * Read a spec by colour first and then by index within that colour, e.g.
             * getSpecificationsList().get(0).getList().get(1).
             */
            private List<SpecListDto> specificationsList;

            public Integer getId() {
                return id;
            }

            public String getBrandId() {
                return brandId;
            }

            public String getBrandName() {
                return brandName;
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

            public BigDecimal getMarketprice() {
                return marketprice;
            }

            public BigDecimal getSaleprice() {
                return saleprice;
            }

            public BigDecimal getShowAgentFee() {
                return showAgentFee;
            }

            public BrandDTO getBrand() {
                return brand;
            }

            public BrandActivityEntityDTO getBrandActivityEntity() {
                return brandActivityEntity;
            }

            public List<MainpictureListDTO> getMainpictureList() {
                return mainpictureList;
            }

            public List<SpecListDto> getSpecificationsList() {
                return specificationsList;
            }

            public static class BrandDTO {

                private String logoImg;

                public String getLogoImg() {
                    return logoImg;
                }
            }

            public static class BrandActivityEntityDTO {

                /**
                 * The activity id is kept as a String, while the goods id above is an Integer.
                 */
                private String brandActivityId;

                public String getBrandActivityId() {
                    return brandActivityId;
                }
            }

            /**
             * One picture of the goods; the fields are those of MainpictureModel.
             */
            public static class MainpictureListDTO extends MainpictureModel {

            }

            /**
             * Specifications of the goods grouped by colour.
             */
            public static class SpecListDto {

                private String color;
                /**
                 * The specifications of this colour.
                 */
                private List<SpecificationsListDTO> list;

                public String getColor() {
                    return color;
                }

                public List<SpecificationsListDTO> getList() {
                    return list;
                }
            }
        }
    }
}
