package com.zalneren.storage.network.model;

import com.zalneren.storage.bean.datacallback.GoodsListByBrandModel;

import java.util.List;

/**
 * A buyer-show post as sent (published or saved as draft) and as the draft comes back.
 */
public class SendPostsModel {

    /**
     * Id of the draft; null for a new post.
     */
    private String id;
    private String userId;
    private int role;
    private String brandCode;
    private String commodityTableId;
    private String postContent;
    private int publishStatus;
    private List<PicModel> picList;
    /**
     * The goods the post is about; only in a returned draft.
     */
    private GoodsListByBrandModel.DataDTO.ListDTO commodityMasterTableResultDTO;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setCommodityTableId(String commodityTableId) {
        this.commodityTableId = commodityTableId;
    }

    public String getPostContent() {
        return postContent;
    }

    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }

    public void setPublishStatus(int publishStatus) {
        this.publishStatus = publishStatus;
    }

    public List<PicModel> getPicList() {
        return picList;
    }

    public void setPicList(List<PicModel> picList) {
        this.picList = picList;
    }

    public GoodsListByBrandModel.DataDTO.ListDTO getCommodityMasterTableResultDTO() {
        return commodityMasterTableResultDTO;
    }

    /**
     * One picture or video of the post; the same shape as BuyShowModel.ImageListDTO.
     */
    public static class PicModel {

        private String image;
        /**
         * Position of the picture in the post.
         */
        private Integer serialNumber;
        /**
         * 1 is a picture, 2 a video.
         */
        private Integer type;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public Integer getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(Integer serialNumber) {
            this.serialNumber = serialNumber;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }
    }
}
