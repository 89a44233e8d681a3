/*
 * Calls AppActivity's static 91-platform methods the way native game code would, after start() has
 * launched the game with its default outcomes. Each test sets NdCommplatform's statics
 * (loginStatus, loginCode, loginAs, payCode) before a call. It then checks the toasts, the orders
 * NdCommplatform recorded, AppActivity's buyserial and buypid maps, and the lines logged under the
 * platform and native tags. NdCommplatform.orders is a LinkedHashMap, so orders come back in the
 * order they were placed, and the product tests depend on that.
 */
package com.dormeto.candymatchCMGE;

import static com.dormeto.candymatchCMGE.LaunchTest.logOf;
import static com.dormeto.candymatchCMGE.LaunchTest.start;
import static com.dormeto.candymatchCMGE.LaunchTest.toolBar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdLoginStatus;
import com.nd.commplatform.gc.widget.NdToolBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The 91 platform calls of AppActivity, called as the native game calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

	@Test
	public void toolbarShowsHidesAndIsRecycled() throws Exception {
		ActivityController<? extends Activity> app = start();
		NdToolBar bar = toolBar(app.get());

		// showlogo and hidelogo switch the toolbar between VISIBLE and GONE. Destroying the
		// activity must also detach it from its parent.
		AppActivity.showlogo();
		assertEquals(View.VISIBLE, bar.getVisibility());
		AppActivity.hidelogo();
		assertEquals(View.GONE, bar.getVisibility());
		app.pause().stop().destroy();
		assertNull(bar.getParent());
	}

	@Test
	public void loginAsksForLoginAndToastsEachOutcome() throws Exception {
		start();
		// start leaves the user logged out, so login shows the login prompt first. With loginCode
		// 0, the platform then sets loginStatus to loginAs and the account-login toast follows.
		AppActivity.login();
		assertTrue(ShadowToast.showedToast("请先登录"));
		assertTrue(ShadowToast.showedToast("账号登录成功"));
		assertEquals(NdLoginStatus.AccountLogin, NdCommplatform.loginStatus);

		NdCommplatform.loginAs = NdLoginStatus.GuestLogin;
		AppActivity.loginmanager();
		assertEquals("游客登录成功", ShadowToast.getTextOfLatestToast());
		// Code -12 gives the cancel toast. Any other non-zero code gives the failure toast with
		// the code appended, for example -100.
		NdCommplatform.loginCode = -12;
		AppActivity.loginmanager();
		assertEquals("取消账号登录", ShadowToast.getTextOfLatestToast());
		NdCommplatform.loginCode = -100;
		AppActivity.loginmanager();
		assertEquals("登录失败,错误代码:-100", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buyWhenNotLoggedInLogsInInstead() throws Exception {
		start();
		// A purchase while logged out runs the login instead, so ndUniPay is never reached and no
		// order is recorded.
		AppActivity.buyProduct(AppActivity.JEWEL2);
		assertEquals("账号登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(NdCommplatform.orders.isEmpty());
	}

	@Test
	public void buySendsEachProductWithItsNameAndPrice() throws Exception {
		start();
		// The login status is set directly, so purchases go ahead without running the login.
		NdCommplatform.loginStatus = NdLoginStatus.AccountLogin;
		String[] pids = { AppActivity.JEWEL2, AppActivity.JEWEL3, AppActivity.JEWEL4, AppActivity.JEWEL5,
				AppActivity.JEWEL6, AppActivity.JEWEL10, AppActivity.UNLOCK };
		String[] names = { "200个宝石", "300个宝石", "400个宝石", "500个宝石", "600个宝石", "1000个宝石", "解锁所有道具" };
		// The expected name and price for each id, in purchase order. Each order must have a count
		// of 1.
		double[] prices = { 2, 3, 4, 5, 6, 10, 10 };
		for (String pid : pids) {
			AppActivity.buyProduct(pid);
		}
		List<NdBuyInfo> orders = new ArrayList<NdBuyInfo>(NdCommplatform.orders.values());
		assertEquals(7, orders.size());
		for (int i = 0; i < 7; i++) {
			assertEquals(pids[i], orders.get(i).productId);
			assertEquals(names[i], orders.get(i).productName);
			assertEquals(prices[i], orders.get(i).productPrice, 0);
			assertEquals(1, orders.get(i).count);
		}
		// The default payCode of -18003 fails every payment, so the last toast is the failure text
		// and no serial stays in buyserial.
		assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
		assertTrue(AppActivity.buyserial.isEmpty());
	}

	@Test
	public void buyOutcomes() throws Exception {
		start();
		NdCommplatform.loginStatus = NdLoginStatus.AccountLogin;
		// Code -18004 makes the payment end as cancelled.
		NdCommplatform.payCode = -18004;
		AppActivity.buyProduct(AppActivity.JEWEL2);
		assertEquals("取消购买", ShadowToast.getTextOfLatestToast());

		AppActivity.buyProduct("unknown");
		assertEquals("您输入参数有错,无法提交购买请求", ShadowToast.getTextOfLatestToast());
		// orders still holds only the cancelled JEWEL2 order, so the unknown id never got past
		// ndUniPay's field check and only the parameter-error toast was shown.
		assertEquals(1, NdCommplatform.orders.size());

		NdCommplatform.payCode = 0;
		AppActivity.buyProduct(AppActivity.JEWEL3);
		assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
		// A paid order is kept under its serial in buyserial, and under the key serial + "pid" in
		// buypid with the product id as its value.
		String serial = AppActivity.buyserial.keySet().iterator().next();
		assertEquals(AppActivity.JEWEL3, AppActivity.buypid.get(serial + "pid"));
	}

	@Test
	public void accountLoginDeliversAPaidOrder() throws Exception {
		start();
		NdCommplatform.loginStatus = NdLoginStatus.AccountLogin;
		NdCommplatform.payCode = 0;
		AppActivity.buyProduct(AppActivity.JEWEL4);
		// A paid JEWEL4 order is left behind while the user is logged out. After a login,
		// ProductsListmanager must deliver it to native code with status 0 and empty both maps.
		NdCommplatform.loginStatus = NdLoginStatus.NotLogin;

		AppActivity.login();
		AppActivity.ProductsListmanager();
		assertEquals("nativePaymentResult " + AppActivity.JEWEL4 + " 0\n", logOf("cocos2dcpp"));
		assertTrue(AppActivity.buyserial.isEmpty());
		assertTrue(AppActivity.buypid.isEmpty());
	}

	@Test
	public void resumeKeepsUnpaidAndUnknownOrders() throws Exception {
		ActivityController<? extends Activity> app = start();
		NdCommplatform.loginStatus = NdLoginStatus.AccountLogin;
		AppActivity.buyProduct(AppActivity.JEWEL5);
		// The default payCode leaves this order unpaid. Its serial goes into buyserial with a
		// serial the platform has no order for. On resume, ndCheckPaySuccess answers false for the
		// first and -19032 for the second. Each answer is only logged, nothing reaches native
		// code, and both entries stay.
		String unpaid = NdCommplatform.orders.keySet().iterator().next();
		AppActivity.buyserial.put(unpaid, unpaid);
		AppActivity.buyserial.put("unknown", "unknown");

		app.pause().resume();
		String log = logOf("====");
		assertTrue(log.contains("漏单处理===漏单处理购买失败"));
		assertTrue(log.contains("漏单处理===漏单处理ND_COM_PLATFORM_ERROR_UNEXIST_OR"));
		assertEquals("", logOf("cocos2dcpp"));
		assertEquals(2, AppActivity.buyserial.size());
	}

	@Test
	public void restoreSendsEveryStoredProduct() throws Exception {
		Activity activity = start().get();
		// Two product ids are stored under arbitrary keys. initanizelist must report each of them
		// to native code as a payment with status 0.
		activity.getSharedPreferences("shareproductid", Context.MODE_PRIVATE).edit()
				.putString("a", AppActivity.UNLOCK).putString("b", AppActivity.JEWEL6).commit();

		AppActivity.initanizelist();
		String log = logOf("cocos2dcpp");
		assertTrue(log.contains("nativePaymentResult " + AppActivity.UNLOCK + " 0\n"));
		assertTrue(log.contains("nativePaymentResult " + AppActivity.JEWEL6 + " 0\n"));
	}

	@Test
	public void pauseOpensThePausePageAlsoAfterTheBackground() throws Exception {
		ActivityController<? extends Activity> app = start();
		// Calling pause directly opens the pause page once.
		AppActivity.pause();
		assertEquals("ndPause\n", logOf("NdCommplatform"));

		// The first background and foreground round trip adds no pause page. After the
		// running-process list is made empty, the second round trip adds one, so the decision on
		// resume depends on that list.
		app.pause().stop().restart().resume();
		assertEquals("ndPause\n", logOf("NdCommplatform"));
		ActivityManager manager = (ActivityManager) app.get().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(manager).setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>());
		app.pause().stop().restart().resume();
		assertEquals("ndPause\nndPause\n", logOf("NdCommplatform"));
	}

	@Test
	public void exitPageEndsTheGame() throws Exception {
		Activity activity = start().get();
		// onBack and a full back key press each open the exit page once and kill the game once.
		// The activity is never finished; killing the process is what ends the game.
		AppActivity.onBack();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("ndExit\nndExit\n", logOf("NdCommplatform"));
		assertEquals("killgame\nkillgame\n", logOf("cocos2dcpp"));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void productCyclingAndListQuery() throws Exception {
		start();
		// CHECKPID is private, so it is set by reflection. Each pidmanager call moves it one step
		// through the seven ids and wraps from UNLOCK back to JEWEL2.
		ReflectionHelpers.setStaticField(AppActivity.class, "CHECKPID", AppActivity.JEWEL2);
		List<String> seen = new ArrayList<String>();
		for (int i = 0; i < 7; i++) {
			AppActivity.pidmanager();
			seen.add(ReflectionHelpers.<String>getStaticField(AppActivity.class, "CHECKPID"));
		}
		assertEquals(Arrays.asList(AppActivity.JEWEL3, AppActivity.JEWEL4, AppActivity.JEWEL5, AppActivity.JEWEL6,
				AppActivity.JEWEL10, AppActivity.UNLOCK, AppActivity.JEWEL2), seen);

		// CHECKserial asks the platform for the user's product list, starting at page 1 with 10
		// items per page.
		AppActivity.CHECKserial("serial");
		assertTrue(logOf("NdCommplatform").startsWith("ndGetUserProductList page 1 of 10"));
	}
}
