// Stand-in for the update checker ezy.boost.update (UpdateUtil): the installed version code.
package ezy.boost.update;

import android.content.Context;
import android.content.pm.PackageManager;

public class UpdateUtil {

    private UpdateUtil() {
    }

    /** The app's versionCode from the package manager, 0 if it cannot be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return 0;
        }
    }
}
