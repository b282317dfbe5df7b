/*
 * Checks a homework's statistics and report screens against the test backend. Each test stores a
 * teacher session and builds the homework from the backend's stored JSON. It then starts the
 * screen with that homework in a Bundle, the way the homework list does. Rows, list items, taps
 * and popups go through the helpers of TeacherPapersTest. Screens that these pages start are
 * checked only through the intents they receive, without opening them.
 */
package com.prirarix.online;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prirarix.online.activitys.ProtocolActivity;
import com.prirarix.online.activitys.teacher.ClassCommitDetailActivity;
import com.prirarix.online.activitys.teacher.CorrectHomeworkActivity;
import com.prirarix.online.activitys.teacher.HomeworkCommentActivity;
import com.prirarix.online.activitys.teacher.ReportActivity;
import com.prirarix.online.activitys.teacher.StatsticsActivity;
import com.prirarix.online.activitys.teacher.TeacherMainActivity;
import com.prirarix.online.bean.response.teacher.ClassHomework;
import com.prirarix.online.bean.response.teacher.CountDetailBean;
import com.prirarix.online.bean.response.teacher.Homework;
import com.prirarix.online.event.CommentSaveEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.lang.reflect.Field;

import testing.AppTest;
import view.RoundProgressView;

import static com.prirarix.online.TeacherPapersTest.item;
import static com.prirarix.online.TeacherPapersTest.popup;
import static com.prirarix.online.TeacherPapersTest.row;
import static com.prirarix.online.TeacherPapersTest.tap;
import static com.prirarix.online.TeacherPapersTest.teacherMain;
import static com.prirarix.online.TeacherPapersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A homework's statistics and reports, opened as a row of the teacher's homework list opens them.
 */
public class TeacherReportsTest extends AppTest {

