/*
 * Shows a shareable card of the user's level in one subject and lets the user send a snapshot of
 * it to WeChat, WeChat Moments, QQ or QZone through the Umeng share SDK. The card data arrives as
 * JSON in the launch bundle under KEY and is parsed into imageShare. start then fills the card
 * from imageShare and Global.user, colours it by level, and builds the share popup once. Tapping
 * the toolbar's share text opens the popup. Choosing a target renders rlParent to a bitmap at that
 * moment and shares it if that target's client app is installed, and results are reported through
 * umShareListener.
 */
package com.prirarix.online.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirarix.online.Global;
import com.prirarix.online.R;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.bean.ImageShare;
import com.prirarix.online.utills.FormatUtil;
import com.prirarix.online.utills.ImageLoader;
import com.prirarix.online.utills.JsonUtils;
import com.prirarix.online.utills.PackageUtil;
import com.prirarix.online.utills.ResourcesUtils;
import com.prirarix.online.utills.UIUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.hdodenhof.circleimageview.CircleImageView;

import view.PromptDialog;

public class ShareImgActivity extends BaseActivity {
    public static final String KEY = "ShareImgActivity.key";
    ImageView ivLeft;
    TextView tvTitle;
    TextView tvSave;
    RelativeLayout rlToolbar;
    ImageView imgBg;
    CircleImageView imgHead;
    TextView txtName;
    TextView txtSubject;
    TextView txtGrade;
    TextView txtLevel;
    RelativeLayout rlTop;
    ImageView imgDivider;
    ImageView imgLevel;
    TextView txtBeatPercent;
    LinearLayout llBottom;
    RelativeLayout rlParent;
    LinearLayout parent;

    private PopupWindow sharePop;
    ImageShare imageShare;
    PromptDialog dialogCall;
    private UMShareListener umShareListener;
    private UMShareAPI mShareAPI;
    boolean isImage;
    String imgUrl;

    /**
     * The bundle is attached only when it is non-null; to fill the card it should hold the
     * ImageShare JSON under KEY.
     */
    public static void actionStart(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ShareImgActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing or empty KEY yields a blank ImageShare rather than null, so start can still
        // call its getters; this method leaves imageShare untouched when extras is null.
        if (extras != null) {
            String jsonString = extras.getString(KEY);
            if (TextUtils.isEmpty(jsonString)) {
                imageShare = new ImageShare();
            } else {
                imageShare = JsonUtils.getParser().fromJson(jsonString, ImageShare.class);
            }
        }
    }

    @Override
    protected boolean useLoadingProcess() {
        return true;
    }

    @Override
    protected void start() {
        // initUmeng runs first so that mShareAPI and umShareListener exist before any share.
        // iniPop builds the popup that popShow later needs to be non-null.
        initUmeng();
        iniPop();
        ImageLoader.getLoader().loadAvatar(activity, Global.user.getAvatar(), imgHead);
        // The display name falls back from nickname to name to phone number: an empty nickname
        // with a non-empty name shows the name. If all three are empty, or the phone is null, the
        // name is left as an empty string.
        String userName = "";
        if (TextUtils.isEmpty(Global.user.getNickname())) {
            if (TextUtils.isEmpty(Global.user.getName())) {
                if (Global.user.getTel() != null) {
                    userName = Global.user.getTel();
                }
            } else {
                if (Global.user.getName() != null) {
                    userName = Global.user.getName();
                }
            }
        } else {
            userName = Global.user.getNickname();
        }
        txtName.setText(userName + " 同学在");
        txtSubject.setText(imageShare.getSubject());
        // The grade number comes from the user, not from imageShare, and is turned into a string
        // for FormatUtil.
        txtGrade.setText(FormatUtil.formatGrade(String.valueOf(Global.user.getGrade_no())));
        txtLevel.setText("LV " + imageShare.getLevel());
        imgLevel.setImageDrawable(ResourcesUtils.getDrawable(activity, getLevelImg(imageShare.getLevel())));
        setLevelColor(imageShare.getLevel());
        // The percentage is placed inside bold, dark-coloured HTML markup, which
        // ResourcesUtils.setHtml renders.
        ResourcesUtils.setHtml(txtBeatPercent, "打败了同年级<strong><font color=#333333>" + imageShare.getPersonPercent() + "%</font></strong>的学生！");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle.setText("自适应水平定位");
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setTextColor(ResourcesUtils.getColor(activity, R.color.blue_2bf));
        tvSave.setText("分享");
        // The back arrow only finishes the activity; the share text's click is wired by the view
        // binding to onClick.
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected boolean isEventBusRegisterHere() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_share_img;
    }

    /**
     * The view binding calls this when the share text in the toolbar is tapped.
     */
    public void onClick() {
        popShow();
    }

