/*
 * Holds one city's display name and code, plus the sort letter by which CityComparator orders the
 * list and CityAdapter draws section headers.
 */
package com.dorredex.driver.weight.city;

/**
 * 城市类，包含一个城市名和该城市名的首字母
 *
 */
public class City {
	private String name;        //	城市名字
	private String sortLetter;  //	城市拼音的首字母
	private String code;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getSortLetter() {
		return sortLetter;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSortLetter(String sortLetter) {
		this.sortLetter = sortLetter;
	}
}
