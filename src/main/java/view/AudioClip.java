/*
 * Shows audio progress as a partly revealed image. It inflates a layout holding an image whose
 * drawable is a ClipDrawable, then passes each progress value to that drawable as its level. The
 * drawable is looked up once during construction, so setmProgress can be called as soon as the
 * view exists.
 */
package view;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prirarix.online.R;

public class AudioClip extends FrameLayout {
    /**
     * Top of the ClipDrawable level range: 0 shows nothing and 10000 shows the whole image.
     */
    private static final int MAX_PROGRESS = 10000;

    private ClipDrawable mClipDrawable;

    private int mProgress = 0;

    private boolean running;
    public AudioClip(Context context) {
        this(context, null);
    }

    public AudioClip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioClip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater=LayoutInflater.from(context);
        addView(layoutInflater.inflate(R.layout.audio_clip,null));
        // The image in this layout must use a ClipDrawable, or this cast throws during
        // construction.
        mClipDrawable = (ClipDrawable) ((ImageView) findViewById(R.id.iv_progress))
                .getDrawable();
    }

    /**
     * The value is used as the level without scaling, so 5000 reveals half the image.
     */
    public void setmProgress(int mProgress){
        this.mProgress=mProgress;
        mClipDrawable.setLevel(this.mProgress);
    }

    public void stop(){
        mProgress=0;
        running=false;
    }

}
