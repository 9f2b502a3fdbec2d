/* Stand-in for the Play billing helper: the owned purchases, of which the stand-in has none. */
package com.zalnoza.lastcard.iap;

public class Inventory {

	/**
	 * Always null here, unlike the Play helper's inventory, which gives the owned purchase of that
	 * SKU.
	 */
	public Purchase getPurchase(String sku) {
		return null;
	}
}