    /**
     * Maps the level strings "1" to "9" to their badge drawables, and any other non-null value
     * falls back to the level-one badge. A null level throws NullPointerException from the String
     * switch.
     */
    public int getLevelImg(String level) {
        switch (level) {
            case "1":
                return R.drawable.img_lv01;
            case "2":
                return R.drawable.img_lv02;
            case "3":
                return R.drawable.img_lv03;
            case "4":
                return R.drawable.img_lv04;
            case "5":
                return R.drawable.img_lv05;
            case "6":
                return R.drawable.img_lv06;
            case "7":
                return R.drawable.img_lv07;
            case "8":
                return R.drawable.img_lv08;
            case "9":
                return R.drawable.img_lv09;
        }
        return R.drawable.img_lv01;
    }


    private void setLevelColor(String level) {
        // The defaults are the red scheme for levels 1 to 3, so cases "2" and "3" and any unlisted
        // level keep it without reassigning. Levels 4 to 6 use blue, 7 and 8 yellow, and 9 purple;
        // for example, level "5" gives the blue divider, the blue background and blue_3bf text.
        int divierId = R.drawable.level_123_divider;
        int bgId = R.drawable.level_123_bg;
        int themeId = R.drawable.arcborder_red_alpha_f57;
        int colorId = R.color.red_f57;
        switch (level) {
            case "1":
                divierId = R.drawable.level_123_divider;
                bgId = R.drawable.level_123_bg;
                themeId = R.drawable.arcborder_red_alpha_f57;
                colorId = R.color.red_f57;
                break;
            case "2":
                break;
            case "3":
                break;
            case "4":
                themeId = R.drawable.arcborder_blue_alpha_3bf;
                divierId = R.drawable.level_456_divider;
                bgId = R.drawable.level_456_bg;
                colorId = R.color.blue_3bf;
                break;
            case "5":
                themeId = R.drawable.arcborder_blue_alpha_3bf;
                divierId = R.drawable.level_456_divider;
                bgId = R.drawable.level_456_bg;
                colorId = R.color.blue_3bf;
                break;
            case "6":
                themeId = R.drawable.arcborder_blue_alpha_3bf;
                divierId = R.drawable.level_456_divider;
                bgId = R.drawable.level_456_bg;
                colorId = R.color.blue_3bf;
                break;
            case "7":
                themeId = R.drawable.arcborder_yellow_alpha_8_fc4;
                divierId = R.drawable.level_7_8_divider;
                bgId = R.drawable.level_78_bg;
                colorId = R.color.yellow_fc4;
                break;
            case "8":
                themeId = R.drawable.arcborder_yellow_alpha_8_fc4;
                divierId = R.drawable.level_7_8_divider;
                bgId = R.drawable.level_78_bg;
                colorId = R.color.yellow_fc4;
                break;
            case "9":
                themeId = R.drawable.arcborder_purple_alpha_a6e;
                divierId = R.drawable.level_9_divider;
                bgId = R.drawable.level_9_bg;
                colorId = R.color.purple_a6e;
                break;
        }
        // One colour goes to the text of all three labels, while the tinted border drawable backs
        // only the subject and grade labels.
        txtSubject.setTextColor(ResourcesUtils.getColor(activity, colorId));
        txtGrade.setTextColor(ResourcesUtils.getColor(activity, colorId));
        txtLevel.setTextColor(ResourcesUtils.getColor(activity, colorId));
        imgDivider.setBackgroundDrawable(ResourcesUtils.getDrawable(activity, divierId));
        txtSubject.setBackgroundDrawable(ResourcesUtils.getDrawable(activity, themeId));
        txtGrade.setBackgroundDrawable(ResourcesUtils.getDrawable(activity, themeId));
        imgBg.setBackgroundDrawable(ResourcesUtils.getDrawable(activity, bgId));
    }


    /**
     * Copies rlParent's drawing cache into a new bitmap before disabling and destroying the cache,
     * so the returned image outlives the cache and captures the card as it is currently drawn.
     */
    private Bitmap getBitmap() {
        rlParent.setDrawingCacheEnabled(true);
        Bitmap backImg = Bitmap.createBitmap(rlParent.getDrawingCache());
        rlParent.setDrawingCacheEnabled(false);
        rlParent.destroyDrawingCache();
        return backImg;
    }


    /**
     * Sets up the analytics and share SDK for this activity and registers the WeChat and QQ
     * platform credentials. It also creates the listener that every ShareAction here reports to.
     */
    public void initUmeng() {
        // 初始化SDK
        UMConfigure.init(this, "", ""
                , UMConfigure.DEVICE_TYPE_PHONE,
                "");
        MobclickAgent.setDebugMode(false);
        mShareAPI = UMShareAPI.get(this);
        //需要调用这个平台的配置方法在使用
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        // 友盟分享监听   分享 授权回调等都需要这个方法
        umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                Log.d("plat", "platform" + platform);
            }

