// Stand-in for Answers, the analytics kit of Fabric: it writes each event to the log.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    public static final String TAG = "Answers";
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        // Only logs, unlike Answers, which sends the event.
        Log.i(TAG, event.name + " " + event.attributes);
    }
}
