/*
 * Carries the fields of an address create-or-update request, filled through setters only and never
 * read back within the class. Unset strings stay null and isDefault stays 0, so a caller that
 * skips a setter sends that default.
 */
package com.zalneren.storage.network.model;

/**
 * Request that creates or updates a delivery address.
 */
public class CreateAddressModel {

    /**
     * Set only when an existing address is updated.
     */
    private String id;
    private String memberShopId;
    private String name;
    private String cellPhoneNo;
    /**
     * Each region is held twice, as a code and as a display name (province and provinceName, and
     * likewise city and area); the setters don't tie the pair together, so the caller sets both.
     */
    private String province;
    private String provinceName;
    private String city;
    private String cityName;
    private String area;
    private String areaName;
    private String address;
    private int isDefault;

    public void setId(String id) {
        this.id = id;
    }

    public void setMemberShopId(String memberShopId) {
        this.memberShopId = memberShopId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCellPhoneNo(String cellPhoneNo) {
        this.cellPhoneNo = cellPhoneNo;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
