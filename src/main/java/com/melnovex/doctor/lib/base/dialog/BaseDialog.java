/*
 * Subclasses supply three hooks, which onCreate calls in a fixed order. layoutRes gives the
 * content to inflate, configGravity places the window, and setUpView then binds views on the
 * inflated root.
 */
package com.melnovex.doctor.lib.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog built from layoutRes(), placed at configGravity() across the full width.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features have to be requested before
        // content is added or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent, so the root's own layout_ attributes are dropped and the
        // width comes from the window params set below.
        View rootView = LayoutInflater.from(getContext()).inflate(layoutRes(), null);
        setContentView(rootView);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = configGravity();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        setUpView(rootView, getContext());
    }

    protected abstract int configGravity();

    protected abstract int layoutRes();

    protected abstract void setUpView(View root, Context ctx);
}
