// Stand-in for the 91 platform SDK (not rebuilt): the end of a platform page (pause, exit).
package com.nd.commplatform;

import android.content.Context;

public abstract class NdPageCallbackListener {
	/** The page's context; the stand-in shows no page, so it keeps none. */
	public NdPageCallbackListener(Context context) {
	}

	public abstract void onComplete();

	public abstract static class OnPauseCompleteListener extends NdPageCallbackListener {
		public OnPauseCompleteListener(Context context) {
			super(context);
		}
	}

	public abstract static class OnExitCompleteListener extends NdPageCallbackListener {
		public OnExitCompleteListener(Context context) {
			super(context);
		}
	}
}
