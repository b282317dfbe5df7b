package com.prirarix.online;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.prirarix.online.bean.response.DefaultSchool;
import com.prirarix.online.bean.response.User;
import com.prirarix.online.bean.response.teacher.Teacher;
import com.prirarix.online.http.Api;
import com.prirarix.online.utills.SharePreferenceUtils;

/**
 * The application: holds the signed-in student and teacher, never null, restored at start from
 * the "user" preferences.
 */
public class Global extends Application {
    public static User user = new User();
    public static Teacher teacher = new Teacher();

    @Override
    public void onCreate() {
        super.onCreate();
        Api.init(this);
        String userJson = SharePreferenceUtils.getSharePreference(this, SharePreferenceUtils.USER);
        user = TextUtils.isEmpty(userJson) ? new User() : JSONObject.parseObject(userJson, User.class);
        if (user.getDefault_school() == null) {
            // Users without a school get the default one, as the sign-ins plant it
            DefaultSchool school = new DefaultSchool();
            school.setDefault_school_id(110002);
            school.setBind_user_id(user.getUser_id());
            school.setSchool_name("示例学校");
            school.setAccount_name(String.valueOf(user.getUser_id()));
            user.setDefault_school(school);
        }
        String teacherJson = SharePreferenceUtils.getSharePreference(this, SharePreferenceUtils.TEACHER);
        teacher = TextUtils.isEmpty(teacherJson) ? new Teacher() : JSONObject.parseObject(teacherJson, Teacher.class);
    }
}
