package com.Altarel.Time.Software.AutoCut_Out_PhotoCut_Paste.ACPC_autobgchanger;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.Altarel.Time.Software.AutoCut_Out_PhotoCut_Paste.R;

import unnamed.ImageUtils;

/**
 * Rubs the background out of the cropped picture with a finger. Done hands the cut-out on to
 * ACPC_FeatherActivity through the static fields below.
 */
public class ACPC_EraserActivity extends Activity {

    public static Uri selectedImageUri;
    // The picture as shown, ARGB_8888 and mutable; erased pixels are transparent.
    public static Bitmap cutoutBitmap;
    public static int imageWidth;
    public static int imageHeight;
    public static int backgroundId;

    public ImageView imageView;
    // The picture being erased. The feather screen gets a copy, since it recycles what it is given.
    public Bitmap picture;
    public Canvas eraseCanvas;
    public Paint erasePaint;
    public float[] lastPoint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.acpc_activity_eraser);

        selectedImageUri = getIntent().getData();
        // Bounded by the screen the same way the crop screen decodes.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int displayHeight = displayMetrics.heightPixels - ImageUtils.dpToPx(this, 50);
        Bitmap bitmap = ImageUtils.loadBitmap(selectedImageUri, this,
                Math.max(displayMetrics.widthPixels, displayHeight));
        if (bitmap == null) {
            Toast.makeText(this, getString(R.string.import_error), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        picture = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // A JPEG decodes without alpha; erased pixels must draw see-through.
        picture.setHasAlpha(true);
        imageWidth = picture.getWidth();
        imageHeight = picture.getHeight();

        eraseCanvas = new Canvas(picture);
        erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);

        imageView = findViewById(R.id.erase_img);
        imageView.setImageBitmap(picture);
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                erase(event);
                return true;
            }
        });

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cutoutBitmap = picture.copy(Bitmap.Config.ARGB_8888, true);
                startActivity(new Intent(ACPC_EraserActivity.this, ACPC_FeatherActivity.class));
            }
        });
    }

    /**
     * Clears a round brush along the finger's path. Touch points are mapped into the picture
     * through the inverse of the view's image matrix, and so is the brush's 30dp width.
     */
    public void erase(MotionEvent event) {
        Matrix inverse = new Matrix();
        imageView.getImageMatrix().invert(inverse);
        float[] point = {event.getX() - imageView.getPaddingLeft(), event.getY() - imageView.getPaddingTop()};
        inverse.mapPoints(point);
        erasePaint.setStrokeWidth(inverse.mapRadius(ImageUtils.dpToPx(this, 30)));
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || lastPoint == null) {
            lastPoint = point;
        }
        eraseCanvas.drawLine(lastPoint[0], lastPoint[1], point[0], point[1], erasePaint);
        lastPoint = event.getActionMasked() == MotionEvent.ACTION_UP ? null : point;
        imageView.invalidate();
    }
}
