/*
 * Robolectric tests that drive the teacher's homework screens from app start, against the backend
 * store inherited from AppTest. Each test seeds or edits JSON records in that store, signs in by
 * storing a session, launches the splash screen and follows each activity the app opens. It then
 * checks the rendered texts and the records the app writes back. Private helpers do the navigation
 * (openHomework, openSubmissions, openComment) and force list layout so rows exist. Other helpers
 * find the showing popup by reflection and feed finished recordings straight into
 * AudioRecordButton's listener. Every read of loaded data waits with waitUntil first, because
 * requests complete asynchronously.
 */
package com.prirarix.online;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.JsonObject;

import com.prirarix.online.activitys.SplashActivity;
import com.prirarix.online.activitys.teacher.ClassCommitDetailActivity;
import com.prirarix.online.activitys.teacher.CorrectHomeworkActivity;
import com.prirarix.online.activitys.teacher.ExamListActivity;
import com.prirarix.online.activitys.teacher.HomeworkActivity;
import com.prirarix.online.activitys.teacher.HomeworkCommentActivity;
import com.prirarix.online.activitys.teacher.LayoutHomeworkActivity;
import com.prirarix.online.activitys.teacher.StatsticsActivity;
import com.prirarix.online.activitys.teacher.TeacherMainActivity;
import com.prirarix.online.event.RefreshTeacherFirstPage;
import com.prirarix.online.utills.audio.AudioRecordButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The teacher's homework, each job from the app's start signed in as the seed teacher: the list,
 * assigning, the submissions of a class, correcting and commenting.
 */
public class TeacherHomeworkTest extends AppTest {

    /** Signed in as the teacher: the home tab's row of this train type opens its homework list. */
    private HomeworkActivity openHomework(String trainType) {
        // The session has to be stored before the splash screen is launched, because the test
        // expects the splash to lead straight to TeacherMainActivity.
        storeSession("13900000001", "2");
        launch(SplashActivity.class, new Intent());
        TeacherMainActivity main = follow(TeacherMainActivity.class);
        ListView types = main.findViewById(R.id.list_type);
        // The train-type rows arrive asynchronously, so the loop below would find no children if
        // it ran before this wait.
        waitUntil("train types", () -> texts(types).contains(trainType));
        for (int i = 0; i < types.getChildCount(); i++) {
            // The click goes to the row's R.id.parent child, not to the row itself. Every row
            // whose texts contain the train type is clicked, so the type name must match a single
            // row.
            if (texts(types.getChildAt(i)).contains(trainType)) types.getChildAt(i).findViewById(R.id.parent).performClick();
        }
        // follow returns the activity that the click started, so the click above must start
        // exactly a HomeworkActivity.
        return follow(HomeworkActivity.class);
    }

    /** Lays the list out as on a tall screen, then gives its texts. */
    private static String rows(RecyclerView list) {
        // A RecyclerView binds no children until it is measured and laid out. Without layout,
        // texts would see an empty list, or only the rows bound so far.
        return texts(layout(list));
    }

    /** The content of the popup that this screen or fragment shows now. */
    private static View shownPopup(Object owner) throws IllegalAccessException {
        // Only fields declared on the runtime class itself are scanned, not inherited ones. The
        // first PopupWindow field that is non-null and showing wins.
        for (Field field : owner.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            if (field.getType() == PopupWindow.class && field.get(owner) != null && ((PopupWindow) field.get(owner)).isShowing()) {
                return ((PopupWindow) field.get(owner)).getContentView();
            }
        }
        throw new AssertionError("no popup shown");
    }

