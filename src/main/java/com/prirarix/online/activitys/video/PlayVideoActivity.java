/*
 * Plays one multi-part course video and shows its titles, speaker details, a grid of its parts and
 * a one-row list that suggests another video. onCreate reads a JSON list of videos from the intent
 * extras and picks the entry at the given index. It then fills the detail views, builds both
 * adapters, and finally configures the player and starts it on the first part. curPos, the index
 * of the part now playing, is shared by the player's completion callback and the grid: finishing a
 * part advances it, and tapping a cell sets it. Both then re-render the grid so that the highlight
 * follows.
 */
package com.prirarix.online.activitys.video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirarix.online.R;
import com.prirarix.online.adapter.basicadapter.BasicAdapter;
import com.prirarix.online.adapter.basicadapter.ViewHolder;
import com.prirarix.online.bean.VideoBean;
import com.prirarix.online.utills.ImageLoader;
import com.prirarix.online.utills.JsonUtils;
import com.prirarix.online.utills.NetworkUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import view.NoscrollGridView;
import view.NoscrollListview;

public class PlayVideoActivity extends AppCompatActivity {

    /**
     * Extra keys: KEY holds a JSON array of VideoBean, INDEX holds the position of the one to
     * play, and OTHER_KEY marks a screen that was opened from the suggestion list.
     */
    public static final String KEY = "PlayVideoActivity.key";
    public static final String INDEX = "PlayVideoActivity.index";
    public static final String OTHER_KEY = "PlayVideoActivity.other.key";

    /**
     * isPlay turns true on the first prepare and is never reset; isPause is true between onPause
     * and onResume. Together they decide whether onConfigurationChanged forwards to the player.
     */
    boolean isPlay;
    boolean isPause;

    SampleControlVideo videoPlayer;
    TextView tvMainTitle;
    TextView tvViceTitle;
    TextView tvSubsNum;
    NoscrollGridView gridSubs;
    TextView tvProfesional;
    CircleImageView imgAvatar;
    TextView tvName;
    RelativeLayout activityPlay;
    NoscrollListview listOther;
    TextView tvOtherTitle;
    OrientationUtils orientationUtils;
    TextView tvAllSubsTitle;

    List<VideoBean> videoBeans = new ArrayList<>();
    List<VideoBean> othervideoBeans = new ArrayList<>();

    /**
     * curPos indexes curVideo's URL list, while curIndex indexes videoBeans.
     */
    public VideoBean curVideo;
    public int curPos = 0;
    public int curIndex = 0;
    TextView tvDetail;
    View divider2;
    /**
     * When true, the suggestion section is hidden, so a suggested video cannot lead on to yet
     * another suggestion.
     */
    public boolean isOther;

    public static void actionStart(Context context, Bundle bundle) {
        Intent intent = new Intent(context, PlayVideoActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);

        ButterKnife.bind(this);
        initVideoBeans();
        // An empty JSON list leaves curVideo null, so the layout shows with no details filled and
        // no player set up.
        if (curVideo == null) {
            return;
        }
        initDetailView();
        // initAdapter runs before init so that adapter already exists when the player's completion
        // callback refreshes it.
        initAdapter();
        init();
        // Only a tip is shown here, and onPrepared hides it again once a part loads.
        if (!NetworkUtils.isNetworkConnected(this)) {
            videoPlayer.showNonetTip();
        }
    }


    void initVideoBeans() {
        // getInt gives 0 when INDEX is absent, so a screen opened from the suggestion list plays
        // the first entry of its list.
        curIndex = getIntent().getExtras().getInt(INDEX);
        String json = getIntent().getExtras().getString(KEY);
        isOther = getIntent().getExtras().getBoolean(OTHER_KEY);


        videoBeans.addAll(JsonUtils.getParser().jsonToArrayList(json, VideoBean[].class));
        if (videoBeans.size() == 0) {
            return;
        }
        // curIndex must lie within the parsed list, otherwise get throws
        // IndexOutOfBoundsException.
        curVideo = videoBeans.get(curIndex);
        // The "other" list holds one entry: the last video of the list, or the first when the
        // last is the one playing; none when the list holds only this one.
        if (videoBeans.size() > 1) {
            // For example, with 4 videos and curIndex 3 this adds entry 0, and with curIndex 1 it
            // adds entry 3.
            othervideoBeans.add(videoBeans.get(curIndex == videoBeans.size() - 1 ? 0 : videoBeans.size() - 1));
        }
    }

    void initDetailView() {
        if (isOther) {
            tvOtherTitle.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
            listOther.setVisibility(View.GONE);
        }
        tvMainTitle.setText(curVideo.getVideo_title());
        tvViceTitle.setText(curVideo.getVideo_subTitle());
        // Shows the part count in brackets, for example "(3)" for three URLs.
        tvSubsNum.setText("(" + curVideo.getVideo_urls().size() + ")");
        ImageLoader.getLoader().loadAvatar(this, curVideo.getSpeaker_avatar(), imgAvatar);
        tvName.setText(curVideo.getSpeaker_name());
        tvDetail.setText(curVideo.getSpeaker_describe());

    }


    private BasicAdapter adapter;

