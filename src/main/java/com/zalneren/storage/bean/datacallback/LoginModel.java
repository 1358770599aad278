package com.zalneren.storage.bean.datacallback;

/**
 * The logged-in user. It is kept as JSON in the "loginInfo" preferences, so only the fields
 * declared here survive a restart.
 */
public class LoginModel {

    /**
     * Id of the user; most requests send it as userId.
     */
    private String memberShopId;
    private String nickName;
    private String img;
    private String cellPhoneNo;
    private String birthday;
    private Integer sex;
    private String shopName;
    private String distributionCode;
    /**
     * Id of the user who invited this one.
     */
    private String fromMemberShopId;
    /**
     * WeChat union id of the bound account.
     */
    private String unionId;
    private MemberLevelDTO memberLevel;

    public String getMemberShopId() {
        return memberShopId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getImg() {
        return img;
    }

    public String getCellPhoneNo() {
        return cellPhoneNo;
    }

    public String getBirthday() {
        return birthday;
    }

    public Integer getSex() {
        return sex;
    }

    public String getShopName() {
        return shopName;
    }

    public String getDistributionCode() {
        return distributionCode;
    }

    public String getFromMemberShopId() {
        return fromMemberShopId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public MemberLevelDTO getMemberLevel() {
        return memberLevel;
    }

    public static class MemberLevelDTO {

        private String name;

        public String getName() {
            return name;
        }
    }
}
