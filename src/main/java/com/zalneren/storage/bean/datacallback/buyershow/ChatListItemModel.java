/*
 * Holds one chat-list entry as a plain bean: Strings for memberShopId, img, nickName,
 * personalCommunicationComment and createTime, an Integer roleId and a Boolean isStatus. Each
 * field has a getter and a setter and is not validated.
 */
package com.zalneren.storage.bean.datacallback.buyershow;

public class ChatListItemModel {

    /**
     * memberShopId : 会员id
     */
    private String memberShopId;
    private String img;
    /**
     * roleId is an Integer here, while FriendModel stores the same field as a String, so values
     * cannot move between the two classes without conversion.
     */
    private Integer roleId;
    private String nickName;
    private String personalCommunicationComment;
    /**
     * As a boxed Boolean, isStatus may be null, and code that tests it directly in a condition
     * unboxes it and throws NullPointerException if it was never set.
     */
    private Boolean isStatus;
    /**
     * createTime is kept as a String, with no parsing or format check.
     */
    private String createTime;

    public String getMemberShopId() {
        return memberShopId;
    }

    public void setMemberShopId(String memberShopId) {
        this.memberShopId = memberShopId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPersonalCommunicationComment() {
        return personalCommunicationComment;
    }

    public void setPersonalCommunicationComment(String personalCommunicationComment) {
        this.personalCommunicationComment = personalCommunicationComment;
    }

    public Boolean getIsStatus() {
        return isStatus;
    }

    public void setIsStatus(Boolean isStatus) {
        this.isStatus = isStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
