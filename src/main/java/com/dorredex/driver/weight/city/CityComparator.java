/*
 * Orders cities by sort letter with plain string comparison, puts every "#" entry after all the
 * others and treats two "#" entries as equal.
 */
package com.dorredex.driver.weight.city;

import java.util.Comparator;

/**
 * 按首字母排序城市，"#" 排在最后
 */
public class CityComparator implements Comparator<City> {

	@Override
	public int compare(City lhs, City rhs) {
		if (rhs.getSortLetter().equals("#")) {
			return lhs.getSortLetter().equals("#") ? 0 : -1;
		}
		if (lhs.getSortLetter().equals("#")) {
			return 1;
		}
		return lhs.getSortLetter().compareTo(rhs.getSortLetter());
	}

}