    @Test
    public void statisticsOfAClassWithCommentsAndClassSwitch() throws Exception {
        TeacherMainActivity main = signedIn();
        // Homework 5001, with class 301 as the chosen class, which the title shows as its class
        // name.
        Homework homework = homework(5001);
        Bundle extras = new Bundle();
        extras.putSerializable(StatsticsActivity.CLASS_KEY, homework);
        extras.putSerializable(StatsticsActivity.CLASS_ID_VALUE_KEY, 301);
        StatsticsActivity.actionStart(main, extras);
        StatsticsActivity stats = follow(StatsticsActivity.class);
        RecyclerView questions = stats.findViewById(R.id.list_correct);
        // 3 of the 4 students submitted; 39 of 60 points.
        waitUntil("the counts", () -> questions.getAdapter().getItemCount() == 3);
        assertEquals("三年级一班", text(stats.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("第1课智能作业", text(stats.getWindow().getDecorView(), R.id.tv_homeworkname));
        // Commit rate 3 / 4 = 75%, which the ring holds as progress 75. The average, 39 / 60 =
        // 0.65, shows as 65%.
        assertEquals("3/4", text(stats.getWindow().getDecorView(), R.id.tv_commit_rate));
        assertEquals(75, progress(stats.findViewById(R.id.progress_commit_rate)));
        assertEquals("已提交 3 人", text(stats.getWindow().getDecorView(), R.id.tv_commit_num));
        assertEquals("未提交 1 人", text(stats.getWindow().getDecorView(), R.id.tv_uncommit_num));
        assertEquals("65%", text(stats.getWindow().getDecorView(), R.id.tv_score_average_rate));
        // Row 0 is fully commented. Row 1 is not yet commented, so its status label is the one
        // that opens the comment screen.
        assertEquals("100% 已点评", text(row(questions, 0), R.id.tv_rate) + " " + text(row(questions, 0), R.id.tv_comment_statu));
        assertEquals("2 67% 点评", text(row(questions, 1), R.id.tv_num) + " " + text(row(questions, 1), R.id.tv_rate) + " " + text(row(questions, 1), R.id.tv_comment_statu));
        assertEquals("47%", text(row(questions, 2), R.id.tv_rate));

        // The comment screen receives the question (802), the homework class (7001) and the
        // homework (5001).
        tap(row(questions, 1).findViewById(R.id.tv_comment_statu));
        Intent comment = nextStarted();
        assertEquals(HomeworkCommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals(802, ((CountDetailBean) comment.getSerializableExtra(HomeworkCommentActivity.COUNT_KEY)).getQuestionId());
        assertEquals(7001, ((ClassHomework) comment.getSerializableExtra(HomeworkCommentActivity.CLASS_KEY)).getHomework_class_id());
        assertEquals(5001, ((Homework) comment.getSerializableExtra(HomeworkCommentActivity.WORK_KEY)).getHomework_id());
        // The comment screen's save stores the comment and tells the statistics to reload.
        JsonObject saved = new JsonObject();
        saved.addProperty("homework_class_id", 7001);
        saved.addProperty("qid", 802);
        saved.addProperty("comment", "部首要记牢");
        saved.addProperty("resource", "");
        // The comment goes straight into the backend store instead of through the comment screen.
        // Posting the event then makes the statistics reload, and row 1 turns to commented.
        backend.store.list("homework_comments").add(saved);
        EventBus.getDefault().post(new CommentSaveEvent());
        waitUntil("the reload", () -> text(row(questions, 1), R.id.tv_comment_statu).equals("已点评"));

        // The commit detail screen receives the class with id 301, the one currently shown.
        tap(stats.findViewById(R.id.tv_commit_detail));
        Intent commits = nextStarted();
        assertEquals(ClassCommitDetailActivity.class.getName(), commits.getComponent().getClassName());
        assertEquals(301, ((ClassHomework) commits.getSerializableExtra(ClassCommitDetailActivity.CLASS_ID_KEY)).getClass_id());

        // The class popup marks class 0 as current. Picking class 1 reloads every figure for that
        // class.
        tap(stats.findViewById(R.id.iv_class_choose));
        ListView classes = (ListView) popup().getContentView();
        assertTrue("the current class is marked", item(classes, 0).isSelected());
        tap(item(classes, 1));
        // The second class has no submissions: 0 of 2, no question rows, and the average shows as
        // --% instead of a number.
        waitUntil("the other class", () -> questions.getAdapter().getItemCount() == 0);
        assertEquals("三年级二班", text(stats.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("0/2", text(stats.getWindow().getDecorView(), R.id.tv_commit_rate));
        assertEquals("--%", text(stats.getWindow().getDecorView(), R.id.tv_score_average_rate));
    }

    @Test
    public void reportsOfGradeClassAndStudents() {
        TeacherMainActivity main = signedIn();
        Bundle extras = new Bundle();
        extras.putSerializable(ReportActivity.CLASS_KEY, homework(5001));
        ReportActivity.actionStart(main, extras);
        ReportActivity report = follow(ReportActivity.class);
        WebView web = report.findViewById(R.id.webview_grade);
        // The grade report loads in the WebView with the homework id and registers a JavaScript
        // bridge named app. The class tabs stay hidden for the grade view.
        waitUntil("the grade report", () -> "http://portal.example/report/grade?homework_id=5001".equals(shadowOf(web).getLastLoadedUrl()));
        assertNotNull("the web bridge", shadowOf(web).getJavascriptInterface("app"));
        assertEquals(View.GONE, report.findViewById(R.id.rl_tabLayout).getVisibility());

        tap(report.findViewById(R.id.tv_train_type));
        // Type item 1 is the class report. Its URL carries the homework class id of the selected
        // tab: 7001 for the first tab and 7002 for the second.
        tap(item((ListView) popup().getContentView(), 1));
        assertEquals("http://portal.example/report/class?homework_class_id=7001", shadowOf(web).getLastLoadedUrl());
        TabLayout tabs = report.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        // 三年级二班: two students, none has handed in.
        tabs.getTabAt(1).select();
        assertEquals("http://portal.example/report/class?homework_class_id=7002", shadowOf(web).getLastLoadedUrl());

        tap(report.findViewById(R.id.tv_train_type));
        // Type item 2 is the student list, shown in place of the WebView. It follows the selected
        // tab, so the second class lists 2 students and the first lists 4.
        tap(item((ListView) popup().getContentView(), 2));
        RecyclerView students = report.findViewById(R.id.list_correct);
        assertEquals(View.VISIBLE, students.getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(2, students.getAdapter().getItemCount());
        tabs.getTabAt(0).select();
        assertEquals(4, students.getAdapter().getItemCount());

        // A student with a report opens ProtocolActivity, titled with the student's name, at the
        // report URL for this homework and student.
        View reported = row(students, 0);
        assertEquals(View.VISIBLE, reported.findViewById(R.id.tv_report).getVisibility());
        tap(reported);
        Intent page = nextStarted();
        assertEquals(ProtocolActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("王小明", page.getStringExtra("title.key"));
        assertEquals("http://portal.example/report/student?homework_id=5001&student_id=10001", page.getStringExtra("url.key"));

        // When the report is not generated yet, a tap only shows a toast and starts nothing.
        View notMade = row(students, 1);
        assertEquals("未生成", text(notMade, R.id.tv_correct));
        tap(notMade);
        assertEquals("尚未生成报告！", latestToast());

        // A submitted but uncorrected student opens CorrectHomeworkActivity. It receives the
        // homework id, the student's id and name, and the exam name, under the extra keys exactly
        // as written here.
        View uncorrected = row(students, 2);
        assertEquals(View.VISIBLE, uncorrected.findViewById(R.id.tv_uncorrect).getVisibility());
        assertEquals(View.GONE, uncorrected.findViewById(R.id.tv_correct).getVisibility());
        tap(uncorrected);
        Intent correct = nextStarted();
        assertEquals(CorrectHomeworkActivity.class.getName(), correct.getComponent().getClassName());
        assertEquals(5001, correct.getIntExtra("homewoekId", 0));
        assertEquals(10004, correct.getIntExtra("KEY_STUDENT_ID", 0));
        assertEquals("刘小刚", correct.getStringExtra("KEY_STUDENT_NAME"));
        assertEquals("三年级语文AI智能作业（第1课）", correct.getStringExtra("KEY_EXAM_NAME"));

        // An unsubmitted student gets a toast, and the report screen stays open.
        View unsubmitted = row(students, 3);
        assertEquals("未提交", text(unsubmitted, R.id.tv_correct));
        tap(unsubmitted);
        assertEquals("尚未提交！", latestToast());
        assertFalse(report.isFinishing());
    }

    private TeacherMainActivity signedIn() {
        storeSession("13900000001", "2");
        return teacherMain();
    }

    /** The homework as the teacher's homework list gives it. */
    private Homework homework(int id) {
        // Gson fills Homework from the stored JSON row by field name.
        return new Gson().fromJson(backend.store.find("homeworks", "homework_id", id), Homework.class);
    }

    private static int progress(RoundProgressView ring) throws Exception {
        // Reads the private progress field by reflection. Renaming that field in RoundProgressView
        // makes this throw NoSuchFieldException.
        Field progress = RoundProgressView.class.getDeclaredField("progress");
        progress.setAccessible(true);
        return progress.getInt(ring);
    }
}
