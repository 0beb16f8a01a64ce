/*
 * Lets the user pick a crop region over the image named by the launching Intent's data, then
 * writes the cropped result out as a PNG. onCreate decodes a display-sized copy into the crop view
 * and wires the done button. startCropping runs cropImage on a worker thread; cropImage maps the
 * on-screen rectangle back to full-resolution coordinates and hands it to decodeAndCrop.
 * decodeAndCrop decodes again, crops, keeps one copy in the static croppedBitmap and passes
 * another to saveBitmap, which sets the activity result. A banner ad is requested only when a
 * network is up, with a Unity banner as fallback.
 */
package com.Altarel.Time.Software.AutoCut_Out_PhotoCut_Paste.ACPC_autobgchanger;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Altarel.Time.Software.AutoCut_Out_PhotoCut_Paste.ACPC_cropper.ACPC_CropImageView;
import com.Altarel.Time.Software.AutoCut_Out_PhotoCut_Paste.R;
import com.appnext.banners.BannerAdRequest;
import com.appnext.sdk.adapters.admob.banners.AppnextAdMobBannerAdapter;
import com.google.android.gms.ads.AdView;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.AdLoadError;
import unnamed.AdRequestData;
import unnamed.BannerAdListener;
import unnamed.ImageUtils;
import unnamed.RotationUtils;

