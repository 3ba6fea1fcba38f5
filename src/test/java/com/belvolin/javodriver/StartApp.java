/*
 * Launches LoginActivity through a launcher intent and draws its decor view into an ARGB bitmap,
 * which is written out as a PNG. The same root view is then walked, printing the visible texts.
 * show does the drawing and saving, and printTexts recurses through the view tree.
 */
package com.belvolin.javodriver;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvolin.javodriver.Activity.LoginActivity;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start example: does the host's part and no more. It launches the app as the
 * launcher does (against the server stand-in on 127.0.0.1, or -Djavodriver.server=URL), saves a
 * screenshot of the screen to target/screen.png and prints that screen's visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void launch() throws IOException {
        // ACTION_MAIN with CATEGORY_LAUNCHER is the intent a home screen sends, so the screen
        // starts as it would on a device.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.belvolin.javodriver", LoginActivity.class.getName());
        show(Robolectric.buildActivity(LoginActivity.class, launcher).setup().get(), "target/screen.png");
    }

    static void show(Activity activity, String png) throws IOException {
        View root = activity.getWindow().getDecorView();
        // setup() has already laid out the window, so the sizes are non-zero; Bitmap.createBitmap
        // throws if either is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and its folder must already
        // exist or opening the stream throws.
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
        printTexts(root);
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is hidden, so the whole subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint in brackets, so a hint X shows as [X]; with no hint
            // it shows [null].
            System.out.println("  " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
