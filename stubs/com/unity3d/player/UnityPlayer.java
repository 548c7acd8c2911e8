// Stand-in for Unity's player: Unity is a whole engine and is not rebuilt here.
// A message for the game is logged under the tag "UnitySendMessage", so a run shows what reaches the game.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("UnitySendMessage", gameObject + "." + method + ": " + message);
	}
}
