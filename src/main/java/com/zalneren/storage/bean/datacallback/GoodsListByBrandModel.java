/*
 * Models one page of goods of a brand activity. DataDTO holds the paging state and the item list.
 * Each ListDTO item, with its brand, activity and pictures, implements Serializable so it can be
 * carried whole between screens. A few setters on the item let callers build or adjust one by
 * hand. MainpictureListDTO inherits its fields from the non-serializable MainpictureModel, so it
 * writes and reads them itself, in a fixed order.
 */
package com.zalneren.storage.bean.datacallback;

import com.zalneren.storage.bean.MainpictureModel;
import com.zalneren.storage.bean.SpecificationsListDTO;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Goods of a brand activity, one page.
 */
public class GoodsListByBrandModel {

    /**
     * The paging envelope. isLastPage tells whether more pages follow, and list holds this page's
     * items.
     */
    public static class DataDTO {

        /**
         * This is a primitive boolean, so an unfilled value reads false. A caller relying on it
         * alone would keep asking for further pages.
         */
        private boolean isLastPage;
        /**
         * total is kept as a String, so a caller must parse it before doing any arithmetic with
         * it.
         */
        private String total;
        private List<ListDTO> list;

        public boolean getIsLastPage() {
            return isLastPage;
        }

        public String getTotal() {
            return total;
        }

        public List<ListDTO> getList() {
            return list;
        }

        /**
         * One goods item. Passed between screens as a Serializable extra, together with its nested
         * objects.
         */
        public static class ListDTO implements Serializable {

            /**
             * The item id is a boxed Integer and may be null, while the nested brand id is a
             * primitive int that defaults to 0.
             */
            private Integer id;
            private String brandId;
            private String brandName;
            private String saleName;
            private String goodsCode;
            private String insideNumber;
            private String oneDescription;
            private String mpfrontCategoryId;
            /**
             * 1 while the goods is on sale.
             */
            private int status;
            /**
             * Both counts are Integer and stay null when unfilled. Unboxing them without a check
             * throws NullPointerException.
             */
            private Integer numberSold;
            private Integer totalAvailableStock;
            private BigDecimal marketprice;
            private BigDecimal saleprice;
            /**
             * These amounts sit beside the prices with no relation enforced here. Any link between
             * agencyPrice, showAgentFee and addFee is not computed by this class.
             */
            private BigDecimal showAgentFee;
            private BigDecimal addFee;
            private BigDecimal agencyPrice;
            /**
             * Only brand and brandActivityEntity among the nested objects have setters. This lets
             * a caller attach them when building an item to pass on.
             */
            private BrandDTO brand;
            private BrandActivityEntityDTO brandActivityEntity;
            private List<MainpictureListDTO> mainpictureList;
            private List<SpecificationsListDTO> specificationsList;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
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

            public String getSaleName() {
                return saleName;
            }

            public void setSaleName(String saleName) {
                this.saleName = saleName;
            }

            public String getGoodsCode() {
                return goodsCode;
            }

            public String getInsideNumber() {
                return insideNumber;
            }

            public String getOneDescription() {
                return oneDescription;
            }

            public String getMpfrontCategoryId() {
                return mpfrontCategoryId;
            }

            public int getStatus() {
                return status;
            }

            public Integer getNumberSold() {
                return numberSold;
            }

            public Integer getTotalAvailableStock() {
                return totalAvailableStock;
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

            public BigDecimal getAddFee() {
                return addFee;
            }

            public BigDecimal getAgencyPrice() {
                return agencyPrice;
            }

            public BrandDTO getBrand() {
                return brand;
            }

            public void setBrand(BrandDTO brand) {
                this.brand = brand;
            }

            public BrandActivityEntityDTO getBrandActivityEntity() {
                return brandActivityEntity;
            }

            public void setBrandActivityEntity(BrandActivityEntityDTO brandActivityEntity) {
                this.brandActivityEntity = brandActivityEntity;
            }

            public List<MainpictureListDTO> getMainpictureList() {
                return mainpictureList;
            }

            public List<SpecificationsListDTO> getSpecificationsList() {
                return specificationsList;
            }

            /**
             * Implements Serializable so a serialized ListDTO can include its brand. Without it,
             * writing the item would throw NotSerializableException.
             */
            public static class BrandDTO implements Serializable {

                private int id;
                private String logoImg;

                public int getId() {
                    return id;
                }

                public String getLogoImg() {
                    return logoImg;
                }

                public void setLogoImg(String logoImg) {
                    this.logoImg = logoImg;
                }
            }

            /**
             * Holds only the activity id. It is Serializable for the same reason as BrandDTO.
             */
            public static class BrandActivityEntityDTO implements Serializable {

                private String brandActivityId;

                public String getBrandActivityId() {
                    return brandActivityId;
                }

                public void setBrandActivityId(String brandActivityId) {
                    this.brandActivityId = brandActivityId;
                }
            }

            /**
             * One picture of the goods; the fields are those of MainpictureModel.
             */
            public static class MainpictureListDTO extends MainpictureModel implements Serializable {

                /*
                 * MainpictureModel is not Serializable, so Java serialization would drop
                 * the fields declared there and rebuild them empty. They are written and
                 * read here by hand instead.
                 */
                private void writeObject(ObjectOutputStream out) throws IOException {
                    // defaultWriteObject comes first and writes this class's own fields, which are
                    // none. This keeps the stream in the form readObject's defaultReadObject
                    // expects.
                    out.defaultWriteObject();
                    // The eight inherited values are written in a fixed order. readObject must
                    // read them back in the same order and with the same types. Adding a field to
                    // MainpictureModel means adding it at the same position in both methods.
                    out.writeObject(getId());
                    out.writeObject(getMpfrontCommodityMastertableId());
                    out.writeObject(getGoodsId());
                    out.writeObject(getGoodsPicture());
                    out.writeObject(getGoodsSort());
                    out.writeObject(getCreateDate());
                    out.writeObject(getModifyBy());
                    out.writeObject(getModifyDate());
                }

                /**
                 * When this object is deserialized, Java runs MainpictureModel's no-argument
                 * constructor, because that class is not Serializable. The setters below then
                 * replace those starting values with the stored ones.
                 */
                private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
                    in.defaultReadObject();
                    // Each cast must match the type written at the same position, or readObject
                    // throws ClassCastException. A stored null reads back as null, since casting
                    // null succeeds.
                    setId((Integer) in.readObject());
                    setMpfrontCommodityMastertableId((Integer) in.readObject());
                    setGoodsId((Integer) in.readObject());
                    setGoodsPicture((String) in.readObject());
                    setGoodsSort((Integer) in.readObject());
                    // createDate and modifyDate travel as boxed Long. An int or Integer in these
                    // positions would fail the cast.
                    setCreateDate((Long) in.readObject());
                    setModifyBy((String) in.readObject());
                    setModifyDate((Long) in.readObject());
                }
            }
        }
    }
}