public class ACPC_CropActivity extends Activity{
    /**
     * Static so other screens can read the crop after this activity finishes; it comes from a
     * decode separate from the one saveBitmap recycles.
     */
    public static Bitmap croppedBitmap;
    public ACPC_CropImageView cropImageView;
    public Bitmap sourceBitmap = null;
    public String savedPath;
    public LinearLayout bottomBannerLayout;
    public AdView adView;
    public BannerView unityBannerView;
    public RelativeLayout dataLayout;
    public Bundle adRequestBundle;
    /**
     * maxSizeRatio scales the full image size: startCropping passes 1, and each out-of-memory
     * retry in decodeAndCrop lowers it by 0.1.
     */
    public void cropImage(float maxSizeRatio) {
        Rect cropRect = cropImageView.getActualCropRect();
        float viewWidth = cropImageView.getImageWidth();
        float viewHeight = cropImageView.getImageHeight();

        String path = ImageUtils.getPath(getIntent().getData(), this);
        Uri photoUri = Uri.parse("file://" + path);
        BitmapFactory.Options options = ImageUtils.getBitmapOptions(photoUri, this);

        int rotation = RotationUtils.getRotation(path);
        Log.i("texting", "Rotation " + rotation);

        Log.i("texting", cropRect.left + " " + cropRect.top + " and " + cropRect.right + " " + cropRect.bottom);

        // The crop rect is in the displayed image's pixels, so each edge is multiplied by full
        // size over displayed size; a 4000x3000 photo shown at 800x600 gives ratios of 5, so a
        // left edge at 100 becomes 500.
        float imgWidth = options.outWidth * maxSizeRatio;
        float imgHeight = options.outHeight * maxSizeRatio;
        float bitmapRatioX = imgWidth / viewWidth;
        float bitmapRatioY = imgHeight / viewHeight;

        int left = (int) (cropRect.left * bitmapRatioX);
        int top = (int) (cropRect.top * bitmapRatioY);
        int right = (int) (cropRect.right * bitmapRatioX);
        int bottom = (int) (cropRect.bottom * bitmapRatioY);

        // rotated images have width and height swapped
        if (rotation != 0 && (rotation == 90 || rotation == 270)) {
            imgWidth = options.outHeight * maxSizeRatio;
            imgHeight = options.outWidth * maxSizeRatio;
            bitmapRatioX = imgWidth / viewWidth;
            bitmapRatioY = imgHeight / viewHeight;

            bottom = (int) (cropRect.bottom * bitmapRatioY);
            top = (int) (cropRect.top * bitmapRatioY);
            left = (int) (cropRect.left * bitmapRatioX);
            right = (int) (cropRect.right * bitmapRatioX);
        }

        Log.i("texting", left + " " + top + " and " + right + " " + bottom);
        Log.i("texting", viewWidth + " " + viewHeight + " and " + imgWidth + " " + imgHeight);

        // The larger side bounds the decode in decodeAndCrop, e.g. 4000 in the case above, or 3600
        // once the ratio has dropped to 0.9.
        int maxSize = (int) (imgWidth > imgHeight ? imgWidth : imgHeight);
        Rect rect = new Rect(left, top, right, bottom);

        decodeAndCrop(photoUri, rect, rotation, maxSizeRatio, maxSize);
    }
    /**
     * Gates the ad request in onCreate; a null active network counts as offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    @SuppressLint("WrongConstant")
    public final void saveBitmap(Bitmap bitmap) {
        try {
            // Files go into an "Auto Background Changer" folder under the public Pictures
            // directory, created on the first save; if it can't be created the method returns
            // without setting a result.
            File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "/Auto Background Changer");

            if (!path.exists()) {
                if (!path.mkdirs()) {
                    Log.d("", "Can't create directory to save image.");
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.create_dir_err), Toast.LENGTH_LONG).show();
                        }
                    });
                    return;
                }
            }

            // The millisecond timestamp gives each save its own file name; the data is PNG.
            savedPath = path.getPath() + File.separator + "Photo_" + System.currentTimeMillis() + ".png";
            File file = new File(savedPath);
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileOutputStream stream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
                stream.close();
                // The bitmap is recycled once written, so callers must not touch it afterwards.
                bitmap.recycle();
                // Asks the media scanner to index the new file so it shows up in other apps.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                // The result Intent carries the saved file's Uri; when this activity is embedded,
                // the parent receives the result instead.
                Intent intent = new Intent();
                intent.setData(Uri.fromFile(file));
                if (getParent() == null) {
                    setResult(RESULT_OK, intent);
                } else {
                    getParent().setResult(Activity.RESULT_OK, intent);
                }
            } catch (Exception e3) {
                e3.printStackTrace();
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.save_error), Toast.LENGTH_LONG).show();
                    }
                });
            }
        } catch (Exception e) {
        }
    }
    /**
     * Both decodes use the intent's data with the same maxSize, so rect, computed at that scale,
     * lines up with each bitmap. The first crop becomes croppedBitmap and the second goes to
     * saveBitmap, whose recycle therefore leaves croppedBitmap intact.
     */
    public void decodeAndCrop(Uri photoUri, Rect rect, int rotation, float maxSizeRatio, int maxSize) {
        try {
            Bitmap bm1 = ImageUtils.decodeBitmap(getIntent().getData(), this, maxSize);
            croppedBitmap = Bitmap.createBitmap(bm1, rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top);
            Bitmap bm2 = ImageUtils.decodeBitmap(getIntent().getData(), this, maxSize);
            saveBitmap(Bitmap.createBitmap(bm2, rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top));
        } catch (IOException e) {
            Log.e("#aaa", e.getMessage());
            e.printStackTrace();
        }catch (OutOfMemoryError e1) {
            Log.e("#bbb", e1.getMessage());
            e1.printStackTrace();
            // retry with a smaller scale
            cropImage(maxSizeRatio - 0.1f);
        }
    }
    /**
     * Crops off the main thread behind a non-cancelable progress dialog. The worker dismisses the
     * dialog whether cropping succeeded or not, and the dismiss listener then finishes the
     * activity, returning whatever result saveBitmap set.
     */
    public void startCropping() {
        final ProgressDialog progressDialog = ProgressDialog.show(this, "",
                getString(R.string.processing_image), true);
        progressDialog.setCancelable(false);
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    cropImage(1f);
                } catch (Exception e) {
                    Log.e("#catycc", e.getMessage());
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }
        });
        thread.start();
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.acpc_activity_crop);
        adRequestBundle = new Bundle();
        dataLayout = findViewById(R.id.linerdata);
        bottomBannerLayout = findViewById(R.id.bottomBanner);

        adView = findViewById(R.id.adView);
        if (isNetworkAvailable() == true) {
            dataLayout.setVisibility(View.VISIBLE);
            BannerAdRequest bannerAdRequest = new BannerAdRequest();
            bannerAdRequest.setCategories("Photography, Puzzle,Tools,Lifestyle,Weather,Action,Adventure");
            bannerAdRequest.setPostback("Postback string");
            adRequestBundle.putSerializable("AppNextBannerAdRequestKey", bannerAdRequest);
            // The AppNext request travels to its AdMob adapter inside the custom-event extras
            // under "AppNextBannerAdRequestKey".
            AdRequestData adRequest = new AdRequestData.Builder().addCustomEventExtras(AppnextAdMobBannerAdapter.class, adRequestBundle).build();
            adView.loadAd(adRequest);
            adView.setAdListener(new BannerAdListener() {
                @Override
                public void onAdFailedToLoad(AdLoadError error) {
                    super.onAdFailedToLoad(error);
                    Log.e("#faill", error.getMessage());
                    // fall back to a Unity banner when the AdMob banner fails
                    bottomBannerLayout.setVisibility(View.VISIBLE);
                    // Removing the previous Unity banner first keeps repeated failures from
                    // stacking banners in the layout.
                    bottomBannerLayout.removeView(unityBannerView);
                    unityBannerView = new BannerView(ACPC_CropActivity.this, getString(R.string.banner_id), new UnityBannerSize(320, 50));
                    bottomBannerLayout.addView(unityBannerView);
                    unityBannerView.load();
                }
            });
        } else {
            dataLayout.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
        }

        Intent intent = getIntent();
        Log.d("#intent", "intent.");
        ((TextView) findViewById(R.id.headertext)).setTypeface(Typeface.createFromAsset(getAssets(), "Eras_Demi_ITC.ttf"));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int displayWidth = displayMetrics.widthPixels;
        // 50dp is taken off the screen height and size is the larger remaining side, e.g.
        // 1080x1920 with 150 px per 50dp gives a 1080x1770 area and size 1770.
        int displayHeight = displayMetrics.heightPixels - ImageUtils.dpToPx(this, 50);
        int size = (displayWidth > displayHeight) ? displayWidth : displayHeight;
        try {
            sourceBitmap = ImageUtils.decodeBitmap(intent.getData(), this, size);
        } catch (IOException e) {
            e.printStackTrace();
            // sourceBitmap stays null here, so the import error dialog below is shown as well.
            finish();
        }


        // A failed decode shows a non-cancelable import error dialog, and finish is called
        // straight after show.
        if (sourceBitmap == null) {
            AlertDialog build = new AlertDialog.Builder(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? android.R.style.Theme_DeviceDefault_Dialog : android.R.style.Theme_Dialog).setTitle(getResources().getString(R.string.title_error)).setMessage(getResources().getString(R.string.import_error)).setCancelable(false).setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @TargetApi(Build.VERSION_CODES.M)
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            }).create();
            build.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
            build.show();
            finish();
        } else {

            // Scaling is skipped only when the bitmap fits the area with at least one side not
            // smaller: with a 1080x1770 area, 1080x900 is kept, while 2000x1500 (too large) and
            // 500x400 (smaller both ways) are scaled.
            if (sourceBitmap.getWidth() > displayWidth || sourceBitmap.getHeight() > displayHeight ||
                    (sourceBitmap.getWidth() < displayWidth && sourceBitmap.getHeight() < displayHeight)) {
                sourceBitmap = ImageUtils.scaleBitmap(sourceBitmap, displayWidth, displayHeight);
            }

            cropImageView = findViewById(R.id.cropimage);
            // A free aspect ratio lets the crop rectangle take any shape.
            cropImageView.setFixedAspectRatio(false);
            cropImageView.setImageBitmap(sourceBitmap);
            Log.e("#bm", String.valueOf(sourceBitmap));

        }
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.e("#click", "msss");
                startCropping();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each lifecycle hook forwards to the AdMob view when it was found.
        if(adView!=null){
            adView.destroy();
        }

    }
    @Override
    public void onPause() {
        super.onPause();
        if(adView!=null){
            adView.pause();
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        if(adView!=null){
            adView.resume();
        }

    }
}
