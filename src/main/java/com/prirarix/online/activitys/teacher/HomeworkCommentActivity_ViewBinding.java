/*
 * Connects the HomeworkCommentActivity view fields to the views in its layout by id, and forwards
 * clicks on the back arrow and the save label to its onClick. Each lookup fails if the id is
 * missing or the view has the wrong type. unbind undoes this once: it nulls the fields and removes
 * the two click listeners, and a second call throws.
 */
package com.prirarix.online.activitys.teacher;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.online.R;
import com.prirarix.online.utills.audio.AudioRecordButton;

import view.NoscrollListview;

public class HomeworkCommentActivity_ViewBinding implements Unbinder {
    private HomeworkCommentActivity target;

    /**
     * Kept only so unbind can remove the click listeners set on these two views.
     */
    private View ivLeftView;
    private View tvSaveView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set.
     */
    public HomeworkCommentActivity_ViewBinding(HomeworkCommentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HomeworkCommentActivity_ViewBinding(final HomeworkCommentActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when iv_left is absent, using the quoted description in its
        // message; castView then checks that the view is an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        // A debouncing listener ignores a click that arrives before the previous one's re-enable
        // has run on the main thread, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick (View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.webSubjectMainText = Utils.findRequiredViewAsType(source, R.id.web_subject_main_text, "field 'webSubjectMainText'", WebView.class);
        // The field webRightAnswer is bound to the id txt_right_answer.
        target.webRightAnswer = Utils.findRequiredViewAsType(source, R.id.txt_right_answer, "field 'webRightAnswer'", WebView.class);
        target.txtKnowledge = Utils.findRequiredViewAsType(source, R.id.txt_knowledge, "field 'txtKnowledge'", TextView.class);
        target.txtPubindex = Utils.findRequiredViewAsType(source, R.id.txt_pubindex, "field 'txtPubindex'", TextView.class);
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
        target.listVoice = Utils.findRequiredViewAsType(source, R.id.list_voice, "field 'listVoice'", NoscrollListview.class);
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        tvSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick (View p0) {
                target.onClick(p0);
            }
        });
        target.srollview = Utils.findRequiredViewAsType(source, R.id.srollview, "field 'srollview'", ScrollView.class);
        target.txtSubjectNum = Utils.findRequiredViewAsType(source, R.id.txt_subject_num, "field 'txtSubjectNum'", TextView.class);
        target.btnAudio = Utils.findRequiredViewAsType(source, R.id.btn_audio, "field 'btnAudio'", AudioRecordButton.class);
    }

    @Override
    public void unbind () {
        HomeworkCommentActivity target = this.target;
        // Nulling target first makes a second unbind throw instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.tvTitle = null;
        target.webSubjectMainText = null;
        target.webRightAnswer = null;
        target.txtKnowledge = null;
        target.txtPubindex = null;
        target.etComment = null;
        target.listVoice = null;
        target.tvSave = null;
        target.srollview = null;
        target.txtSubjectNum = null;
        target.btnAudio = null;

        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
    }
}
