/*
 * Holds one buyer-show post: author, text, linked goods, counters, the user's like, save and
 * follow state, and its media. Everything is read through getters except height, which alone has a
 * setter so the client can store the value after loading.
 */
package com.zalneren.storage.bean.datacallback.buyershow;

import java.util.List;

/**
 * Details of one buyer-show post.
 */
public class BuyerShowDetailsModel {

    private String id;
    private String userId;
    private String nickName;
    private String avatar;
    /**
     * role is an int and reads 0 when absent.
     */
    private int role;
    private String postContent;
    private String publishDate;
    private String commodityTableId;
    private String goodsName;
    /**
     * The counters are Integer and may be null; check before unboxing.
     */
    private Integer pointLikes;
    private Integer numberOfComments;
    private Integer favoritesNum;
    /**
     * "1" when the user likes the post; null or "2" otherwise.
     */
    private String likeStatus;
    /**
     * 1 when saved (favoritesStatus) or followed (attentionStatus); null or 2 otherwise.
     */
    private Integer favoritesStatus;
    /**
     * Compare these with equals or after unboxing, since == between two Integer objects tests
     * identity, not value.
     */
    private Integer attentionStatus;
    /**
     * Media of the post in order; null if never filled.
     */
    private List<ImageDTO> image;
    /**
     * Display height of the banner, computed on the client from the first picture; 0 until then.
     */
    private int height;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getRole() {
        return role;
    }

    public String getPostContent() {
        return postContent;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getCommodityTableId() {
        return commodityTableId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public Integer getPointLikes() {
        return pointLikes;
    }

    public Integer getNumberOfComments() {
        return numberOfComments;
    }

    public Integer getFavoritesNum() {
        return favoritesNum;
    }

    public String getLikeStatus() {
        return likeStatus;
    }

    public Integer getFavoritesStatus() {
        return favoritesStatus;
    }

    public Integer getAttentionStatus() {
        return attentionStatus;
    }

    public List<ImageDTO> getImage() {
        return image;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Overwrites any earlier height; nothing checks the value.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public static class ImageDTO {

        /**
         * Holds the address of a picture or a video alike; type tells which.
         */
        private String image;
        /**
         * 1 is a picture; anything else is a video.
         */
        private int type;

        public String getImage() {
            return image;
        }

        public int getType() {
            return type;
        }
    }
}
