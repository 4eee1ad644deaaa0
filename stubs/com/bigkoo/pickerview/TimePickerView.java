// Stand-in for Android-PickerView's TimePickerView: a dialog with Android's DatePicker and TimePicker.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public enum Type {
        ALL
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private OnTimeSelectListener listener;

    /**
     * The type argument is ignored here, and ALL is the only constant; in Android-PickerView the
     * type chooses which wheels the picker shows.
     */
    public TimePickerView(Context context, Type type) {
        this.context = context;
    }

    public void setCyclic(boolean cyclic) {
        // Android's pickers decide their own wrapping; there is nothing to set.
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        final Dialog dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(context);
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                        timePicker.getHour(), timePicker.getMinute(), 0);
                dialog.dismiss();
                if (listener != null) listener.onTimeSelect(calendar.getTime());
            }
        });
        layout.addView(datePicker);
        layout.addView(timePicker);
        layout.addView(confirm);
        dialog.setContentView(layout);
        dialog.show();
    }
}
