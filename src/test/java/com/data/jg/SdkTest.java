/*
 * Drives the SDK singleton end to end under Robolectric. Each test makes SDK calls with a fixed
 * device, user and role, then reads back what a local HTTP collector received. Background sends
 * are awaited with flush, which relies on the single-thread executor. Main-looper work such as
 * toasts and delayed process kills is driven by advancing Robolectric's looper clock. Events are
 * matched by request path, and their bodies are parsed as JSON.
 */
package com.data.jg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.data.jg.util.ThreadRunnable;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import collector.StandInCollector;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    private StandInCollector collector;
    private Activity activity;
    private final Sdk sdk = Sdk.getInstance();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port, and port() reports the one actually bound, which
        // the proxy settings below use.
        collector = new StandInCollector(0);
        // These proxy properties send plain-HTTP HttpURLConnection requests to the collector
        // whatever host the URL names; the collector reads only the path and query.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(collector.port()));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        collector.stop();
    }

    @Test
    public void initReportsAndPassesTheCheck() throws Exception {
        sdk.sdkInitSuccess(activity, device("1001"));
        // only() flushes the executor first, so every request the init call queued, including the
        // start-up check asserted below, has finished.
        JSONObject init = only("/v2/sdk_init");
        assertEquals("success", init.getString("type"));
        assertEquals("1001", init.getString("product_code"));
        assertEquals("7", init.getString("real_channel_code"));
        assertEquals("d-42", init.getString("device_id"));
        assertEquals("Pixel", init.getString("device_name"));
        assertEquals(1, collector.checks.size());
        // The collector answers with code 000 only when all five query parameters are present, the
        // MD5 sign over game_id, device_id and time matches, and time is all digits. On failure,
        // the answer itself becomes the assertion message.
        assertTrue(collector.checks.get(0), collector.checks.get(0).startsWith("code: 000"));
        // Six seconds runs past the five-second kill delay pinned by the refusal test, so this
        // shows that a passed check neither toasts nor kills.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void refusedCheckToastsThenKillsTheProcess() throws Exception {
        // An empty product code is expected to fail the start-up check, and the toast appears once
        // flush has run the main-looper work.
        sdk.sdkInitSuccess(activity, device(""));
        flush();
        assertEquals("参数为空", ShadowToast.getTextOfLatestToast());
        // Not killed at 4900 ms but killed after 100 ms more pins the kill delay between 4.9 and 5
        // seconds of looper time after flush.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void exitIsReported() throws Exception {
        sdk.sdkExitSuccess(activity, device("1001"));
        assertEquals("success", only("/v2/sdk_exit").getString("type"));
    }

    @Test
    public void loginReportsStartThenSuccessWithTheUser() throws Exception {
        // The two events arrive in call order, because one executor thread sends them and the
        // collector appends in arrival order.
        sdk.userLogin(activity, device("1001"));
        sdk.userLoginSuccess(activity, user(), device("1001"));
        List<JSONObject> logins = received("/v2/user_login");
        assertEquals(2, logins.size());
        assertEquals("start", logins.get(0).getString("type"));
        assertUser("success", logins.get(1));
    }

    @Test
    public void logoutReportsStartThenSuccess() throws Exception {
        sdk.userLogout(activity, user(), device("1001"));
        sdk.userLogoutSuccess(activity, user(), device("1001"));
        List<JSONObject> logouts = received("/v2/user_logout");
        assertEquals(2, logouts.size());
        assertUser("start", logouts.get(0));
        assertUser("success", logouts.get(1));
    }

    @Test
    public void payReportsUserRoleAndOrder() throws Exception {
        JGOrderInfo order = new JGOrderInfo();
        order.setOrder_id("o-1");
        order.setGoods_id("g-60");
        order.setGoods_name("60 gems");
        // Here 12.5 equals count 2 times price 6.25, but the asserts only check that each value is
        // passed through as given.
        order.setAmount(12.5);
        order.setCount(2);
        order.setPrice(6.25);
        sdk.pay(activity, user(), device("1001"), role(), order);
        JSONObject pay = only("/v2/pay");
        assertUser("start", pay);
        assertEquals("r-9", pay.getString("role_id"));
        assertEquals("s1", pay.getString("server_id"));
        assertEquals("o-1", pay.getString("order_id"));
        // The report calls these fields good_id and good_name, while JGOrderInfo calls them
        // goods_id and goods_name.
        assertEquals("g-60", pay.getString("good_id"));
        assertEquals("60 gems", pay.getString("good_name"));
        assertEquals("12.5", pay.getString("amount"));
        assertEquals("2", pay.getString("count"));
        assertEquals("6.25", pay.getString("price"));
    }

    @Test
    public void roleEventsCarryTheirTypeAndLevels() throws Exception {
        sdk.createRole(activity, user(), device("1001"), role());
        sdk.setRoleInfo(activity, user(), device("1001"), role());
        sdk.roleLevelup(activity, user(), device("1001"), role());
        List<JSONObject> roles = received("/v2/role");
        assertEquals(3, roles.size());
        // Indexes match the call order above: create, then set, then levelup.
        String[] types = {"create", "set", "levelup"};
        for (int i = 0; i < 3; i++) {
            assertUser(types[i], roles.get(i));
            assertEquals("Ayla", roles.get(i).getString("role_name"));
            assertEquals("12", roles.get(i).getString("level"));
            assertEquals("3", roles.get(i).getString("vip_level"));
        }
    }

    @Test
    public void missingUserSendsNothing() throws Exception {
        // With a null user this call must send nothing: since the start event follows it, a total
        // of exactly one event shows the success call was dropped.
        sdk.userLoginSuccess(activity, null, device("1001"));
        sdk.userLogin(activity, device("1001"));
        flush();
        assertEquals(1, collector.events.size());
        assertEquals("start", only("/v2/user_login").getString("type"));
    }

    private static JGDeviceInfo device(String productCode) {
        JGDeviceInfo device = new JGDeviceInfo();
        device.setProduct_code(productCode);
        device.setReal_channel_code("7");
        device.setDevice_id("d-42");
        device.setDevice_name("Pixel");
        device.setDevice_os_v("15");
        device.setProduct_v("1.2.0");
        return device;
    }

    /** A user as a game fills it in: no user_name or platform_username, which fall back to user_id. */
    private static JGUserInfo user() {
        JGUserInfo user = new JGUserInfo();
        user.setUser_id("u-5");
        user.setPlatform_id("p-5");
        return user;
    }

    private static JGGameRoleInfo role() {
        JGGameRoleInfo role = new JGGameRoleInfo();
        role.setRole_id("r-9");
        role.setRole_name("Ayla");
        role.setServer_id("s1");
        role.setServer_name("North");
        role.setLevel("12");
        role.setVip_level("3");
        return role;
    }

    private static void assertUser(String type, JSONObject event) throws Exception {
        assertEquals(type, event.getString("type"));
        assertEquals("u-5", event.getString("user_id"));
        assertEquals("u-5", event.getString("user_name"));
        assertEquals("p-5", event.getString("platform_id"));
        assertEquals("u-5", event.getString("platform_username"));
    }

    /** Waits for the SDK's background work queued so far, then runs what it handed to the main looper. */
    private static void flush() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        // The executor runs one thread in submission order, so this latch task runs only after
        // every task queued before it has finished.
        ThreadRunnable.getInstance().run(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        // Ten seconds bounds a hung request, so a stuck send fails the test instead of blocking
        // it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // idle runs the main-looper tasks due now; delayed ones, such as the kill, wait for
        // idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<JSONObject> received(String path) throws Exception {
        flush();
        List<JSONObject> bodies = new ArrayList<>();
        // Iterating a synchronizedList requires holding its lock by hand, because the collector's
        // server thread may append at the same time.
        synchronized (collector.events) {
            for (String[] event : collector.events) {
                if (event[0].equals(path)) bodies.add(new JSONObject(event[1]));
            }
        }
        return bodies;
    }

    private JSONObject only(String path) throws Exception {
        List<JSONObject> bodies = received(path);
        // Exactly one body must match the path; none or a duplicate send fails here.
        assertEquals(1, bodies.size());
        return bodies.get(0);
    }
}
