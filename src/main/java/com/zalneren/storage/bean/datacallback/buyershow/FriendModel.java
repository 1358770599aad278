/*
 * Has the same fields as ChatListItemModel (memberShopId, img, roleId, nickName,
 * personalCommunicationComment, isStatus and createTime), each with a plain getter and setter,
 * except that roleId is a String here.
 */
package com.zalneren.storage.bean.datacallback.buyershow;

public class FriendModel {

    /**
     * memberShopId : 会员id
     */
    private String memberShopId;
    private String img;
    /**
     * As a String, roleId accepts any text or null and is never checked as a number, so comparing
     * it with ChatListItemModel's Integer roleId needs a conversion.
     */
    private String roleId;
    private String nickName;
    private String personalCommunicationComment;
    /**
     * isStatus is a boxed Boolean that stays null until set, so it must be checked for null before
     * it is unboxed in a condition.
     */
    private Boolean isStatus;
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

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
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
