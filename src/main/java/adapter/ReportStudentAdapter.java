/*
 * Binds each student's report status to a row and routes a tap by that status. A student with no
 * submission (status 0 or below) shows a 未提交 label. A submitted but uncorrected student shows the
 * uncorrected marker and opens the correction screen when tapped. A corrected student opens their
 * report URL in ProtocolActivity, or shows a 未生成 label and a toast if no URL exists yet. The
 * homework from the constructor supplies the homework id and exam name, and the context must be a
 * BaseActivity for the toasts.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.online.R;
import com.prirarix.online.activitys.ProtocolActivity;
import com.prirarix.online.activitys.teacher.CorrectHomeworkActivity;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.bean.response.teacher.Homework;
import com.prirarix.online.bean.response.teacher.StudentReport;

import java.util.List;

public class ReportStudentAdapter extends BaseQuickAdapter<StudentReport, BaseViewHolder> {

    private Resources mResources;
    private Context mContext;
    private Homework homework;

    public ReportStudentAdapter(List<StudentReport> data, Context context, Homework homework) {
        // Shares the item_correct row layout with the correction list, reusing its tv_correct
        // label here as a status text and also using tv_report.
        super(R.layout.item_correct, data);
        mResources = context.getResources();
        mContext = context;
        this.homework = homework;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final StudentReport students) {

        TextView view = baseViewHolder.getView(R.id.tv_correct);
        view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // setFlags clears the anti-alias flag along with every other flag, so it is set again
        // here.
        view.getPaint().setAntiAlias(true);
        // Sets exactly one of tv_correct, tv_report and tv_uncorrect visible (the boolean is the
        // visibility). Status above 0 and corrected with a URL shows tv_report; corrected without
        // a URL shows tv_correct reading 未生成. Status above 0 but uncorrected shows tv_uncorrect.
        // Status 0 or below shows tv_correct reading 未提交.
        if (students.getStatus() > 0) {
            // The label text is written on each bind before the visibility choice, so a recycled
            // row never carries over the other student's 未提交 text.
            baseViewHolder.setText(R.id.tv_correct, "未生成");
            if (students.getIs_corrected() > 0) {
                baseViewHolder.setGone(R.id.tv_uncorrect, false);
                if (TextUtils.isEmpty(students.getReport_url())) {
                    baseViewHolder.setGone(R.id.tv_report, false);
                    baseViewHolder.setGone(R.id.tv_correct, true);
                } else {
                    baseViewHolder.setGone(R.id.tv_report, true);
                    baseViewHolder.setGone(R.id.tv_correct, false);
                }
            } else {
                baseViewHolder.setGone(R.id.tv_correct, false);
                baseViewHolder.setGone(R.id.tv_report, false);
                baseViewHolder.setGone(R.id.tv_uncorrect, true);
            }
        } else {
            baseViewHolder.setGone(R.id.tv_correct, true);
            baseViewHolder.setGone(R.id.tv_report, false);
            baseViewHolder.setGone(R.id.tv_uncorrect, false);
            baseViewHolder.setText(R.id.tv_correct, "未提交");
        }

        baseViewHolder.setText(R.id.tv_name, students.getStudent_name())
                .setOnClickListener(R.id.parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the same three checks as the bind, in the same order, so each
                        // visible state matches its tap action: a toast for a missing report, the
                        // report page, the correction screen, or a 尚未提交 toast.
                        if (students.getStatus() > 0) {
                            if (students.getIs_corrected() > 0) {
                                if (TextUtils.isEmpty(students.getReport_url())) {
                                    ((BaseActivity) mContext).showToast("尚未生成报告！");
                                } else {
                                    Bundle bundle = new Bundle();
                                    // ProtocolActivity reads the page title and URL under these
                                    // literal keys, title.key and url.key, rather than under
                                    // constants.
                                    bundle.putString("title.key", students.getStudent_name());
                                    bundle.putString("url.key", students.getReport_url());
                                    ProtocolActivity.actionStart(mContext, bundle);
                                }
                            } else {
                                Intent intent = new Intent(mContext, CorrectHomeworkActivity.class);
                                Bundle bundle = new Bundle();
                                // These are the same four extras the correction list sends, so
                                // CorrectHomeworkActivity opens the same way from either list.
                                bundle.putInt(CorrectHomeworkActivity.KEY_HOMEWOEK_ID, homework.getHomework_id());
                                bundle.putInt(CorrectHomeworkActivity.KEY_STUDENT_ID, students.getStudent_id());
                                bundle.putString(CorrectHomeworkActivity.KEY_EXAM_NAME, homework.getExam_name());
                                bundle.putString(CorrectHomeworkActivity.KEY_STUDENT_NAME, students.getStudent_name());
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }
                        } else {
                            ((BaseActivity) mContext).showToast("尚未提交！");
                        }
                    }
                });
    }
}
