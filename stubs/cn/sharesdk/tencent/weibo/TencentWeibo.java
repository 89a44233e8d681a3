// Stand-in for ShareSDK (not rebuilt): the share params of TencentWeibo.
package cn.sharesdk.tencent.weibo;

import cn.sharesdk.framework.Platform;

public class TencentWeibo {
	public static class ShareParams extends Platform.ShareParams {
	}
}
