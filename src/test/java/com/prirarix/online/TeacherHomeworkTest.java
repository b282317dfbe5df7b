package com.prirarix.online;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.prirarix.online.activitys.SplashActivity;
import com.prirarix.online.activitys.teacher.ExamListActivity;
import com.prirarix.online.activitys.teacher.HomeworkActivity;
import com.prirarix.online.activitys.teacher.LayoutHomeworkActivity;
import com.prirarix.online.activitys.teacher.TeacherMainActivity;
import com.prirarix.online.event.RefreshTeacherFirstPage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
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
        storeSession("13900000001", "2");
        launch(SplashActivity.class, new Intent());
        TeacherMainActivity main = follow(TeacherMainActivity.class);
        ListView types = main.findViewById(R.id.list_type);
        waitUntil("train types", () -> texts(types).contains(trainType));
        for (int i = 0; i < types.getChildCount(); i++) {
            if (texts(types.getChildAt(i)).contains(trainType)) types.getChildAt(i).findViewById(R.id.parent).performClick();
        }
        return follow(HomeworkActivity.class);
    }

    /** Lays the list out as on a tall screen, then gives its texts. */
    private static String rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        return texts(list);
    }

    /** The content of the popup that this screen or fragment shows now. */
    private static View shownPopup(Object owner) throws IllegalAccessException {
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeworkListOfClassAndTrainType() throws Exception {
        // 23 more homework of 三年级一班 in 单元测试 make two pages of 20.
        JsonObject first = backend.store.find("homeworks", "homework_id", 801);
        for (int i = 0; i < 23; i++) {
            JsonObject copy = first.deepCopy();
            copy.addProperty("homework_id", 700 + i);
            copy.addProperty("homework_name", "练习" + i);
            copy.addProperty("report_state", 0);
            backend.store.list("homeworks").add(copy);
        }
        HomeworkActivity activity = openHomework("单元测试");
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = activity.findViewById(R.id.list_work);
        SmartRefreshLayout swipe = activity.findViewById(R.id.swipe);
        waitUntil("the first page", () -> list.getAdapter().getItemCount() == 20);
        String page = rows(list);
        assertTrue(page, page.startsWith("第二单元作业 | 已布置：三年级一班 | 批改作业 | 作业统计 | 第一单元作业 | 已布置：三年级一班 | 查看报告 | 批改作业 | 作业统计 | 练习22"));
        swipe.autoLoadMore();
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == 25 && !swipe.isLoading());
        assertFalse("no third page", swipe.autoLoadMore());

        // The class popup (chips of the teacher's classes), then the train-type popup.
        tap(activity, R.id.iv_subject_switch);
        tapChip((ViewGroup) shownPopup(fragment).findViewById(R.id.flow_class), "三年级二班");
        waitUntil("the homework of 三年级二班", () -> rows(list).equals("英语第一单元作业 | 已布置：三年级二班 | 批改作业 | 作业统计 |"));
        tap(activity, R.id.iv_subject_switch);
        assertEquals(2, ((ViewGroup) shownPopup(fragment).findViewById(R.id.flow_class)).getChildCount());
        tapChip((ViewGroup) shownPopup(fragment).findViewById(R.id.flow_class), "三年级一班");
        tap(activity, R.id.tv_train_type);
        tapListEntry((ListView) shownPopup(fragment), "阶段性测试");
        waitUntil("the 阶段性测试 of 三年级一班", () -> rows(list).equals("期中测试 | 已布置：三年级一班 | 批改作业 | 作业统计 |"));
        assertEquals("阶段性测试", ((TextView) activity.findViewById(R.id.tv_train_type)).getText().toString());

        // Offline: the error panel, and no request; back online its button reloads.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        swipe.autoRefresh();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_error).getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        first.addProperty("train_type", 89);
        tap(activity, R.id.txt_error);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_error).getVisibility());
        waitUntil("the reload", () -> rows(list).contains("第一单元作业"));

        // RefreshTeacherFirstPage reloads the list.
        first.addProperty("homework_name", "第一单元作业（改）");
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
        assertEquals(0, chips.getChildCount());
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_class_unlayout).getVisibility());
        tap(form, R.id.tv_commit);
        assertEquals("请完善信息", latestToast());
        assertEquals("(必填)", ((TextView) form.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_paper_choose_tip).getVisibility());

        // A paper chosen twice: the chips of the classes of its subject are drawn once.
        for (String paper : new String[]{"三年级语文第二单元测试", "三年级语文第一单元测试"}) {
            tap(form, R.id.tv_choose_paper);
            ExamListActivity papers = follow(ExamListActivity.class);
            assertEquals("单元测试", ((TextView) papers.findViewById(R.id.tv_title)).getText().toString());
            RecyclerView paperList = papers.findViewById(R.id.list_work);
            waitUntil("the papers", () -> rows(paperList).equals("三年级语文第一单元测试 | 详情 | 三年级语文第二单元测试 | 详情 |"));
            for (int i = 0; i < paperList.getChildCount(); i++) {
                if (texts(paperList.getChildAt(i)).contains(paper)) paperList.getChildAt(i).performClick();
            }
            assertTrue(papers.isFinishing());
        }
        assertEquals("三年级语文第一单元测试", ((TextView) form.findViewById(R.id.tv_exam_name)).getText().toString());
        assertEquals(1, chips.getChildCount());
        tapChip(chips, "三年级一班");
        ((EditText) form.findViewById(R.id.et_homework_name)).setText("春天单元作业");
        ((EditText) form.findViewById(R.id.et_total_time)).setText("45");
        tap(form, R.id.rl_student_correct);

        // The picker starts at now, which has passed when the server gets it.
        tap(form, R.id.rl_choosetime);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(form, R.id.tv_commit);
        waitUntil("the refusal", () -> "截止时间须晚于当前时间".equals(latestToast()));
        assertFalse(form.isFinishing());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        tap(form, R.id.rl_choosetime);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(form, R.id.tv_commit);
        waitUntil("the form to close", form::isFinishing);
        waitUntil("the new homework listed", () -> rows(list).startsWith("春天单元作业 | 已布置：三年级一班 | 批改作业 | 作业统计 | 第二单元作业"));
        JsonObject stored = backend.store.find("homeworks", "homework_name", "春天单元作业");
        assertEquals(501, stored.get("homework_resource_id").getAsInt());
        assertEquals(45, stored.get("time_limit").getAsInt());
        assertEquals(2, stored.get("correct_type").getAsInt());
        long deadline = stored.getAsJsonArray("classes").get(0).getAsJsonObject().get("dealline").getAsLong();
        assertEquals(tomorrow.getTimeInMillis() / 60000, deadline / 60);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type) {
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
