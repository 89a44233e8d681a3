/*
 * Calls shareUtil, the ShareSDK callbacks and WXEntryActivity the way the native game, ShareSDK
 * and the Wechat app would. It checks the parameters logged under "ShareSDK" and the codes sent to
 * native code as nativeShareResult. Platform.share reports an error when a Wechat target's package
 * is missing or the image file does not exist; otherwise it reports completion. Installing the
 * package and choosing the paths therefore select the outcome.
 */
package com.dormeto.common;

import static com.dormeto.candymatchCMGE.LaunchTest.logOf;
import static com.dormeto.candymatchCMGE.LaunchTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.dormeto.candymatchCMGE.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The sharing calls, made as the native game, ShareSDK and WeChat make them.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	/**
	 * Registers the com.tencent.mm package with the shadow package manager, so Platform.isValid
	 * passes for Wechat and WechatMoments.
	 */
	private static void installWechat(Activity activity) {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(activity.getPackageManager()).installPackage(wechat);
	}

	@Test
	public void shareSdkStartsAndStopsWithTheGame() throws Exception {
		ActivityController<? extends Activity> app = start();
		// initialize logs initSDK with the app key. Destroying the activity must add stopSDK, so
		// ShareSDK stops with the game.
		shareUtil.initialize();
		assertEquals("initSDK YOUR_SHARESDK_APP_KEY\n", logOf("ShareSDK"));
		app.pause().stop().destroy();
		assertEquals("initSDK YOUR_SHARESDK_APP_KEY\nstopSDK\n", logOf("ShareSDK"));
	}

	@Test
	public void shareToWechatAndMomentsWithTheApp() throws Exception {
		installWechat(start().get());
		// The last argument picks the target, 1 for Wechat and 2 for WechatMoments. Both are sent
		// as a web page with no image, so the missing file does not matter and both complete with
		// 0. Only Moments gets a title.
		shareUtil.share("/no/such.png", false, 12, 1);
		shareUtil.share("/no/such.png", false, 13, 2);
		String text = "一款超好玩的游戏,我刚通过第%d关，快下载来玩吧";
		assertEquals("share Wechat shareType=4 title=null text=" + String.format(text, 12) + " url=http://candy.example/ imagePath=null\n"
				+ "share WechatMoments shareType=4 title=糖果粉碎传奇安卓中文版 text=" + String.format(text, 13) + " url=http://candy.example/ imagePath=null\n",
				logOf("ShareSDK"));
		assertEquals("nativeShareResult 0\nnativeShareResult 0\n", logOf("cocos2dcpp"));
	}

	@Test
	public void shareOutcomesReachNative() throws Exception {
		start();
		// Results expected in order: Wechat without its package gives 3, a missing image file
		// gives 1, a completed share gives 0, onCancel gives 2, and target 9 gives 1.
		shareUtil.share(null, false, 1, 1);
		assertEquals("nativeShareResult 3\n", logOf("cocos2dcpp"));
		shareUtil.share("/no/such.png", true, 5, 3);
		// For target 3 the image path is passed through, and the text is extended with the link
		// and mention. The file does not exist, so Platform reports an error.
		assertTrue(logOf("ShareSDK").contains("第5关，快下载来玩吧http://candy.example/ @糖果粉碎传奇  url=null imagePath=/no/such.png\n"));
		assertEquals("nativeShareResult 3\nnativeShareResult 1\n", logOf("cocos2dcpp"));
		shareUtil.share(null, true, 6, 4);
		assertTrue(logOf("ShareSDK").endsWith("第6关，快下载来玩吧http://candy.example/ url=null imagePath=null\n"));
		new OneKeyShareCallback().onCancel(ShareSDK.getPlatform(AppPlatform.s_context, "TencentWeibo"), 9);
		shareUtil.share(null, false, 7, 9);
		assertEquals("nativeShareResult 3\nnativeShareResult 1\nnativeShareResult 0\nnativeShareResult 2\nnativeShareResult 1\n",
				logOf("cocos2dcpp"));
		// Four share calls leave three ShareSDK lines, so one of them is answered without reaching
		// Platform.share.
		assertEquals(3, logOf("ShareSDK").split("\n").length);
	}

	@Test
	public void wechatResultClosesItsActivityAndReachesNative() throws Exception {
		start();
		int[] codes = { 0, -2, -4, -1 };
		for (int code : codes) {
			// errCode 0 maps to 0, -2 maps to 2, and -4 and -1 both map to 1. Each WXEntryActivity
			// must finish itself during create.
			Intent result = new Intent().putExtra("errCode", code);
			Activity entry = Robolectric.buildActivity(WXEntryActivity.class, result).create().get();
			assertTrue(entry.isFinishing());
		}
		assertEquals("nativeShareResult 0\nnativeShareResult 2\nnativeShareResult 1\nnativeShareResult 1\n", logOf("cocos2dcpp"));
	}

	@Test
	public void onlySinaWeiboTextGetsTheLinkAndMention() throws Exception {
		start();
		String[] names = { "SinaWeibo", "TencentWeibo", "Wechat" };
		// Only SinaWeibo has the link and mention appended to its text. The other platforms keep
		// "t" unchanged.
		String[] texts = { "t" + "http://weibo.com/p/1000000000000 @糖果粉碎传奇 ", "t", "t" };
		for (int i = 0; i < names.length; i++) {
			Platform.ShareParams params = new Platform.ShareParams();
			params.text = "t";
			new ShareContentCustomizeCallbackMod().onShare(ShareSDK.getPlatform(AppPlatform.s_context, names[i]), params);
			assertEquals(texts[i], params.text);
		}
	}
}