    /** Taps the entry of a popup list (item_grade_pop) with this text. */
    private static void tapListEntry(ListView list, String text) {
        // Each entry is built fresh through getView with a null convertView and then clicked. This
        // works only while the adapter attaches its click listener inside getView.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView entry = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_grade);
            if (entry.getText().toString().equals(text)) {
                entry.performClick();
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }

    /** Taps the chip (tv_grade_sub) with this text inside the group. */
    private static void tapChip(ViewGroup chips, String text) {
        // Chips are the group's direct children. A child without a tv_grade_sub view would make
        // chip null and throw before the text is compared.
        for (int i = 0; i < chips.getChildCount(); i++) {
            TextView chip = chips.getChildAt(i).findViewById(R.id.tv_grade_sub);
            if (chip.getText().toString().equals(text)) {
                chip.performClick();
                return;
            }
        }
        throw new AssertionError("no chip " + text);
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs the tasks the click posted, such as starting an activity or
        // showing a dialog, so the caller sees their effect at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeworkListOfClassAndTrainType() throws Exception {
        // 23 more homework of 三年级一班 in 单元测试 make two pages of 20.
        JsonObject first = backend.store.find("homeworks", "homework_id", 801);
        // The 23 copies plus the two seeded homework of this class and train type make 25 rows: a
        // first page of 20, then a second page of 5. Each copy gets ids 700 to 722 and names 练习0
        // to 练习22.
        for (int i = 0; i < 23; i++) {
            JsonObject copy = first.deepCopy();
            copy.addProperty("homework_id", 700 + i);
            copy.addProperty("homework_name", "练习" + i);
            copy.addProperty("report_state", 0);
            backend.store.list("homeworks").add(copy);
        }
        HomeworkActivity activity = openHomework("单元测试");
        // The popups are held by this fragment, not by the activity, so shownPopup is given the
        // fragment.
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = activity.findViewById(R.id.list_work);
        SmartRefreshLayout swipe = activity.findViewById(R.id.swipe);
        waitUntil("the first page", () -> list.getAdapter().getItemCount() == 20);
        String page = rows(list);
        // The two seeded rows come first, and then 练习22 comes first among the copies.
        assertTrue(page, page.startsWith("第二单元作业 | 已布置：三年级一班 | 批改作业 | 作业统计 | 第一单元作业 | 已布置：三年级一班 | 查看报告 | 批改作业 | 作业统计 | 练习22"));
        // A refresh refused (the session expired meanwhile) keeps page 1, so load-more brings page 2.
        backend.store.grantToken("Bearer test-13900000001", null);
        swipe.autoRefresh();
        // The wait only checks that the refresh ended. The page-size check at the load-more below
        // is what shows that page 1 was kept.
        waitUntil("the refusal", () -> !swipe.isRefreshing());
        // The token is granted again so that the later requests are accepted.
        backend.store.grantToken("Bearer test-13900000001", seedAccount("13900000001"));
        // A load-more offline ends at once and keeps the page.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original NetworkInfo is kept so that connectivity can be restored after each offline
        // step.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        swipe.autoLoadMore();
        // This is asserted with no wait: offline, the load-more has to stop before any
        // asynchronous work starts.
        assertFalse(swipe.isLoading());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        swipe.autoLoadMore();
        waitUntil("the second page", () -> !swipe.isLoading());
        // 20 from the first page plus 5 from the second gives 25, with no duplicates from the
        // refused refresh.
        assertEquals(25, list.getAdapter().getItemCount());
        // SmartRefreshLayout refuses autoLoadMore once the list is marked as having no more data,
        // so false here means the second page was taken as the last.
        assertFalse("no third page", swipe.autoLoadMore());

        // The class popup (chips of the teacher's classes), then the train-type popup.
        tap(activity, R.id.iv_subject_switch);
        // The class chips live in flow_class inside the fragment's popup content.
        tapChip((ViewGroup) shownPopup(fragment).findViewById(R.id.flow_class), "三年级二班");
        waitUntil("the homework of 三年级二班", () -> rows(list).equals("英语第一单元作业 | 已布置：三年级二班 | 批改作业 | 作业统计 |"));
        tap(activity, R.id.iv_subject_switch);
        // Opening the popup again still shows exactly two chips, so the chips were not added a
        // second time.
        assertEquals(2, ((ViewGroup) shownPopup(fragment).findViewById(R.id.flow_class)).getChildCount());
        tapChip((ViewGroup) shownPopup(fragment).findViewById(R.id.flow_class), "三年级一班");
        // Here only the end of the refresh is awaited. The exact rows are checked after the train
        // type changes.
        waitUntil("the homework of 三年级一班", () -> !swipe.isRefreshing());
        tap(activity, R.id.tv_train_type);
        // The content of the train-type popup is itself the ListView of entries.
        tapListEntry((ListView) shownPopup(fragment), "阶段性测试");
        waitUntil("the 阶段性测试 of 三年级一班", () -> rows(list).equals("期中测试 | 已布置：三年级一班 | 批改作业 | 作业统计 |"));
        assertEquals("阶段性测试", ((TextView) activity.findViewById(R.id.tv_train_type)).getText().toString());

        // Offline: the error panel, and no request; back online its button reloads.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        swipe.autoRefresh();
        // Checked at once: offline, the error panel shows without waiting for any request.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_error).getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The stored record is changed while offline, so finding 第一单元作业 under the 阶段性测试 filter
        // after the retry proves the list was fetched again.
        first.addProperty("train_type", 89); // meanwhile 第一单元作业 became a 阶段性测试
        tap(activity, R.id.txt_error);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_error).getVisibility());
        waitUntil("the reload", () -> rows(list).contains("第一单元作业"));

