// Stand-in for ShareSDK (not rebuilt): the share params of Wechat.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat {
	public static final int SHARE_WEBPAGE = 4;

	public static class ShareParams extends Platform.ShareParams {
	}
}
