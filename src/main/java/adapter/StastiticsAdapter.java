/*
 * Binds one row of per-question statistics for a single homework into the item_statistics layout.
 * Each row shows a flag image picked by the average score rate, the question number and rate text,
 * and a label that says whether the question has a comment. Tapping the label opens
 * HomeworkCommentActivity with the homework, the host activity's current class homework and that
 * row's bean. The context passed in must be a StatsticsActivity, because the click handler casts
 * it to read the class homework.
 */
package adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.online.R;
import com.prirarix.online.activitys.teacher.HomeworkCommentActivity;
import com.prirarix.online.activitys.teacher.StatsticsActivity;
import com.prirarix.online.bean.response.teacher.CountDetailBean;
import com.prirarix.online.bean.response.teacher.Homework;
import com.prirarix.online.utills.ResourcesUtils;

import java.util.List;

/**
 * 文件描述：统计 adaapter
 */

public class StastiticsAdapter extends BaseQuickAdapter<CountDetailBean, BaseViewHolder> {

    private Resources mResources;
    private Context   mContext;
    private Homework  homework;

    public StastiticsAdapter(List<CountDetailBean> data, Context context, Homework
            homework) {
        super(R.layout.item_statistics, data);
        mResources = context.getResources();
        mContext = context;
        this.homework = homework;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CountDetailBean countDetailBean) {
        // The rate string must be a number, with or without a percent sign. For "72.5%" this
        // yields 72.5. Text that is not numeric once "%" is removed throws NumberFormatException.
        double rate = Double.parseDouble(countDetailBean.getAvgScoreRate().replace("%", ""));
        // The rate is sorted into three bands. A rate of 85 or above gets the first drawable, 60
        // up to just below 85 gets the second, and anything lower gets the third. A rate of 72.5
        // lands in the middle band.
        if (rate >= 85) {
            helper.setImageDrawable(R.id.iv_flag, ResourcesUtils.getDrawable(mContext, R.drawable
                    .oval_fill_2a9));
        } else if (rate >= 60) {
            helper.setImageDrawable(R.id.iv_flag, ResourcesUtils.getDrawable(mContext, R.drawable
                    .oval_fill_fc3));
        } else {
            helper.setImageDrawable(R.id.iv_flag, ResourcesUtils.getDrawable(mContext, R.drawable
                    .oval_fill_f57));
        }

        helper.setText(R.id.tv_num, countDetailBean.getQno()).setText(R.id.tv_rate, countDetailBean
                .getAvgScoreRate());
        TextView tvCommentStatu = (TextView) helper.getView(R.id.tv_comment_statu);
        // A row counts as commented if either the comment text or the resource is non-empty. The
        // selected flag on the view mirrors this status.
        if (TextUtils.isEmpty(countDetailBean.getComment()) && TextUtils.isEmpty
                (countDetailBean.getResource())) {
            tvCommentStatu.setSelected(false);
            tvCommentStatu.setText("点评");
        } else {
            tvCommentStatu.setSelected(true);
            tvCommentStatu.setText("已点评");
        }
        tvCommentStatu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(HomeworkCommentActivity.WORK_KEY, homework);
                // The cast needs the adapter's context to be a StatsticsActivity. Any other
                // context throws ClassCastException when the label is clicked.
                bundle.putSerializable(HomeworkCommentActivity.CLASS_KEY, ((StatsticsActivity)
                        mContext).getCurClassHomework());
                bundle.putSerializable(HomeworkCommentActivity.COUNT_KEY, countDetailBean);
                HomeworkCommentActivity.actionStart(mContext, bundle);
            }
        });
    }
}
