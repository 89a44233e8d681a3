// Stand-in for the 91 platform SDK's floating toolbar (not rebuilt): a plain orange square in the
// activity, hidden until show(). The place code is not used.
package com.nd.commplatform.gc.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class NdToolBar extends View {

	private NdToolBar(Context ctx) {
		super(ctx);
		setBackgroundColor(0xFFFF8800);
		setVisibility(GONE);
	}

	public static NdToolBar create(Context ctx, int place) {
		NdToolBar toolBar = new NdToolBar(ctx);
		((Activity) ctx).addContentView(toolBar, new ViewGroup.LayoutParams(96, 96));
		return toolBar;
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}

	public void recycle() {
		((ViewGroup) getParent()).removeView(this);
	}
}
