/*
 * Hosts a cocos2d-x game in an Android activity and connects its native code to the NdCommplatform
 * SDK for init, login, toolbar, payment and exit. The static methods are entry points; most run
 * SDK work on the UI thread through AppPlatform.s_context, and results reach the game through
 * nativePaymentResult on the GL thread. A successful payment is only recorded, keyed by a random
 * serial, in buyserial and buypid. ProductsListmanager then asks the SDK to confirm each recorded
 * serial before the product is granted and the record cleared. onCreate must run first because it
 * sets the static context that these calls rely on.
 */
package com.dormeto.candymatchCMGE;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.NdPageCallbackListener;
import com.nd.commplatform.OnInitCompleteListener;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdLoginStatus;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdPurchasedProductInfo;
import com.nd.commplatform.gc.widget.NdToolBar;
import com.dormeto.common.AppPlatform;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

@SuppressLint("WorldReadableFiles")
public class AppActivity extends Cocos2dxActivity {
	
	/**
	 * Loading the library in the static initializer binds killgame and nativePaymentResult before
	 * any code of this class can call them.
	 */
	static
    {
        System.loadLibrary("cocos2dcpp");
    }
	private static OnInitCompleteListener mOnInitCompleteListener;
	
		static String UNLOCK = "111241-20140110-160332044-73";//所有道具
		static String JEWEL2 = "111241-20140110-140533487-23";
		static String JEWEL3 = "111241-20140110-140553674-84";
		static String JEWEL4 = "111241-20140110-140615643-67";
		static String JEWEL5 = "111241-20140110-140647580-75";
		static String JEWEL6 = "111241-20140110-140701080-56";
		static String JEWEL10 = "111241-20140110-140718501-51";
		
		/**
		 * Cursor over the product ids, stepped by pidmanager; it starts at JEWEL2.
		 */
		private static String CHECKPID = JEWEL2;
		/**
		 * Paired records of paid but not yet granted purchases: buyserial maps serial to itself,
		 * buypid maps serial + "pid" to the product id. Concurrent maps let ProductsListmanager
		 * iterate while GL-thread runnables remove entries without a
		 * ConcurrentModificationException.
		 */
		static Map<String, String> buyserial = new ConcurrentHashMap<String, String>();
		static Map<String, String> buypid = new ConcurrentHashMap<String, String>();
		
		private static NdToolBar toolBar;
		private static AppActivity s_appActivity = null;
	    public static AppActivity getAppContext()
	    {
	          return s_appActivity;
	    }

	    /**
	     * Holds the live activities, added when the GL view is created and removed in onDestroy.
	     */
	    public static List activityList = new ArrayList();
	    
