/*
 * Drives the teacher's paper screens through Robolectric against the test backend's stored data.
 * Each test stores a teacher session, opens the paper library tab, and then does one of these:
 * filters and pages the list, opens a paper or a questionnaire, or uses the library as a picker.
 * The static helpers at the end bind rows and list items the way their adapters do, tap and then
 * run the main looper, and read popups, text and loaded HTML. TeacherReportsTest imports these
 * helpers, so their signatures are shared. Most waits also check that the refresh or load has
 * ended, so a half-finished load cannot pass.
 */
package com.prirarix.online;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.prirarix.online.activitys.SplashActivity;
import com.prirarix.online.activitys.teacher.ExamListActivity;
import com.prirarix.online.activitys.teacher.ExampaperDetailActivity;
import com.prirarix.online.activitys.teacher.LayoutHomeworkActivity;
import com.prirarix.online.activitys.teacher.NoIntelligenceActivity;
import com.prirarix.online.activitys.teacher.QuestionDetailActivity;
import com.prirarix.online.activitys.teacher.TeacherMainActivity;
import com.prirarix.online.bean.TrainType;
import com.prirarix.online.bean.response.teacher.HomeworkResource;
import com.prirarix.online.event.ExamChoosedEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The teacher's paper library (tab 2, and as the paper picker), a paper's detail and questions,
 * and a questionnaire, from the signed-in start.
 */
public class TeacherPapersTest extends AppTest {

    @Test
    public void libraryFiltersByTypeGradeAndSubjectAndPages() {
        TeacherMainActivity main = signedIn();
        tap(main.findViewById(R.id.ll_exampaper));
        RecyclerView list = main.findViewById(R.id.list_work);
        SmartRefreshLayout swipe = main.findViewById(R.id.swipe);
        // The teacher's first grade and subject (三年级 语文), AI智能作业: 23 papers, 20 a page.
        waitUntil("the first page", () -> list.getAdapter().getItemCount() == 20 && !swipe.isRefreshing());
        assertEquals("三年级语文AI智能作业（第1课）", text(row(list, 0), R.id.tv_homework_name));
        // Offline, load-more ends at once; back online it brings page 2.
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored after each offline step. Setting it to
        // null makes the shadow report no connection.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The load-more is triggered, but with no network it ends at once, so isLoading is already
        // false on the next line.
        assertTrue(swipe.autoLoadMore());
        assertFalse(swipe.isLoading());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        assertTrue(swipe.autoLoadMore());
        // Page 2 adds the remaining 3 papers: 20 + 3 = 23.
        waitUntil("the last page", () -> list.getAdapter().getItemCount() == 23 && !swipe.isLoading());
        // With all 23 shown, load-more is no longer triggered, so autoLoadMore returns false.
        assertFalse("no more pages", swipe.autoLoadMore());
        assertTrue(swipe.autoRefresh());
        // A refresh starts again from page 1, so the count drops from 23 back to 20.
        waitUntil("the refresh", () -> list.getAdapter().getItemCount() == 20 && !swipe.isRefreshing());

        tap(main.findViewById(R.id.tv_train_type));
        ListView types = (ListView) popup().getContentView();
        // The type popup marks the current type, index 0, as selected. Index 2 is the one picked
        // next.
        assertTrue("the current type is marked", item(types, 0).isSelected());
        assertFalse(item(types, 2).isSelected());
        tap(item(types, 2));
        // Picking a type reloads the list and relabels the type button with that type's name.
        waitUntil("阶段性测试 papers", () -> list.getAdapter().getItemCount() == 2 && !swipe.isRefreshing());
        assertEquals("阶段性测试", ((TextView) main.findViewById(R.id.tv_train_type)).getText().toString());
        assertEquals("三年级语文月考", text(row(list, 1), R.id.tv_homework_name));

        tap(main.findViewById(R.id.iv_subject_switch));
        View choose = popup().getContentView();
        AdapterView<?> grades = choose.findViewById(R.id.list_grade);
        assertEquals("四年级", text(item(grades, 1), R.id.tv_grade_sub));
        tap(item(grades, 1));
        // The grade tap followed by the confirm reloads the list for grade 4, which leaves a
        // single paper.
        tap(choose.findViewById(R.id.tv_sure));
        waitUntil("the grade 4 papers", () -> list.getAdapter().getItemCount() == 1 && !swipe.isRefreshing());
        assertEquals("四年级语文阶段测试", text(row(list, 0), R.id.tv_homework_name));

        // Offline, the refresh shows the error layer and stops at once. Back online, tapping the
        // error text hides the layer and reloads with the same filters, so the count is still 1.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        swipe.autoRefresh();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_error).getVisibility());
        assertFalse(swipe.isRefreshing());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        tap(main.findViewById(R.id.txt_error));
        assertEquals(View.GONE, main.findViewById(R.id.rl_error).getVisibility());
        waitUntil("the reload", () -> !swipe.isRefreshing());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void paperDetailShowsPartsAndQuestionsThenAssigns() {
        // The first paper's id has fewer than eight digits; a last part of it came without questions.
        backend.store.find("homework_resources", "homework_resource_id", 3001).addProperty("exam_id", 190001);
        JsonObject exam = backend.store.find("exams", "exam_id", 20190001);
        exam.addProperty("exam_id", 190001);
        // This empty object is the part without questions. The list still ends up with three
        // items, so it adds none.
        exam.getAsJsonArray("structure").add(new JsonObject());
        RecyclerView list = library(signedIn());
        tap(row(list, 0));
        ExampaperDetailActivity detail = follow(ExampaperDetailActivity.class);
        ListView questions = detail.findViewById(R.id.list_ques);
        // The three items are two questions of the first part and one of the second.
        waitUntil("the questions", () -> questions.getAdapter().getCount() == 3);
        View first = item(questions, 0);
        assertEquals("一、选择题", text(first, R.id.txt_subject_type));
        assertEquals("(5分)", text(first, R.id.txt_full_score));
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_question).getVisibility());
        assertTrue(html(first, R.id.web_subject_main_text).contains("<p>1、“春眠不觉晓”的下一句是"));
        View second = item(questions, 1);
        // The heading block appears only on a part's first question, so the second question of
        // part one has it hidden.
        assertEquals(View.GONE, second.findViewById(R.id.rl_question).getVisibility());
        assertTrue(html(second, R.id.web_subject_main_text).contains("<p>2、下列词语书写正确的是"));
        // The second part has no heading of its own: it is named after its questions' type.
        View third = item(questions, 2);
        assertEquals("二、填空题", text(third, R.id.txt_subject_type));
        assertEquals("(10分)", text(third, R.id.txt_full_score));

