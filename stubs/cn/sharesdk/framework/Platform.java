// Stand-in for ShareSDK (not rebuilt): a share target that logs what it is asked to share and reports
// to its listener: an error when the platform is not valid (WeChat and Moments need the WeChat app,
// com.tencent.mm, installed) or the image file does not exist, else completion.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

public class Platform {
	private static final int ACTION_SHARE = 9;

	private final Context context;
	private final String name;
	private PlatformActionListener listener;

	Platform(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isValid() {
		if (!name.startsWith("Wechat")) {
			return true;
		}
		try {
			context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		Log.d("ShareSDK", "share " + name + " " + params);
		if (!isValid()) {
			listener.onError(this, ACTION_SHARE, new IllegalStateException(name + " needs its app"));
		} else if (params.imagePath != null && !new File(params.imagePath).exists()) {
			listener.onError(this, ACTION_SHARE, new FileNotFoundException(params.imagePath));
		} else {
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
		}
	}

	public static class ShareParams {
		public String text;
		public String title;
		public String url;
		public String imagePath;
		public int shareType;

		@Override
		public String toString() {
			return "shareType=" + shareType + " title=" + title + " text=" + text + " url=" + url + " imagePath=" + imagePath;
		}
	}
}