	    @Override 
		public Cocos2dxGLSurfaceView onCreateView() {
			Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);						
			// request a depth and stencil buffer
			glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);	

			activityList.add(this);
			return glSurfaceView;
		}
	    
		 @Override
	        protected void onCreate(Bundle savedInstanceState) {
			 // Set before initjiuyiSDK, which passes AppPlatform.s_context to the SDK.
			 s_appActivity = this;
			 AppPlatform.s_context = this;
			 super.onCreate(savedInstanceState);
			 Log.d("appactivity","ons onCreate");
			 initjiuyiSDK();

		 }
		 
		    @Override
			protected void onStart() {
		    	super.onStart();
		    	Log.d("appactivity","ons start");
			}
		    
			@Override
			protected void onResume() {
				// Runs on every resume so payments recorded earlier are checked again and granted
				// once the SDK confirms them.
				ProductsListmanager();
				   super.onResume();
				   
				   // isAppForeground is false only after onStop found the whole app in the
				   // background, so the SDK pause page is shown once per return from background
				   // and the flag is reset.
				   if(!isAppForeground) {  
					   NdCommplatform.getInstance().ndPause(new NdPageCallbackListener.OnPauseCompleteListener(this) {
						
						@Override
						public void onComplete() {
							
						}
					});
					isAppForeground = true;  
				   }  
				   
					Log.d("appactivity","ons onResume");
			}

		public static void initjiuyiSDK(){

			// Flag 0 creates the toolbar at position 4 and calls initGame; 1 and any other value
			// end the game through endgame, which kills the process.
			mOnInitCompleteListener = new OnInitCompleteListener() {

				@Override
				protected void onComplete(int ndFlag) {
					switch (ndFlag) {
					case 0:
						toolBar = NdToolBar.create(AppPlatform.s_context, 4);
						Log.d("====", "91初始化数成功");
						initGame();
						break;
					case 1:
						Log.d("====", "91初始化数失败");
						endgame();
						break;
					default:
						Log.d("====", "91未初始化");
						endgame();
						break;
					}
				}
			};
			
			NdAppInfo appInfo = new NdAppInfo();
			appInfo.setAppId(0);
			appInfo.setAppKey("YOUR_APP_KEY");
			appInfo.setNdVersionCheckStatus(0);
			appInfo.setCtx(AppPlatform.s_context);
			//注册初始化事件
			NdCommplatform.getInstance().ndInit(AppPlatform.s_context, appInfo, mOnInitCompleteListener);

		}	
		
		public static void initGame(){
			
		}
		
		
		
	/**
	 * Uses the toolBar created in the successful init callback.
	 */
	public static void showlogo(){
		AppPlatform.s_context.runOnUiThread(new Runnable(){
		
			@Override
			public void run() {
				toolBar.show();
			}
		});
		
	}
	
	public static void hidelogo(){
		AppPlatform.s_context.runOnUiThread(new Runnable(){
			
			@Override
			public void run() {
				toolBar.hide();
			}
		});
		
	}
	
	
	/**
	 * Only acts when nobody is logged in; with a guest or account session it does nothing.
	 */
	public static void login() {
		AppPlatform.s_context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (NdCommplatform.getInstance().ndGetLoginStatus() == NdLoginStatus.NotLogin) {
					Toast.makeText(AppPlatform.s_context, "请先登录", Toast.LENGTH_SHORT).show();
					loginmanager();
				}
			}
		});
	}
	
	
	public static void pause(){
		AppPlatform.s_context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				NdCommplatform.getInstance().ndPause(new NdPageCallbackListener.OnPauseCompleteListener(AppPlatform.s_context) {
					
					@Override
					public void onComplete(){

					}
				});
			}
		});
		
	}
	
	public static void loginmanager(){
		// Code 0 with an account session also re-checks pending payments; a guest login does not,
		// and -12 means the user cancelled.
		NdCommplatform.getInstance().ndLoginEx(AppPlatform.s_context, new NdMiscCallbackListener.OnLoginProcessListener()
		{
			@Override
			public void finishLoginProcess(int code)
			{
				String tip = "";
				switch (code) {
				case 0:
					if (NdCommplatform.getInstance().ndGetLoginStatus() == NdLoginStatus.AccountLogin) {
						ProductsListmanager();
						tip = "账号登录成功";
					} 
					else if (NdCommplatform.getInstance().ndGetLoginStatus() == NdLoginStatus.GuestLogin) {
						tip = "游客登录成功";
					}
					break;
				case -12:
					tip = "取消账号登录";
					break;
				default:
					tip = "登录失败,错误代码:" + code;
					break;
				}
				Toast.makeText(AppPlatform.s_context, tip, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Without a login this only starts the login flow and drops the purchase, so the game has to
	 * call it again afterwards.
	 */
	public static void buyProduct(final String pid){
		AppPlatform.s_context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(NdCommplatform.getInstance().ndGetLoginStatus() == NdLoginStatus.NotLogin){
					loginmanager();
				}
				else
				{
				// A fresh serial per attempt ties the SDK order to the two map entries written on
				// success.
				final String serial = UUID.randomUUID().toString();

				Log.d("====", "pid===serial"+serial);
				NdBuyInfo buyInfo = new NdBuyInfo();
				buyInfo.setSerial(serial);
				buyInfo.setProductId(pid);
				buyInfo.setCount(1);
				
				final String pidkey = serial + "pid";

				

				// Name and price follow the product id, e.g. JEWEL3 gives "300个宝石" at 3.0; an id
				// matching none of the branches leaves both unset.
				if (pid.equals(JEWEL2)) {
					buyInfo.setProductName("200个宝石");
					buyInfo.setProductPrice(2.0);
				} 
				else if (pid.equals(JEWEL3)) {
					buyInfo.setProductName("300个宝石");
					buyInfo.setProductPrice(3.0);
				}
				else if (pid.equals(JEWEL4)) {
					buyInfo.setProductName("400个宝石");
					buyInfo.setProductPrice(4.0);
				}
				else if (pid.equals(JEWEL5)) {
					buyInfo.setProductName("500个宝石");
					buyInfo.setProductPrice(5.0);
				}
				else if (pid.equals(JEWEL6)) {
					buyInfo.setProductName("600个宝石");
					buyInfo.setProductPrice(6.0);
				}
				else if (pid.equals(JEWEL10)) {
					buyInfo.setProductName("1000个宝石");
					buyInfo.setProductPrice(10.0);
				}
				else if (pid.equals(UNLOCK)) {
					buyInfo.setProductName("解锁所有道具");
					buyInfo.setProductPrice(10.0);
				}
				
				int retCode = NdCommplatform.getInstance().ndUniPay(buyInfo, AppPlatform.s_context, new NdMiscCallbackListener.OnPayProcessListener()
				{
					
					@Override
					public void finishPayProcess(int code)
					{
						switch (code) {
						//支付取消
						case -18004:
							Toast.makeText(AppPlatform.s_context, "取消购买", Toast.LENGTH_SHORT).show();
							break;
						case -18003:
							Toast.makeText(AppPlatform.s_context, "购买失败", Toast.LENGTH_SHORT).show();
							break;
						case 0:
							// Success is only recorded here; the product is granted later by
							// ProductsListmanager after the SDK confirms the serial.
							buyserial.put(serial, serial);
							buypid.put(pidkey, pid);
							Toast.makeText(AppPlatform.s_context, "购买成功", Toast.LENGTH_SHORT).show();
							break;
						default:
							Toast.makeText(AppPlatform.s_context, "购买失败", Toast.LENGTH_SHORT).show();
							break;
						}
					}
				});
				
				// A non-zero return means the SDK refused the request before any payment flow
				// began.
				if (retCode != 0) {
					Toast.makeText(AppPlatform.s_context, "您输入参数有错,无法提交购买请求", Toast.LENGTH_SHORT).show();
				}
				}
			}
		});
	}
	
	/**
	 * Steps JEWEL2 → JEWEL3 → JEWEL4 → JEWEL5 → JEWEL6 → JEWEL10 → UNLOCK; at UNLOCK it leaves
	 * CHECKPID unchanged.
	 */
	public static void CHECKPIDmanager(){
		if (CHECKPID.equals(JEWEL2)) {
			CHECKPID = JEWEL3;
		}
		else if(CHECKPID.equals(JEWEL3)){
			CHECKPID = JEWEL4;
		}
		else if(CHECKPID.equals(JEWEL4)){
			CHECKPID = JEWEL5;
		}
		else if(CHECKPID.equals(JEWEL5)){
			CHECKPID = JEWEL6;
		}
		else if(CHECKPID.equals(JEWEL6)){
			CHECKPID = JEWEL10;
		}
		else if(CHECKPID.equals(JEWEL10)){
			CHECKPID = UNLOCK;
		}
	}

	/**
	 * Wraps UNLOCK back to JEWEL2, so repeated calls cycle through all seven ids.
	 */
	public static void pidmanager(){
		if (CHECKPID.equals(UNLOCK)) {
			CHECKPID = JEWEL2;
		}
		else {
			CHECKPIDmanager();
		}
	}
	
	/**
	 * Reports every value stored in the "shareproductid" preferences to the game as a successful
	 * purchase, on the GL thread where the native side runs.
	 */
	public static void initanizelist(){
		
		AppPlatform.s_context.runOnGLThread(new Runnable() {
			
			@Override
			public void run() {
				SharedPreferences prefs = AppPlatform.s_context.getSharedPreferences("shareproductid", Context.MODE_PRIVATE); 
				if (prefs != null) {
					Map<String, String> productIds = (Map<String, String>) prefs.getAll();

					if( productIds != null){
					Iterator<String> keys = productIds.keySet().iterator();  
					while (keys.hasNext()) {
					    String pidkey = keys.next();  
					    
					    //通知cocos2dx：购买成功
					    nativePaymentResult(productIds.get(pidkey), 0);
					  }
					}
		
				}
			}
		});
	}
	
	public static void givepid(){
		}

		/**
		 * For each recorded serial, asks the SDK whether the payment succeeded. Entries whose
		 * check fails or returns -19032 stay in the maps and are retried on the next resume or
		 * account login.
		 */
		public static void ProductsListmanager(){
			
			for (final String serial : buyserial.keySet()) {
				
				if (serial != null) {
					final String productkey = serial + "pid";
					NdCallbackListener<Boolean> callbackCheckPay = new NdCallbackListener<Boolean>() {
						
						@Override
						public void callback(int code, Boolean flag) {
							switch (code) {
							case 0:
								if (flag == true) {
									Log.d("====","漏单处理===漏单处理购买成功");

									// Removing the pid first means a second confirmation of the
									// same serial finds null and does not grant the product twice.
									final String pid = buypid.remove(productkey);
									
									if (pid != null)
										AppPlatform.s_context.runOnGLThread(new Runnable() {
											
											@Override
											public void run() {
												nativePaymentResult(pid, 0);
											// The serial is dropped only after the game has been
											// told, on the same GL-thread runnable.
											buyserial.remove(serial);
										}});
									
								}
								else 
									Log.d("====",	"漏单处理===漏单处理购买失败");
								break;
								
							case -19032:
								Log.d("====","漏单处理===漏单处理ND_COM_PLATFORM_ERROR_UNEXIST_OR");
								break;

							}
							
							
						}
					};
					
					NdCommplatform.getInstance().ndCheckPaySuccess(serial, AppPlatform.s_context, callbackCheckPay);
				}
				else
					Log.d("====","漏单处理===漏单处理wuxiao");

		
			}
		}
		
		public	static void CHECKserial(String serial){
			NdCallbackListener<NdPageList<NdPurchasedProductInfo>> callback = new NdCallbackListener<NdPageList<NdPurchasedProductInfo>>() {
				@Override
				public void callback(int code, NdPageList<NdPurchasedProductInfo> response) {
				}
			}; 

			// Requests the first page, up to 10 entries, of the user's purchased products.
			NdCommplatform sdk = NdCommplatform.getInstance();
			NdPagination pagination = new NdPagination();
			pagination.setPageIndex(1);
			pagination.setPageSize(10);
			sdk.ndGetUserProductList(pagination, AppPlatform.s_context, callback);
		}
			
			public static void usepruduct(String serial){
			}


		/**
		 * Instance flag read in onResume and cleared in onStop.
		 */
		private boolean isAppForeground = true;  
	@Override
	protected void onStop() {
		Log.d("appactivity","on stop");
		super.onStop();
		// Pressing Home, for example, leaves no foreground process for this package, so the flag
		// goes false and the next onResume shows the pause page.
		if(!isAppOnForeground()) {  
			   isAppForeground = false;  
			  } 
	   
	}
	
	/**
	 * Looks for a running process named like this package with IMPORTANCE_FOREGROUND; a null
	 * process list counts as background.
	 */
	public boolean isAppOnForeground(){  
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);  
        String packageName = getApplicationContext().getPackageName();  
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager  
                .getRunningAppProcesses();  
        if (appProcesses == null)  
            return false;  
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {  
            if (appProcess.processName.equals(packageName)  
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;  
            }  
        }  
        return false;  
    }
	
	@Override
	protected void onDestroy() {
		activityList.remove(this);
		super.onDestroy();
		
		// Releases the SDK init listener and the toolbar, and clears toolBar so the static field
		// does not keep it past this activity.
		if (mOnInitCompleteListener != null) {
			mOnInitCompleteListener.destroy();
		}
		if (toolBar != null) {
			toolBar.recycle();
			toolBar = null;
		}
		Log.d("appactivity","on destroy");
		AppPlatform.onDestroy();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		Log.d("appactivity","on onRestart");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.d("appactivity","on onPause");	
	}
	
	/**
	 * killgame is posted to the GL thread, but killProcess follows at once on the calling thread
	 * without waiting for that runnable.
	 */
	public static void endgame(){
		AppPlatform.s_context.runOnGLThread(new Runnable() {
			
			@Override
			public void run() {
				Log.d("appactivity","on backpressed");
				killgame();
			}
		});
		
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	 //按钮实现 
	public static void onBack(){
		// Shows the SDK exit flow on the UI thread and calls killgame only when that flow
		// completes.
		AppPlatform.s_context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				NdCommplatform.getInstance().ndExit(new NdPageCallbackListener.OnExitCompleteListener(AppPlatform.s_context) {
					
					@Override
					public void onComplete(){
						killgame();
					}
				});							
			}
		});												        
	}
	
	@Override
	public void onBackPressed() {
		Log.d("appactivity","on backpressed222");
		
		// super.onBackPressed is not called, so the Back key never finishes the activity directly;
		// leaving goes through the SDK exit page.
		NdCommplatform.getInstance().ndExit(new NdPageCallbackListener.OnExitCompleteListener(AppPlatform.s_context) {
			
			@Override
			public void onComplete(){
				killgame();
			}
		});		
	}

	/**
	 * Implemented in the cocos2dcpp library; this class passes code 0 to nativePaymentResult for a
	 * successful purchase.
	 */
	static native void killgame();
	static native void nativePaymentResult(String pid, int code);
	
}
