/*
 * Relays purchase and restore outcomes from Java billing code to native game code. Each outcome is
 * queued onto the GL thread of the shared activity. The PAYRESULT constants are the integer codes
 * passed as result.
 */
package com.dormeto.common;

public class IAPurchase {
	public static final int PAYRESULT_SUCCESS = 0;
	public static final int PAYRESULT_BILLING_UNAVAILABLE = 1;
	public static final int PAYRESULT_CANCEL = 2;
	public static final int PAYRESULT_FAIL = 3;
	public static final int PAYRESULT_TIMEOUT = 4;
	public static final int PAYRESULT_WAITING = 5;
	public static final int PAYRESULT_PURCHASED = 6;
	
	public static void paymentResult(final String pid, final int result) {
		AppPlatform.s_context.runOnGLThread(new Runnable() {
			public void run() {
				nativePaymentResult(pid, result);
			}
		});
	}
	
	public static void restoreResult(final String pid, final int result) {
		AppPlatform.s_context.runOnGLThread(new Runnable() {
			public void run() {
				nativeRestoreResult(pid, result);
			}
		});
	}

	/**
	 * Implemented in native code and runs on the caller's thread, unlike the two result callbacks,
	 * which are queued.
	 */
	public static native boolean isProductConsumable(String productId);
	
    private static native void nativePaymentResult(String pid, int result);
    private static native void nativeRestoreResult(String pid, int result);
}
