/*
 * Checks that CityComparator puts cities with sort letter # after lettered ones and ranks two #
 * cities as equal.
 */
package com.dorredex.driver.weight.city;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CityComparatorTest {

    private static City city(String sortLetter) {
        City city = new City();
        city.setSortLetter(sortLetter);
        return city;
    }

    @Test
    public void citiesUnderHashGoLastAndRankEvenAmongThemselves() {
        CityComparator comparator = new CityComparator();
        assertEquals(0, comparator.compare(city("#"), city("#")));
        assertEquals(1, comparator.compare(city("#"), city("A")));
        assertEquals(-1, comparator.compare(city("Z"), city("#")));
    }
}
