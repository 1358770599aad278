package com.zalneren.storage.bean.datacallback.buyershow;

import java.util.List;

/**
 * A comment on a buyer-show post, with its replies.
 */
public class BuyerShowCommentModel {

    private String id;
    private String userId;
    private String userName;
    private String img;
    private int role;
    private String commentContent;
    /**
     * Time of the comment, as formatted text.
     */
    private String attentionDate;
    /**
     * Replies to this comment.
     */
    private List<RepliedCommentDto> commentList;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getImg() {
        return img;
    }

    public int getRole() {
        return role;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getAttentionDate() {
        return attentionDate;
    }

    public List<RepliedCommentDto> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<RepliedCommentDto> commentList) {
        this.commentList = commentList;
    }

    /**
     * A reply to a comment.
     */
    public static class RepliedCommentDto {

        private String id;
        private String userId;
        private String userName;
        private String img;
        private int role;
        private String commentContent;
        /**
         * Time of the comment, as formatted text.
         */
        private String attentionDate;
        /**
         * Id of the top comment the reply belongs to.
         */
        private String mpfrontBuyersShowCommentId;
        /**
         * Id of the comment or reply it answers.
         */
        private String parentCommentId;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getImg() {
            return img;
        }

        public int getRole() {
            return role;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public String getAttentionDate() {
            return attentionDate;
        }

        public String getMpfrontBuyersShowCommentId() {
            return mpfrontBuyersShowCommentId;
        }

        public String getParentCommentId() {
            return parentCommentId;
        }
    }
}
