// Stand-in for the 91 platform SDK (not rebuilt): one order.
package com.nd.commplatform.entry;

/**
 * Holds one order's fields; each setter just stores its argument unchecked.
 */
public class NdBuyInfo {
	public String serial;
	public String productId;
	public String productName;
	public double productPrice;
	public int count;

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductPrice(double productPrice) {
		this.productPrice = productPrice;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