        // RefreshTeacherFirstPage reloads the list.
        first.addProperty("homework_name", "第一单元作业（改）");
        // The activity or fragment must be registered on the default EventBus for this post to
        // trigger the reload.
        EventBus.getDefault().post(new RefreshTeacherFirstPage());
        waitUntil("the reload on RefreshTeacherFirstPage", () -> rows(list).contains("第一单元作业（改）"));
    }

    @Test
    public void assignHomeworkFromAPaper() {
        HomeworkActivity activity = openHomework("单元测试");
        RecyclerView list = activity.findViewById(R.id.list_work);
        waitUntil("the list", () -> rows(list).contains("第一单元作业"));
        tap(activity, R.id.btn_add);
        LayoutHomeworkActivity form = follow(LayoutHomeworkActivity.class);
        ViewGroup chips = form.findViewById(R.id.flow_class);
        // Before a paper is chosen there are no class chips, and the tv_class_unlayout label is
        // shown instead.
        assertEquals(0, chips.getChildCount());
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_class_unlayout).getVisibility());
        // Committing the empty form only shows a toast; the time field keeps its (必填) placeholder
        // and the paper tip stays visible.
        tap(form, R.id.tv_commit);
        assertEquals("请完善信息", latestToast());
        assertEquals("(必填)", ((TextView) form.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_paper_choose_tip).getVisibility());

        // A class chosen, then another paper: the chips of its subject's classes are drawn once, as chosen.
        for (String paper : new String[]{"三年级语文第二单元测试", "三年级语文第一单元测试"}) {
            // First pass: choose the 第二 paper, then select 三年级一班. Second pass: choose the 第一
            // paper, whose chips must not be drawn again or lose the selection.
            tap(form, R.id.tv_choose_paper);
            ExamListActivity papers = follow(ExamListActivity.class);
            assertEquals("单元测试", ((TextView) papers.findViewById(R.id.tv_title)).getText().toString());
            RecyclerView paperList = papers.findViewById(R.id.list_work);
            // The paper list is titled with the chosen train type and lists both papers, whichever
            // was picked before.
            waitUntil("the papers", () -> rows(paperList).equals("三年级语文第一单元测试 | 详情 | 三年级语文第二单元测试 | 详情 |"));
            for (int i = 0; i < paperList.getChildCount(); i++) {
                if (texts(paperList.getChildAt(i)).contains(paper)) paperList.getChildAt(i).performClick();
            }
            // Picking a row closes the paper list and hands the paper back to the form.
            assertTrue(papers.isFinishing());
            if (paper.contains("第二")) tapChip(chips, "三年级一班");
        }
        assertEquals("三年级语文第一单元测试", ((TextView) form.findViewById(R.id.tv_exam_name)).getText().toString());
        // After the two picks there is still one chip and it stays selected, so the chips were
        // neither duplicated nor reset.
        assertEquals(1, chips.getChildCount());
        assertTrue(chips.getChildAt(0).findViewById(R.id.tv_grade_sub).isSelected());
        ((EditText) form.findViewById(R.id.et_homework_name)).setText("春天单元作业");
        ((EditText) form.findViewById(R.id.et_total_time)).setText("45");
        // Tapping this row changes the correction type; the stored correct_type checked below
        // comes from it.
        tap(form, R.id.rl_student_correct);

        // The picker starts at now, which has passed when the server gets it.
        tap(form, R.id.rl_choosetime);
        // Accepting the picker unchanged sets the deadline to the current moment.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(form, R.id.tv_commit);
        // The server refuses a deadline that is no longer in the future; the form stays open so it
        // can be edited.
        waitUntil("the refusal", () -> "截止时间须晚于当前时间".equals(latestToast()));
        assertFalse(form.isFinishing());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        tap(form, R.id.rl_choosetime);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Only the date is moved to tomorrow; the picker keeps its time of day.
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(form, R.id.tv_commit);
        waitUntil("the form to close", form::isFinishing);
        // The new homework appears at the top of the list, above the seeded 第二单元作业.
        waitUntil("the new homework listed", () -> rows(list).startsWith("春天单元作业 | 已布置：三年级一班 | 批改作业 | 作业统计 | 第二单元作业"));
        JsonObject stored = backend.store.find("homeworks", "homework_name", "春天单元作业");
        // 20190101 is the exam of 三年级语文第一单元测试, the paper chosen last, not the first one.
        assertEquals(20190101, stored.get("exam_id").getAsInt());
        assertEquals(45, stored.get("time_limit").getAsInt());
        assertEquals(2, stored.get("correct_type").getAsInt());
        long deadline = stored.getAsJsonArray("classes").get(0).getAsJsonObject().get("dealline").getAsLong();
        // The deadline is stored in seconds and the calendar in milliseconds, so both are compared
        // in whole minutes. For example, 1,800,000,000,000 ms / 60000 and 1,800,000,000 s / 60
        // both give 30,000,000.
        assertEquals(tomorrow.getTimeInMillis() / 60000, deadline / 60);
    }

    /** From the list of 单元测试 of 三年级一班: the submissions of 第一单元作业. */
    private ClassCommitDetailActivity openSubmissions() {
        HomeworkActivity activity = openHomework("单元测试");
        RecyclerView list = activity.findViewById(R.id.list_work);
        waitUntil("the list", () -> rows(list).contains("第一单元作业"));
        for (int i = 0; i < list.getChildCount(); i++) {
            // The click goes to the row's tv_correct_homework button, which opens the class's
            // submissions.
            if (texts(list.getChildAt(i)).startsWith("第一单元作业")) list.getChildAt(i).findViewById(R.id.tv_correct_homework).performClick();
        }
        return follow(ClassCommitDetailActivity.class);
    }

    @Test
    public void submissionsOfAClassAndReminders() throws Exception {
        // 第一单元作业 went to 三年级二班 as well, whose deadline has passed.
        JsonObject otherClass = new JsonObject();
        // A second class entry with its own homework_class_id and a deadline in seconds that lies
        // in the past. It is appended to the classes array of homework 801.
        otherClass.addProperty("class_id", 302);
        otherClass.addProperty("class_name", "三年级二班");
        otherClass.addProperty("homework_class_id", 9005);
        otherClass.addProperty("dealline", 1546300800);
        backend.store.find("homeworks", "homework_id", 801).getAsJsonArray("classes").add(otherClass);
        ClassCommitDetailActivity activity = openSubmissions();
        RecyclerView list = activity.findViewById(R.id.list_correct);
        // The screen opens on the first class, 三年级一班: one submission still to correct, one already
        // corrected.
        waitUntil("the submissions", () -> rows(list).equals("王小明 | 去批改 | 张丽 | 已批改 |"));
        assertEquals("三年级一班", text(activity, R.id.tv_class));
        // The count of students who have not submitted and their names, joined with 、, come from
        // the same class record.
        assertEquals("2", text(activity, R.id.tv_uncommit_num));
        assertEquals("刘小刚、刘强", text(activity, R.id.et_uncommit));
        assertEquals("(2)", text(activity, R.id.tv_commited_num));
        // Tapping an already corrected row only gives a toast and opens nothing.
        list.getChildAt(1).performClick();
        assertEquals("该作业已批改完成", latestToast());

        tap(activity, R.id.tv_remind);
        waitUntil("the reminder", () -> "已提醒".equals(latestToast()));
        // The backend log line holds the homework name and the names of the students who have not
        // submitted.
        assertTrue(backend.log().contains("作业提醒 第一单元作业: 刘小刚、刘强"));

        // The other class, from the class popup: past its deadline no reminder goes out.
        tap(activity, R.id.iv_class_choose);
        // This popup is held by the activity itself; its content is the ListView of classes.
        tapListEntry((ListView) shownPopup(activity), "三年级二班");
        waitUntil("the submissions of 三年级二班", () -> "陈静、赵磊".equals(text(activity, R.id.et_uncommit)));
        assertEquals("2", text(activity, R.id.tv_uncommit_num));
        assertEquals("(0)", text(activity, R.id.tv_commited_num));
        tap(activity, R.id.tv_remind);
        // The deadline of 三年级二班 has passed, so the tap only gives this toast.
        assertEquals("当前班级作业已超过提交时间！", latestToast());
        // Still exactly one reminder logged: the refused tap sent nothing the backend recorded.
        assertEquals(1, backend.log().stream().filter(line -> line.startsWith("作业提醒")).count());
    }

    @Test
    public void correctAStudentsHomework() throws Exception {
        // The recording and storage permissions are granted before the screens open, so the app
        // sees them as already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ClassCommitDetailActivity submissions = openSubmissions();
        RecyclerView students = submissions.findViewById(R.id.list_correct);
        waitUntil("the submissions", () -> rows(students).equals("王小明 | 去批改 | 张丽 | 已批改 |"));
        students.getChildAt(0).performClick();
        CorrectHomeworkActivity activity = follow(CorrectHomeworkActivity.class);
        // Waiting on the objective score makes sure the correction data has loaded before the rest
        // is read.
        waitUntil("the homework", () -> "(满分:4  得分:2)".equals(text(activity, R.id.tv_obj_score)));
        assertEquals("王小明", text(activity, R.id.tv_title));
        assertEquals("第三大题", text(activity, R.id.tv_subject_num_title));
        assertEquals("(满分:20)", text(activity, R.id.tv_subject_full_score));
        GridView grid = activity.findViewById(R.id.grid_object);
        // The first cell of the grid is selected and the second is not.
        assertTrue(grid.getAdapter().getView(0, null, grid).isSelected());
        assertFalse(grid.getAdapter().getView(1, null, grid).isSelected());

        // 第三大题: (1) marked by the server; (2) scored by the teacher, within its full score.
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // page lays the pager out and returns the page that shows the text 三(2).
        View page = page(pager, "三(2)");
        ListView items = page.findViewById(R.id.list_subject);
        // Item 三(1) is marked by the server and shows the student's score with the correct and
        // given answers.
        assertTrue(texts(items.getChildAt(0)), texts(items.getChildAt(0)).startsWith("三(1) | 学生得分：5 | 正确答案：B | 学生答案：B"));
        ConvenientBanner banner = items.getChildAt(1).findViewById(R.id.banner);
        // The banner's first child is its ViewPager, and it has two pages.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        EditText score = items.getChildAt(1).findViewById(R.id.et_score);
        assertEquals("本题满分5分", score.getHint().toString());
        // 7 is more than the item's full score of 5, so the field is cleared with a toast; 4 is
        // then accepted.
        score.setText("7");
        assertEquals("本小题打分超过满分", latestToast());
        assertEquals("", score.getText().toString());
        score.setText("4");
        ((EditText) page.findViewById(R.id.et_comment)).setText("默写有错字");

        // Voice notes: one still uploading when those before it are deleted keeps its URL.
        AudioRecordButton button = activity.findViewById(R.id.btn_audio);
        assertEquals(View.VISIBLE, button.getVisibility());
        ListView voices = page.findViewById(R.id.list_voice);
        // After this call only the third recording, second.m4a, is left in the list, and it is
        // still uploading.
        deleteTwoWhileAThirdUploads(button, voices, "second.m4a");
        // One row whose delete icon is visible means the third upload finished after the two rows
        // before it were deleted.
        waitUntil("the second upload", () -> layout(voices).getChildCount() == 1 && voices.getChildAt(0).findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);

        // 第四大题: full marks, and a voice note after one that failed to upload; there is no fifth.
        tap(activity, R.id.tv_next);
        assertEquals("第四大题", text(activity, R.id.tv_subject_num_title));
        // btn_full gives item 四(1) its full score, which is saved as 10 for question 7005.
        page(pager, "四(1)").findViewById(R.id.btn_full).performClick();
        // gone.m4a has no file, so its upload fails; fourth.m4a, recorded after it, must still
        // upload and become the second row.
        record(button, "gone.m4a");
        record(button, "fourth.m4a");
        ListView fourth = page(pager, "四(1)").findViewById(R.id.list_voice);
        waitUntil("the fourth upload", () -> layout(fourth).getChildCount() == 2 && fourth.getChildAt(1).findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);
        tap(activity, R.id.tv_next);
        // There is no fifth question, so tv_next only gives this toast.
        assertEquals("已经是最后一题", latestToast());
        tap(activity, R.id.tv_save);
        // The save asks for confirmation first; the correction is sent only after the confirm
        // button in that dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.prompt_confirm).performClick();
        waitUntil("the correction to be saved", activity::isFinishing);
        waitUntil("王小明 corrected", () -> rows(students).equals("王小明 | 已批改 | 张丽 | 已批改 |"));
        JsonObject saved = backend.store.find("homework_submissions", "homework_student_id", 95001);
        // Scores are keyed by question id: 7004 is 三(2), typed as 4; 7005 is 四(1) at full marks,
        // 10. The server-marked 三(1) is left out.
        assertEquals("{\"7004\":4,\"7005\":10}", saved.get("scores").toString());
        JsonObject comment = saved.getAsJsonObject("comments").getAsJsonObject("3");
        assertEquals("默写有错字", comment.get("comment").getAsString());
        // Comment "3" keeps the URL of second.m4a, not that of the deleted a.m4a or b.m4a. The
        // port and the number before the name vary, so a regex is used.
        assertTrue(comment.get("resource").getAsString(), comment.get("resource").getAsString().matches("http://127.0.0.1:\\d+/files/\\d+_second.m4a"));
        // Comment "4" holds fourth.m4a; the failed gone.m4a took no place in it.
        String fourthResource = saved.getAsJsonObject("comments").getAsJsonObject("4").get("resource").getAsString();
        assertTrue(fourthResource, fourthResource.matches("http://127.0.0.1:\\d+/files/\\d+_fourth.m4a"));
    }

    @Test
    public void eachScoreFieldScoresItsOwnItem() {
        // 三(1) is scored by the teacher too; its field, drawn again as the list lays out, scores it alone.
        backend.store.find("exams", "exam_id", 20190101).getAsJsonArray("structure").get(1).getAsJsonObject()
                .getAsJsonArray("questions").get(0).getAsJsonObject().addProperty("is_objective_type", 0);
        RecyclerView students = openSubmissions().findViewById(R.id.list_correct);
        waitUntil("the submissions", () -> rows(students).startsWith("王小明 | 去批改"));
        students.getChildAt(0).performClick();
        CorrectHomeworkActivity activity = follow(CorrectHomeworkActivity.class);
        waitUntil("the homework", () -> "第三大题".equals(text(activity, R.id.tv_subject_num_title)));
        ListView items = page(activity.findViewById(R.id.viewpager), "三(2)").findViewById(R.id.list_subject);
        ((EditText) items.getChildAt(0).findViewById(R.id.et_score)).setText("3");
        tap(activity, R.id.tv_save);
        ShadowDialog.getLatestDialog().findViewById(R.id.prompt_confirm).performClick();
        waitUntil("the correction to be saved", activity::isFinishing);
        // Only 7003 gets 3; 7004 and 7005 are saved as 0. A field drawn again during layout must
        // not pass its value to another item.
        assertEquals("{\"7003\":3,\"7004\":0,\"7005\":0}", backend.store.find("homework_submissions", "homework_student_id", 95001).get("scores").toString());
    }

    /** From the list of 单元测试 of 三年级一班: the statistics of 第一单元作业, then 点评 of question 3(2). */
    private HomeworkCommentActivity openComment(RecyclerView questions) {
        // Once the question rows are bound, the 3(2) row's tv_comment_statu opens the comment
        // screen.
        waitUntil("the statistics", () -> rows(questions).contains("3(2) | 40% |"));
        for (int i = 0; i < questions.getChildCount(); i++) {
            if (texts(questions.getChildAt(i)).startsWith("3(2)")) questions.getChildAt(i).findViewById(R.id.tv_comment_statu).performClick();
        }
        return follow(HomeworkCommentActivity.class);
    }

    @Test
    public void commentAQuestionForAClass() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeworkActivity homework = openHomework("单元测试");
        RecyclerView list = homework.findViewById(R.id.list_work);
        waitUntil("the list", () -> rows(list).contains("第一单元作业"));
        for (int i = 0; i < list.getChildCount(); i++) {
            // The row's tv_count button opens the homework's statistics.
            if (texts(list.getChildAt(i)).startsWith("第一单元作业")) list.getChildAt(i).findViewById(R.id.tv_count).performClick();
        }
        RecyclerView questions = follow(StatsticsActivity.class).findViewById(R.id.list_correct);
        HomeworkCommentActivity activity = openComment(questions);
        // Before any comment, every question row shows its rate and 点评.
        assertEquals("1 | 100% | 点评 | 2 | 50% | 点评 | 3(1) | 50% | 点评 | 3(2) | 40% | 点评 | 4 | 40% | 点评 |", rows(questions));
        // The question and its answer are web views, so the waits look at the HTML last passed to
        // loadData.
        waitUntil("the question and its answer", () -> shown(activity, R.id.web_subject_main_text).contains("默写《春晓》前两句。")
                && shown(activity, R.id.txt_right_answer).contains("春眠不觉晓"));
        assertEquals("3(2)", text(activity, R.id.txt_subject_num));
        assertEquals("古诗", text(activity, R.id.txt_knowledge));
        assertEquals("默写", text(activity, R.id.txt_pubindex));

        // A comment and voice notes: the one still uploading when those before it are deleted, and
        // another that fails to upload.
        ((EditText) activity.findViewById(R.id.et_comment)).setText("注意标点");
        AudioRecordButton button = activity.findViewById(R.id.btn_audio);
        ListView voices = activity.findViewById(R.id.list_voice);
        deleteTwoWhileAThirdUploads(button, voices, "note.m4a");
        // The first row's delete icon becomes visible once the third recording, note.m4a, has
        // uploaded.
        waitUntil("the upload", () -> layout(voices).getChildAt(0).findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);
        record(button, "gone.m4a");
        // The failed gone.m4a upload stays as a second row with a warning icon instead of a delete
        // icon.
        waitUntil("the failed upload", () -> layout(voices).getChildCount() == 2 && voices.getChildAt(1).findViewById(R.id.iv_warning).getVisibility() == View.VISIBLE);
        tap(activity, R.id.tv_save);
        waitUntil("the comment to be saved", activity::isFinishing);
        // After the save, the 3(2) row in the statistics shows 已点评.
        waitUntil("the statistics to show it", () -> rows(questions).contains("3(2) | 40% | 已点评"));
        // The comment stored for question 7004 keeps note.m4a; the failed recording is not saved.
        String resource = backend.store.find("homework_comments", "qid", 7004).get("resource").getAsString();
        assertTrue(resource, resource.matches("http://127.0.0.1:\\d+/files/\\d+_note.m4a"));

        // Reopening shows the saved comment and the single saved voice note, ready to delete.
        HomeworkCommentActivity again = openComment(questions);
        assertEquals("注意标点", text(again, R.id.et_comment));
        ListView saved = again.findViewById(R.id.list_voice);
        waitUntil("the saved voice note", () -> layout(saved).getChildCount() == 1 && saved.getChildAt(0).findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);
    }

    /** The page last loaded into this web view. */
    private static String shown(Activity activity, int id) {
        // getLastLoadData is null if nothing was ever loaded into the view; that case gives an
        // empty string, so contains checks just fail.
        ShadowWebView.LoadData data = shadowOf((WebView) activity.findViewById(id)).getLastLoadData();
        return data == null ? "" : data.data;
    }

    /** A recording of the button ends with this clip (a small file in the cache; none for "gone..."). */
    private static void record(AudioRecordButton button, String name) throws Exception {
        // The clip is written to the app's cache directory. A name starting with gone gets no
        // file, so its upload fails.
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        if (!name.startsWith("gone")) Files.write(clip.toPath(), ("voice " + name).getBytes(StandardCharsets.UTF_8));
        // The listener is a private field read by reflection, so calling onFinish stands in for a
        // real recording.
        Field listener = AudioRecordButton.class.getDeclaredField("audioFinishRecorderListener");
        listener.setAccessible(true);
        ((AudioRecordButton.AudioFinishRecorderListener) listener.get(button)).onFinish(2, clip.getPath());
    }

    /**
     * Two voice notes uploaded, then a third recorded and played: deleting the two while it
     * uploads leaves it shown as uploading, and it plays again.
     */
    private static void deleteTwoWhileAThirdUploads(AudioRecordButton button, ListView voices, String third) throws Exception {
        record(button, "a.m4a");
        record(button, "b.m4a");
        waitUntil("two uploads", () -> layout(voices).getChildCount() == 2 && voices.getChildAt(0).findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE
                && voices.getChildAt(1).findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);
        record(button, third);
        // The third row, just recorded and still uploading, is played.
        layout(voices).getChildAt(2).findViewById(R.id.iv_voiceLine).performClick();
        // The first row's delete is tapped twice: after the first delete, the second upload moves
        // up to row 0.
        for (int i = 0; i < 2; i++) layout(voices).getChildAt(0).findViewById(R.id.iv_delete).performClick();
        // The third recording is now row 0 and must still show its loading icon.
        assertEquals(View.VISIBLE, layout(voices).getChildAt(0).findViewById(R.id.iv_loading).getVisibility());
        // Playing it again checks that its row still works after the rows above it were removed.
        voices.getChildAt(0).findViewById(R.id.iv_voiceLine).performClick();
    }

    /** The page of the pager (laid out) that shows this text. */
    private static View page(ViewPager pager, String text) {
        // Laying the pager out makes the pages its adapter has created children of the pager.
        layout(pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (texts(pager.getChildAt(i)).contains(text)) return pager.getChildAt(i);
        }
        throw new AssertionError("no page with " + text);
    }

    private static <T extends View> T layout(T view) {
        // The width is fixed at 1080; the height may grow to 100000, so every row of a long list
        // is laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        return view;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type) {
        // Depth-first, parents before children; the first view of the type found is returned, or
        // null if there is none.
        if (type.isInstance(root)) return (T) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
