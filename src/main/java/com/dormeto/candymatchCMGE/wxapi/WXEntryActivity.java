/*
 * Receives the intent WeChat sends back to the app and passes it to the WeChat API. When a share
 * response arrives, its error code is mapped to one of the OneKeyShareCallback result codes and
 * forwarded to native code. The activity has no layout and closes itself once a response is
 * handled.
 */
package com.dormeto.candymatchCMGE.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.sharesdk.wechat.utils.WXMediaMessage;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dormeto.common.OneKeyShareCallback;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		Log.d("=========wx", "===========");
		Log.d("=========wx", "dwadwadw"+getIntent().toString());
		Log.d("=========wx", "dwadwad"+getIntent().getExtras().toString());
		// handleIntent dispatches the incoming intent to onReq or onResp on this activity, so the
		// result mapping happens in onResp.
		IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.handleIntent(getIntent(), this);
	}
	
	public void onGetMessageFromWXReq(WXMediaMessage msg)
	{
		Log.d("=========wx2222", msg.toString());
	}
	
	public void onShowMessageFromWXReq(WXMediaMessage msg)
	{
		Log.d("=========wx3333333", msg.toString());
	}
	
	public void onReq(BaseReq req)
	{
		
	}
	
	public void onResp(BaseResp resp)
	{
		// Every switch branch overwrites this initial value, so any code other than OK, auth
		// denied or user cancel is reported as failure.
		int result = OneKeyShareCallback.SHARE_RESULT_SUCCESS;
		switch(resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				result = OneKeyShareCallback.SHARE_RESULT_SUCCESS;
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				result = OneKeyShareCallback.SHARE_RESULT_FAIL;
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				result = OneKeyShareCallback.SHARE_RESULT_CANCEL;
				break;
			default:
				result = OneKeyShareCallback.SHARE_RESULT_FAIL;
				break;
		}
		// Closes this pass-through activity. shareResult then queues the mapped code onto the GL
		// thread, so native code receives it asynchronously.
		onBackPressed();
		OneKeyShareCallback.shareResult(result);
	}
}
