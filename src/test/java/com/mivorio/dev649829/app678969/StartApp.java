/*
 * Resolves the launcher activity from the package manager's launch intent and drives it through
 * Robolectric's full startup. It then calls awaitThumbnails to force layout and drain the main
 * looper until every visible grid cell shows an image. The decor view only has a nonzero size
 * after that loop, so drawing into a bitmap and writing the PNG must come after it.
 */
package com.mivorio.dev649829.app678969;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app in its host, Robolectric, as Android would: the manifest's Application, then its
 * launcher screen, resumed with its thumbnails loaded; its window is drawn to a PNG under target/.
 * Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // and the next statement would then fail on getComponent.
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible in that order, so the screen
        // is fully resumed before it is inspected.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        View window = activity.getWindow().getDecorView();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        assertTrue("thumbnails did not load", awaitThumbnails(window, grid));

        // Bitmap.createBitmap rejects a zero width or height, which the decor view would still
        // have without the layout pass done in awaitThumbnails.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory; under Maven that is the module root,
        // where target/ already exists.
        File png = new File("target", "app-start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(application.getClass().getSimpleName() + " started " + launcher.getSimpleName()
                + "; its window is drawn to " + png.getAbsolutePath());
    }

    /** Lays the window out and runs the main looper until every thumbnail in view has its photo. */
    static boolean awaitThumbnails(View window, RecyclerView grid) throws InterruptedException {
        // 500 rounds with a 10 ms sleep give up after roughly five seconds of waiting and return
        // false, which the caller turns into a failed assertion.
        for (int tries = 0; tries < 500; tries++) {
            window.measure(View.MeasureSpec.makeMeasureSpec(window.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(window.getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            ShadowLooper.idleMainLooper();
            // An empty grid counts as not loaded, so the loop cannot succeed before the adapter
            // has bound any cell.
            boolean loaded = grid.getChildCount() > 0;
            for (int i = 0; i < grid.getChildCount(); i++) {
                // Every bound child is expected to hold an ImageView with id thumbnail; a child
                // without one would throw here instead of returning false.
                loaded &= ((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() != null;
            }
            if (loaded) {
                return true;
            }
            // idleMainLooper only runs work already posted to the main thread, so this real-time
            // sleep leaves room for work on other threads to progress between rounds.
            Thread.sleep(10);
        }
        return false;
    }
}
