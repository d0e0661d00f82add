/*
 * Province record used as a picker item. It implements IPickerViewData so the picker shows the
 * province string, and it holds a list of cities, each with a name, a code and a list of area
 * strings.
 */
package com.dorredex.driver.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class JsonBean implements IPickerViewData {

    //省级
    private String province;
    //省级码
    private String province_code;
    //市级
    private List<CityBean> cities;

    public String getProvince_code() {
        return province_code;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    /**
     * getName and setName read and write the province field; no field called name exists in this
     * class.
     */
    public String getName() {
        return province;
    }

    public void setName(String province) {
        this.province = province;
    }

    public List<CityBean> getCityList() {
        return cities;
    }

    public void setCityList(List<CityBean> cities) {
        this.cities = cities;
    }

    @Override
    public String getPickerViewText() {
        // Returns the same field as getName, so the picker text always matches getName.
        return this.province;
    }

    public static class CityBean {

        private String name;
        private String code;
        private List<String> area;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            // Areas are plain strings with no codes of their own, unlike the province and city
            // levels.
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
