/*
 * Shows a splash ad with a skip countdown. start first shows the ad cached in shared preferences,
 * sets the skip label and starts a CountDownTimer from that ad's hold time. It then requests a
 * fresh ad, which replaces the cache and reloads the image. Tapping the image opens the ad page,
 * and tapping the label, or the timer finishing, calls skip. The timer is shared state: it is
 * cancelled and cleared when the fragment becomes invisible or is destroyed.
 */
package com.prirarix.online.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.online.R;
import com.prirarix.online.activitys.MainActivity;
import com.prirarix.online.activitys.ProtocolActivity;
import com.prirarix.online.base.BaseFragment;
import com.prirarix.online.bean.response.WelcomeAd;
import com.prirarix.online.http.Api;
import com.prirarix.online.http.RequestHandler;
import com.prirarix.online.utills.ImageLoader;
import com.prirarix.online.utills.JsonUtils;
import com.prirarix.online.utills.SharePreferenceUtils;

public class ADFragment extends BaseFragment {

    ImageView imgAd;

    TextView txtSkip;

    private WelcomeAd welcomeAd;
    
    public static BaseFragment newInstance() {
        Bundle args = new Bundle();
        ADFragment fragment = new ADFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void start() {
        // Loading the cached ad first lets the label and the countdown use its hold time. The
        // later fetch only updates the cache and the image, never the timer that is already
        // running.
        refreshAd();
        if(welcomeAd!=null){
            txtSkip.setText("跳过 "+welcomeAd.getHold_up_time()+"s");
        }
        startTimerRecord();
        initData();
    }

    public void initData() {
        Api.getApi().get("http://api.learning.example/api/v1/mobile/home/get_ad", this, new RequestHandler<WelcomeAd>(WelcomeAd.class) {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(WelcomeAd result) {
                if (null != result) {
                    // Caches the response as JSON under WELCOME_AD, so refreshAd, and the next
                    // start, read this ad instead of the older one.
                    SharePreferenceUtils.editSharePreference(activity, SharePreferenceUtils.WELCOME_AD, JsonUtils.getParser().toJson(result));
                    refreshAd();
                }
            }

            @Override
            public void onFailed(int errorCode, String error, String initiator) {

            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_ad;
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Cancels the countdown so skip cannot fire while the fragment is hidden. Clearing the
        // field makes startTimerRecord build a new timer next time.
        if(time!=null){
            time.cancel();
            time = null;
        }
    }

    @Override
    protected boolean isEventBusRegisterHere() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(time!=null){
            time.cancel();
            time = null;
        }
    }

    void refreshAd(){
        String saved = SharePreferenceUtils.getSharePreference(activity, SharePreferenceUtils.WELCOME_AD);
        // When nothing usable is parsed, welcomeAd stays null and no image is loaded; the null
        // checks elsewhere then skip the ad-specific steps.
        welcomeAd = JsonUtils.getParser().fromJson(saved,WelcomeAd.class);
        if(null!=welcomeAd){
            ImageLoader.getLoader().loadAd(activity, welcomeAd.getImg_url(), imgAd);
        }
    }

    /**
     * A tap on the image does nothing until an ad is loaded. With an ad, it opens the ad page and
     * then hides the ad. A tap on the skip label only hides the ad.
     */
    public void onClick(View view){
        int i = view.getId();
        if(i==R.id.img_ad){
            if(null!=welcomeAd){
                Bundle bundle = new Bundle();
                bundle.putString("title.key",welcomeAd.getName());
                String url = welcomeAd.getJump_url();
                // With no jump url, the page opens the image url instead.
                if(TextUtils.isEmpty(url)){
                    url = welcomeAd.getImg_url();
                }
                bundle.putString("url.key",url);
                ProtocolActivity.actionStart(activity, bundle);
                skip();
            }
        }else if(i==R.id.txt_skip){
            skip();
        }
    }

    /**
     * Assumes the host activity is MainActivity; any other host makes the cast throw
     * ClassCastException.
     */
    void skip(){
        ((MainActivity)activity).hideAd();
    }

    private TimeCount time;

    /**
     * 开始广告倒计时
     */
    private void startTimerRecord() {
        // An existing timer is restarted as built. Only a cleared one is rebuilt with the current
        // ad's hold time.
        if (null == time) {
            long hold_up_time = 1000;
            if(welcomeAd!=null){
                // The hold time is counted in seconds, so a hold_up_time of 5 gives 5000 ms.
                // Without a cached ad the default of 1000 ms applies, and the ad hides after about
                // a second.
                hold_up_time = welcomeAd.getHold_up_time()*1000 ;
            }
            time = new TimeCount(hold_up_time, 1000);
        }
        time.start();
    }

    class TimeCount extends CountDownTimer {


        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            skip();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down, so 4999 ms left shows "跳过 4s".
            txtSkip.setText("跳过 "+millisUntilFinished/1000+"s");
        }
    }
}
