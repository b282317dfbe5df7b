/*
 * Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview.TimePickerView), which is
 * not served. Instead of the library's wheels, show(View) opens a plain dialog with the platform's
 * DatePicker and TimePicker (hours and minutes; seconds come out as 0), set to the last chosen time
 * (at first the Builder's date, or now). 确定 hands the chosen Date and the view given to show() to
 * onTimeSelect; 取消 closes it. The wheel styling of the Builder (divider, text size, labels,
 * mask, decor view) has nothing to act on here and is accepted as is.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder builder;
    private final Calendar date = Calendar.getInstance();

    private TimePickerView(Builder builder) {
        this.builder = builder;
        if (builder.date != null) date.setTimeInMillis(builder.date.getTimeInMillis());
    }

    public void show(final View v) {
        Context context = builder.context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(context);
        datePicker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), null);
        // Year, month and day come as one DatePicker, shown whole when any of type[0] to type[2]
        // is set and hidden only when all three are off; the library's setType shows or hides each
        // wheel by itself, so a year-and-month type still offers the day here.
        datePicker.setVisibility(builder.type[0] || builder.type[1] || builder.type[2] ? View.VISIBLE : View.GONE);
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(date.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(date.get(Calendar.MINUTE));
        // Hours and minutes likewise go together: with only one of type[3] and type[4] set, both
        // still show, where the library shows just that wheel.
        timePicker.setVisibility(builder.type[3] || builder.type[4] ? View.VISIBLE : View.GONE);
        content.addView(datePicker, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        content.addView(timePicker, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView title = new TextView(context);
        title.setText(builder.titleText);
        title.setTextColor(builder.titleColor);
        title.setBackgroundColor(builder.titleBgColor);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 30, 0, 30);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCustomTitle(title)
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        date.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                        date.set(Calendar.MILLISECOND, 0);
                        builder.listener.onTimeSelect(date.getTime(), v);
                    }
                })
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(builder.submitColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(builder.cancelColor);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String titleText = "";
        private int titleColor = 0xFF000000;
        private int titleBgColor = 0xFFFFFFFF;
        private int submitColor = 0xFF057DFF;
        private int cancelColor = 0xFF057DFF;
        private Calendar date;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute, second are offered. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        /** The time shown first; null means now. */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        public Builder setContentSize(int textSizeSp) {
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setBackgroundId(int outSideColor) {
            return this;
        }

        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
