/*
 * Shows the teacher's home screen as a list of five homework kinds. Each kind pairs an icon, a
 * colour bar and an arrow with a TrainType that carries a name and a set of type numbers. start
 * fills the list and sets a BasicAdapter whose render draws each row from its bean. Tapping a row
 * puts that row's TrainType into a Bundle and opens HomeworkActivity with it.
 */
package com.prirarix.online.fragment.teacher;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.prirarix.online.R;
import com.prirarix.online.activitys.teacher.HomeworkActivity;
import com.prirarix.online.adapter.basicadapter.BasicAdapter;
import com.prirarix.online.adapter.basicadapter.ViewHolder;
import com.prirarix.online.base.BaseFragment;
import com.prirarix.online.bean.MainHomeworkTypeBean;
import com.prirarix.online.bean.TrainType;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师首页：各类作业（训练类型），点击进入该类作业列表
 */
public class TeacherMainFragment extends BaseFragment {
    /**
     * Set by TeacherMainFragment_ViewBinding; start calls setAdapter on it, so the binding has to
     * be in place before start runs.
     */
    ListView listType;
    /**
     * The adapter set in start reads its rows straight from this list.
     */
    private final List<MainHomeworkTypeBean> types = new ArrayList<>();

    /**
     * The arguments Bundle is empty, and no code here reads from it.
     */
    public static BaseFragment newInstance() {
        BaseFragment fragment = new TeacherMainFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_teacher_main;
    }

    @Override
    protected boolean isEventBusRegisterHere() {
        return false;
    }

    @Override
    protected void start() {
        // Each TrainType gets a name and an int array of type numbers; the stage test kind carries
        // four numbers and every other kind carries one.
        types.add(new MainHomeworkTypeBean(R.drawable.main_ai_homework, R.color.blue_2bf, R.drawable.teacher_main_arrow, new TrainType("AI智能作业", new int[]{72})));
        types.add(new MainHomeworkTypeBean(R.drawable.main_unit_homework, R.color.red_f57, R.drawable.teacher_main_arrow, new TrainType("单元测试", new int[]{70})));
        types.add(new MainHomeworkTypeBean(R.drawable.main_process_homework, R.color.yellow_fc4, R.drawable.teacher_main_arrow, new TrainType("阶段性测试", new int[]{89, 87, 74, 76})));
        types.add(new MainHomeworkTypeBean(R.drawable.main_class_on_homework, R.color.purple_a6e, R.drawable.teacher_main_arrow, new TrainType("续班测试", new int[]{88})));
        types.add(new MainHomeworkTypeBean(R.drawable.main_no_intellige_homework, R.color.blue_3bf, R.drawable.teacher_main_arrow, new TrainType("非智力测试", new int[]{90})));
        listType.setAdapter(new BasicAdapter<MainHomeworkTypeBean>(activity, types, R.layout.item_main_homework_type) {
            @Override
            protected void render(ViewHolder holder, final MainHomeworkTypeBean item, int position) {
                holder.setImageResources(R.id.img_left, item.iconLeft);
                holder.setBackgroundImage(R.id.v_line, item.iLine);
                holder.setImageResources(R.id.img_right, item.iconRight);
                holder.setText(R.id.tv_name, item.trainType.getName());
                // The listener is set again on every render, so a recycled row opens the item it
                // is showing now, not the item it showed before.
                holder.onClick(R.id.parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The TrainType goes through putSerializable, so it has to be Serializable
                        // for the Bundle to carry it.
                        bundle.putSerializable(HomeworkActivity.TRAIN_KEY, item.trainType);
                        HomeworkActivity.actionStart(activity, bundle);
                    }
                });
            }
        });
    }
}
