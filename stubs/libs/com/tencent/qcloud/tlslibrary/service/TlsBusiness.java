// Stand-in for the Tencent IM demo's TLS sign-in (com.tencent.qcloud.tlslibrary.service): there is
// no sign-in server here, so logging out only notes who logged out in the log.
package com.tencent.qcloud.tlslibrary.service;

import android.util.Log;

public class TlsBusiness {

    private TlsBusiness() {
    }

    public static void logout(String identifier) {
        Log.i("TlsBusiness", "logout " + identifier);
    }
}
