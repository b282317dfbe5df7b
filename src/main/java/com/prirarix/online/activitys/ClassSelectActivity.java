/*
 * Lets the user pick a grade from three sections, each shown as a grid, with grade data parsed
 * from an embedded JSON string. enterFlag picks the mode: LOGIN needs a commit and then moves to
 * the main screen, while UPDATE finishes as soon as a grade is tapped. initView builds the outer
 * adapter, and getAll, called from start, fills it, so the adapter must exist first. tomain saves
 * the grade, starts MainActivity and posts EnterMainEvent, which this activity answers by
 * finishing.
 */
package com.prirarix.online.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.prirarix.online.Global;
import com.prirarix.online.R;
import com.prirarix.online.adapter.basicadapter.BasicAdapter;
import com.prirarix.online.adapter.basicadapter.ViewHolder;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.bean.response.AllGrade;
import com.prirarix.online.bean.response.CodeBean;
import com.prirarix.online.bean.response.GradeBean;
import com.prirarix.online.event.EnterMainEvent;
import com.prirarix.online.event.GradeChangeEvent;
import com.prirarix.online.http.Api;
import com.prirarix.online.http.RequestHandler;
import com.prirarix.online.utills.JsonUtils;
import com.prirarix.online.utills.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import view.NoscrollGridView;

/**
 * 年级选择界面
 */

public class ClassSelectActivity extends BaseActivity {

    ListView listView;

    Button btCommit;

    ImageView ivLeft;

    /**
     * "0" means nothing has been chosen. Grade ids are compared to it as strings.
     */
    String chooseId="0";


    public static final String LOGIN="0";

    public  static final String UPDATE="1";

    public static final  String FLAG_KEY="ClassSelectActivityInfo.key";
    /**
     * Must be LOGIN or UPDATE, because initView, getAll and the grade click all call equals on it.
     */
    public String enterFlag;//是否是登录跳转过来
    @Override
    protected void getBundleExtras(Bundle extra) {
        enterFlag =extra.getString(FLAG_KEY);
    }

    /**
     * 启动activity的参数
     *
     * @param context
     * @param val     构造bundle
     */
    public static void actionStart(Context context, Bundle val) {
        Intent intent = new Intent(context, ClassSelectActivity.class);
        if (val != null) {
            // A bundle passed in must carry FLAG_KEY, or this equals call throws.
            String info=val.getString(FLAG_KEY);
            if (info.equals(LOGIN)){

            }else {

            }
            intent.putExtras(val);
        }
        context.startActivity(intent);
    }

    @Override
    protected void start() {
        getAll();

    }

    private BasicAdapter adapter;


