// Stand-in for Fabric, the analytics and crash-reporting service, which no registry here serves.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static boolean initialized;

    public static void with(Context context, Object... kits) {
        // Ignores context and kits, unlike Fabric, which starts each kit.
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
