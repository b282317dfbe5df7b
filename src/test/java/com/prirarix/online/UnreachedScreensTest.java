/*
 * Launches screens directly with an empty Intent, since nothing in the app starts them, and checks
 * their grids: each test reads an entry's title from a freshly built row, taps that row, and
 * asserts which activity the app starts next and with what URL extra. Guest tests skip
 * storeSession, so a report tap detours through LoginNewActivity. Session tests call storeSession
 * first, which must come before launch because it re-runs the application's onCreate. The last
 * test hosts four fragments in AboutUsActivity to exercise them outside their usual screens.
 */
package com.prirarix.online;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.prirarix.online.activitys.AboutUsActivity;
import com.prirarix.online.activitys.ExerciseActivity;
import com.prirarix.online.activitys.LoginNewActivity;
import com.prirarix.online.activitys.ReportActivity;
import com.prirarix.online.activitys.TestActivity;
import com.prirarix.online.activitys.WebActivity;
import com.prirarix.online.fragment.ExerciseStudyFragment;
import com.prirarix.online.fragment.HomePageFragment;
import com.prirarix.online.fragment.ReportFragment;
import com.prirarix.online.fragment.TestFragment;

import org.junit.Test;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screens that nothing in the app starts, started as the system would: their grids of web entries.
 */
public class UnreachedScreensTest extends AppTest {

    /** Taps the entry at this position as a person would, through its row view. */
    private static void tapEntry(AdapterView<?> grid, int position, int rowId) {
        // Builds a new row with a null convertView, so this works whether or not the grid has laid
        // out children; the click then goes to the child with rowId, not through the AdapterView's
        // item-click path.
        View row = grid.getAdapter().getView(position, null, grid);
        row.findViewById(rowId).performClick();
    }

    /**
     * Builds another fresh row the same way; a missing id or a view that is not a TextView fails
     * with an exception rather than an assertion message.
     */
    private static String title(AdapterView<?> grid, int position, int titleId) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(titleId)).getText().toString();
    }

    @Test
    public void reportActivityOpensAReportOrSignsAGuestInFirst() {
        // No session is stored yet, so this screen runs as a guest.
        ReportActivity guestScreen = launch(ReportActivity.class, new Intent());
        AdapterView<?> grid = guestScreen.findViewById(R.id.listview);
        assertEquals("学科诊断", title(grid, 0, R.id.tv_main_title));
        tapEntry(grid, 0, R.id.parent);
        // As a guest, the tap opens LoginNewActivity instead of WebActivity, and the intent
        // carries WebActivity's class name as the target along with the report URL.
        Intent login = follow(LoginNewActivity.class).getIntent();
        assertEquals(WebActivity.class.getName(), login.getStringExtra(LoginNewActivity.TARGET_KEY));
        assertEquals("http://web.example/report/onlinetestList", login.getStringExtra(LoginNewActivity.URL_KEY_LOGIN));

        // This must precede the next launch: storeSession re-runs the application's onCreate, so a
        // screen created afterwards sees the signed-in user and the same tap goes straight to
        // WebActivity.
        storeSession("13800000001", "1");
        ReportActivity screen = launch(ReportActivity.class, new Intent());
        tapEntry((AdapterView<?>) screen.findViewById(R.id.listview), 0, R.id.parent);
        assertEquals("http://web.example/report/onlinetestList", follow(WebActivity.class).getIntent().getStringExtra("url.key"));
    }

    @Test
    public void exerciseActivityOpensAnExercise() {
        storeSession("13800000001", "1");
        ExerciseActivity screen = launch(ExerciseActivity.class, new Intent());
        AdapterView<?> grid = screen.findViewById(R.id.listview);
        // For this seeded student the grid holds exactly two entries.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("错题集", title(grid, 0, R.id.txt));
        tapEntry(grid, 0, R.id.parent);
        assertEquals("https://web.example/mistakes/mistakeIndex", follow(WebActivity.class).getIntent().getStringExtra("url.key"));
        // The header's left arrow finishes the screen.
        screen.findViewById(R.id.iv_left).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void testActivityOpensATestForAGuest() {
        // Unlike the report screen, a guest tap here goes straight to WebActivity with no login
        // step.
        TestActivity screen = launch(TestActivity.class, new Intent());
        AdapterView<?> grid = screen.findViewById(R.id.listview);
        assertEquals("学科诊断测试", title(grid, 0, R.id.txt_main_title));
        tapEntry(grid, 0, R.id.parent);
        assertEquals("http://h5.example/home/onlinetest/examlist", follow(WebActivity.class).getIntent().getStringExtra("url.key"));
    }

    @Test
    public void theFragmentsWorkWhenAnActivityHostsThem() {
        storeSession("13800000001", "1");
        AboutUsActivity host = launch(AboutUsActivity.class, new Intent());
        Fragment report = ReportFragment.newInstance();
        Fragment exercise = ExerciseStudyFragment.newInstance();
        Fragment test = new TestFragment();
        Fragment homePage = HomePageFragment.newInstance();
        // commitNow attaches all four fragments synchronously, so their views exist on the next
        // lines; they overlap in android.R.id.content, which is harmless because rows are built
        // from the adapters directly.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, report).add(android.R.id.content, exercise)
                .add(android.R.id.content, test).add(android.R.id.content, homePage).commitNow();

        // For a signed-in user, ReportFragment's first entry leads to the report list on a
        // different host than ReportActivity's.
        AdapterView<?> reportGrid = report.getView().findViewById(R.id.gridview);
        tapEntry(reportGrid, 0, R.id.parent);
        assertEquals("https://web.exam-platform.example/report/onlinetestList", follow(WebActivity.class).getIntent().getStringExtra("url.key"));

        AdapterView<?> exerciseGrid = exercise.getView().findViewById(R.id.gridview);
        assertEquals("个性化练习", title(exerciseGrid, 0, R.id.tv_main_title));

        AdapterView<?> testList = test.getView().findViewById(R.id.listview);
        // The test fragment's list has three entries.
        assertEquals(3, testList.getAdapter().getCount());

        // HomePageFragment has no grid, so its WebView is found by walking the tree; it must carry
        // the "app" bridge and have loaded the task list with from=android.
        WebView web = findWebView(homePage.getView());
        assertNotNull(shadowOf(web).getJavascriptInterface("app"));
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://web.quizapp.example/homework/taskList?from=android"));
    }

    /**
     * Depth-first search that returns the first WebView, the given view included, or null when the
     * tree has none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
