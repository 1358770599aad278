/*
 * Describes the shopping cart as data: per brand, the brand's id and name and the cart rows under
 * it, each row with goods ids, quantity, specification text and the goods record with prices,
 * pictures and shelf status. The outer class has no fields of its own; the data sits in ListDTO
 * and the types nested in it. Only the row quantity has a setter, so a changed count can be
 * written into a loaded row while everything else stays as it came.
 */
package com.zalneren.storage.bean.datacallback;

import com.zalneren.storage.bean.MainpictureModel;

import java.math.BigDecimal;
import java.util.List;

/**
 * Shopping cart, grouped by brand.
 */
public class ShopCartListModel {

    /**
     * The cart rows of one brand.
     */
    public static class ListDTO {

        private BrandDTO brand;
        /**
         * Rows of this brand, returned as the live list; null if never filled.
         */
        private List<ShoppingCartResultDTOListDTO> shoppingCartResultDTOList;

        public BrandDTO getBrand() {
            return brand;
        }

        public List<ShoppingCartResultDTOListDTO> getShoppingCartResultDTOList() {
            return shoppingCartResultDTOList;
        }

        public static class BrandDTO {

            /**
             * The brand id is an Integer here, while a row's brandId is a primitive int that reads
             * 0 when absent.
             */
            private Integer id;
            private String name;

            public Integer getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * One row of the cart.
         */
        public static class ShoppingCartResultDTOListDTO {

            /**
             * Id of the cart row.
             */
            private String id;
            private int brandId;
            /**
             * goodsId and goodsSpecificationId are boxed and stay null when absent.
             */
            private Integer goodsId;
            private Integer goodsSpecificationId;
            private int quantity;
            /**
             * The chosen specification as text.
             */
            private String speStr;
            private CommodityMasterTableDTO commodityMasterTable;

            public String getId() {
                return id;
            }

            public int getBrandId() {
                return brandId;
            }

            public Integer getGoodsId() {
                return goodsId;
            }

            public Integer getGoodsSpecificationId() {
                return goodsSpecificationId;
            }

            public int getQuantity() {
                return quantity;
            }

            /**
             * Writes the count into this row object only; nothing here validates it or passes it
             * on.
             */
            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public String getSpeStr() {
                return speStr;
            }

            public CommodityMasterTableDTO getCommodityMasterTable() {
                return commodityMasterTable;
            }

            public static class CommodityMasterTableDTO {

                private String goodsName;
                private String saleName;
                /**
                 * 0 when the goods is off the shelf.
                 */
                private int status;
                private BigDecimal marketprice;
                private BigDecimal saleprice;
                /**
                 * May be null or empty; check before taking the first picture.
                 */
                private List<MainpictureModel> mainpictureList;

                public String getGoodsName() {
                    return goodsName;
                }

                public String getSaleName() {
                    return saleName;
                }

                public int getStatus() {
                    return status;
                }

                public BigDecimal getMarketprice() {
                    return marketprice;
                }

                public BigDecimal getSaleprice() {
                    return saleprice;
                }

                public List<MainpictureModel> getMainpictureList() {
                    return mainpictureList;
                }
            }
        }
    }
}
