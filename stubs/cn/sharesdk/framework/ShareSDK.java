// Stand-in for ShareSDK (not rebuilt): start and stop are logged; getPlatform knows the four
// platforms that the game shares to.
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class ShareSDK {

	public static void initSDK(Context context, String appKey, boolean statistics) {
		Log.d("ShareSDK", "initSDK " + appKey);
	}

	public static void stopSDK(Context context) {
		Log.d("ShareSDK", "stopSDK");
	}

	public static Platform getPlatform(Context context, String name) {
		if (Arrays.asList("Wechat", "WechatMoments", "SinaWeibo", "TencentWeibo").contains(name)) {
			return new Platform(context, name);
		}
		return null;
	}
}
