package com.selvolia.health.app.circle;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnovex.doctor.backend.BackendServer;
import com.melnovex.doctor.lib.base.login.SignInStandIn;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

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
