/*
 * Holds a goods item with its prices and agency price, its video URL, its pictures and its
 * specifications. All fields are read through getters, and the class has no setters.
 */
package com.zalneren.storage.bean.datacallback;

import com.zalneren.storage.bean.MainpictureModel;
import com.zalneren.storage.bean.SpecificationsListDTO;

import java.math.BigDecimal;
import java.util.List;

/**
 * A goods item as shared to the circle of friends.
 */
public class GoodsModel {

    private String saleName;
    private String insideNumber;
    private String oneDescription;
    private String videoUrl;
    private BigDecimal marketprice;
    private BigDecimal saleprice;
    private BigDecimal agencyPrice;
    /**
     * This MainpictureListDTO is the nested class below, not the one in GoodsListByBrandModel. It
     * does not implement Serializable, so these pictures cannot travel as a Serializable extra the
     * way that model's pictures can.
     */
    private List<MainpictureListDTO> mainpictureList;
    private List<SpecificationsListDTO> specificationsList;

    public String getSaleName() {
        return saleName;
    }

    public String getInsideNumber() {
        return insideNumber;
    }

    public String getOneDescription() {
        return oneDescription;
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

    public BigDecimal getAgencyPrice() {
        return agencyPrice;
    }

    public List<MainpictureListDTO> getMainpictureList() {
        return mainpictureList;
    }

    public List<SpecificationsListDTO> getSpecificationsList() {
        return specificationsList;
    }

    /**
     * One picture of the goods; the fields are those of MainpictureModel.
     */
    public static class MainpictureListDTO extends MainpictureModel {

    }
}
