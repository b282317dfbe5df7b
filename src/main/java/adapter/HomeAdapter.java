/*
 * Binds the teacher's homework list on the home screen, where each row shows a subject or test
 * icon, the homework name, the classes it was assigned to, and links to its paper, correction,
 * statistics and report. The host TeacherHomeFragment is shared state: its current train type is
 * read both when a row is bound and when it is tapped, and its current class supplies the class id
 * for the correction and statistics screens. Every screen is opened through its static actionStart
 * with a Bundle.
 */
package adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.online.R;
import com.prirarix.online.activitys.teacher.ClassCommitDetailActivity;
import com.prirarix.online.activitys.teacher.ExampaperDetailActivity;
import com.prirarix.online.activitys.teacher.NoIntelligenceActivity;
import com.prirarix.online.activitys.teacher.ReportActivity;
import com.prirarix.online.activitys.teacher.StatsticsActivity;
import com.prirarix.online.bean.response.teacher.Homework;
import com.prirarix.online.bean.response.teacher.HomeworkResource;
import com.prirarix.online.fragment.teacher.TeacherHomeFragment;
import com.prirarix.online.utills.FormatUtil;
import com.prirarix.online.utills.ResourcesUtils;

import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<Homework, BaseViewHolder> {

    private Resources mResources;
    private Context mContext;

    /**
     * Must be set and must return a non-null train type, since convert calls
     * getCurTrainType().getName() on every bind.
     */
    TeacherHomeFragment teacherHomeFragment;

    public HomeAdapter(List<Homework> data, Context context, TeacherHomeFragment homeFragment) {
        super(R.layout.item_homework, data);
        mResources = context.getResources();
        mContext = context;
        this.teacherHomeFragment = homeFragment;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final Homework homework) {

        if (null == homework) return;

        // The 非智力测试 type alternates holland and mbti icons by row parity (0, 2, 4 get holland);
        // other types take the icon for the homework's subject.
        if (teacherHomeFragment.getCurTrainType().getName().equals("非智力测试")) {
            if (baseViewHolder.getPosition() % 2 == 0) {
                baseViewHolder.setImageDrawable(R.id.icon, ResourcesUtils.getDrawable(mContext,R.drawable.holland));
            } else {
                baseViewHolder.setImageDrawable(R.id.icon, ResourcesUtils.getDrawable(mContext,R.drawable.mbti));
            }
        } else {
            baseViewHolder.setImageDrawable(R.id.icon, ResourcesUtils.getDrawable(mContext,FormatUtil.formatSubjectIcon(homework.getSubject())));
        }
        // A report_state of 5 shows the report link and its v_report view; any other value hides
        // both. The boolean passed to setGone is the visibility.
        if (homework.getReport_state() == 5) {
            baseViewHolder.setGone(R.id.tv_report, true);
            baseViewHolder.setGone(R.id.v_report, true);
        } else {
            baseViewHolder.setGone(R.id.tv_report, false);
            baseViewHolder.setGone(R.id.v_report, false);
        }
        // The correction and statistics links are shown only when the homework has at least one
        // class; a null or empty class list hides both.
        if (homework.getClasses() != null && homework.getClasses().size() > 0) {
            baseViewHolder.setGone(R.id.tv_correct_homework, true);
        } else {
            baseViewHolder.setGone(R.id.tv_correct_homework, false);
        }
        if (homework.getClasses() != null && homework.getClasses().size() > 0) {
            baseViewHolder.setGone(R.id.tv_count, true);
        } else {
            baseViewHolder.setGone(R.id.tv_count, false);
        }

        // Joins class names with 、 after the 已布置： prefix, putting no separator after the last
        // name. For classes A, B and C the text becomes 已布置：A、B、C; for a single class A it is
        // 已布置：A. A null or empty list gives 已布置：(无).
        String assigned = "";

        if (homework.getClasses() != null && homework.getClasses().size() > 0) {
            assigned ="已布置：";
            for (int i = 0; i < homework.getClasses().size(); i++) {
                if (i!= homework.getClasses().size()-1) {
                    assigned = assigned + homework.getClasses().get(i).getClass_name() + "、";
                } else {
                    assigned = assigned + homework.getClasses().get(i).getClass_name();
                }

            }
        } else {
            assigned = "已布置：(无)";
        }

        baseViewHolder.setText(R.id.tv_homework_name, homework.getHomework_name())
                .setText(R.id.tv_homework_layouted, assigned)
                .setOnClickListener(R.id.parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The detail screens expect a HomeworkResource, so a new one is built
                        // carrying only the exam name, exam id and subject copied from this
                        // homework; every other field keeps its default.
                        HomeworkResource h = new HomeworkResource();
                        h.setExam_name(homework.getExam_name());
                        h.setExam_id(homework.getExam_id());
                        h.setSubject(homework.getSubject());
                        Bundle bundle = new Bundle();
                        if (teacherHomeFragment.getCurTrainType().getName().equals("非智力测试")) {
                            bundle.putSerializable(NoIntelligenceActivity.EXAM_KEY, h);
                            // FLAG_HOME tells the detail screen it was opened from the home list
                            // rather than from the exam picker or exam list.
                            bundle.putSerializable(NoIntelligenceActivity.FLAG_KEY, NoIntelligenceActivity.FLAG_HOME);

                            NoIntelligenceActivity.actionStart(mContext, bundle);
                        } else {
                            bundle.putSerializable(ExampaperDetailActivity.EXAM_KEY, h);
                            bundle.putSerializable(ExampaperDetailActivity.FLAG_KEY,ExampaperDetailActivity.FLAG_HOME);

                            ExampaperDetailActivity.actionStart(mContext, bundle);
                        }
                    }
                }).setOnClickListener(R.id.tv_correct_homework, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The class id comes from the fragment's current class at tap time, not from the
                // homework's own class list, so getCurClass must return a class whenever the link
                // is tappable.
                bundle.putSerializable(ClassCommitDetailActivity.CLASS_KEY, homework);
                bundle.putSerializable(ClassCommitDetailActivity.CLASS_ID_VALUE_KEY, teacherHomeFragment.getCurClass().getClass_id());
                ClassCommitDetailActivity.actionStart(mContext, bundle);
            }
        }).setOnClickListener(R.id.tv_count, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(StatsticsActivity.CLASS_KEY, homework);
                bundle.putSerializable(StatsticsActivity.CLASS_ID_VALUE_KEY, teacherHomeFragment.getCurClass().getClass_id());
                StatsticsActivity.actionStart(mContext, bundle);
            }
        }).setOnClickListener(R.id.tv_report, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(ReportActivity.CLASS_KEY, homework);
                // Only for the AI智能作业 type is the grade report explicitly turned off. For other
                // types the key is left out, so ReportActivity falls back to its own default.
                if (teacherHomeFragment.getCurTrainType().getName().equals("AI智能作业")) {
                    bundle.putBoolean(ReportActivity.SHOW_GRADE_REPORT_KEY, false);
                }
                ReportActivity.actionStart(mContext, bundle);
            }
        });
    }
}
