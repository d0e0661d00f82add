/*
 * Read-only holder for a list of named items, exposed through getters only.
 */
package com.dorredex.driver.base;

import java.util.List;

public class ItemList {
	private List<Item> items;

	public List<Item> getItems() {
		return items;
	}
	
	public static class Item {
		private String name;

		public String getName() {
			return name;
		}
	}
}
