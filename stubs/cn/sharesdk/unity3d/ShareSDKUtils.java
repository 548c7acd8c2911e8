// Stand-in for the sharing SDK's Unity bridge, which is not to be had here: it only logs that it was prepared.
package cn.sharesdk.unity3d;

import android.util.Log;

public class ShareSDKUtils {

	public static void prepare() {
		Log.i("ShareSDKUtils", "prepared");
	}
}
