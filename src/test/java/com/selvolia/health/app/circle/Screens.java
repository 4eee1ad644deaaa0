package com.selvolia.health.app.circle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnovex.doctor.backend.BackendServer;
import com.melnovex.doctor.lib.base.login.SignInStandIn;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What every screen test starts from: the backend stand-in with its seed, and doctor d1 signed in.
 */
public abstract class Screens {

    protected Application app;

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        BackendServer.start();
        BackendServer.reset();
        SignInStandIn.signIn(app, "d1");
    }

    /**
     * Runs the main looper until the condition holds, for ten seconds at most.
     */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) fail("timed out");
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper for that long.
     */
    protected static void idle(long millis) {
        final long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /**
     * The texts of the shown TextViews under root, in screen order.
     */
    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return texts;
        if (root instanceof TextView && ((TextView) root).getText().length() > 0)
            texts.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
        return texts;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * Clicks the shown text, or the nearest parent that takes clicks.
     */
    protected static void click(View root, String text) {
        View view = withText(root, text);
        assertNotNull(text, view);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    protected static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /**
     * Starts the activity the app asked for last, which must be of the given class.
     */
    protected static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The first view of the given type under root, or null.
     */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    /**
     * The row of the list at that position, once it is laid out.
     */
    protected static View row(final RecyclerView list, final int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The shown TextView under root whose text is text, or null.
     */
    protected static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
            return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
