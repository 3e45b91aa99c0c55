/*
 * Thin wrappers that send custom analytics events through Answers, each doing nothing unless
 * Fabric has been initialized. Any failure is printed rather than rethrown, so callers on the UI
 * path never see an exception. logEvent sends a name-only event, while logEventWithMap adds every
 * map entry as a string attribute.
 */
package com.brinedor.applock.themes.sunset.Untils;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FabricManage {
    public static void logEvent(String key) {
        try {
            if (Fabric.isInitialized()) {
                CustomEvent customEvent = new CustomEvent(key);
                Answers.getInstance().logCustom(customEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public static void logEventWithMap(String name, HashMap<String, String> map) {
        try {
            // A null or empty map, or a null name, returns without logging anything, so this
            // method never sends an event without attributes.
            if (map == null || map.size() == 0) {
                return;
            }
            if (name == null) {
                return;
            }

            if (Fabric.isInitialized()) {
                CustomEvent customEvent = new CustomEvent(name);

                Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();

                String key;
                String val;
                while(iter.hasNext()) {
                    Map.Entry<String, String> pair = iter.next();
                    key = pair.getKey();
                    // For example, {"values":"open"} under the name X becomes one event X with the
                    // attribute values=open.
                    val = pair.getValue().toString();
                    customEvent.putCustomAttribute(key, val);
                }

                Answers.getInstance().logCustom(customEvent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
