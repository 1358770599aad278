/*
 * Lists brand activities on sale. Each activity has its ids, a picture, an end time, a brand with
 * id and logo, and a few of its goods. Each goods item carries its prices, shown agent fee and
 * MainpictureModel pictures. The fields are read through getters only.
 */
package com.zalneren.storage.bean.datacallback;

import com.zalneren.storage.bean.MainpictureModel;

import java.math.BigDecimal;
import java.util.List;

/**
 * Brand activities on sale now (or coming soon).
 */
public class NowSellModel {

    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    /**
     * One brand activity on sale now, with some of its goods.
     */
    public static class ListDTO {

        private String id;
        private String commodityBrandId;
        private String picture;
        /**
         * endTime is a primitive long and reads 0 when unfilled. Code counting down from it then
         * sees an end time that has already passed.
         */
        private long endTime;
        /**
         * The field is named brandDTO, but its type is the nested BrandDto class. The getter is
         * getBrandDTO.
         */
        private BrandDto brandDTO;
        /**
         * Holds only some of the activity's goods. The full set is not implied by this list.
         */
        private List<CommodityMasterTableResultDTOListDTO> commodityMasterTableResultDTOList;

        public String getId() {
            return id;
        }

        public String getCommodityBrandId() {
            return commodityBrandId;
        }

        public String getPicture() {
            return picture;
        }

        public long getEndTime() {
            return endTime;
        }

        public BrandDto getBrandDTO() {
            return brandDTO;
        }

        public List<CommodityMasterTableResultDTOListDTO> getCommodityMasterTableResultDTOList() {
            return commodityMasterTableResultDTOList;
        }

        public static class BrandDto {

            /**
             * The brand id is a boxed Integer and may be null.
             */
            private Integer id;
            private String logoImg;

            public Integer getId() {
                return id;
            }

            public String getLogoImg() {
                return logoImg;
            }
        }

        /**
         * One goods item shown under the activity. Its id is a boxed Integer, and its prices are
         * BigDecimal values that are null when unfilled.
         */
        public static class CommodityMasterTableResultDTOListDTO {

            private Integer id;
            private String saleName;
            private BigDecimal marketprice;
            private BigDecimal saleprice;
            private BigDecimal showAgentFee;
            private List<MainpictureModel> mainpictureList;

            public Integer getId() {
                return id;
            }

            public String getSaleName() {
                return saleName;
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

            public List<MainpictureModel> getMainpictureList() {
                return mainpictureList;
            }
        }
    }
}
