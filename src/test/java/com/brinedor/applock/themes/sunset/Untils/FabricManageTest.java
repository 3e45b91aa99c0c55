/*
 * Tests that FabricManage sends an event only when Fabric is started, the name is non-null and the
 * map is non-empty with no null values; sent events reach the log through the Answers stub.
 */
package com.brinedor.applock.themes.sunset.Untils;

import static com.brinedor.applock.themes.sunset.MainActivityTest.logged;
import static org.junit.Assert.*;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FabricManageTest {
    private final HashMap<String, String> map = new HashMap<>();

    @Before
    public void startFabric() {
        // Sets the stub's initialized flag, which every call in mapGoesOnOneEventOrNothingIsSent
        // needs in order to log.
        Fabric.with(RuntimeEnvironment.getApplication(), new Crashlytics());
    }

    @Test
    public void mapGoesOnOneEventOrNothingIsSent() {
        FabricManage.logEventWithMap("state", map);
        FabricManage.logEventWithMap("state", null);
        map.put("a", "1");
        map.put("b", "2");
        FabricManage.logEventWithMap(null, map);
        FabricManage.logEventWithMap("state", map);
        // Only the fourth call logs; the text matches because the attributes are copied in the
        // HashMap's own iteration order.
        assertEquals(List.of("state " + map), logged("Answers"));

        // One null value drops the whole event, so the count stays at one.
        map.put("c", null);
        FabricManage.logEventWithMap("state", map);
        assertEquals(1, logged("Answers").size());
    }

    @Test
    public void eventsBeforeFabricStartsAreDropped() throws Exception {
        Field initialized = Fabric.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        // Clears the static flag that @Before set, which would otherwise stay true for the calls
        // below.
        initialized.setBoolean(null, false);
        map.put("a", "1");

        FabricManage.logEvent("early");
        FabricManage.logEventWithMap("early", map);
        assertEquals(List.of(), logged("Answers"));
    }
}
