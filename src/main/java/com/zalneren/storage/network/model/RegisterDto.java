/*
 * Collects the fields of one registration request, the phone number with its verification code,
 * profile data, the platform ids, the inviter's code and a channel string, all as strings set
 * through setters only. Nothing in the class reads them back or checks them, so a field the caller
 * skips stays null.
 */
package com.zalneren.storage.network.model;

/**
 * Request that registers a new user.
 */
public class RegisterDto {

    private String brandCode;
    private String roleCode;
    private String cellPhoneNo;
    private String verificationCode;
    private String name;
    private String nickName;
    private String sex;
    private String img;
    /**
     * The two platform ids have separate setters and aren't tied together; each stays null unless
     * its own setter is called.
     */
    private String openId;
    private String unionId;
    /**
     * Invitation code of the inviting user.
     */
    private String fromCode;
    private String channelDeviceRegister;

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public void setCellPhoneNo(String cellPhoneNo) {
        this.cellPhoneNo = cellPhoneNo;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setFromCode(String fromCode) {
        this.fromCode = fromCode;
    }

    public void setChannelDeviceRegister(String channelDeviceRegister) {
        this.channelDeviceRegister = channelDeviceRegister;
    }
}
