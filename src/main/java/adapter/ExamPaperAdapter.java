/*
 * Binds homework resources (exam papers) to rows in two modes chosen by the host context. Inside
 * ExamListActivity a row acts as a picker: tapping the select icon or the row toggles its
 * selection, posts an ExamChoosedEvent with the paper's id, name and subject, and closes the list.
 * In any other context a tap on the row or on the detail link opens a detail screen,
 * NoIntelligenceActivity for the 非智力测试 train type and ExampaperDetailActivity otherwise. The
 * current train type is shared state read both while binding and at click time.
 */
package adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.online.R;
import com.prirarix.online.activitys.teacher.ExamListActivity;
import com.prirarix.online.activitys.teacher.ExampaperDetailActivity;
import com.prirarix.online.activitys.teacher.NoIntelligenceActivity;
import com.prirarix.online.bean.TrainType;
import com.prirarix.online.bean.response.teacher.HomeworkResource;
import com.prirarix.online.event.ExamChoosedEvent;
import com.prirarix.online.utills.FormatUtil;
import com.prirarix.online.utills.ResourcesUtils;

import java.util.List;

public class ExamPaperAdapter extends BaseQuickAdapter<HomeworkResource, BaseViewHolder> {

    private Resources mResources;
    private Context mContext;
    /**
     * Must not be null, because convert and the click handlers call getName on it without a check.
     */
    private TrainType curTraintype;

    public ExamPaperAdapter(List<HomeworkResource> data, Context context,TrainType curTrain) {
        super(R.layout.item_exam_paper, data);
        mResources = context.getResources();
        mContext = context;
        this.curTraintype=curTrain;
    }

