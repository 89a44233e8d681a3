/*
 * Shares a stage-cleared message to one of four social platforms through ShareSDK, chosen by an
 * integer code from native code. initialize must run first to start the SDK, and recycle stops it
 * at shutdown. share runs on the UI thread and builds platform-specific parameters. Its outcome is
 * reported through a new OneKeyShareCallback, or as an immediate failure when the code is unknown.
 */
package com.dormeto.common;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class shareUtil {
	/**
	 * Codes native callers pass as the platform argument of share; any value outside 1 to 4
	 * reports failure.
	 */
	final static int SHARE_PLAT_WECHAT = 1;
	final static int SHARE_PLAT_WECHAT_MOMENT = 2;
	final static int SHARE_PLAT_SINA_WEIBO = 3;
	final static int SHARE_PLAT_TENCENT_WEIBO = 4;
	
	static OneKeyShareCallback sharecb;
	
	public static void initialize() {
		AppPlatform.s_context.runOnUiThread(new Runnable() {
			public void run() {
				ShareSDK.initSDK(AppPlatform.s_context, "YOUR_SHARESDK_APP_KEY", true);
				sharecb = new OneKeyShareCallback();
			}
		});
	}
	
	public static void recycle() {
		ShareSDK.stopSDK(AppPlatform.s_context);
	}
	
	/**
	 * imagePath is used only when hasImage is true. stageNum is inserted into the message, so 12
	 * gives a text naming stage 12.
	 */
	public static void share(final String imagePath, final boolean hasImage, final int stageNum, final int platform) {
		AppPlatform.s_context.runOnUiThread(new Runnable() {
			public void run() {
				String name = null;
				// Maps the platform code to the ShareSDK platform name; an unmatched code leaves
				// name null.
				switch (platform) {
					case SHARE_PLAT_WECHAT:
						name = "Wechat";
						break;
					case SHARE_PLAT_WECHAT_MOMENT:
						name = "WechatMoments";
						break;
					case SHARE_PLAT_SINA_WEIBO:
						name = "SinaWeibo";
						break;
					case SHARE_PLAT_TENCENT_WEIBO:
						name = "TencentWeibo";
						break;
				}
				if(name==null){
					// Unknown platform codes report failure at once, without contacting any
					// platform.
					OneKeyShareCallback.shareResult(OneKeyShareCallback.SHARE_RESULT_FAIL);
				}else{
					Platform plat = ShareSDK.getPlatform(AppPlatform.s_context, name);
					// A new listener per share routes this platform's outcome to native code
					// through shareResult.
					plat.setPlatformActionListener(new OneKeyShareCallback());
					String text = "一款超好玩的游戏,我刚通过第"+stageNum+"关，快下载来玩吧";
					switch (platform) {
						case SHARE_PLAT_WECHAT: {
							Wechat.ShareParams param = new Wechat.ShareParams();
							// Shared as a web page card with a link. WeChat friends get no title,
							// unlike Moments.
							param.shareType = Wechat.SHARE_WEBPAGE;
							param.text = text;
							param.url = "http://candy.example/";
							if (hasImage) {
								param.imagePath = imagePath;
							}
							plat.share(param);
						}
							break;
						case SHARE_PLAT_WECHAT_MOMENT: {
							WechatMoments.ShareParams param = new WechatMoments.ShareParams();
							// Moments reuses the Wechat SHARE_WEBPAGE constant and additionally
							// sets a title.
							param.shareType = Wechat.SHARE_WEBPAGE;
							param.title = "糖果粉碎传奇安卓中文版";
							param.text = text;
							param.url = "http://candy.example/";
							if (hasImage) {
								param.imagePath = imagePath;
							}
							plat.share(param);
						}
							break;
						case SHARE_PLAT_SINA_WEIBO: {
								// The Weibo parameters here carry no url field, so the link is
								// appended to the text itself; Sina also gets a mention.
								text += "http://candy.example/ @糖果粉碎传奇 ";
								SinaWeibo.ShareParams param = new SinaWeibo.ShareParams();
								param.text = text;
								if (hasImage) {
									param.imagePath = imagePath;
								}
								plat.share(param);
							}
							break;
						case SHARE_PLAT_TENCENT_WEIBO: {
								// Tencent Weibo gets only the link appended, with no mention.
								text += "http://candy.example/";
								TencentWeibo.ShareParams param = new TencentWeibo.ShareParams();
								param.text = text;
								if (hasImage) {
									param.imagePath = imagePath;
								}
								plat.share(param);
							}
							break;
					}
				}
			}
		});
	}
}
