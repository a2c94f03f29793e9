package com.free.pro.knife.flippy.bounty.master;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.free.pro.knife.flippy.bounty.master.base.stat.retrofit.encrypt.DESUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * Robolectric starts LuckyKnifeApp from the manifest before each test. The backend of the settings'
 * address (127.0.0.1:18080) is a local MockWebServer answering from {@link #answers}; the app's
 * singletons are dropped after each test so the next start begins afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Attribution with an empty network name. It is the default answer, so every start counts as
     * organic.
     */
    public static final String ORGANIC = "{\"data\":{\"attribution\":{\"network\":\"\"}}}";

    /**
     * One server per JVM on a fixed port. startBackend() returns early once it is set, because
     * binding 18080 a second time would fail.
     */
    private static MockWebServer server;
    /** Held here: java.util.logging keeps loggers weakly, and a collected one forgets its level. */
    private static final java.util.logging.Logger SERVER_LOG = java.util.logging.Logger.getLogger(MockWebServer.class.getName());
    /** Path (without query) to the JSON body answered there; missing paths get 404. */
    protected static final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Copy-on-write: server threads add while the test thread iterates and removes, and take() can
     * remove inside its own loop.
     */
    protected static final List<RecordedRequest> requests = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** How many of the next stat/collect posts of {@link #failEvent} are cut off before any answer. */
    protected static final AtomicInteger statFailures = new AtomicInteger();
    /**
     * Written by tests and read on server threads; while it is null, no stat/collect post is cut
     * off.
     */
    protected static volatile String failEvent;

    @BeforeClass
    public static void startBackend() throws Exception {
        // @BeforeClass runs for every subclass, so later classes reuse the running server.
        if (server != null) {
            return;
        }
        // Answers are filled before the server can take its first request.
        defaultAnswers();
        // Only warnings and above from MockWebServer's logger are kept.
        SERVER_LOG.setLevel(java.util.logging.Level.WARNING);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                requests.add(request);
                String path = request.getRequestUrl().encodedPath();
                // The counter is only decremented once path and event match, so other requests
                // never use it up. Once it runs out it goes negative, and only resetApp's set(0)
                // clears that.
                if (path.endsWith("stat/collect") && eventOf(request).equals(failEvent) && statFailures.getAndDecrement() > 0) {
                    // The socket closes before any reply, so the app sees an I/O failure, not an
                    // HTTP status.
                    return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
                }
                // Looked up by encoded path alone, so query parameters never change the answer.
                String body = answers.get(path);
                // No pooled connections: OkHttp then has no stale connection to retry on by itself.
                MockResponse response = new MockResponse().addHeader("Connection", "close");
                return body == null ? response.setResponseCode(404) : response.setBody(body);
            }
        });
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 18080);
    }

    private static void defaultAnswers() {
        answers.clear();
        // Each REST path answers success with an empty list; shot/ad is then overridden with an
        // empty object.
        for (String path : new String[]{"/rest/v1/shot", "/rest/v1/shot/ad", "/rest/v1/stat/collect", "/rest/v1/email",
                "/rest/v1/unlike_feedback"}) {
            answers.put(path, success("[]"));
        }
        answers.put("/rest/v1/shot/ad", success("{}"));
        answers.put("/track/kvquery.php", ORGANIC);
    }

    /** A backend answer as ResponseDTO carries it: code 20000 and the DES-encrypted payload. */
    public static String success(String payload) {
        return "{\"code\":20000,\"msg\":\"ok\",\"content\":\"" + DESUtils.encrypt(payload) + "\"}";
    }

    @After
    public void resetApp() throws Exception {
        defaultAnswers();
        statFailures.set(0);
        requests.clear();
        String base = "com.free.pro.knife.flippy.bounty.master.base.";
        // Cleared through the live instance before its field is nulled. commit() writes
        // synchronously, so the next test's instance starts from empty preferences.
        com.free.pro.knife.flippy.bounty.master.base.stat.sharePrefrences.SharedPreferencesDataManager.getInstance()
                .getSharedPreferences().edit().clear().commit();
        // Nulling these makes the next getInstance() build a fresh object. The names are resolved
        // by reflection, so a renamed field fails here at run time, not at compile time.
        for (String name : new String[]{"stat.sharePrefrences.SharedPreferencesDataManager.sInstance",
                "stat.StatisticsManager.mInstance", "netConfig.LKShotManager.mInstance", "netConfig.AdConfigManager.mInstance",
                "netConfig.LKEmailManager.mInstance", "unity.UnityTool.bannerTool"}) {
            setStatic(base + name, null);
        }
        setStatic(base + "unity.UnityTool.interMap", new java.util.HashMap<>());
        setStatic(base + "unity.UnityTool.rewardMap", new java.util.HashMap<>());
        for (String name : new String[]{"interLoadSet", "rewardLoadSet", "priorEntrancesSuper"}) {
            ((Collection<?>) getStatic(base + "unity.UnityTool." + name)).clear();
        }
        setStatic(base + "unity.UnityTool.firstInitTime", 0L);
        setStatic(base + "unity.UnityTool.isStatics", false);
        setStatic(base + "util.AppUtils.sLastClickTime", 0L);
        for (String name : new String[]{"mRequestAdFastMap", "mShowAdFastMap", "mCloseAdFastMap"}) {
            ((Map<?, ?>) getStatic(base + "ad.common.ADUtil." + name)).clear();
        }
        setStatic(base + "kochava.LKKochavaUtil.currManualTime", 0L);
        setStatic(base + "kochava.LKKochavaUtil.manualDeadline", 0L);
        // Torn down so tasks scheduled in this test cannot run during the next one.
        com.free.pro.knife.flippy.bounty.master.base.task.scheduler.SchedulerManager.destory();
        ((Collection<?>) getStatic("com.mopub.mobileads.MoPubRewardedVideos.readyIds")).clear();
    }

    private static Field field(String qualified) throws Exception {
        // Splits at the last dot, e.g. "a.b.C.f" gives class "a.b.C" and field "f". A nested class
        // would need its "$" name.
        int dot = qualified.lastIndexOf('.');
        Field f = Class.forName(qualified.substring(0, dot)).getDeclaredField(qualified.substring(dot + 1));
        f.setAccessible(true);
        return f;
    }

    protected static Object getStatic(String qualified) throws Exception {
        return field(qualified).get(null);
    }

    protected static void setStatic(String qualified, Object value) throws Exception {
        field(qualified).set(null, value);
    }

    /**
     * Waits up to 10 s for the condition. Robolectric's clock only moves when told, so it is moved
     * along with real time: the main looper and MessageHandler's delayed work then come due.
     */
    protected static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Ticks before the first check, so the condition always sees at least 20 ms pass on
            // both clocks.
            tick();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("timed out waiting for " + what);
    }

    /** 20 ms of real time and of Robolectric's clock. */
    protected static void tick() {
        try {
            // Real sleep gives OkHttp and the server threads time to progress.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        run(20);
    }

    /**
     * Moves Robolectric's clock on by ms, running the main looper's tasks as they come due, one at a
     * time: idle() and idleFor() never return while the reward dialog's endless animations run.
     */
    protected static void run(long ms) {
        ShadowPausedLooper looper = Shadow.extract(Looper.getMainLooper());
        long target = SystemClock.uptimeMillis() + ms;
        // A zero time means nothing is queued. Tasks posted by a task that just ran are also taken
        // if they fall due before the target.
        for (Duration next; !(next = looper.getNextScheduledTaskTime()).isZero() && next.toMillis() <= target; ) {
            looper.runOneTask();
        }
        // Only the remainder is advanced, since running a task may already have moved the clock.
        // run(0) just runs what is already due.
        if (SystemClock.uptimeMillis() < target) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(target - SystemClock.uptimeMillis()));
        }
    }

    /** Waits for a request to the path (and, for stat/collect, with the event) and takes it out. */
    protected static RecordedRequest take(String path, String event) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // The first match in arrival order is removed, so a second take() for the same path
            // waits for another request.
            for (RecordedRequest r : requests) {
                if (r.getRequestUrl().encodedPath().equals(path) && (event == null || event.equals(eventOf(r)))) {
                    requests.remove(r);
                    return r;
                }
            }
            tick();
        }
        // On timeout, the untaken requests are printed to show what arrived instead.
        for (RecordedRequest r : requests) System.out.println("LEFT " + r.getPath() + " " + eventOf(r));
        throw new AssertionError("no request to " + path + (event == null ? "" : " with event " + event));
    }

    /** Waits until the start's attribution query has been answered and stored (organic by default). */
    protected static void awaitStartAttribution() throws Exception {
        take("/track/kvquery.php", null);
        take("/rest/v1/stat/collect", "attribution_collection");
    }

    protected static String eventOf(RecordedRequest request) {
        try {
            // clone() leaves the recorded body unread, so tests can still read it themselves. A
            // body that is not JSON, such as an empty one, gives "".
            return new JSONObject(request.getBody().clone().readUtf8()).optString("event");
        } catch (org.json.JSONException e) {
            return "";
        }
    }

    /** The stat events recorded so far and not taken. */
    protected static List<String> statEvents() {
        List<String> events = new ArrayList<>();
        for (RecordedRequest r : requests) {
            if (r.getRequestUrl().encodedPath().endsWith("stat/collect")) {
                events.add(eventOf(r));
            }
        }
        return events;
    }

    /** Whether the pulse of a reward dialog's icon or a task row's Get button is running. */
    protected static boolean pulsing(Object owner) throws Exception {
        // getDeclaredField looks only in the owner's own class, not its superclasses; a missing
        // field throws.
        Field pulse = owner.getClass().getDeclaredField("animatorSet");
        pulse.setAccessible(true);
        return ((android.animation.AnimatorSet) pulse.get(owner)).isStarted();
    }

    /** What the app sent the Unity game, e.g. "Messenger.AddApple(88)". */
    protected static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        // ShadowLog collects what the app logs under the "Unity" tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }
}
