package testing;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.prirarix.online.http.Api;
import com.prirarix.online.utills.SharePreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test runs the app in Robolectric against a fresh backend stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty(Api.ORIGIN_PROPERTY, backend.origin());
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** FileProvider keeps each authority's folders in a static cache, but every test has its own folders. */
    @Before
    public void forgetFileProviderFolders() throws Exception {
        Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** Runs the main thread until the condition holds (network answers arrive meanwhile). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity that the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity of this class and brings it up as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Class<T> expected) {
        final Intent[] started = new Intent[1];
        waitUntil("start of " + expected.getSimpleName(), () -> {
            Intent next = nextStarted();
            while (next != null && !next.getComponent().getClassName().equals(expected.getName())) next = nextStarted();
            started[0] = next;
            return next != null;
        });
        return launch(expected, started[0]);
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The account of the seed with this phone number (students and teachers). */
    protected JsonObject seedAccount(String tel) {
        JsonObject account = backend.store.find("students", "tel", tel);
        if (account == null) account = backend.store.find("teachers", "tel", tel);
        assertNotNull("no seed account " + tel, account);
        return account;
    }

    /**
     * Stores a session as the app's sign-in would have (token and role, USER_TYPE "1" student or
     * "2" teacher), then restarts the application so that Global reads it back.
     */
    protected void storeSession(String tel, String userType) {
        String token = "Bearer test-" + tel;
        backend.store.grantToken(token, seedAccount(tel));
        SharePreferenceUtils.editSharePreference(RuntimeEnvironment.getApplication(), SharePreferenceUtils.TOKEN, token);
        SharePreferenceUtils.editSharePreference(RuntimeEnvironment.getApplication(), SharePreferenceUtils.USER_TYPE, userType);
        String key = userType.equals("1") ? SharePreferenceUtils.USER : SharePreferenceUtils.TEACHER;
        SharePreferenceUtils.editSharePreference(RuntimeEnvironment.getApplication(), key, "{\"token\":\"" + token + "\"}");
        SharePreferenceUtils.editFirstLogin(RuntimeEnvironment.getApplication());
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** The last SMS code that the stand-in "sent" to this number (from its log). */
    protected String smsCode(String tel) {
        Pattern pattern = Pattern.compile("SMS code for " + tel + ": (\\d+)");
        List<String> log = backend.log();
        for (int i = log.size() - 1; i >= 0; i--) {
            Matcher matcher = pattern.matcher(log.get(i));
            if (matcher.find()) return matcher.group(1);
        }
        throw new AssertionError("no SMS code sent to " + tel);
    }

    /** Every text shown in this view tree. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
