package host;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import backend.BackendServer;

import com.prirarix.online.http.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import testing.AppTest;

/**
 * The program's start, with Robolectric as its host: the backend stand-in on this machine, then
 * the launcher activity of the manifest; each activity that the app starts is brought up in turn
 * and printed with the texts it shows. -Dtaps=id1,id2 taps those views (by id name), one per
 * screen reached, as a person would.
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
                    int id = current.getResources().getIdentifier(taps[tap++], "id", current.getPackageName());
                    View view = current.findViewById(id);
                    System.out.println("-- tap " + taps[tap - 1]);
                    if (view != null) view.performClick();
                    continue;
                }
                if (next == null) break;
                current = show(Class.forName(next.getComponent().getClassName()), next);
            }
        } finally {
            backend.stop();
        }
    }

    private static Activity show(Class<?> type, Intent intent) {
        Activity activity = AppTest.launch(type.asSubclass(Activity.class), intent);
        AppTest.waitUntil("the screen to settle", () -> true);
        try {
            Thread.sleep(1500);
        } catch (InterruptedException ignored) {
        }
        AppTest.waitUntil("the screen to settle", () -> true);
        System.out.println("== " + type.getName() + (activity.isFinishing() ? " (finished)" : ""));
        System.out.println("   " + AppTest.texts(activity.getWindow().getDecorView()));
        return activity;
    }

    private static Intent waitForStart() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            AppTest.waitUntil("the main thread", () -> true);
            Intent next = AppTest.nextStarted();
            if (next != null) return next;
            Thread.sleep(100);
        }
        return null;
    }
}
