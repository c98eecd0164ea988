package com.midevia.major;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.midevia.major.ui.splash.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not a test; surefire's default includes skip it): starts the API stand-in
 * with stubs/api-data.json, launches the app from SplashActivity, follows the screens it opens as
 * the system would, prints the one showing and saves it as a PNG. Options (system properties):
 * start.phone (sign this phone in first) or start.token (a stored token), start.png (the file).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        TestApi.reset();
        SPUtils.getInstance("USER").clear();
        // start.phone wins when both properties are given.
        if (System.getProperty("start.phone") != null) {
            TestApi.signIn(System.getProperty("start.phone"));
        } else if (System.getProperty("start.token") != null) {
            SPUtils.getInstance("USER").put("TOKEN", System.getProperty("start.token"));
        }
        // setup() takes the first screen through create, start and resume, as the system would.
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // the system's part: open each screen the showing one starts, until one stays
        for (int i = 0; i < 5; i++) {
            Activity shown = screen;
            // Waits up to about 5 s for a new screen; a screen that starts nothing ends the loop
            // below.
            TestApi.await(() -> shadowOf(shown).peekNextStartedActivity() != null);
            Intent next = shadowOf(shown).getNextStartedActivity();
            if (next == null) {
                break;
            }
            // Built with the intent itself, so the next screen gets its extras.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // Never true: runs the main looper the full ~5 s so the last screen's answers arrive
        // before drawing.
        TestApi.await(() -> false);
        System.out.println("Screen showing: " + screen.getClass().getName());

        View decor = screen.getWindow().getDecorView();
        // The decor's size comes from the layout pass in setup(); 360x640dp at xhdpi (x2) is
        // 720x1280 px.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/start.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }
}
