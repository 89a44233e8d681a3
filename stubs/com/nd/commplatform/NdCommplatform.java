// Stand-in for the 91 platform SDK (sign-in and billing service, not rebuilt): an in-process platform
// with a login status and orders by serial. The statics marked "set by a test" choose the outcomes;
// by default init succeeds, a login ends as an account login and a payment ends unpaid.
package com.nd.commplatform;

import android.content.Context;
import android.util.Log;

import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdLoginStatus;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdPurchasedProductInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NdCommplatform {
	private static final String TAG = "NdCommplatform";
	private static final NdCommplatform instance = new NdCommplatform();

	/** Set by a test: the flag that init completes with (0 success). */
	public static int initFlag = 0;
	/** Set by a test: the code that the next login ends with, and the status that code 0 gives. */
	public static int loginCode = 0;
	public static NdLoginStatus loginAs = NdLoginStatus.AccountLogin;
	/** Set by a test: the outcome of a payment (0 paid, -18004 cancelled, -18003 failed). */
	public static int payCode = -18003;

	public static NdLoginStatus loginStatus = NdLoginStatus.NotLogin;
	public static final Map<String, NdBuyInfo> orders = new LinkedHashMap<String, NdBuyInfo>();
	public static final Set<String> paid = new HashSet<String>();

	public static NdCommplatform getInstance() {
		return instance;
	}

	public void ndInit(Context ctx, NdAppInfo appInfo, OnInitCompleteListener listener) {
		listener.onComplete(initFlag);
	}

	public NdLoginStatus ndGetLoginStatus() {
		return loginStatus;
	}

	public void ndLoginEx(Context ctx, NdMiscCallbackListener.OnLoginProcessListener listener) {
		if (loginCode == 0) {
			loginStatus = loginAs;
		}
		listener.finishLoginProcess(loginCode);
	}

	/**
	 * Refuses (non-zero, no callback) an order without serial, product, name, price or count.
	 */
	public int ndUniPay(NdBuyInfo buyInfo, Context ctx, NdMiscCallbackListener.OnPayProcessListener listener) {
		if (buyInfo.serial == null || buyInfo.productId == null || buyInfo.productName == null
				|| buyInfo.productPrice <= 0 || buyInfo.count <= 0) {
			return -1;
		}
		orders.put(buyInfo.serial, buyInfo);
		if (payCode == 0) {
			paid.add(buyInfo.serial);
		}
		listener.finishPayProcess(payCode);
		return 0;
	}

	public void ndCheckPaySuccess(String serial, Context ctx, NdCallbackListener<Boolean> callback) {
		if (orders.containsKey(serial)) {
			callback.callback(0, paid.contains(serial));
		} else {
			callback.callback(-19032, false);
		}
	}

	public void ndGetUserProductList(NdPagination pagination, Context ctx, NdCallbackListener<NdPageList<NdPurchasedProductInfo>> callback) {
		List<NdPurchasedProductInfo> all = new ArrayList<NdPurchasedProductInfo>();
		for (NdBuyInfo order : orders.values()) {
			if (paid.contains(order.serial)) {
				all.add(new NdPurchasedProductInfo(order.productId));
			}
		}
		int from = Math.min((pagination.pageIndex - 1) * pagination.pageSize, all.size());
		NdPageList<NdPurchasedProductInfo> page = new NdPageList<NdPurchasedProductInfo>();
		page.addAll(all.subList(from, Math.min(from + pagination.pageSize, all.size())));
		Log.d(TAG, "ndGetUserProductList page " + pagination.pageIndex + " of " + pagination.pageSize + ": " + page.size());
		callback.callback(0, page);
	}

	public void ndPause(NdPageCallbackListener.OnPauseCompleteListener listener) {
		Log.d(TAG, "ndPause");
		listener.onComplete();
	}

	public void ndExit(NdPageCallbackListener.OnExitCompleteListener listener) {
		Log.d(TAG, "ndExit");
		listener.onComplete();
	}
}
