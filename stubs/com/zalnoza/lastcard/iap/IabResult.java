/* Stand-in for the Play billing helper: the outcome of a billing call. */
package com.zalnoza.lastcard.iap;

public class IabResult {

	private final boolean success;

	public IabResult(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}

	public boolean isFailure() {
		return !success;
	}
}
