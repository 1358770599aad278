/*
 * Carries four login strings: a brand code, a phone number, a role code and a verification code.
 * The only constructor sets all four at once, and setters can change them afterwards.
 */
package com.zalneren.storage.network.model;

public class LoginDto {

    /**
     * With no no-argument constructor, all four values must be passed here; none is checked, so
     * null or empty strings are stored as given.
     */
    public LoginDto(String brandCode,String cellPhoneNo,String roleCode,String verificationCode) {
        this.brandCode = brandCode;
        this.cellPhoneNo = cellPhoneNo;
        this.roleCode = roleCode;
        this.verificationCode = verificationCode;
    }

    private String brandCode;
    private String cellPhoneNo;
    private String roleCode;
    private String verificationCode;

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getCellPhoneNo() {
        return cellPhoneNo;
    }

    public void setCellPhoneNo(String cellPhoneNo) {
        this.cellPhoneNo = cellPhoneNo;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