    /**
     * convert reads the new type only when rows are next bound, but the click listeners read the
     * field when tapped, so a tap uses the new type right away even on rows drawn under the old
     * one.
     */
    public  void  setTrainType(TrainType curTrain){
        curTraintype=curTrain;
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, final HomeworkResource homework) {
        // A null item leaves the row exactly as the recycled view had it, with no icon, text or
        // listeners reset.
        if (null == homework) return;
        final ImageView img_select = baseViewHolder.getView(R.id.img_select);

        // For the 非智力测试 type the icon alternates by row parity instead of subject: position 0 gets
        // holland, 1 gets mbti, 2 gets holland again. Other types map the paper's subject to an
        // icon through FormatUtil.
        if (curTraintype.getName().equals("非智力测试")) {
            if (baseViewHolder.getPosition() % 2 == 0) {
                baseViewHolder.setImageDrawable(R.id.icon, ResourcesUtils.getDrawable(mContext,R.drawable.holland));
            } else {
                baseViewHolder.setImageDrawable(R.id.icon, ResourcesUtils.getDrawable(mContext,R.drawable.mbti));
            }
        } else {
            baseViewHolder.setImageDrawable(R.id.icon, ResourcesUtils.getDrawable(mContext,FormatUtil.formatSubjectIcon(homework.getSubject())));
        }
        // Only in picker mode is the select icon forced visible and the detail link hidden;
        // elsewhere both keep whatever visibility the layout or the recycled view already has.
        if (mContext instanceof  ExamListActivity){
            img_select.setVisibility(View.VISIBLE);
            baseViewHolder.setGone(R.id.tv_detail,true);
        }
        // Selection state lives on the item, not the view, so it is reapplied on every bind to
        // stop a recycled view from showing another paper's state.
        if(homework.isSelected){
            img_select.setSelected(true);
        }else{
            img_select.setSelected(false);
        }
        // Flips isSelected and redraws every row, then, only in picker mode, reports the choice
        // and finishes the list. The event carries this paper whether the flip turned selection on
        // or off.
        img_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(homework.isSelected){
                    homework.isSelected=false;
                }else{
                    homework.isSelected=true;
                }
                // A full refresh is used because the selected state is drawn in convert, so no row
                // changes until it is rebound.
                ExamPaperAdapter.this.notifyDataSetChanged();
                if (mContext instanceof  ExamListActivity) {
                    ((ExamListActivity) mContext).postEvent(new ExamChoosedEvent(homework.getHomework_resource_id(), homework.getExam_name(),homework.getSubject()));
                    ((ExamListActivity)mContext).finish();
                }
            }
        });
        baseViewHolder.setText(R.id.tv_homework_name, homework.getExam_name())
                .setOnClickListener(R.id.tv_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // The train type picks the screen, and the host context picks the flag:
                        // FLAG_LAYOUT when opened from the picker list, FLAG_EXAM otherwise. The
                        // whole HomeworkResource travels as a Serializable under the screen's
                        // EXAM_KEY.
                        if (curTraintype.getName().equals("非智力测试")) {
                            bundle.putSerializable(NoIntelligenceActivity.EXAM_KEY,homework);
                            if (mContext instanceof  ExamListActivity){
                                bundle.putSerializable(NoIntelligenceActivity.FLAG_KEY,
                                        NoIntelligenceActivity.FLAG_LAYOUT);
                            }else {
                                bundle.putSerializable(NoIntelligenceActivity.FLAG_KEY,
                                        NoIntelligenceActivity.FLAG_EXAM);
                            }

                            NoIntelligenceActivity.actionStart(mContext, bundle);
                        } else {
                            bundle.putSerializable(ExampaperDetailActivity.EXAM_KEY, homework);
                            if (mContext instanceof  ExamListActivity) {
                                bundle.putSerializable(ExampaperDetailActivity.FLAG_KEY,
                                        ExampaperDetailActivity.FLAG_LAYOUT);
                            }else {
                                bundle.putSerializable(ExampaperDetailActivity.FLAG_KEY,
                                        ExampaperDetailActivity.FLAG_EXAM);
                            }
                            ExampaperDetailActivity.actionStart(mContext, bundle);
                        }
                    }
                }).
                setOnClickListener(R.id.parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // In picker mode a row tap behaves like tapping the select icon: toggle,
                        // refresh, post the event and close the list.
                        if (mContext instanceof  ExamListActivity) {
                            if(homework.isSelected){
                                homework.isSelected=false;
                            }else{
                                homework.isSelected=true;
                            }
                            ExamPaperAdapter.this.notifyDataSetChanged();
                            if (mContext instanceof  ExamListActivity) {
                                ((ExamListActivity) mContext).postEvent(new ExamChoosedEvent(homework.getHomework_resource_id(), homework.getExam_name(),homework.getSubject()));
                                ((ExamListActivity)mContext).finish();
                            }
                        } else {
                            // Outside the picker the row tap opens the same detail screen the
                            // detail link would, keyed by the train type as above.
                            Bundle bundle = new Bundle();
                            if (curTraintype.getName().equals("非智力测试")) {
                                bundle.putSerializable(NoIntelligenceActivity.EXAM_KEY,homework);

                                if (mContext instanceof  ExamListActivity){
                                    bundle.putSerializable(NoIntelligenceActivity.FLAG_KEY,
                                            NoIntelligenceActivity.FLAG_LAYOUT);

                                }else {
                                    bundle.putSerializable(NoIntelligenceActivity.FLAG_KEY,
                                            NoIntelligenceActivity.FLAG_EXAM);
                                }

                                NoIntelligenceActivity.actionStart(mContext, bundle);
                            } else {
                                bundle.putSerializable(ExampaperDetailActivity.EXAM_KEY, homework);
                                if (mContext instanceof  ExamListActivity) {
                                    bundle.putSerializable(ExampaperDetailActivity.FLAG_KEY,
                                            ExampaperDetailActivity.FLAG_LAYOUT);
                                }else {
                                    bundle.putSerializable(ExampaperDetailActivity.FLAG_KEY,
                                            ExampaperDetailActivity.FLAG_EXAM);
                                }
                                ExampaperDetailActivity.actionStart(mContext, bundle);
                            }
                        }
                    }
                });
    }


}
