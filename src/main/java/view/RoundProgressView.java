/*
 * Draws two arcs with one stroke paint whose colour is switched between them. A full circle is
 * drawn first as the track, then a partial arc for the progress. setProgress clamps the value and
 * redraws.
 */
package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.prirarix.online.R;

/**
 * A ring: a grey track with an arc over it from the top, clockwise, for the progress (0..100).
 */
public class RoundProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float ringWidth;
    private int progress;

    public RoundProgressView(Context context) {
        this(context, null);
    }

    public RoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 8 dp wide, which is 24 px at density 3.
        ringWidth = 8 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        // Centres a square of the smaller inner side. It then moves in by half the stroke width,
        // because a stroke is drawn centred on the oval's edge, and this keeps the ring inside the
        // padding.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + ringWidth / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + ringWidth / 2;
        oval.set(left, top, left + size - ringWidth, top + size - ringWidth);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.round_progress_track));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // Sweeps clockwise from the top (-90 degrees): progress 25 gives 90 degrees, a quarter of
        // the ring.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
    }
}
