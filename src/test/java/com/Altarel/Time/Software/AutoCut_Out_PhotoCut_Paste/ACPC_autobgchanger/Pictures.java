package com.Altarel.Time.Software.AutoCut_Out_PhotoCut_Paste.ACPC_autobgchanger;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import unnamed.FullScreenAd;
import unnamed.FullScreenCallback;

/**
 * Pictures the tests make themselves, and waiting for the screens' worker threads.
 */
final class Pictures {

    static final int TOP_LEFT = Color.RED, TOP_RIGHT = Color.GREEN, BOTTOM_LEFT = Color.BLUE, BOTTOM_RIGHT = Color.YELLOW;

    /** A picture in four coloured quarters. */
    static Bitmap quarters(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int[] colors = {TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT};
        for (int i = 0; i < 4; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(i % 2 * width / 2f, i / 2 * height / 2f, (i % 2 + 1) * width / 2f, (i / 2 + 1) * height / 2f, paint);
        }
        return bitmap;
    }

    /** Starts the screen as the app does and lets it lay out. */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static Uri write(Bitmap bitmap, File file, Bitmap.CompressFormat format) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
        return Uri.fromFile(file);
    }

    static File savedFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Auto Background Changer");
    }

    /** A link to nowhere where the saved folder goes, so that the folder can't be made. */
    static void blockFolder() throws Exception {
        savedFolder().getParentFile().mkdirs();
        Files.createSymbolicLink(savedFolder().toPath(), new File(savedFolder(), "none").toPath());
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** An interstitial as if one had loaded: counts its shows and keeps its callback. */
    static final class HeldAd extends FullScreenAd {
        int shown;
        FullScreenCallback callback;

        @Override
        public void show(Activity activity) {
            shown++;
        }

        @Override
        public void setFullScreenCallback(FullScreenCallback callback) {
            this.callback = callback;
        }
    }

    /** Waits until the dialog that the screen shows now is dismissed. */
    static void waitForDismissOfLatestDialog() throws InterruptedException {
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
    }

    static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 40 && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40 && Math.abs(Color.alpha(expected) - Color.alpha(actual)) < 40;
    }

    /** The view as it draws itself. */
    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Drags one finger through the points (view coordinates) on the view, lifting it at the last. */
    static void drag(View view, float... xy) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            int p = Math.min(i, xy.length - 2);
            MotionEvent event = MotionEvent.obtain(t, t + i * 10, action, xy[p], xy[p + 1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
