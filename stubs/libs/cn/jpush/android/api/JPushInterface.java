// Stand-in for JPush (cn.jpush.android.api.JPushInterface): there is no push service here, so
// setting the alias just keeps it for this process and reports success (code 0) on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {

    /** The alias this device is registered under (the real API offers no getter either). */
    private static volatile String alias;

    private JPushInterface() {
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        JPushInterface.alias = alias;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, alias, null));
        }
    }
}
