/*
 * Turns ShareSDK share outcomes into small integer result codes and delivers them to native code
 * on the GL thread. Instances serve as per-share listeners. The static shareResult is also called
 * directly by the WeChat entry activity and by shareUtil.
 */
package com.dormeto.common;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OneKeyShareCallback implements PlatformActionListener {
	public static final int SHARE_RESULT_SUCCESS = 0;
	public static final int SHARE_RESULT_FAIL = 1;
	public static final int SHARE_RESULT_CANCEL = 2;
	public static final int SHARE_RESULT_NEED_APP = 3;
	
	public void onCancel(Platform platform, int action) {
		shareResult(SHARE_RESULT_CANCEL);
	}

	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		shareResult(SHARE_RESULT_SUCCESS);
	}

	public void onError(Platform platform, int action, Throwable t) {
		// An invalid platform is reported as SHARE_RESULT_NEED_APP rather than a plain failure.
		// The Throwable itself is not examined.
		if (platform.isValid()) {
			shareResult(SHARE_RESULT_FAIL);
		} else {
			shareResult(SHARE_RESULT_NEED_APP);
		}
	}
	
	public static void shareResult(final int result) {
		AppPlatform.s_context.runOnGLThread(new Runnable() {
			public void run() {
				nativeShareResult(result);
			}
		});
	}
	
    private static native void nativeShareResult(int result);
}
