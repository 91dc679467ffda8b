/*
 * Renders the started activity's window into a bitmap and writes it out as a PNG. It asserts
 * nothing, so it passes whenever start-up and the file write both succeed.
 */
package com.ng.swkikbible;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app under Robolectric, as a launcher would, and saves its window as
 * target/screenshot.png. Named outside the test pattern: README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        View window = Robolectric.buildActivity(MainContentsActivity.class).setup().get()
                .getWindow().getDecorView();
        // setup has laid out the decor view, so its size gives the bitmap size. A zero width or
        // height would make createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(),
                Bitmap.Config.ARGB_8888);
        // Native graphics mode makes this draw real pixels rather than an empty bitmap.
        window.draw(new Canvas(screen));
        // This is a path relative to the working directory, and its target folder must already
        // exist or opening the file throws.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
