/*
 * Adjusts share parameters per platform just before ShareSDK's one-key share sends them. Only
 * SinaWeibo text gets a link and mention appended; every other platform is left unchanged.
 */
package com.dormeto.common;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

public class ShareContentCustomizeCallbackMod implements ShareContentCustomizeCallback {
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
    	// Platform names are compared exactly and case-sensitively.
    	if (platform.getName().equals("TencentWeibo")) {
    		// Tencent Weibo content is shared unchanged
    	} else if (platform.getName().equals("SinaWeibo")) {
    		paramsToShare.text += "http://weibo.com/p/1000000000000 @糖果粉碎传奇 ";
    	}
    }
}
