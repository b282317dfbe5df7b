/*
 * Finds each view of PlayVideoActivity's layout by resource id and stores it in the activity's
 * matching field, then clears those fields in unbind. No listeners are attached, so binding
 * consists only of lookups, each of which must succeed. The player view is cast to
 * SampleControlVideo, while divider2 stays a plain View. unbind may run only once, because a
 * second call throws.
 */
package com.prirarix.online.activitys.video;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.online.R;

import de.hdodenhof.circleimageview.CircleImageView;

import view.NoscrollGridView;
import view.NoscrollListview;

public class PlayVideoActivity_ViewBinding implements Unbinder {
  private PlayVideoActivity target;

  /**
   * Uses the window's decor view as the root, so the content view must already be set when this
   * runs.
   */
  public PlayVideoActivity_ViewBinding(PlayVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlayVideoActivity_ViewBinding(PlayVideoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the description
    // string names the field in that error.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", SampleControlVideo.class);
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.tvViceTitle = Utils.findRequiredViewAsType(source, R.id.tv_vice_title, "field 'tvViceTitle'", TextView.class);
    target.tvAllSubsTitle = Utils.findRequiredViewAsType(source, R.id.tv_all_subs_title, "field 'tvAllSubsTitle'", TextView.class);
    target.tvSubsNum = Utils.findRequiredViewAsType(source, R.id.tv_subs_num, "field 'tvSubsNum'", TextView.class);
    target.gridSubs = Utils.findRequiredViewAsType(source, R.id.grid_subs, "field 'gridSubs'", NoscrollGridView.class);
    target.tvProfesional = Utils.findRequiredViewAsType(source, R.id.tv_profesional, "field 'tvProfesional'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.activityPlay = Utils.findRequiredViewAsType(source, R.id.activity_play, "field 'activityPlay'", RelativeLayout.class);
    target.listOther = Utils.findRequiredViewAsType(source, R.id.list_other, "field 'listOther'", NoscrollListview.class);
    target.tvOtherTitle = Utils.findRequiredViewAsType(source, R.id.tv_other_title, "field 'tvOtherTitle'", TextView.class);
    // Fetched without a cast, because the field is declared as a plain View.
    target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
  }

  @Override
  public void unbind() {
    PlayVideoActivity target = this.target;
    // target is cleared before the fields, so a repeated call fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once unbound, the activity's view fields are null, and any code that still uses them after
    // this point fails.
    target.videoPlayer = null;
    target.tvMainTitle = null;
    target.tvViceTitle = null;
    target.tvAllSubsTitle = null;
    target.tvSubsNum = null;
    target.gridSubs = null;
    target.tvProfesional = null;
    target.imgAvatar = null;
    target.tvName = null;
    target.tvDetail = null;
    target.activityPlay = null;
    target.listOther = null;
    target.tvOtherTitle = null;
    target.divider2 = null;
  }
}
