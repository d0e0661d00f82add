/*
 * Models a three-level province, city and county tree parsed from JSON. The province implements
 * the picker's data interface, so the picker can show it directly, while cities and counties are
 * reached through the getters.
 */
package com.dorredex.driver.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * Province of assets/city3.json, with its cities and their counties.
 */
public class JsonBean2 implements IPickerViewData {

    private String areaName;
    private List<CitiesBean> cities;

    public List<CitiesBean> getCities() {
        return cities;
    }

    /**
     * The text the picker displays for this province.
     */
    @Override
    public String getPickerViewText() {
        return this.areaName;
    }

    public static class CitiesBean {

        private String areaName;
        private List<CountiesBean> counties;

        public String getAreaName() {
            return areaName;
        }

        public List<CountiesBean> getCounties() {
            return counties;
        }
    }

    /**
     * A sibling of CitiesBean, not nested in it; CitiesBean lists these as its counties.
     */
    public static class CountiesBean {

        private String areaName;

        public String getAreaName() {
            return areaName;
        }
    }
}
