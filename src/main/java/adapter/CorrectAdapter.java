/*
 * Binds each student of a correction list to one row and routes a tap either to a toast or to the
 * correction screen. A row counts as done when the student is marked corrected or the homework
 * needs no correction, and the same test decides both which label is shown and what a tap does.
 * The homework passed to the constructor supplies the homework id and exam name for every row. The
 * context must be a BaseActivity, since the toast path casts it.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.online.R;
import com.prirarix.online.activitys.teacher.CorrectHomeworkActivity;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.bean.response.teacher.CorrectDetail;
import com.prirarix.online.bean.response.teacher.Homework;

import java.util.List;

public class CorrectAdapter extends BaseQuickAdapter<CorrectDetail.StudentsBean, BaseViewHolder> {

    private Resources mResources;
    private Context mContext;

    private Homework homework;

    public CorrectAdapter(List<CorrectDetail.StudentsBean> data, Context context, Homework homework) {
        // Every row inflates item_correct; the ids tv_correct, tv_uncorrect, tv_name and parent
        // are looked up in it.
        super(R.layout.item_correct, data);
        mResources = context.getResources();
        mContext = context;
        this.homework = homework;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final CorrectDetail.StudentsBean students) {

        TextView view = baseViewHolder.getView(R.id.tv_correct);
        // Paint.setFlags replaces all paint flags, including anti-aliasing, so anti-aliasing is
        // switched back on in the next step or the underlined text would render jagged.
        view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        view.getPaint().setAntiAlias(true);
        // In this library setGone's boolean is the visibility: true shows the view, false sets it
        // to GONE. A done row shows tv_correct and hides tv_uncorrect; any other row does the
        // opposite. Both branches set both views, so a recycled row never keeps the state of the
        // student it showed before.
        if (students.getIs_corrected() > 0||homework.getNeed_correct()==0) {
            baseViewHolder.setGone(R.id.tv_correct, true);
            baseViewHolder.setGone(R.id.tv_uncorrect, false);
        } else {
            baseViewHolder.setGone(R.id.tv_correct, false);
            baseViewHolder.setGone(R.id.tv_uncorrect, true);
        }

        baseViewHolder.setText(R.id.tv_name, students.getName())
                .setOnClickListener(R.id.parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This repeats the bind-time test at click time, so a done row only shows
                        // a toast and never opens the correction screen.
                        if (students.getIs_corrected() > 0||homework.getNeed_correct()==0) {
                            ((BaseActivity) mContext).showToast("该作业已批改完成");
                        } else {
                            Intent intent = new Intent(mContext, CorrectHomeworkActivity.class);
                            Bundle bundle = new Bundle();
                            // The four extras are read back by CorrectHomeworkActivity under its
                            // own keys: the homework id and exam name come from the shared
                            // homework, and the student id and name come from this row.
                            bundle.putInt(CorrectHomeworkActivity.KEY_HOMEWOEK_ID, homework.getHomework_id());
                            bundle.putInt(CorrectHomeworkActivity.KEY_STUDENT_ID, students.getStudent_id());
                            bundle.putString(CorrectHomeworkActivity.KEY_EXAM_NAME, homework.getExam_name());
                            bundle.putString(CorrectHomeworkActivity.KEY_STUDENT_NAME, students.getName());
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    }
                });
    }
}