        // line_next opens the question's detail screen, which shows its type, text, knowledge
        // point and answer.
        tap(third.findViewById(R.id.line_next));
        QuestionDetailActivity question = follow(QuestionDetailActivity.class);
        View page = question.getWindow().getDecorView();
        assertEquals("填空题", text(page, R.id.txt_subject_type));
        assertTrue(html(page, R.id.web_subject_main_text).contains("<p>1、照样子写词语"));
        assertEquals("词语积累", text(page, R.id.txt_knowledge));
        assertEquals("无", text(page, R.id.txt_pubindex));
        assertTrue(html(page, R.id.txt_right_answer).contains("开开心心"));

        // Assigning sends the resource to LayoutHomeworkActivity with the shortened exam id, read
        // as a long, and flag 1.
        tap(detail.findViewById(R.id.tv_sure));
        Intent layout = nextStarted();
        assertEquals(LayoutHomeworkActivity.class.getName(), layout.getComponent().getClassName());
        assertEquals(190001L, ((HomeworkResource) layout.getSerializableExtra(LayoutHomeworkActivity.CLASS_KEY)).getExam_id());
        assertEquals(1, layout.getExtras().getInt(LayoutHomeworkActivity.FLAG_KEY));
    }

    @Test
    public void questionnaireShowsSubQuestionsAndOptionsThenAssignsToAllClasses() {
        TeacherMainActivity main = signedIn();
        RecyclerView list = library(main);
        tap(main.findViewById(R.id.tv_train_type));
        // Index 4 in the type popup is the questionnaire type. For that type the grade-and-subject
        // switch is hidden.
        tap(item((ListView) popup().getContentView(), 4));
        waitUntil("the questionnaires", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, main.findViewById(R.id.iv_subject_switch).getVisibility());
        tap(row(list, 0).findViewById(R.id.tv_detail));
        NoIntelligenceActivity paper = follow(NoIntelligenceActivity.class);
        TextView content = paper.findViewById(R.id.tv_content);
        // The content text is filled only after the questions load. Each option appears under its
        // question with a letter prefix.
        waitUntil("the questions", () -> content.getText().length() > 0);
        String text = content.getText().toString();
        assertTrue(text, text.contains("你更喜欢哪类活动？") && text.contains("A、动手制作") && text.contains("B、读书思考"));
        assertTrue(text, text.contains("在集体活动中") && text.contains("B、独自钻研"));
        // The loading dialog must already be dismissed once the text is set.
        assertFalse("the spinner is gone", ShadowDialog.getLatestDialog().isShowing());

        tap(paper.findViewById(R.id.tv_sure));
        Intent layout = nextStarted();
        assertEquals(LayoutHomeworkActivity.class.getName(), layout.getComponent().getClassName());
        assertEquals("霍兰德职业兴趣测试", ((HomeworkResource) layout.getSerializableExtra(LayoutHomeworkActivity.CLASS_KEY)).getExam_name());
        assertEquals(1, layout.getExtras().getInt(LayoutHomeworkActivity.FLAG_KEY));
        // Besides the resource and flag 1, the questionnaire path also passes 20 under INTEL_KEY.
        assertEquals(20, layout.getExtras().getInt(LayoutHomeworkActivity.INTEL_KEY));
    }

    @Test
    public void pickerInExamListUsesItsTypeAndPostsTheChoice() {
        TeacherMainActivity main = signedIn();
        Bundle extras = new Bundle();
        // The picker gets its type through TRAIN_KEY: a name and an array holding one id.
        extras.putSerializable(LayoutHomeworkActivity.TRAIN_KEY, new TrainType("单元测试", new int[]{70}));
        ExamListActivity.actionStart(main, extras);
        ExamListActivity picker = follow(ExamListActivity.class);
        RecyclerView list = picker.findViewById(R.id.list_work);
        waitUntil("the unit tests", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("单元测试", text(picker.getWindow().getDecorView(), R.id.tv_title));
        // In picker mode the filter bar is hidden and the title shows the type's name. tv_save
        // opens the grade popup, which here lists two grades.
        assertEquals(View.GONE, picker.findViewById(R.id.bar).getVisibility());
        tap(picker.findViewById(R.id.tv_save));
        assertEquals(2, ((AdapterView<?>) popup().getContentView().findViewById(R.id.list_grade)).getCount());

        Chosen chosen = new Chosen();
        // The subscriber is registered before the tap so it catches the event the picker posts.
        EventBus.getDefault().register(chosen);
        View second = row(list, 1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.img_select).getVisibility());
        // Tapping a row posts that row's resource as an ExamChoosedEvent and finishes the picker.
        tap(second);
        assertEquals(3102, chosen.event.homework_resource_id);
        assertEquals("三年级语文第二单元测试", chosen.event.exam_name);
        assertTrue(picker.isFinishing());
    }

    public static class Chosen {
        ExamChoosedEvent event;

        @Subscribe
        public void on(ExamChoosedEvent event) {
            this.event = event;
        }
    }

    // ---- helpers shared with TeacherReportsTest

    /** The signed-in start (session stored): splash, then the teacher's main screen. */
    static TeacherMainActivity teacherMain() {
        // A session must already be stored; both signedIn helpers store one before calling this.
        launch(SplashActivity.class, new Intent());
        return follow(TeacherMainActivity.class);
    }

    private TeacherMainActivity signedIn() {
        // User type "2" is the value that a real teacher sign-in stores, as TeacherSignInTest
        // asserts.
        storeSession("13900000001", "2");
        return teacherMain();
    }

    private static RecyclerView library(TeacherMainActivity main) {
        tap(main.findViewById(R.id.ll_exampaper));
        RecyclerView list = main.findViewById(R.id.list_work);
        // Waits only for the first full page of 20, not for the refresh to end.
        waitUntil("the papers", () -> list.getAdapter().getItemCount() == 20);
        return list;
    }

    /** Row of a list as the list binds it. */
    static View row(RecyclerView list, int position) {
        // Each call creates and binds a new holder of view type 0, so the adapter must support
        // that type. The row is never attached to the list, but clicks on it still run the
        // listeners set during binding.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Item of a popup's (or screen's) list as the list draws it. */
    static View item(AdapterView<?> list, int position) {
        // A null convertView makes the adapter build a new view on each call, so two calls return
        // two separate views.
        return list.getAdapter().getView(position, null, list);
    }

    /** A tap, then the main thread runs (the app's clicks are debounced until it does). */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static PopupWindow popup() {
        // Fails unless the latest popup is still showing, so call it right after the tap that
        // opens it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String html(View parent, int id) {
        // Returns the data of the last loadData call only, so a page loaded by URL is not seen
        // here.
        return shadowOf((WebView) parent.findViewById(id)).getLastLoadData().data;
    }
}
