/*
 * Launches MainActivity through the inherited start helper, waits until the home list shows rows
 * and two more seconds have passed, then prints every visible, non-empty text in the window and
 * saves a PNG of it. start() runs these steps in order, and print() walks the view tree depth
 * first, appending to one shared StringBuilder. The measure, layout and draw steps reuse the decor
 * view's current size, so the window must already have been laid out.
 */
package com.aldanor.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Not a test: the README's start command. Starts the stand-in server and the launcher, prints the
 * texts the first screen shows and writes a screenshot to target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        MainActivity activity = start(MainActivity.class);
        View root = activity.getWindow().getDecorView();
        // Blocks until the view with id rv_home_activity has at least one child view.
        waitFor(() -> ((ViewGroup) activity.findViewById(R.id.rv_home_activity)).getChildCount() > 0);
        // The deadline is fixed once, after the list has rows, so this wait only lets two seconds
        // pass before printing and drawing.
        long picturesLoaded = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > picturesLoaded);
        StringBuilder out = new StringBuilder();
        print(root, out);
        System.out.println("First screen:" + out);
        // Measures the decor view at exactly its current pixel size and lays it out again before
        // drawing; w360dp-h640dp at xhdpi (2x) gives a 720 by 1280 pixel screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        // Bitmap.createBitmap throws if the width or height is 0, so this fails when the window
        // was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws
        // FileNotFoundException if there is no target folder there.
        File file = new File("target/start-screen.png");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void print(View view, StringBuilder out) {
        // Hidden views and the tab pages beside the shown one are left out.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Buttons and EditTexts extend TextView, so their labels print too; empty texts are
        // skipped so no blank lines appear.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
