// Stand-in for the com.pelveto widget library: the library's EditText.
package com.pelveto.lib.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class DLEditText extends EditText {

    public DLEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
