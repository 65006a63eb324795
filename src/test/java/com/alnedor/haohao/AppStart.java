/*
 * Can run as a plain program: main runs the single start test through JUnitCore and turns the
 * outcome into the exit status. The test starts the backend, finds the launcher activity from the
 * package manager's launch intent and creates it with setup. It waits with ServerRule.settle for
 * the screen's requests, then walks the decor view for texts and renders the view into a bitmap.
 * The backend is stopped in finally, even when a screen step throws.
 */
package com.alnedor.haohao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import backend.BackendServer;

/**
 * The start: runs the backend stand-in, launches the app's launcher activity as the host would,
 * prints the texts on the screen and writes a PNG of it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit status 0 only when every test passed and 1 otherwise, so a calling script can tell
        // the outcome.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        BackendServer backend = BackendServer.startForApp();
        try {
            // The launcher class is read from the manifest's launch intent, so the run follows
            // whichever activity is marked as launcher.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            // setup takes the activity through create, start and resume and makes it visible, so
            // the decor view has been laid out before it is read.
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // Lets startup requests finish and reach their callbacks first, so loaded data is part
            // of the printed texts and the image.
            ServerRule.settle();
            View screen = activity.getWindow().getDecorView();
            System.out.println("== " + launcher.getSimpleName() + " ==");
            printTexts(screen);
            // The bitmap takes the decor view's laid-out size; createBitmap throws when the width
            // or height is zero.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // FileOutputStream does not create folders, so the target directory must already
            // exist.
            try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen written to target/start-screen.png");
        } finally {
            backend.stop();
        }
    }

    /**
     * Depth-first walk. A view that is not shown is skipped together with its whole subtree,
     * because isShown is false under any hidden ancestor. Only non-empty TextView texts are
     * printed, and buttons and edit boxes count as TextViews.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
