// Stand-in for the com.pelveto widget library: a NumberPicker over a string list.
package com.pelveto.lib.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class PickerView extends NumberPicker {

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = a.getTextArray(0);
        a.recycle();
        if (entries != null) {
            String[] values = new String[entries.length];
            for (int i = 0; i < entries.length; i++) {
                values[i] = entries[i].toString();
            }
            setValues(values);
        }
    }

    private void setValues(String[] values) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
        setValue(0);
    }

    public void refreshByNewDisplayedValues(int arrayRes) {
        setValues(getResources().getStringArray(arrayRes));
    }

    public String getContentByCurrValue() {
        String[] values = getDisplayedValues();
        return values == null ? String.valueOf(getValue()) : values[getValue() - getMinValue()];
    }
}
