package com.prirarix.online;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirarix.online.activitys.MainActivity;
import com.prirarix.online.activitys.SplashActivity;
import com.prirarix.online.fragment.OriginHomePageFragment;
import com.prirarix.online.utills.SharePreferenceUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import testing.AppTest;
import view.web.JavaScriptInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests of the student's main screen share.
 */
abstract class StudentScreens extends AppTest {

    /** The signed-in student 13800000001 from the app's start, on the welcome ad. */
    MainActivity startMain() {
        storeSession("13800000001", "1");
        launch(SplashActivity.class, new Intent());
        return follow(MainActivity.class);
    }

    /** The same after skipping the ad. */
    MainActivity startMainOnHome() {
        MainActivity main = startMain();
        click(main.findViewById(R.id.txt_skip));
        return main;
    }

    /**
     * A guest of this grade on the main screen, past the ad: the state that the grade choice of a
     * guest, or signing out, leaves (grade and default school, no token).
     */
    MainActivity guestMain(int grade) {
        Context app = RuntimeEnvironment.getApplication();
        SharePreferenceUtils.editSharePreference(app, SharePreferenceUtils.USER, "{\"grade_no\":" + grade
                + ",\"default_school\":{\"default_school_id\":110002,\"school_name\":\"示例学校\"}}");
        RuntimeEnvironment.getApplication().onCreate();
        MainActivity main = launch(MainActivity.class, new Intent());
        click(main.findViewById(R.id.txt_skip));
        return main;
    }

    static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return (T) f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    static View view(MainActivity main, Class<? extends Fragment> type, int id) {
        return fragment(main, type).getView().findViewById(id);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The next started screen, which must be of this class. */
    static Intent started(Class<?> type) {
        Intent next = nextStarted();
        assertNotNull("nothing started, expected " + type.getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    static String extra(Class<?> type, String key) {
        return started(type).getStringExtra(key);
    }

    static void setNetwork(boolean connected, int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** A row of the home list (0 is the banner header). */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The titles of the home tab's entries. */
    static String entries(MainActivity main) {
        ListView list = (ListView) view(main, OriginHomePageFragment.class, R.id.listview);
        StringBuilder titles = new StringBuilder();
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) titles.append(texts(row(list, i)).split(" ")[0]).append(',');
        return titles.toString();
    }

    static WebView webIn(View root) {
        ViewGroup swipe = root.findViewById(R.id.swipe);
        for (int i = 0; i < swipe.getChildCount(); i++) if (swipe.getChildAt(i) instanceof WebView) return (WebView) swipe.getChildAt(i);
        throw new AssertionError("no web view");
    }

    /** The object that the page reaches as "app". */
    static JavaScriptInterface<?> bridge(View root) {
        return (JavaScriptInterface<?>) shadowOf(webIn(root)).getJavascriptInterface("app");
    }
}
