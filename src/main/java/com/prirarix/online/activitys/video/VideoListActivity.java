/*
 * Lists videos for an optional filter and opens the player at the tapped one. start sends the
 * filter as the param value when there is one, replaces the videos list with the returned
 * VideoBean array and refreshes the adapter. Each row shows the title, subtitle, speaker name and
 * avatar. A tap serialises the whole current list to JSON and passes it with the row's position,
 * so the player gets every video and knows where to begin.
 */
package com.prirarix.online.activitys.video;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.prirarix.online.R;
import com.prirarix.online.adapter.basicadapter.BasicAdapter;
import com.prirarix.online.adapter.basicadapter.ViewHolder;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.bean.VideoBean;
import com.prirarix.online.http.Api;
import com.prirarix.online.http.RequestHandler;
import com.prirarix.online.utills.ImageLoader;
import com.prirarix.online.utills.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表：VIDEO_KEY（网页传来的筛选条件，可无）交给服务端，点击播放
 */
public class VideoListActivity extends BaseActivity {
    /**
     * Extra key for the filter; when it is absent, the request carries no param.
     */
    public static final String VIDEO_KEY = "VideoListActivity.video_key";

    private String filter;
    private final List<VideoBean> videos = new ArrayList<>();
    private BasicAdapter<VideoBean> adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_list;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Null when the extra is missing, and also when the intent has no extras at all, because
        // getBundleExtras is then never called.
        filter = extras.getString(VIDEO_KEY);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText("视频提升学习");
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new BasicAdapter<VideoBean>(activity, videos, R.layout.item_other_video_sub) {
            @Override
            protected void render(ViewHolder holder, VideoBean bean, final int position) {
                holder.setText(R.id.tv_other_maintitle, bean.getVideo_title());
                holder.setText(R.id.tv_vice_title, bean.getVideo_subTitle());
                holder.setText(R.id.tv_speaker, bean.getSpeaker_name());
                ImageLoader.getLoader().loadAvatar(activity, bean.getSpeaker_avatar(), holder.getSubView(R.id.img_speaker));
                // The click target is the row's parent view. position is captured on each render,
                // so a recycled row opens the index it currently shows.
                holder.onClick(R.id.parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The list is serialised at tap time. For example, tapping the third of
                        // five rows sends all five videos with INDEX 2.
                        bundle.putString(PlayVideoActivity.KEY, JsonUtils.getParser().toJson(videos));
                        bundle.putInt(PlayVideoActivity.INDEX, position);
                        PlayVideoActivity.actionStart(activity, bundle);
                    }
                });
            }
        };
        ((ListView) findViewById(R.id.list_video)).setAdapter(adapter);
    }

    @Override
    protected void start() {
        ArrayMap<String, String> params = new ArrayMap<>();
        // Only a non-null filter is sent; otherwise the request goes out without it.
        if (filter != null) params.put("param", filter);
        showLoadingDialog();
        Api.getApi().get("http://frontapi.example/api/v1/mobile/video/video_list", this, params, new RequestHandler<JsonArray>(JsonArray.class) {
            @Override
            public void onSuccess(JsonArray result) {
                videos.clear();
                // Converts the JSON array through a VideoBean array into list items; a null result
                // leaves the list empty.
                if (result != null) videos.addAll(JsonUtils.getParser().jsonToArrayList(result, VideoBean[].class));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected boolean useLoadingProcess() {
        return true;
    }

    @Override
    protected boolean isEventBusRegisterHere() {
        return false;
    }
}
