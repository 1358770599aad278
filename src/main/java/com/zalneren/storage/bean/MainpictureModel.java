/*
 * Plain mutable holder for one picture record, with a getter and a setter for each field and no
 * logic between them.
 */
package com.zalneren.storage.bean;

public class MainpictureModel {

    /**
     * Every field is a boxed type and starts as null, so unboxing a getter result into int or long
     * throws until the matching setter has run.
     */
    private Integer id;
    private Integer mpfrontCommodityMastertableId;
    private Integer goodsId;
    private String goodsPicture;
    /**
     * This class does not order anything by goodsSort; it only stores the value.
     */
    private Integer goodsSort;
    /**
     * Both timestamps are stored as plain Long numbers, and the class does not fix a unit or
     * format for them.
     */
    private Long createDate;
    /**
     * modifyBy is the only free-text field besides goodsPicture, and neither is checked or trimmed
     * here.
     */
    private String modifyBy;
    private Long modifyDate;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getMpfrontCommodityMastertableId() {
        return mpfrontCommodityMastertableId;
    }

    public void setMpfrontCommodityMastertableId(Integer mpfrontCommodityMastertableId) {
        this.mpfrontCommodityMastertableId = mpfrontCommodityMastertableId;
    }

    public Integer getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Integer goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsPicture() {
        return goodsPicture;
    }

    public void setGoodsPicture(String goodsPicture) {
        this.goodsPicture = goodsPicture;
    }

    public Integer getGoodsSort() {
        return goodsSort;
    }

    public void setGoodsSort(Integer goodsSort) {
        this.goodsSort = goodsSort;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public String getModifyBy() {
        return modifyBy;
    }

    public void setModifyBy(String modifyBy) {
        this.modifyBy = modifyBy;
    }

    public Long getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(Long modifyDate) {
        this.modifyDate = modifyDate;
    }
}
