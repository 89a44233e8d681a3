// Stand-in for the 91 platform SDK (not rebuilt): the end of the SDK's initialisation.
package com.nd.commplatform;

import android.util.Log;

public abstract class OnInitCompleteListener {
	protected abstract void onComplete(int ndFlag);

	public void destroy() {
		Log.d("NdCommplatform", "OnInitCompleteListener destroy");
	}
}
