/*
 * Lets the user soften the edges of a cutout made on the eraser screen, then save it. The cutout,
 * the photo's Uri and the photo's sizes are read from static fields of ACPC_EraserActivity.
 * Releasing the seek bar runs applyFeather on a worker thread: it blurs the cutout's alpha into
 * inner and outer mattes, fills them with the photo's colours and puts the result in the static
 * resultBitmap. The save button opens a choice dialog, then a resolution dialog. saveImage then
 * writes a PNG, or a JPEG with a logo snapshot on white, on another thread, and its progress
 * dialog's dismiss listener picks the next screen or an error dialog.
 */
package com.Altarel.Time.Software.AutoCut_Out_PhotoCut_Paste.ACPC_autobgchanger;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Altarel.Time.Software.AutoCut_Out_PhotoCut_Paste.R;
import com.appnext.banners.BannerAdRequest;
import com.appnext.sdk.adapters.admob.banners.AppnextAdMobBannerAdapter;
import com.google.android.gms.ads.AdView;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.AdLoadError;
import unnamed.AdRequestData;
import unnamed.BannerAdListener;
import unnamed.ImageUtils;
import unnamed.TouchHandler;

public class ACPC_FeatherActivity extends Activity  {


	/**
	 * Full path of the last file the save thread chose; it is written on that thread and read by
	 * the dismiss listener to show and share it.
	 */
	public String savedPath;
	/**
	 * The original photo loaded at its longest side; applyFeather replaces it with a copy rescaled
	 * to the cutout's size.
	 */
	private Bitmap sourceBitmap;
	RelativeLayout mainLayout;
	ImageView mainImageView,tbgImageView;
	/**
	 * canvasHeight is the screen height less 47dp, measured once in onCreate.
	 */
	int screenWidth;
	int canvasHeight;
	/**
	 * The picture that will be saved: either the shared cutout itself or a feathered copy of it.
	 * During a save it is replaced by a full-size masked image, and the save methods rebuild it
	 * afterwards from the seek bar's value.
	 */
	public static Bitmap resultBitmap;
	SeekBar smoothSeekBar;
	private boolean isProcessing = false;
	ImageView saveButton;
	/**
	 * True when the picture goes to the gallery and the share screen; false for the add-background
	 * path, which always saves a PNG at full size.
	 */
	private boolean isSaveMode = true;
	LinearLayout logoLayout;
	AdView adView;
	private boolean isPngFormat = true;
	/**
	 * Snapshot of the logo layout, taken only when JPEG is chosen and drawn into the JPEG's
	 * bottom-right corner.
	 */
	private Bitmap overlayBitmap = null;
	RelativeLayout hintLayout;
	/**
	 * Side length in pixels of the current save target; it starts at the screen width and is
	 * overwritten by every save.
	 */
	public static int targetSize;
	/**
	 * Set by savePngImage or saveJpgImage after a successful write and read by the progress
	 * dialog's dismiss listener, so it must be reset before each save.
	 */
	private boolean isSaved = false;

	/**
	 * Each flag enables one button of the resolution dialog. showSaveDialog resets all three to
	 * true, and a button clears its flag once used, so after a failed save the sizes already tried
	 * show greyed out and ignore taps. normalResolutionEnabled being false also enables the 90%
	 * retries in the save methods.
	 */
	boolean highResolutionEnabled, normalResolutionEnabled,maxResolutionEnabled;
	Typeface typeface ;
	RelativeLayout adContainer;
	Bundle adExtras ;

	public BannerView unityBanner;

