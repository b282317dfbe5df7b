/*
 * The constructor builds six equal-width boxes in a row and lays a transparent, cursorless number
 * field over them, so touches reach the field while the boxes show its text. A text watcher copies
 * each character into its box after every change. It then compares the lengths before and after
 * the change to choose the listener callback. getTextContent and clearAllText work directly on the
 * field.
 */
package view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.online.R;

/**
 * Six-digit code input: one hidden EditText takes the digits and six boxes show them, one each.
 * The listener hears inputComplete once six digits are in and deleteContent when one is removed.
 */
public class IdentifyingCodeView extends FrameLayout {
    private static final int COUNT = 6;
    public EditText et;
    private final TextView[] boxes = new TextView[COUNT];
    private InputCompleteListener inputCompleteListener;

    public IdentifyingCodeView(Context context) {
        this(context, null);
    }

    public IdentifyingCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < COUNT; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(Color.BLACK);
            box.setBackgroundResource(R.drawable.identifying_code_box);
            // Width 0 with weight 1 splits the row equally. The height is 48 dp, which is 144 px
            // at density 3.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (48 * density), 1);
            lp.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
            row.addView(box, lp);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        et = new EditText(context);
        et.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text hides the digits in the field itself, so only the boxes show them.
        et.setTextColor(Color.TRANSPARENT);
        et.setCursorVisible(false);
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps the text at six characters, so the boxes always cover the whole text.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        addView(et, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        et.addTextChangedListener(new TextWatcher() {
            // The length before each edit, kept so afterTextChanged can tell a deletion from an
            // insertion.
            private int before;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < COUNT; i++) {
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (inputCompleteListener == null) return;
                // A shorter text counts as a delete: going from 6 digits to 5 fires deleteContent,
                // not inputComplete. clearAllText on a non-empty field also fires deleteContent.
                if (s.length() < before) {
                    inputCompleteListener.deleteContent();
                } else if (s.length() == COUNT) {
                    // Fires every time a change ends at six characters, including a replacement
                    // that keeps the length at six.
                    inputCompleteListener.inputComplete();
                }
            }
        });
    }

    public String getTextContent() {
        return et.getText().toString();
    }

    public void clearAllText() {
        et.setText("");
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent();
    }
}
