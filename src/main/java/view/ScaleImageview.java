/*
 * Keeps all placement in one Matrix, which fit rebuilds whenever the drawable or the view size
 * changes. Pinches post scales about the focus point, and one-finger moves post translations onto
 * the same matrix. zoom tracks the product of the pinch factors since the last fit, so each pinch
 * step can be clamped.
 */
package view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose picture starts fitted to the view and can be zoomed with two fingers
 * (1x to 4x of the fitted size) and moved with one.
 */
public class ScaleImageview extends ImageView {
    private static final float MAX_ZOOM = 4f;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Product of the scale factors since the last fit; 1 means the fitted size.
     */
    private float zoom = 1f;
    private float lastX, lastY;

    public ScaleImageview(Context context) {
        this(context, null);
    }

    public ScaleImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps each step so the running zoom stays between 1 and 4. At zoom 3, a factor
                // of 1.5 is cut to 4/3, which ends at exactly 4.
                float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
                zoom *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** Centres the picture at the largest size that fits and forgets any zoom. */
    private void fit() {
        Drawable d = getDrawable();
        // matrix can be null here because the ImageView constructor may call setImageDrawable
        // before this class's fields are set. Fitting also waits until the view has a width and
        // the drawable has a positive size.
        if (matrix == null || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // The largest scale that fits the whole picture: a 2000x1000 picture in a 1000x1000 view
        // gets min(0.5, 1) = 0.5. The translation (0, 250) then centres it vertically.
        float scale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2, (getHeight() - d.getIntrinsicHeight() * scale) / 2);
        zoom = 1f;
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress is current when deciding whether a
        // move should pan.
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(matrix);
            lastX = event.getX();
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            // When a finger lifts, dragging continues from a finger that stays down: index 0
            // lifting hands over to 1, and any other to 0. This keeps the next move from jumping.
            int rest = event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(rest);
            lastY = event.getY(rest);
        }
        // Consumes every event, so the view keeps receiving the rest of the gesture.
        return true;
    }
}
