// Stand-in for the 91 platform SDK (not rebuilt): a product that the user has paid for.
package com.nd.commplatform.entry;

public class NdPurchasedProductInfo {
	public final String productId;

	public NdPurchasedProductInfo(String productId) {
		this.productId = productId;
	}
}
