// Stand-in for the 91 platform SDK (not rebuilt): the end of a login or a payment.
package com.nd.commplatform;

public interface NdMiscCallbackListener {
	interface OnLoginProcessListener {
		void finishLoginProcess(int code);
	}

	interface OnPayProcessListener {
		void finishPayProcess(int code);
	}
}