	LinearLayout bottomBannerLayout;
	@SuppressLint("WrongConstant")
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.acpc_activity_feather);

		adExtras = new Bundle();
		adContainer = findViewById(R.id.linerdata);
		bottomBannerLayout = findViewById(R.id.bottomBanner);
		adView = findViewById(R.id.adView);
		// The banner area is only shown and loaded when a network is active or connecting; offline
		// it is hidden completely.
		if (isNetworkAvailable())
		{
			adContainer.setVisibility(View.VISIBLE);
			BannerAdRequest bannerAdRequest = new BannerAdRequest();
			bannerAdRequest.setCategories("Photography, Puzzle,Tools,Lifestyle,Weather,Action,Adventure");
			bannerAdRequest.setPostback("Postback string");
			adExtras.putSerializable("AppNextBannerAdRequestKey", bannerAdRequest);
			AdRequestData adRequest = new AdRequestData.Builder().addCustomEventExtras(AppnextAdMobBannerAdapter.class,adExtras).build();
			adView.loadAd(adRequest);
			// When the main banner fails, a 320x50 fallback banner is placed in the bottom layout,
			// replacing any fallback added by an earlier failure.
			adView.setAdListener(new BannerAdListener(){
				@Override
				public void onAdFailedToLoad(AdLoadError adError) {
					super.onAdFailedToLoad(adError);
					Log.e("#faill", adError.getMessage());
					bottomBannerLayout.setVisibility(View.VISIBLE);

					bottomBannerLayout.removeView(unityBanner);
					unityBanner = new BannerView(ACPC_FeatherActivity.this, getString(R.string.banner_id), new UnityBannerSize(320, 50));
					bottomBannerLayout.addView(unityBanner);
					unityBanner.load();
				}
			});
		}
		else
		{
			adContainer.setVisibility(View.GONE);
			adView.setVisibility(View.GONE);
		}

		hintLayout = findViewById(R.id.Relative);
		hintLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hintLayout.setVisibility(View.GONE);
			}
		});

		typeface = Typeface.createFromAsset(getAssets(),"Eras_Demi_ITC.ttf");
		tbgImageView = findViewById( R.id.tbg_img );
		mainImageView = findViewById( R.id.main_img );
		mainLayout =findViewById( R.id.main_rel );
		logoLayout = findViewById( R.id.logo_ll );

		
		try{
			// The photo is decoded at a size equal to its longer side, so a 3000x4000 photo is
			// requested at 4000. If loading throws, the error is only logged and sourceBitmap
			// stays null.
			sourceBitmap = ImageUtils.loadBitmap(ACPC_EraserActivity.selectedImageUri, this, ACPC_EraserActivity.imageWidth>ACPC_EraserActivity.imageHeight? ACPC_EraserActivity.imageWidth:ACPC_EraserActivity.imageHeight);

			resultBitmap = ACPC_EraserActivity.cutoutBitmap;
		}catch(Exception ef){
			Log.e("#orr", String.valueOf(sourceBitmap) );
			ef.printStackTrace();
		}
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics( metrics );
		int screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		// 47dp is taken off the screen height before it is kept as canvasHeight.
		canvasHeight = screenHeight - ImageUtils.dpToPx( this, 47 );
		targetSize = screenWidth;
		int i=ACPC_EraserActivity.backgroundId;
		mainImageView.setImageBitmap( ACPC_EraserActivity.cutoutBitmap );
		mainLayout.post(new Runnable() {
			public void run() {
			}
		});

		mainImageView.setOnTouchListener(new TouchHandler().create(true));
		smoothSeekBar= findViewById(R.id.seekbar);
		smoothSeekBar.setProgress(0);

		smoothSeekBar.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Progress 0 makes the unfeathered shared cutout the picture to save again, which
				// undoes earlier feathering.
				if(seekBar.getProgress() == 0){
					resultBitmap = ACPC_EraserActivity.cutoutBitmap;

					mainImageView.setImageBitmap(  ACPC_EraserActivity.cutoutBitmap );
				}else {
					// The unfeathered shared cutout is always the input, so moving from 20 to 10
					// gives a 10-pixel feather, not a second pass on top of the first.
					applyFeatherWithProgress(ACPC_EraserActivity.cutoutBitmap, seekBar.getProgress());
				}
				
			}

			@Override
			public void onStartTrackingTouch( SeekBar seekBar ) {
			}

			@Override
			public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser ) {
				
			}
		} );
		
		((TextView) findViewById(R.id.headertext)).setTypeface(typeface);
		((TextView) findViewById(R.id.txt_smooth)).setTypeface(typeface);


		saveButton =  findViewById(R.id.save_image_btn);
		saveButton.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showSaveDialog();
			}
		} );

		ImageView prevbtn = findViewById( R.id.btn_back );
		prevbtn.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				finish();
			}
		} );

	}

	/**
	 * Shows the first save dialog. It reuses the save layout for three choices: add a background,
	 * save as PNG, or save as JPEG. The resolution flags are all re-enabled here, so every size is
	 * offered again on a new save.
	 */
	private void showSaveDialog() {
		isSaveMode = true;
		highResolutionEnabled = true;
		normalResolutionEnabled = true;
		maxResolutionEnabled = true;
		final Dialog dialog;
		dialog = new Dialog(ACPC_FeatherActivity.this);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.acpc_layout_save);
		TextView btnAddBg = dialog.findViewById(R.id.btn_add_bg);
		btnAddBg.setTypeface(typeface);
		btnAddBg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				// The add-background path skips the resolution dialog. It saves a PNG at the
				// photo's longer side and clears normalResolutionEnabled, so a failed write is
				// retried at 90% of the size.
				isPngFormat = true;
				normalResolutionEnabled = false;
				isSaveMode = false;
				try {
					BitmapFactory.Options options = ImageUtils.getBitmapOptions(ACPC_EraserActivity.selectedImageUri, ACPC_FeatherActivity.this);
					int width = options.outWidth;
					int height = options.outHeight;

					if (width > height) {
						saveImage(width);
					}else {
						saveImage(height);
					}
				}catch (Exception ef){
					ef.printStackTrace();
				}
			}
		});

		// PNG
		TextView btnPng = dialog.findViewById(R.id.btn_save_png);
		btnPng.setTypeface(typeface);
		btnPng.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				showResolutionDialog();
				// isPngFormat is set after the resolution dialog is shown, but before the user can
				// tap a size, so saveImage sees the right format.
				isPngFormat = true;

			}
		});
			//JPG
		TextView btnJpg = dialog.findViewById(R.id.btn_save_jpg);
		btnJpg.setTypeface(typeface);
		btnJpg.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("WrongConstant")
			@Override
			public void onClick(View view) {
				// The logo layout is made visible only long enough to copy its drawing cache into
				// overlayBitmap, then hidden again; the copy is what saveJpgImage stamps onto the
				// JPEG.
				logoLayout.setVisibility(View.VISIBLE);
				logoLayout.setDrawingCacheEnabled(true);
				overlayBitmap =Bitmap.createBitmap(logoLayout.getDrawingCache());
				logoLayout.setDrawingCacheEnabled(false);
				logoLayout.setVisibility(View.INVISIBLE);
				dialog.dismiss();
				showResolutionDialog();
				isPngFormat = false;
			}
		});

		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
		//show dialog on screen
		dialog.show();
	}

	/**
	 * Offers three sizes worked out from the photo's decoded size: max uses the longer side, while
	 * high and normal both use 60% of it. For a 4000x3000 photo, max saves at 4000 and high and
	 * normal save at 2400 (2400x1800). Any failure building the dialog is only logged.
	 */
	private void showResolutionDialog()   {
		try{
			BitmapFactory.Options options =  ImageUtils.getBitmapOptions(ACPC_EraserActivity.selectedImageUri ,this);

			int width  = options.outWidth;
			int height = options.outHeight;

			int widthHalf= (int)(width*0.6f);
			int heightHalf= (int)(height*0.6f);

			final Dialog dialog;
			dialog = new Dialog(ACPC_FeatherActivity.this);
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.acpc_layout_save);
			TextView btnMax = dialog.findViewById(R.id.btn_add_bg);
			btnMax.setText(getResources().getString(R.string.max_resol)+"\n"+width+" x "+height);
			btnMax.setTypeface(typeface);
			// A used size keeps its label but gets no click listener and is drawn grey, so after a
			// failed save only sizes not tried yet can be picked.
			if (maxResolutionEnabled) {
				btnMax.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
						// saveImage only starts the worker thread, so the flag below is cleared
						// while the save is still running.
						if (width > height) {
							saveImage(width);
						}else {
							saveImage(height);
						}
						maxResolutionEnabled = false;
					}
				});
				btnMax.setBackgroundColor(Color.parseColor("#3b584d"));
				btnMax.setTextColor(Color.parseColor("#ffffff"));
			}else {
				btnMax.setBackgroundColor(Color.GRAY);
				btnMax.setTextColor(Color.parseColor("#3c000000"));
			}

			TextView btnHigh = dialog.findViewById(R.id.btn_save_png);
			btnHigh.setText(getResources().getString(R.string.high_resol)+"\n"+widthHalf+" x "+heightHalf);
			btnHigh.setTypeface(typeface);
			if (highResolutionEnabled) {
				btnHigh.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
						if (widthHalf > heightHalf) {
							saveImage(widthHalf);
						}else {
							saveImage(heightHalf);
						}
						highResolutionEnabled = false;
						}
				});
				btnHigh.setBackgroundColor(Color.parseColor("#3b584d"));
				btnHigh.setTextColor(Color.parseColor("#ffffff"));
			}else {
				btnHigh.setBackgroundColor(Color.GRAY);
				btnHigh.setTextColor(Color.parseColor("#3c000000"));
			}
			TextView btnNormal = dialog.findViewById(R.id.btn_save_jpg);
			btnNormal.setText(getResources().getString(R.string.normal_resol));
			btnNormal.setTypeface(typeface);
			if (normalResolutionEnabled){
				btnNormal.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
						if (widthHalf > heightHalf) {
							saveImage(widthHalf);
						}else {
							saveImage(heightHalf);
						}
						// Clearing this flag is what lets the save methods retry at 90% of the
						// size after a failed write made from this button.
						normalResolutionEnabled = false;
					}
				});
				btnNormal.setBackgroundColor(Color.parseColor("#3b584d"));
				btnNormal.setTextColor(Color.parseColor("#ffffff"));
			}else {
				btnNormal.setBackgroundColor(Color.GRAY);
				btnNormal.setTextColor(Color.parseColor("#3c000000"));
			}

			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
			//show dialog on screen
			dialog.show();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public void onDestroy() {
		if (adView !=null){
			adView.destroy();
		}

		if (sourceBitmap != null) {
			sourceBitmap.recycle();
			sourceBitmap = null;
		}
		if (overlayBitmap != null) {
			overlayBitmap.recycle();
			overlayBitmap = null;
		}
		if (resultBitmap != null) {
			resultBitmap.recycle();
			resultBitmap = null;
		}
		super.onDestroy();
	}
	@Override
	public void onPause() {
		super.onPause();
		if (adView !=null){
			adView.pause();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		if (adView !=null){
			adView.resume();
		}
	}

	/**
	 * Builds the two mattes from the cutout's alpha. The alpha-only copy is drawn with a blur of
	 * radius feather into a bitmap the size of the source. Index 0 is that blur shrunk inward by
	 * feather on every side, and index 1 is it grown outward by the same amount.
	 */
	public Bitmap[] createFeatherMasks(Bitmap sourceBitmap, int feather) {

        /*
         * 1. We blur the sourceBitmap.
         * 2. Return two masks for the feathers, inside and outside.
         */

		Bitmap blurredBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(),
				sourceBitmap.getHeight(), sourceBitmap.getConfig());
		Bitmap alphaSrcBitmap = sourceBitmap.extractAlpha();
		Canvas canvas = new Canvas();
		canvas.setBitmap(blurredBitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setMaskFilter(new BlurMaskFilter(feather, BlurMaskFilter.Blur.NORMAL));
		// An alpha-only bitmap is drawn in the paint's colour, so only the blurred alpha carries
		// meaning in the masks.
		canvas.drawBitmap(alphaSrcBitmap, 0, 0, paint);

		Bitmap[] result = new Bitmap[2];
		result[0] = createInnerMask(blurredBitmap, feather);
		result[1] = createOuterMask(blurredBitmap, feather);

		return result;
	}

	/**
	 * Scales the blurred matte down by 2*feather on each axis and centres it, pulling the soft
	 * edge inward. With a 500x400 source and feather 10, the copy is 480x380 drawn at (10,10). If
	 * a side is 2*feather or less, createScaledBitmap throws, and applyFeather's catch hands back
	 * the unfeathered cutout.
	 */
	public Bitmap createInnerMask(Bitmap src, int feather) {

        /*
         * 4. We draw the blurredBitmap onto the innerMask.
         */

		Bitmap innerMask = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
				src.getConfig());
		Bitmap scaledBlurredOutline = Bitmap.createScaledBitmap(src,
				(src.getWidth() - feather * 2), (src.getHeight() - feather * 2),
				true);
		Canvas canvas = new Canvas();
		canvas.setBitmap(innerMask);
		canvas.drawBitmap(scaledBlurredOutline, feather, feather, null);

		return innerMask;
	}

	/**
	 * Scales the blurred matte up by 2*feather on each axis and draws it at (-feather,-feather),
	 * so it stays centred and the soft edge reaches past the cutout. With a 500x400 source and
	 * feather 10, a 520x420 copy is drawn at (-10,-10), and the extra border falls off the canvas.
	 */
	public Bitmap createOuterMask(Bitmap src, int feather) {

        /*
         * 5. We draw the blurredBitmap onto the outerMask.
         */

		Bitmap outerMask = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
				src.getConfig());
		Bitmap scaledBlurredOutline = Bitmap.createScaledBitmap(src,
				(src.getWidth() + feather * 2), (src.getHeight() + feather * 2),
				true);
		Canvas canvas = new Canvas();
		canvas.setBitmap(outerMask);
		canvas.drawBitmap(scaledBlurredOutline, -feather, -feather, null);

		return outerMask;
	}
	/**
	 * True only when there is an active network that is connected or connecting; onCreate uses it
	 * to decide whether to load a banner.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager
				= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	/**
	 * Feathers the cutout src. The two mattes come from src's alpha, and the colour comes from
	 * sourceBitmap, which is first rescaled to src's size so both line up at (0,0). Returns src
	 * unfeathered if anything throws or memory runs out.
	 */
	private Bitmap applyFeather(Bitmap src, int feather) {
		try{
			// We set a new Bitmap that will be our output.
			Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
					src.getConfig());

			// The colour layer must match the cutout's pixel grid, because both are drawn at (0,0)
			// under the masks.
			sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, src.getWidth(), src.getHeight(), false);

			/*
			 * 2. We create the masks.
			 */

			Bitmap[] masks;
			masks = createFeatherMasks(src, feather);

			/*
			 * 3. First we create the base layer; the outer alpha matte.
			 */

			Canvas canvas = new Canvas();
			canvas.setBitmap(result);
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			// The outer matte goes down first. SRC_IN then keeps the photo's pixels only where
			// that matte has alpha, scaled by it, giving a colour layer slightly larger than the
			// cutout.
			canvas.drawBitmap(masks[1], 0, 0, paint);
			// SRC_IN is the mix mode we want.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(sourceBitmap, 0, 0, paint);

			/*
			 * 4. We now overlay the rest, the inner matte.
			 */

			// Final output.
			src = result;
			result = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
					src.getConfig());
			canvas = new Canvas();
			canvas.setBitmap(result);
			paint = new Paint();
			paint.setAntiAlias(true);
			// The inner matte clips the first pass the same way, so the final alpha is the product
			// of both mattes. The edge fades over a band about twice the feather wide.
			canvas.drawBitmap(masks[0], 0, 0, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(src, 0, 0, paint);

			//Clean up remaining Bitmaps.
			masks[0].recycle();
			masks[1].recycle();
			return result;

		} catch ( Exception | OutOfMemoryError eid){
			eid.printStackTrace();
		}
		return src;
	}

	/**
	 * Runs applyFeather off the UI thread behind a progress dialog that cannot be cancelled. The
	 * one-element array passes the result from the worker to the dismiss listener, which runs on
	 * the UI thread and shows it.
	 */
	public void applyFeatherWithProgress(final Bitmap src, final int feather) {

		final ProgressDialog progress = ProgressDialog.show(ACPC_FeatherActivity.this,
				"",
				getString(R.string.processing_image), true);
		progress.setCancelable(false);

		final Bitmap[] results = new Bitmap[1];
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				results[0] = applyFeather(src,feather);
				// Dismissing from the worker thread is the signal that the result is ready; the
				// listener set below reads results[0] only after this point.
				progress.dismiss();
			}
		}).start();

		progress.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				Bitmap rd = results[0];

				// The feathered bitmap becomes the picture to save; the shared cutout stays as it
				// was, so the next release of the seek bar feathers the unfeathered cutout.
				resultBitmap = rd;
				mainImageView.setImageBitmap(  resultBitmap );
			}
		});
	}

	/**
	 * Writes the picture under DCIM on a worker thread with a progress dialog. The format comes
	 * from isPngFormat, and target is the longest side to decode the photo at. When the dialog
	 * closes, the listener either moves on to the share screen or the add-background screen, or,
	 * in save mode after a failure, shows an error whose OK reopens the resolution dialog.
	 */
	private void saveImage(final int target) {
		targetSize=target;
		isSaved = false;
		final ProgressDialog progress = ProgressDialog.show(ACPC_FeatherActivity.this, "",
				getString(isSaveMode?R.string.save_image_:R.string.processing_image), true);
		progress.setCancelable(false);
		new Thread(new Runnable() {
			@SuppressLint("WrongConstant")
			@Override
			public void run() {
				try {

					File pictureFolderPath=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),"/Auto Background Changer");
					// Ensure that the directory exists
					if (!pictureFolderPath.exists() && !pictureFolderPath.mkdirs()) {
						Log.d("", "Can't create directory to save image.");
						// Toasts must be shown from the UI thread
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getApplicationContext(), "Can't create directory to save image.", Toast.LENGTH_LONG).show();
							}
						});
						progress.dismiss();
						return;
					}
					// The current time in milliseconds makes each file name distinct, for example
					// Photo_<millis>.png.
					String photoPath="Photo_"+System.currentTimeMillis();
					if(isPngFormat)
			  			savedPath =pictureFolderPath.getPath() + File.separator + photoPath + ".png";
					else
						savedPath =pictureFolderPath.getPath() + File.separator + photoPath + ".jpg";
					File savedimage = new File(
							savedPath);

					if(isPngFormat) {
						savePngImage(savedimage,target);
						progress.dismiss();
					}else {
						saveJpgImage(savedimage,target);
						progress.dismiss();
					}

					// The dialog is dismissed right after the write; the later dismiss after the
					// pause is a second call on a dialog that is no longer showing.
					Thread.sleep(1000);

					progress.dismiss();

				} catch (Exception e) {

					e.printStackTrace();
				}

			}
		}).start();
		progress.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialogInterface) {

				// isSaved is read here after the worker has finished writing it. In add-background
				// mode a failure shows nothing, and a success opens the background screen without
				// passing the path.
				if (isSaved) {
				if (isSaveMode) {

					Toast.makeText(getApplicationContext(), getString(R.string.saved) +" "+ savedPath, Toast.LENGTH_SHORT).show();
					Intent i = new Intent(ACPC_FeatherActivity.this, ACPC_NewShareActivity.class);
					i.putExtra("path", savedPath);
					i.putExtra("showTbg", isPngFormat);
					startActivity(i);

				} else {
					Intent i = new Intent(ACPC_FeatherActivity.this, ACPC_AddBackgroundActivity.class);
					startActivity(i);
				}

			}else {

				if (isSaveMode) {
					AlertDialog dialog = new AlertDialog.Builder(ACPC_FeatherActivity.this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? android.R.style.Theme_DeviceDefault_Dialog : android.R.style.Theme_Dialog)
							.setTitle(getResources().getString(R.string.resolution_error_title))
							.setMessage(getResources().getString(R.string.rsolution_error_msg))
							.setCancelable(false)
							.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
								@TargetApi(Build.VERSION_CODES.M)
								@Override
								public void onClick(DialogInterface dialog, int which) {
									showResolutionDialog();
								}

							}).create();

					dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
					dialog.show();
				}
			}
			}
		});
	}

	/**
	 * Decodes the photo at target, scales the current result to the same size and combines the two
	 * with ImageUtils.applyMask. It then draws that on white, since JPEG keeps no alpha, stamps
	 * the logo snapshot in the bottom-right corner and writes the file at quality 100. A decode
	 * failure returns at once with no retry.
	 */
	private void saveJpgImage(File savedimage, int target) {

		Log.i("texting", "In saveJPGImage " + target);
		Bitmap bmp;
		try {
			bmp = ImageUtils.loadBitmap(ACPC_EraserActivity.selectedImageUri, ACPC_FeatherActivity.this, target);
		} catch (OutOfMemoryError oe) {
			oe.printStackTrace();
			Log.i("texting", "In OutOfMemoryError " + oe.getMessage());
			Log.i("texting", "In Finally");
			return;
		} catch (Throwable e) {
			Log.i("texting", "In Finally");
			return;
		}
		try {

			float w, h, wr, hr;
			w = bmp.getWidth();
			h = bmp.getHeight();
			// wr and hr are the logo's aspect ratios, used to scale it down without distortion so
			// it fits inside the photo.
			wr = (float) overlayBitmap.getWidth() / overlayBitmap.getHeight();
			hr = (float) overlayBitmap.getHeight() / overlayBitmap.getWidth();

			resultBitmap = Bitmap.createScaledBitmap(resultBitmap, bmp.getWidth(), bmp.getHeight(), true);

			resultBitmap = ImageUtils.applyMask(bmp, resultBitmap);
			bmp.recycle();
			// Only one axis is fitted: a logo wider than the photo is scaled to the photo's width,
			// otherwise a taller one to its height. For example, a 300x100 logo on a 200-wide
			// photo becomes 200x66.
			if (overlayBitmap.getWidth() > w) {
				overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap, (int) w, (int) (w * hr), false);
			} else if (overlayBitmap.getHeight() > h) {
				overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap, (int) (h * wr), (int) h, false);
			}

			Bitmap result = Bitmap.createBitmap(resultBitmap.getWidth(), resultBitmap.getHeight(), resultBitmap.getConfig());

			Canvas rCanvas = new Canvas( result );
			rCanvas.drawColor(Color.WHITE);
			rCanvas.drawBitmap(resultBitmap, 0, 0, null);
			rCanvas.drawBitmap( overlayBitmap, w - overlayBitmap.getWidth(), h - overlayBitmap.getHeight(), null );

			if ( !savedimage.exists( ) ) {
				savedimage.createNewFile( );
			}
			FileOutputStream out = new FileOutputStream( savedimage );
			result.compress( Bitmap.CompressFormat.JPEG, 100, out );
			out.flush( );
			out.close( );
			result.recycle( );
			overlayBitmap.recycle( );
			isSaved = true;
			// The media-scanner broadcast makes the new file visible to gallery apps.
			sendBroadcast( new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile( savedimage ) ) );

		}catch (OutOfMemoryError oe){
			oe.printStackTrace();
			Log.i("texting", "In OutOfMemoryError "+oe.getMessage());
		}catch (Throwable e){
			// other failures only lead to the retry below
		}finally{
			try {
				Log.i("texting", "In Finally");

				if (bmp != null) {
					bmp.recycle();
				}
				// resultBitmap was replaced by the full-size masked image, so it is rebuilt from
				// the shared cutout at the seek bar's current feather before any later save or
				// display.
				if (smoothSeekBar.getProgress() == 0) {
					resultBitmap = ACPC_EraserActivity.cutoutBitmap;

				} else {
					resultBitmap = applyFeather(ACPC_EraserActivity.cutoutBitmap, smoothSeekBar.getProgress());
				}
				// Retries with the longest side cut by 10%, for example 4000, then 3600, then
				// 3240, stopping once a write succeeds or the decode fails. Retries happen only on
				// the add-background path or after the normal size was chosen.
				if (!normalResolutionEnabled && !isSaved) {
					saveJpgImage(savedimage, (int) (target * 0.9f));
				}
			} catch (Exception ignore) {
				ignore.printStackTrace();
			}
		}
	}

	/**
	 * Same flow as saveJpgImage but without the white fill and logo: the masked full-size picture
	 * is written as PNG with its alpha, and a failed write is retried at 90% of the size under the
	 * same condition.
	 */
	private void savePngImage(File savedimage, int size) {

		// targetSize follows each retry, so after a success it holds the size actually written.
		targetSize=size;
		Log.i("texting", "In savePNGImage " + size);
		Bitmap bmp;
		try {
			bmp = ImageUtils.loadBitmap(ACPC_EraserActivity.selectedImageUri, ACPC_FeatherActivity.this, size);
		} catch (OutOfMemoryError oe) {
			oe.printStackTrace();
			Log.i("texting", "In OutOfMemoryError " + oe.getMessage());
			Log.i("texting", "In Finally");
			return;
		} catch (Throwable e) {
			Log.i("texting", "In Finally");
			return;
		}
		try {

			resultBitmap = Bitmap.createScaledBitmap(resultBitmap, bmp.getWidth(), bmp.getHeight(), true);


			resultBitmap = ImageUtils.applyMask(bmp, resultBitmap);

			bmp.recycle();

			if (!savedimage.exists()) {
				savedimage.createNewFile();
			}
			FileOutputStream out = new FileOutputStream(savedimage);
			resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
			isSaved = true;
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(savedimage)));

		}catch (OutOfMemoryError oe){
			oe.printStackTrace();
			Log.i("texting", "In OutOfMemoryError "+oe.getMessage());
		}catch (Throwable e){
			// other failures only lead to the retry below
		}finally{
			try {
				Log.i("texting", "In Finally");

				if (bmp != null) {
					bmp.recycle();
				}
				// Rebuilds the display picture from the shared cutout at the current feather,
				// because the lines above replaced resultBitmap with the full-size masked copy.
				if (smoothSeekBar.getProgress() == 0) {
					resultBitmap = ACPC_EraserActivity.cutoutBitmap;

				} else {
					resultBitmap = applyFeather(ACPC_EraserActivity.cutoutBitmap, smoothSeekBar.getProgress());
				}
				if (!normalResolutionEnabled && !isSaved) {
					savePngImage(savedimage, (int) (size * 0.9f));
				}
			} catch (Exception ignore) {
				ignore.printStackTrace();
			}
		}
	}
}
