// Stand-in for Crashlytics, the crash-reporting kit of Fabric: it writes each exception to the log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static final String TAG = "Crashlytics";

    /**
     * Only logs, unlike Crashlytics, which records it for reporting.
     */
    public static void logException(Throwable throwable) {
        Log.e(TAG, "exception", throwable);
    }
}
