/*
 * Renders the app's first screen in a Robolectric test: it builds MainActivity through its full
 * lifecycle, waits until the RecyclerView holds rows, prints each text found in the window and
 * draws the window into a PNG.
 */
package com.selvolia.health.app.circle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: launches MainActivity as doctor d1 against the backend stand-in, prints what the
 * screen shows and saves it as target/start.png. Run with `mvn test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends Screens {

    @Test
    public void start() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() > 0);
        idle(500);
        View decor = activity.getWindow().getDecorView();
        for (String text : texts(decor)) System.out.println(text);
        // The bitmap is sized from the laid-out decor view, and the NATIVE graphics mode above is
        // what lets draw put real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // This relative path resolves against the working directory, so the call fails if the
        // target folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/start.png");
    }
}
