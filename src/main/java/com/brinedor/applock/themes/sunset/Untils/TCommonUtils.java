/*
 * Static helpers that ask the package manager whether a package is installed and convert dp to
 * pixels by the display density.
 */
package com.brinedor.applock.themes.sunset.Untils;

import android.content.Context;
import android.content.pm.PackageManager;

public class TCommonUtils {

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, so 10dp at density 1.5 gives 15 and 3dp at 1.5 gives 5 (4.5
        // rounds up).
        return Math.round(dpValue * scale);
    }
}
