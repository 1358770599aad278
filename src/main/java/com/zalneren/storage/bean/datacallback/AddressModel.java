package com.zalneren.storage.bean.datacallback;

import java.io.Serializable;

/**
 * One delivery address of the user. Passed between screens, hence Serializable.
 */
public class AddressModel implements Serializable {

    private String id;
    private String name;
    private String cellPhoneNo;
    /**
     * Region codes of province, city and area. They are numbers; the display names are in the *Name
     * fields.
     */
    private Integer province;
    private String provinceName;
    private Integer city;
    private String cityName;
    private Integer area;
    private String areaName;
    /**
     * Street and house number, without the region names.
     */
    private String address;
    /**
     * 1 marks the default address.
     */
    private int isDefault;
    /**
     * 1 when the address can be chosen for the current order.
     */
    private int isOptional;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCellPhoneNo() {
        return cellPhoneNo;
    }

    public Integer getProvince() {
        return province;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public Integer getCity() {
        return city;
    }

    public String getCityName() {
        return cityName;
    }

    public Integer getArea() {
        return area;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAddress() {
        return address;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getIsOptional() {
        return isOptional;
    }
}
