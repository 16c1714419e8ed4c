/*
 * Tests OnlineParams, the singleton that serves app settings from the params cached under DATAKEY
 * and otherwise from bundled defaults, and GetDataService, which fetches newer params and caches
 * them together with the launch-ad image. Reading the defaults starts the service, so tests read
 * and clear Robolectric's record of started services to see whether a fetch was asked for. Because
 * the singleton survives between tests, setUp resets the JSON it has read by reflection. waitFor
 * idles the main looper while polling so that work posted there can finish.
 */
package com.mirevel.tlsdk.services.OnlineParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.mirevel.tlsdk.TLSDK;
import com.mirevel.tlsdk.foundation.heasycache.EasyCache;
import com.mirevel.tlsdk.services.rxhttp.RXhttpBuider;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineParamsTest {
    private Application app;
    private OnlineParams params;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The HTTP client is set up with this application before anything is fetched, and
        // StandInServer.ensureStarted runs before any request.
        RXhttpBuider.getInstance().init(app);
        StandInServer.ensureStarted();
        params = OnlineParams.getInstance();
        forgetReadParams();
    }

    /** The singleton lives as long as the sandbox: drop what an earlier test read. */
    public static void forgetReadParams() throws Exception {
        // Setting the private jsonData to null makes the next read load the params again, from the
        // cache or from the defaults.
        Field jsonData = OnlineParams.class.getDeclaredField("jsonData");
        jsonData.setAccessible(true);
        jsonData.set(OnlineParams.getInstance(), null);
    }

    @Test
    public void readsEachKindFromTheBundledDefaultsUntilParamsAreCached() throws Exception {
        // Nothing is cached yet, so the version comes from the defaults, which are version 1.
        assertEquals(1, params.getVersion());
        assertEquals("true", params.getString("appOptionAdEnabel"));
        assertEquals(6, params.getInt("appBannerDuration", 1));
        // A stored value beats the default passed in: appOptionLaunchAdEnabel reads false although
        // true is given.
        assertFalse(params.getBoolean("appOptionLaunchAdEnabel", true));
        assertEquals("https://img.example/banner1.png", params.getJSONArray("appBannerData").getJSONObject(0).getString("imageURL"));
        assertEquals("launch1", params.getJSONObject("appLaunchAdData").getString("id"));
        // falling back on the defaults asks for fresh params
        assertNotNull(shadowOf(app).getNextStartedService());

        // A stored 0 is treated as absent, so the default 3 is returned.
        assertEquals(3, params.getInt("appLaunchAdFirstDelayDays", 3)); // a stored 0
        assertEquals(7, params.getInt("missing", 7));
        assertEquals("d", params.getString("missing", "d"));
        // Without a default, a missing boolean is null, not false.
        assertNull(params.getBoolean("missing"));
        assertTrue(params.getBoolean("missing", true));
        assertNull(params.getJSONArray("missing"));
        // A key whose value is not a JSON object, here the number 6, gives null.
        assertNull(params.getJSONObject("appBannerDuration"));

        // Params put under DATAKEY take effect on the next read, even though the defaults were
        // already loaded.
        EasyCache.getInstance().put(OnlineParams.DATAKEY, new JSONObject("{\"version\":2,\"kv\":{\"appOptionAdEnabel\":\"false\"}}"));
        assertEquals("false", params.getString("appOptionAdEnabel")); // as a refresh caches them
    }

    @Test
    public void serviceCachesTheServedParamsAndLaunchAdImage() throws Exception {
        params.init(); // sends dver 1, the defaults' version; the server has 2
        // startedService runs GetDataService on the Intent that init queued.
        startedService();
        shadowOf(app).clearStartedServices(); // init() read the defaults, which asks once more

        // The fetch and the image download run off the test thread, so this polls for up to about
        // 10 s.
        waitFor(() -> params.getLaunchCacheAdBitmap() != null);
        assertEquals(160, params.getLaunchCacheAdBitmap().getWidth());
        assertEquals(2, EasyCache.getInstance().getJSONObject(OnlineParams.DATAKEY).getInt("version"));
        assertEquals(2, params.getVersion());
        assertNull(shadowOf(app).getNextStartedService()); // read from the cache: no new fetch
    }

    @Test
    public void serviceLeavesTheCacheAloneOnAnotherStatus() throws Exception {
        EasyCache.getInstance().put(OnlineParams.DATAKEY, new JSONObject("{\"version\":2,\"kv\":{}}"));
        params.init(); // dver 2: the server answers status 1
        GetDataService service = startedService();

        // isStoppedBySelf shows the service has finished handling the answer before the cache and
        // the log are checked.
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        // The status 1 answer is visible only in what is logged under the tag TLSDK.
        assertTrue(ShadowLog.getLogsForTag("TLSDK").stream().anyMatch(l -> l.msg.contains("\"status\":1")));
        assertEquals("{\"version\":2,\"kv\":{}}", EasyCache.getInstance().getJSONObject(OnlineParams.DATAKEY).toString());
        assertNull(params.getLaunchCacheAdBitmap());
        // The service is given a null Intent, as on a restart by the system, and the test fails if
        // that throws.
        service.onStartCommand(null, 0, 2); // restarted by the system
    }

    @Test
    public void refreshesWhenTheAppComesToTheFront() throws Exception {
        ActivityController<Activity> splash = Robolectric.buildActivity(Activity.class).setup();
        // getInstance would return the sandbox-wide singleton, so the private constructor is
        // called directly to build an instance that registers now.
        Constructor<OnlineParams> c = OnlineParams.class.getDeclaredConstructor();
        c.setAccessible(true);
        c.newInstance(); // registered on this test's application while the splash is started
        ActivityController<Activity> main = Robolectric.buildActivity(Activity.class).setup();
        // Drops whatever was started while the screens came up, so only the return to the front is
        // counted.
        shadowOf(app).clearStartedServices();

        // Stopping both activities puts the app in the background, and no fetch is started then.
        splash.pause().stop();
        main.pause().stop(); // Home
        assertNull(shadowOf(app).getNextStartedService());

        main.restart().resume(); // and back
        assertNotNull(shadowOf(app).getNextStartedService());
    }

    /**
     * Takes the next started Intent and runs GetDataService on it as the system would: created,
     * then started with start id 1.
     */
    private GetDataService startedService() {
        Intent intent = shadowOf(app).getNextStartedService();
        return Robolectric.buildService(GetDataService.class, intent).create().startCommand(0, 1).get();
    }

    /**
     * Polls up to 200 times, 50 ms apart (about 10 s), idling the main looper each round so
     * callbacks posted to it run; the final assert fails the test on a timeout.
     */
    public static void waitFor(BooleanSupplier check) throws InterruptedException {
        for (int i = 0; i < 200 && !check.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(check.getAsBoolean());
    }
}
