/*
 * Checks the first screens with Robolectric: the five-page guide on the first run, the role choice
 * on later runs, and where a stored session takes each role. Each test launches SplashActivity or
 * SelectRoleActivity anew and uses follow to pick up the activity the app starts next;
 * storeSession prepares the saved account and user type before launch.
 */
package com.prirarix.online;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.prirarix.online.activitys.ClassSelectActivity;
import com.prirarix.online.activitys.LoginActivity;
import com.prirarix.online.activitys.MainActivity;
import com.prirarix.online.activitys.SplashActivity;
import com.prirarix.online.activitys.teacher.TeacherLoginActivity;
import com.prirarix.online.activitys.teacher.TeacherMainActivity;
import com.prirarix.online.utills.SharePreferenceUtils;

import event.CloseRoleSelect;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The start: the guide on the first run, the role choice, and the signed-in start of each role.
 */
public class StartTest extends AppTest {

    private SplashActivity startApp() {
        return launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    @Test
    public void firstRunShowsTheGuideThenTheRoleChoice() {
        SplashActivity splash = startApp();
        ViewPager pager = splash.findViewById(R.id.viewpager);
        View skip = splash.findViewById(R.id.txt_skip);
        assertEquals(View.VISIBLE, pager.getVisibility());
        // Five guide pages, the first dot selected and no skip button yet.
        assertEquals(5, pager.getAdapter().getCount());
        assertTrue(splash.findViewById(R.id.img_dot1).isSelected());
        assertFalse(skip.getVisibility() == View.VISIBLE);

        // Pages 1 to 4 are visited in turn; skip stays hidden on each page before the last.
        for (int page = 1; page < 5; page++) {
            assertFalse(skip.getVisibility() == View.VISIBLE);
            pager.setCurrentItem(page);
        }
        // Reaching page 4 shows skip and moves the selection from the first dot to the fifth.
        waitUntil("the last page", () -> skip.getVisibility() == View.VISIBLE);
        assertTrue(splash.findViewById(R.id.img_dot5).isSelected());
        assertFalse(splash.findViewById(R.id.img_dot1).isSelected());

        skip.performClick();
        follow(SelectRoleActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterRunsGoStraightToTheRoleChoice() {
        // Marks the first run as done, so the splash skips the guide.
        SharePreferenceUtils.editFirstLogin(RuntimeEnvironment.getApplication());
        SplashActivity splash = startApp();
        follow(SelectRoleActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theRoleChoiceOpensEachSignInAndClosesOnRequest() {
        SelectRoleActivity role = launch(SelectRoleActivity.class, new Intent());
        role.findViewById(R.id.btn_teacher).performClick();
        follow(TeacherLoginActivity.class);
        // Lets the teacher click settle before the student click.
        waitUntil("the click to settle", () -> true);

        role.findViewById(R.id.btn_student).performClick();
        // Choosing student stores user type 1 before the sign-in screen opens.
        assertEquals("1", SharePreferenceUtils.getSharePreference(role, SharePreferenceUtils.USER_TYPE));
        follow(LoginActivity.class);

        // The role choice finishes when a CloseRoleSelect event is posted.
        EventBus.getDefault().post(new CloseRoleSelect());
        assertTrue(role.isFinishing());
    }

    @Test
    public void aSignedInStudentStartsOnTheMainScreenOrTheGradeChoice() {
        storeSession("13800000001", "1");
        startApp();
        follow(MainActivity.class);
        assertEquals("小明", Global.user.getNickname());
        assertEquals(110002, Global.user.getDefault_school().getDefault_school_id());

        // Same role with another account: the first lands on the main screen, this one on the
        // grade choice.
        storeSession("13800000002", "1");
        startApp();
        follow(ClassSelectActivity.class);
    }

    @Test
    public void aSignedInTeacherStartsOnTheTeacherMainScreen() {
        storeSession("13900000001", "2");
        startApp();
        follow(TeacherMainActivity.class);
        assertEquals("李老师", Global.teacher.getNickname());
        // The teacher token is kept with its Bearer prefix.
        assertEquals("Bearer test-13900000001", Global.teacher.getToken());
    }

    @Test
    public void aRefusedSessionLeavesForTheRoleChoice() {
        // Both roles are checked: user type 1 for students, 2 for teachers.
        for (String userType : new String[]{"1", "2"}) {
            storeSession("13800000001", userType);
            // The stored token is overwritten with one the backend refuses, so the start falls
            // back to the role choice.
            SharePreferenceUtils.editSharePreference(RuntimeEnvironment.getApplication(), SharePreferenceUtils.TOKEN, "Bearer expired");
            SplashActivity splash = startApp();
            follow(SelectRoleActivity.class);
            assertTrue(splash.isFinishing());
        }
    }
}