    private void init() {
        //增加封面
        orientationUtils = new OrientationUtils(this, videoPlayer);
        orientationUtils.setEnable(false);
        // A cover image built from a drawable resource, shown over the player before playback
        // begins.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        imageView.setImageDrawable(getResources().getDrawable(R.drawable.start));

        // Touch gestures and the wifi tip are off, and playback caches while it plays. It starts
        // on the first URL, so the URL list must not be empty. build applies all of these options
        // to videoPlayer.
        new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setIsTouchWiget(false)
                .setRotateViewAuto(true)
                .setNeedShowWifiTip(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(curVideo.getVideo_urls().get(0))
                .setCacheWithPlay(true)
                .setVideoTitle(curVideo.getVideo_title())
                .setVideoAllCallBack(new GSYSampleCallBack() {

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Marks that playback has begun, which lets later configuration changes
                        // reach the player.
                        isPlay = true;
                        videoPlayer.hideNetTip();
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        // Moves on to the next part. With three URLs, finishing index 2 makes
                        // curPos 3, the check fails, and playback stops there.
                        curPos++;
                        if (curPos < curVideo.getVideo_urls().size()) {
                            videoPlayer.setUp(curVideo.getVideo_urls().get(curPos), true, curVideo.getVideo_title());
                            videoPlayer.getTitleTextView().setText(curVideo.getVideo_title());
                            videoPlayer.startPlayLogic();
                            // Re-renders the grid so the selected cell moves to the part that is
                            // now playing.
                            adapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                        orientationUtils.setEnable(false);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        // Returns the orientation helper to portrait once the player leaves full
                        // screen.
                        if (orientationUtils != null)
                            orientationUtils.backToProtVideo();
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        // Locking the full-screen player disables rotation handling, and unlocking
                        // enables it again.
                        if (orientationUtils != null) {
                            //配合下方的onConfigurationChanged
                            orientationUtils.setEnable(!lock);
                        }
                    }
                 }   )

                .build(videoPlayer);

        // Rotates first and then enters window full screen; both false flags keep the action bar
        // and status bar visible.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();

                //第一个参数是否需要隐藏actionbar，第二个参数是否需要隐藏statusbar
                videoPlayer.startWindowFullscreen(PlayVideoActivity.this, false, false);
            }
        });
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so a full-screen player is closed before the
                // activity itself finishes.
                onBackPressed();
            }
        });
        // Playback starts as soon as the screen is created, without waiting for a tap.
        videoPlayer.startPlayLogic();

    }


    @Override
    protected void onPause() {
        videoPlayer.getCurrentPlayer().onVideoPause();
        super.onPause();
        // Set after pausing the player so that configuration changes are ignored while the
        // activity is in the background.
        isPause = true;
    }

    @Override
    protected void onResume() {
        videoPlayer.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        // Cleared so that configuration changes reach the player again.
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Puts back the listener the manager stored as its last one and empties that slot, then
        // releases every video the manager holds.
        videoPlayer.getGSYVideoManager().setListener(videoPlayer.getGSYVideoManager().lastListener());
        videoPlayer.getGSYVideoManager().setLastListener(null);
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        // A true result means this press only left full screen, so the activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }

        super.onBackPressed();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation handling is switched off on every configuration change. The player receives the
        // change only after a first prepare and while the activity is resumed.
        if (orientationUtils != null)
            orientationUtils.setEnable(false);
        if (isPlay && !isPause) {
            videoPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }


    /**
     * The grid has one cell per part URL, labelled from 1, so three URLs give cells 1, 2 and 3.
     * The cell whose position equals curPos is drawn selected.
     */
    public void initAdapter() {
        adapter = new BasicAdapter<String>(this, curVideo.getVideo_urls(), R.layout.item_video_sub) {
            @Override
            protected void render(ViewHolder holder, final String bean, final int position) {

                holder.setText(R.id.tv_video_sub, "" + (position + 1));
                if (curPos == position) {
                    holder.getSubView(R.id.tv_video_sub).setSelected(true);
                } else {
                    holder.getSubView(R.id.tv_video_sub).setSelected(false);
                }
                holder.onClick(R.id.tv_video_sub, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // curPos is set before the grid refresh so that the highlight moves to the
                        // tapped cell.
                        curPos = position;
                        // Loads the tapped part's URL under the same video title and starts it at
                        // once.
                        videoPlayer.setUp(bean, true, curVideo.getVideo_title());
                        videoPlayer.startPlayLogic();
                        curPos = position;
                        adapter.notifyDataSetChanged();

                    }
                });
            }
        };
        gridSubs.setAdapter(adapter);
        // A single row built from othervideoBeans, showing the suggested video's titles, speaker
        // name and avatar.
        BasicAdapter adapter2 = new BasicAdapter<VideoBean>(this, othervideoBeans, R.layout.item_other_video_sub) {
            @Override
            protected void render(ViewHolder holder, final VideoBean bean, final int position) {
                ImageView imgFrame = (ImageView) holder.getSubView(R.id.img_frame);
                CircleImageView imgSpeaker = (CircleImageView) holder.getSubView(R.id.img_speaker);
                holder.setText(R.id.tv_other_maintitle, bean.getVideo_title());
                holder.setText(R.id.tv_vice_title, bean.getVideo_subTitle());
                holder.setText(R.id.tv_speaker, bean.getSpeaker_name());
                ImageLoader.getLoader().loadAvatar(PlayVideoActivity.this, bean.getSpeaker_avatar(), imgSpeaker);
                holder.onClick(R.id.parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JsonUtils.getParser().toJson(othervideoBeans);
                        // Opens a new screen with the one-entry suggestion list and OTHER_KEY set.
                        // With no INDEX, that screen plays entry 0 and hides its own suggestion
                        // section.
                        Bundle bundle = new Bundle();
                        bundle.putString(KEY, JsonUtils.getParser().toJson(othervideoBeans));
                        bundle.putBoolean(PlayVideoActivity.OTHER_KEY, true);
                        PlayVideoActivity.actionStart(PlayVideoActivity.this, bundle);
                    }
                });

            }
        };
        listOther.setAdapter(adapter2);
    }
}
