package host;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.prirarix.online.http.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import testing.AppTest;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, with Robolectric as its host: the backend stand-in on this machine, then
 * the launcher activity of the manifest; each activity that the app starts is brought up in turn
 * and printed with the texts it shows. -Dtaps=a,b taps those views (by id name, or by the text
 * they show) in turn, as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        BackendServer backend = BackendServer.start(Integer.getInteger("backend.port", 0));
        System.setProperty(Api.ORIGIN_PROPERTY, backend.origin());
        String[] taps = System.getProperty("taps", "").isEmpty() ? new String[0] : System.getProperty("taps").split(",");
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
            Activity current = show(Class.forName(found.get(0).activityInfo.name), launcher);
            int tap = 0;
            while (true) {
                Intent next = waitForStart();
                if (next == null && tap < taps.length) {
                    View view = find(current.getWindow().getDecorView(), taps[tap++]);
                    System.out.println("-- tap " + taps[tap - 1]);
                    while (view != null && !view.performClick() && view.getParent() instanceof View) view = (View) view.getParent();
                    continue;
                }
                if (next == null) break;
                current = show(Class.forName(next.getComponent().getClassName()), next);
            }
        } finally {
            backend.stop();
        }
    }

    /** The view of this id name, or else the view that shows this text. */
    private static View find(View view, String tap) {
        int id = view.getResources().getIdentifier(tap, "id", view.getContext().getPackageName());
        if (id != 0 && view.findViewById(id) != null) return view.findViewById(id);
        if (view instanceof TextView && tap.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), tap);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Activity show(Class<?> type, Intent intent) throws InterruptedException {
        Activity activity = AppTest.launch(type.asSubclass(Activity.class), intent);
        pass(1500);
        System.out.println("== " + type.getName() + (activity.isFinishing() ? " (finished)" : ""));
        System.out.println("   " + AppTest.texts(activity.getWindow().getDecorView()));
        return activity;
    }

    /** Lets this much time pass, on the clock and for the app's main thread. */
    private static void pass(long ms) throws InterruptedException {
        for (long passed = 0; passed < ms; passed += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static Intent waitForStart() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            pass(100);
            Intent next = AppTest.nextStarted();
            if (next != null) return next;
        }
        return null;
    }
}