    @Override
    protected void initView(Bundle savedInstanceState) {

        initAdapter();

        listView.setAdapter(adapter);

        //登录传过来  ，就隐藏返回箭头
        if (enterFlag.equals(LOGIN)){
            ivLeft.setVisibility(View.INVISIBLE);
        }else {
            btCommit.setVisibility(View.INVISIBLE);
        }

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            finish();
            }
        });


        btCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseId.equals("0")){
                    showToast("请选择年级");
                }else {

                    // Without a token the grade is only saved locally through tomain. With a token
                    // it is first sent to the server, and tomain runs on success.
                    boolean flag= TextUtils.isEmpty(Global.user.getToken());
                    //token为空时直接进主页，否则先提交修改的年级
                    if (flag){
                        tomain();
                    }else {
                        updateGrade(chooseId);
                    }
                }
            }
        });

    }

    /**
     * Rows in order: index 0 is primary, 1 is middle, 2 is high. This matches the labels chosen in
     * the outer render.
     */
    private List<List<GradeBean>> gradeAllList=new ArrayList<>();

    private int click_position=0;

    /**
     * 获取年级的所有列表
     */
    private void getAll(){
        // Primary holds ids 3–6, middle holds 7–9, and high holds 10–12.
        String result ="{    \"high\": [        {            \"id\": 10,            \"name\": \"高一\"        },        {            \"id\": 11,            \"name\": \"高二\"        },        {            \"id\": 12,            \"name\": \"高三\"        }    ],    \"middle\": [        {            \"id\": 7,            \"name\": \"七年级\"        },        {            \"id\": 8,            \"name\": \"八年级\"        },        {            \"id\": 9,            \"name\": \"九年级\"        }    ],    \"primary\": [                   {            \"id\": 3,            \"name\": \"三年级\"        },        {            \"id\": 4,            \"name\": \"四年级\"        },        {            \"id\": 5,            \"name\": \"五年级\"        },        {            \"id\": 6,            \"name\": \"六年级\"        }    ]}";

        AllGrade allGrade = JsonUtils.getParser().fromJson(result, AllGrade.class);
        if (allGrade!=null){

            // The list is not cleared first, so another call would append three duplicate rows.
            gradeAllList.add(allGrade.getPrimary());
            gradeAllList.add(allGrade.getMiddle());
            gradeAllList.add(allGrade.getHigh());
            adapter.notifyDataSetChanged();


            if (enterFlag.equals(LOGIN)){
                //登录  ，默认‘’0‘’
                chooseId="0";
            }else {
                //修改年级，默认选中当前年级
                chooseId=Global.user.getGrade_no()+"";
            }
        }
    }

    public void initAdapter() {
        adapter = new BasicAdapter<List<GradeBean>>(activity, gradeAllList, R.layout.item_grade) {
            @Override
            protected void render(ViewHolder viewHolder, List<GradeBean> item, final int position) {
                // A new inner adapter is built each time a row renders, so notifyDataSetChanged on
                // the outer adapter rebuilds every grid.
                NoscrollGridView view_sub = (NoscrollGridView) viewHolder.getSubView(R.id.grid_sub);
                if (position==0){
                    viewHolder.setText(R.id.tv_grade_type,"小学");
                }else  if (position==1){
                    viewHolder.setText(R.id.tv_grade_type,"初中");
                }else  if (position==2){
                    viewHolder.setText(R.id.tv_grade_type,"高中");
                }

                //小学 初中 高中 年级列表adapter
                view_sub.setAdapter(getAdapter(item,position));
            }
        };
    }

    public BasicAdapter getAdapter(List<GradeBean> list, final int click_position) {
        return new BasicAdapter<GradeBean>(activity, list, R.layout.item_grade_sub) {
            @Override
            protected void render(ViewHolder viewHolder, final GradeBean item, final int position) {

                TextView tv_grade = (TextView) viewHolder.getSubView(R.id.tv_grade_sub);
                ImageView img_corner = (ImageView) viewHolder.getSubView(R.id.img_corner);

                viewHolder.setText(R.id.tv_grade_sub,item.getName());

                //当前选中的年级高亮并显示角标
                if (item.getId().equals(chooseId)) {
                    // The selected state and the corner icon are set or cleared every time, so a
                    // recycled item cannot keep a stale highlight.
                    tv_grade.setSelected(true);
                    img_corner.setVisibility(View.VISIBLE);
                } else {
                    tv_grade.setSelected(false);
                    img_corner.setVisibility(View.GONE);
                }
                tv_grade.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //记录选中的年级并刷新外层adapter

                        chooseId= item.getId();

                        // After the event is posted, the outer adapter refresh re-renders all the
                        // grids, so the highlight moves to the new grade.
                        postEvent(new GradeChangeEvent(chooseId));

                        adapter.notifyDataSetChanged();
                        if (enterFlag.equals(UPDATE)){
                            finish();
                        }
                    }
                });
            }
        };
    }

    /**
     * 修改年级接口
     */
    private void updateGrade(final String id) {
        // Sends grade_no to the user edit endpoint. The loading dialog is dismissed in
        // onCompleted.
        showLoadingDialog("储存中...");
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("grade_no",id);

        Api.getApi().post("http://frontapi.example/api/v1/mobile/user/info-edit/", this, param, new RequestHandler<CodeBean>(CodeBean.class) {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CodeBean result) {
                //修改年级成功后，存userjson，跳转主页
                tomain();

            }


            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }
        });
    }

    void tomain() {
        // chooseId holds a numeric grade id here, because commit refuses "0". The user object is
        // updated before editUser is called.
        Global.user.setGrade_no(Integer.parseInt(chooseId));
        SharePreferenceUtils.editUser(activity);
        MainActivity.actionStart(activity,null);
        //发送 EnterMainEvent，结束当前界面
        postEvent(new EnterMainEvent());
    }


    /**
     * 收到EnterMainEvent时结束当前界面
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EnterMainEvent messageEvent){
        // tomain posts this event itself, so this screen also finishes after MainActivity starts.
        finish();
    }


    @Override
    public boolean changeStatusBar() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_classselect;
    }

    @Override
    protected boolean isEventBusRegisterHere() {
        return true;
    }


    @Override
    protected boolean useLoadingProcess() {
        return true;
    }


}
