/* Stand-in for the Play billing helper: a purchase of one SKU with its developer payload. */
package com.zalnoza.lastcard.iap;

public class Purchase {

	private final String sku, developerPayload;

	public Purchase(String sku, String developerPayload) {
		this.sku = sku;
		this.developerPayload = developerPayload;
	}

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}
}
