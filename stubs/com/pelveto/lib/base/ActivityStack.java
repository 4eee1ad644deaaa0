// Stand-in for the com.pelveto library: the stack of open BaseActivity screens.
package com.pelveto.lib.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack instance() {
        return INSTANCE;
    }

    void push(Activity activity) {
        activities.add(activity);
    }

    void remove(Activity activity) {
        activities.remove(activity);
    }

    public void popOutAndFinishSpecifiedActivity(Class<?>[] classes) {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            for (Class<?> cls : classes) {
                if (activity.getClass() == cls) {
                    it.remove();
                    activity.finish();
                    break;
                }
            }
        }
    }
}
