/*
 * Holds one comment of the user together with the post it is on. The comment's own fields are
 * read-only; the nested post has setters for its like and save state and their counts, so a change
 * can be written into the loaded object in place.
 */
package com.zalneren.storage.bean.datacallback.buyershow;

import java.util.List;

/**
 * A comment the user wrote, with the post it is on.
 */
public class MineCommentModel {

    private String id;
    /**
     * Id of the post the comment is on.
     */
    private String mpfrontBuyersShowId;
    private String userName;
    private String img;
    private String commentContent;
    /**
     * Time of the comment in milliseconds.
     */
    private long attentionDate;
    /**
     * The post commented on; null if never filled.
     */
    private BuyersShowDTO buyersShow;

    public String getId() {
        return id;
    }

    public String getMpfrontBuyersShowId() {
        return mpfrontBuyersShowId;
    }

    public String getUserName() {
        return userName;
    }

    public String getImg() {
        return img;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public long getAttentionDate() {
        return attentionDate;
    }

    public BuyersShowDTO getBuyersShow() {
        return buyersShow;
    }

    /**
     * The post commented on. Its fields follow BuyShowModel, whose types they copy.
     */
    public static class BuyersShowDTO {

        private String postContent;
        private String userName;
        /**
         * Role, counts and states are all boxed here, so each may be null.
         */
        private Integer role;
        private Integer pointLikes;
        private Integer numberOfComments;
        private Integer favoritesNum;
        /**
         * likeStatus is an Integer here but a String in BuyerShowDetailsModel, so the same check
         * is written differently in each.
         */
        private Integer likeStatus;
        private Integer favoritesStatus;
        private List<ImageListDTO> imageList;

        public String getPostContent() {
            return postContent;
        }

        public String getUserName() {
            return userName;
        }

        public Integer getRole() {
            return role;
        }

        public Integer getPointLikes() {
            return pointLikes;
        }

        /**
         * The setters change this object only. Unboxing a null count, as in getPointLikes() + 1,
         * throws NullPointerException, so check for null first.
         */
        public void setPointLikes(Integer pointLikes) {
            this.pointLikes = pointLikes;
        }

        public Integer getNumberOfComments() {
            return numberOfComments;
        }

        public Integer getFavoritesNum() {
            return favoritesNum;
        }

        public void setFavoritesNum(Integer favoritesNum) {
            this.favoritesNum = favoritesNum;
        }

        public Integer getLikeStatus() {
            return likeStatus;
        }

        public void setLikeStatus(Integer likeStatus) {
            this.likeStatus = likeStatus;
        }

        public Integer getFavoritesStatus() {
            return favoritesStatus;
        }

        public void setFavoritesStatus(Integer favoritesStatus) {
            this.favoritesStatus = favoritesStatus;
        }

        public List<ImageListDTO> getImageList() {
            return imageList;
        }

        public static class ImageListDTO {

            private String image;
            /**
             * 2 is a video.
             */
            private Integer type;

            public String getImage() {
                return image;
            }

            public Integer getType() {
                return type;
            }
        }
    }
}