            // Errors with a null throwable are ignored; otherwise the message is logged and shown
            // as a long toast.
            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(activity, " 分享取消了", Toast.LENGTH_SHORT).show();
            }
        };

    }

    /**
     * 分享Img
     */

    public void shareImg(SHARE_MEDIA platform) {
        // Builds two separate snapshots, one for the shared image and one for its thumbnail, so
        // the card is rendered twice.
        UMImage umImage = getImage();
        umImage.setThumb(getImage());
        umImage.compressStyle = UMImage.CompressStyle.SCALE;
        umImage.compressStyle = UMImage.CompressStyle.QUALITY;
        umImage.compressFormat = Bitmap.CompressFormat.PNG;

        // Both WeChat targets go through the WeChat install check, and every other platform, here
        // QQ and QZone, goes through the QQ check.
        if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            shareWEIXINImg(umImage, platform);
        } else {
            shareQQImg(umImage, platform);
        }


    }

    private void shareWEIXINImg(UMImage image, SHARE_MEDIA platform) {

        // Shares only when PackageUtil reports the client as installed; otherwise a toast says
        // WeChat is missing and nothing is sent.
        if (PackageUtil.isWeixinAvilible(activity)) {
            new ShareAction(activity).withMedia(image).setPlatform(platform)
                    .setCallback(umShareListener).share();
        } else {
            Toast.makeText(activity, "未安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareQQImg(UMImage image, SHARE_MEDIA platform) {
        // QZone sharing also requires the QQ client, since both QQ targets are routed here.
        if (PackageUtil.isQQClientAvailable(activity)) {
            new ShareAction(activity).withMedia(image).setPlatform(platform)
                    .setCallback(umShareListener).share();
        } else {
            Toast.makeText(activity, "未安装QQ客户端", Toast.LENGTH_SHORT).show();
        }
    }

    private UMImage getImage() {
        return new UMImage(this, getBitmap());
    }


    /**
     * 初始化分享PopupWindow菜单
     */

    public void iniPop() {
        // Builds the popup only once, and later calls return at once, so the listeners below are
        // attached a single time.
        if (sharePop == null) {
            LinearLayout sharePopLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.popupwindow_share, null);
            sharePop = new PopupWindow(sharePopLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // measure(0, 0) passes unspecified size specs, so the layout computes its natural size
            // before it is first shown.
            sharePopLayout.measure(0, 0);
            sharePop.setFocusable(true);
            sharePop.setTouchable(true);
            sharePop.setOutsideTouchable(false);
            sharePop.setAnimationStyle(R.style.AnimBottom);
            // The background is fully transparent; the inflated layout supplies the visible
            // styling.
            sharePop.setBackgroundDrawable(new ColorDrawable(0));
            Button btnCancel = (Button) sharePopLayout.findViewById(R.id.btn_cancel);
            LinearLayout shareWX = (LinearLayout) sharePopLayout.findViewById(R.id.ll_wx);
            LinearLayout shareFriend = (LinearLayout) sharePopLayout.findViewById(R.id.ll_circle);
            LinearLayout shareQQ = (LinearLayout) sharePopLayout.findViewById(R.id.ll_qq);
            LinearLayout shareQZone = (LinearLayout) sharePopLayout.findViewById(R.id.ll_qq_zone);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharePop.dismiss();
                }
            });
            shareWX.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each target shares before dismissing, so the snapshot is taken while the
                    // popup is still up. It comes from rlParent, not from the popup window.
                    shareImg(SHARE_MEDIA.WEIXIN);
                    sharePop.dismiss();
                }
            });
            shareFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareImg(SHARE_MEDIA.WEIXIN_CIRCLE);
                    sharePop.dismiss();
                }
            });
            shareQQ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareImg(SHARE_MEDIA.QQ);
                    sharePop.dismiss();
                }
            });
            shareQZone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareImg(SHARE_MEDIA.QZONE);
                    sharePop.dismiss();
                }
            });
            // Dismissal by any path restores the activity to full brightness and clears isImage,
            // undoing what popShow and popShowImage set.
            sharePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    isImage = false;
                    UIUtils.dimBackground(activity, 1.0f);
                }
            });
        }
    }


    /**
     * 弹出菜单
     */

    public void popShow() {
        // Requires iniPop to have run. Shows the menu at the bottom of parent and dims the
        // activity to 0.7, unless the menu is already open.
        if (!sharePop.isShowing()) {
            sharePop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            UIUtils.dimBackground(activity, 0.7f);
        }
    }

    /*  弹出Img 方法*/
    public void popShowImage(String url) {
        // isImage is reset on dismiss, but imgUrl keeps the last url.
        isImage = true;
        // The flag and url are recorded before the isShowing check, so they are set even when the
        // popup is already open.
        imgUrl = url;
        if (!sharePop.isShowing()) {
            sharePop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            UIUtils.dimBackground(activity, 0.7f);
        }
    }

    @Override
    public boolean changeStatusBar() {
        return true;
    }
}
