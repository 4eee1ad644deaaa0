// Stand-in for the com.pelveto library: base activity that registers itself in ActivityStack.
package com.pelveto.lib.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.instance().push(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.instance().remove(this);
        super.onDestroy();
    }

    public void showShortToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
