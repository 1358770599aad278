package com.zalneren.storage.network.model;

/**
 * The status and type fields are boxed, so a flag that a save never set stays null and is left
 * out of the request, and each save changes only what its screen sets.
 */
public class DoShopSettingModel {

    private String userName;
    private Integer isExamine;
    private Integer certificationStatus;
    private String name;
    private Integer personalServiceStatus;
    private Integer platformServiceStatus;
    private String qrCode;
    /**
     * Both ratios are boxed Doubles, so like the flags they stay null until set. Code that
     * unboxes them to double must check for null first, or it throws.
     */
    private Double shopkeeperManageRatio;
    private Double shopkeeperRatio;
    private Integer startUsingStatus;
    private Integer type;
    private String userId;
    private String wechatNumber;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getIsExamine() {
        return isExamine == null ? 0 : isExamine;
    }

    public void setIsExamine(int isExamine) {
        this.isExamine = isExamine;
    }

    public int getCertificationStatus() {
        return certificationStatus == null ? 0 : certificationStatus;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPersonalServiceStatus() {
        return personalServiceStatus == null ? 0 : personalServiceStatus;
    }

    public void setPersonalServiceStatus(int personalServiceStatus) {
        this.personalServiceStatus = personalServiceStatus;
    }

    public int getPlatformServiceStatus() {
        return platformServiceStatus == null ? 0 : platformServiceStatus;
    }

    public void setPlatformServiceStatus(int platformServiceStatus) {
        this.platformServiceStatus = platformServiceStatus;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public Double getShopkeeperManageRatio() {
        return shopkeeperManageRatio;
    }

    public void setShopkeeperManageRatio(Double shopkeeperManageRatio) {
        this.shopkeeperManageRatio = shopkeeperManageRatio;
    }

    public Double getShopkeeperRatio() {
        return shopkeeperRatio;
    }

    public void setShopkeeperRatio(Double shopkeeperRatio) {
        this.shopkeeperRatio = shopkeeperRatio;
    }

    public int getStartUsingStatus() {
        return startUsingStatus == null ? 0 : startUsingStatus;
    }

    public void setStartUsingStatus(int startUsingStatus) {
        this.startUsingStatus = startUsingStatus;
    }

    public int getType() {
        return type == null ? 0 : type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWechatNumber() {
        return wechatNumber;
    }

    public void setWechatNumber(String wechatNumber) {
        this.wechatNumber = wechatNumber;
    }
}
