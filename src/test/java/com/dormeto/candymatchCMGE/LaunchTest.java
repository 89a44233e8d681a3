/*
 * Launches the game under Robolectric the way the system launcher would, and checks what a normal
 * launch and a failed platform init leave behind. start resets the NdCommplatform outcome statics
 * and the order maps that NdCommplatform and AppActivity share, then builds the manifest's launch
 * activity; the other test classes call it first for the same clean state. logOf runs posted
 * main-looper work before it reads ShadowLog, so queued calls have logged. toolBar finds the
 * platform toolbar among the content view's children.
 */
package com.dormeto.candymatchCMGE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.view.ViewGroup;

import com.dormeto.common.AppPlatform;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.entry.NdLoginStatus;
import com.nd.commplatform.gc.widget.NdToolBar;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: Robolectric, as the Android host, launches the game from the manifest's launch intent
 * and prints the app's log. Run it with: mvn test -Dtest=LaunchTest#launch
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/** Launches the app as the launcher does (create, start, resume), the 91 stand-in in its defaults. */
	public static ActivityController<? extends Activity> start() throws Exception {
		// These statics outlive a single test, so they are set back here: init completes with 0, a
		// login ends as an account login, a payment ends with -18003, and the user starts logged
		// out.
		NdCommplatform.initFlag = 0;
		NdCommplatform.loginCode = 0;
		NdCommplatform.loginAs = NdLoginStatus.AccountLogin;
		NdCommplatform.payCode = -18003;
		NdCommplatform.loginStatus = NdLoginStatus.NotLogin;
		// The maps are cleared so that order counts and order positions asserted later, such as
		// the seven orders in PlatformTest, cover only the current test's purchases.
		NdCommplatform.orders.clear();
		NdCommplatform.paid.clear();
		AppActivity.buyserial.clear();
		AppActivity.buypid.clear();
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The activity class is read from the manifest's launch intent, so the test follows
		// whichever activity the manifest marks for the launcher.
		Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// visible() attaches the window, so findViewById on android.R.id.content finds the views
		// added during create.
		return Robolectric.buildActivity(main, intent).create().start().resume().visible();
	}

	/** The messages logged under a tag, in order. */
	public static String logOf(String tag) {
		// idle() runs the tasks posted to the main looper first, so calls that the code under test
		// queues have logged before the read.
		shadowOf(Looper.getMainLooper()).idle();
		StringBuilder log = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// Messages keep the order in which they were logged, one per line, so an empty string
			// means nothing was logged under the tag.
			log.append(item.msg).append('\n');
		}
		return log.toString();
	}

	public static NdToolBar toolBar(Activity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof NdToolBar) {
				return (NdToolBar) content.getChildAt(i);
			}
		}
		// Returns null when no toolbar was added, which initFailureEndsTheGame expects.
		return null;
	}

	@Test
	public void launch() throws Exception {
		ShadowLog.stream = System.out;
		Activity activity = start().get();

		assertSame(activity, AppPlatform.s_context);
		assertSame(activity, AppActivity.getAppContext());
		assertTrue(AppActivity.activityList.contains(activity));
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The GL view's private config chooser is read by reflection to check the 16-bit depth
		// buffer and 8-bit stencil buffer that were requested.
		Object chooser = ReflectionHelpers.getField(content.getChildAt(0), "mEGLConfigChooser");
		assertEquals(16, (int) ReflectionHelpers.getField(chooser, "mDepthSize"));
		assertEquals(8, (int) ReflectionHelpers.getField(chooser, "mStencilSize"));
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertNotNull(toolBar(activity));
		// The three lines must come in lifecycle order, create, then start, then resume.
		assertEquals("ons onCreate\nons start\nons onResume\n", logOf("appactivity"));
		assertEquals("91初始化数成功\n", logOf("===="));
	}

	@Test
	public void initFailureEndsTheGame() throws Exception {
		// A non-zero initFlag makes ndInit report failure. It is set back at once because only
		// create needs to see it.
		NdCommplatform.initFlag = 1;
		Activity activity = Robolectric.buildActivity(AppActivity.class).create().get();
		NdCommplatform.initFlag = 0;

		assertEquals(null, toolBar(activity));
		assertEquals("killgame\n", logOf("cocos2dcpp"));
		// ShadowProcess records a kill of the app's own pid, which is how the failed init ends the
		// game.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
