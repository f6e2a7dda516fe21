/*
 * Stand-in for MobSDK's cn.sharesdk.framework.ShareSDK (ShareSDK 2.x, not on Maven Central). The
 * share platforms are outside hosts, so there is nothing to set up.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

public class ShareSDK {

    public static void initSDK(Context context) {
        Log.i("ShareSDK", "initSDK: share platforms are not reachable here");
    }
}
