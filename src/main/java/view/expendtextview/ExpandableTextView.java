/*
 * Keeps the full text and redraws it through show() whenever the text, the closed line count or
 * the open state changes. show() lays the text out with a StaticLayout at the content width and
 * picks the plain, opened or cut form. The suffix, colour, width and animation setters only take
 * effect at the next show(), so they belong before setOriginalText or setMaxLines.
 */
package view.expendtextview;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows the original text either closed, cut to maxLines with the open suffix at its end, or
 * open, in full with the close suffix after it (on a new line when closeInNewLine). Text that
 * fits in maxLines is shown as it is. Lines are measured against initWidth (or the view's width).
 */
public class ExpandableTextView extends TextView {
    private CharSequence originalText;
    private int mMaxLines;
    /**
     * A width from initWidth takes precedence over getWidth(); with neither set, the width is 0
     * before layout and show() falls back to the plain text.
     */
    private int mWidth;
    private boolean hasAnimation;
    private boolean closeInNewLine;
    private String openSuffix = "";
    private String closeSuffix = "";
    private int openSuffixColor;
    private boolean opened;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initWidth(int width) {
        mWidth = width;
    }

    /** The number of lines shown when closed; the view itself is not limited. */
    @Override
    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
        show();
    }

    public void setHasAnimation(boolean hasAnimation) {
        this.hasAnimation = hasAnimation;
    }

    public void setCloseInNewLine(boolean closeInNewLine) {
        this.closeInNewLine = closeInNewLine;
    }

    public void setOpenSuffix(String openSuffix) {
        this.openSuffix = openSuffix;
    }

    public void setCloseSuffix(String closeSuffix) {
        this.closeSuffix = closeSuffix;
    }

    public void setOpenSuffixColor(int openSuffixColor) {
        this.openSuffixColor = openSuffixColor;
    }

    public void setOriginalText(CharSequence originalText) {
        this.originalText = originalText;
        show();
    }

    public void open() {
        switchTo(true);
    }

    public void close() {
        switchTo(false);
    }

    private void switchTo(boolean open) {
        // The transition must begin before the text changes, so the parent animates from the old
        // layout to the new one.
        if (hasAnimation && getParent() instanceof ViewGroup) {
            TransitionManager.beginDelayedTransition((ViewGroup) getParent());
        }
        opened = open;
        show();
    }

    private void show() {
        if (originalText == null) return;
        // For example, initWidth(720) with 24 px padding on each side leaves 672 px of line width.
        int width = (mWidth > 0 ? mWidth : getWidth()) - getPaddingLeft() - getPaddingRight();
        // A non-positive line count or width, or text that already fits, shows the text untouched
        // and with no suffix.
        if (mMaxLines <= 0 || width <= 0 || lines(originalText, width) <= mMaxLines) {
            setText(originalText);
        } else if (opened) {
            setText(new SpannableStringBuilder(originalText).append(closeInNewLine ? "\n" : "").append(closeSuffix));
        } else {
            SpannableString suffix = new SpannableString(openSuffix);
            suffix.setSpan(new ForegroundColorSpan(openSuffixColor), 0, suffix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // getLineEnd(mMaxLines - 1) is the index just past the last allowed line, so the first
            // try keeps exactly mMaxLines lines of text.
            int end = new StaticLayout(originalText, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding()).getLineEnd(mMaxLines - 1);
            CharSequence shown;
            // The suffix can wrap onto an extra line, so one character is dropped per pass, e.g.
            // end 80, 79, 78, until text plus suffix fit; the loop also ends once end would reach
            // 0.
            do {
                shown = new SpannableStringBuilder(originalText, 0, end).append(suffix);
            } while (lines(shown, width) > mMaxLines && --end > 0);
            setText(shown);
        }
    }

    private int lines(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding()).getLineCount();
    }
}
