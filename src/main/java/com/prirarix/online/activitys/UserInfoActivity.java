/*
 * Profile editor for the signed-in student; it shows avatar, name, grade and phone from
 * Global.user. Each change is saved as a single-field request through edit. Name changes come from
 * the save button, and avatar changes follow an album pick and a file upload. Grade changes arrive
 * as a GradeChangeEvent from the grade picker opened in UPDATE mode. After the server accepts a
 * change, edit copies it into Global.user, persists the user and posts a UserInfoEvent.
 */
package com.prirarix.online.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.online.Global;
import com.prirarix.online.R;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.bean.response.CodeBean;
import com.prirarix.online.bean.response.ImgResponseBean;
import com.prirarix.online.event.GradeChangeEvent;
import com.prirarix.online.http.Api;
import com.prirarix.online.http.RequestHandler;
import com.prirarix.online.utills.FormatUtil;
import com.prirarix.online.utills.ImageLoader;
import com.prirarix.online.utills.SharePreferenceUtils;

import com.wildma.pictureselector.ImageUtils;
import com.wildma.pictureselector.PictureSelectUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Collections;

import event.UserInfoEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人资料：头像、姓名、年级、手机号
 */
public class UserInfoActivity extends BaseActivity {
    CircleImageView cirHeadimg;
    ImageView ivLeft;
    TextView tvSave;
    RelativeLayout rlToolbar;
    LinearLayout llProfilePhoto;
    EditText etStudentName;
    LinearLayout llSelectGrade;
    TextView tvGrade;
    TextView txtPhoneNumber;
    ImageView ivClose;
    LinearLayout nickNameLl;
    ImageView ivRightGrade;
    TextView tvWechat;
    TextView tvQq;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText("个人资料");
        tvSave.setText("保存");
        tvSave.setVisibility(View.VISIBLE);
        ImageLoader.getLoader().loadAvatar(activity, Global.user.getAvatar(), cirHeadimg);
        // The nickname is preferred; the real name shows only when the nickname is empty.
        etStudentName.setText(TextUtils.isEmpty(Global.user.getNickname()) ? Global.user.getName() : Global.user.getNickname());
        // The grade is stored as an int and formatted through its string form, the same form edit
        // receives when a grade changes.
        tvGrade.setText(FormatUtil.formatGrade(String.valueOf(Global.user.getGrade_no())));
    }

    @Override
    protected void start() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume rather than once in initView, so a number changed on the phone
        // screens appears when the user comes back.
        txtPhoneNumber.setText(Global.user.getTel());
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_save:
                String name = etStudentName.getText().toString().trim();
                // A blank or whitespace-only name is rejected locally and no request is sent.
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入姓名");
                } else {
                    edit("nickname", name);
                }
                break;
            case R.id.iv_close:
                etStudentName.setText("");
                break;
            case R.id.cir_headimg:
            case R.id.ll_profile_photo:
                // The picked image comes back through onActivityResult.
                PictureSelectUtils.getByAlbum(activity);
                break;
            case R.id.ll_select_grade:
                Bundle bundle = new Bundle();
                bundle.putString(ClassSelectActivity.FLAG_KEY, ClassSelectActivity.UPDATE);
                ClassSelectActivity.actionStart(activity, bundle);
                break;
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_phoneNumber:
            case R.id.ll_phone:
                startActivity(new Intent(activity, PhoneActivity.class));
                break;
            case R.id.ll_wechat:
            case R.id.ll_qq:
                showToast("暂不支持绑定第三方账号");
                break;
        }
    }

    /**
     * The picked picture is uploaded; its URL becomes the avatar.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything other than a successful album pick with data is ignored, including a cancelled
        // pick.
        if (requestCode != PictureSelectUtils.GET_BY_ALBUM || resultCode != RESULT_OK || data == null) return;
        String path = ImageUtils.getImagePathFromUri(activity, data.getData());
        // A URI that cannot be resolved to a file path stops here, before any dialog opens.
        if (path == null) return;
        showLoadingDialog("上传头像");
        Api.getApi().uploadFiles("http://frontapi.example/api/v1/train/school/homework_center/upload_audio_oss", this, null, "file",
                Collections.singletonList(new File(path)), new RequestHandler<ImgResponseBean>(ImgResponseBean.class) {
                    @Override
                    public void onSuccess(ImgResponseBean result) {
                        // On success the returned URL goes straight into edit, whose onCompleted
                        // closes the loading dialog; on upload failure the dialog is closed in
                        // onFailed.
                        edit("avatar", result.url);
                    }

                    @Override
                    public void onFailed(int code, String msg, String url) {
                        super.onFailed(code, msg, url);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * The new grade chosen on the grade screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(GradeChangeEvent event) {
        // The grade id is sent as the grade_no value; edit later parses it with Integer.parseInt,
        // so it must be numeric text (for example "3" becomes 3), or parsing throws
        // NumberFormatException.
        edit("grade_no", event.id);
    }

    /**
     * Stores one field of the profile (info-edit), then in the user and the account tab.
     */
    private void edit(final String field, final String value) {
        showLoadingDialog("储存中...");
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put(field, value);
        Api.getApi().post("http://frontapi.example/api/v1/mobile/user/info-edit/", this, params, new RequestHandler<CodeBean>(CodeBean.class) {
            @Override
            public void onSuccess(CodeBean result) {
                // Local state changes only after the server accepts the edit; the field name picks
                // the property to update, and any field other than grade_no or avatar is treated
                // as the nickname.
                if (field.equals("grade_no")) {
                    Global.user.setGrade_no(Integer.parseInt(value));
                    tvGrade.setText(FormatUtil.formatGrade(value));
                } else if (field.equals("avatar")) {
                    Global.user.setAvatar(value);
                    ImageLoader.getLoader().loadAvatar(activity, value, cirHeadimg);
                } else {
                    Global.user.setNickname(value);
                }
                // Persisting and posting run for every field, so other screens that show profile
                // data can refresh.
                SharePreferenceUtils.editUser(activity);
                postEvent(new UserInfoEvent());
                showToast("保存成功");
            }

            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected boolean useLoadingProcess() {
        return true;
    }

    @Override
    protected boolean isEventBusRegisterHere() {
        // True so that the GradeChangeEvent handler can receive the grade picker's result.
        return true;
    }
}
