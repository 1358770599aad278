/*
 * Reply holder whose only content is the nested ResultDTO; callers read getResult() and then its
 * getters, and a reply without a result yields null from getResult(). Each region comes both as a
 * name and as a code (province/provinceCode, city/cityCode, area/areaCode), while the person and
 * phone sit in full_name and telephone.
 */
package com.zalneren.storage.bean.datacallback;

/**
 * Result of splitting a pasted address text into name, phone and region parts.
 */
public class AddressAnalysisModel {

    private ResultDTO result;

    public ResultDTO getResult() {
        return result;
    }

    public static class ResultDTO {

        private String area;
        private String areaCode;
        private String city;
        private String cityCode;
        /**
         * Name of the person in the pasted address.
         */
        private String full_name;
        private String province;
        private String provinceCode;
        private String street;
        /**
         * Phone number found in the pasted text.
         */
        private String telephone;

        public String getArea() {
            return area;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public String getCity() {
            return city;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getFull_name() {
            return full_name;
        }

        public String getProvince() {
            return province;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public String getStreet() {
            return street;
        }

        public String getTelephone() {
            return telephone;
        }
    }
}
