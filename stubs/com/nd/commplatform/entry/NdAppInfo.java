// Stand-in for the 91 platform SDK (not rebuilt): the game's registration with the platform.
package com.nd.commplatform.entry;

import android.content.Context;

public class NdAppInfo {
	public int appId;
	public String appKey;
	public int versionCheckStatus;
	public Context ctx;

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setNdVersionCheckStatus(int status) {
		this.versionCheckStatus = status;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}
}
