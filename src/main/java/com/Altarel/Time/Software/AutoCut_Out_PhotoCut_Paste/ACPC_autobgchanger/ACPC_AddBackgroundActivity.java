/*
 * An Android editing screen that composes one picture and saves it. The background in
 * imageContainer is a bundled drawable, a gallery or camera photo, or a solid colour, with
 * cut-outs, stickers and text layered over it. The result is flattened to a JPEG in public DCIM,
 * and then a share screen opens. A bottom tab bar swaps the resource panel between cut-out,
 * background, sticker and text tools, and the up/down button either slides that panel away or
 * mirrors the selected cut-out. Overlays report touches back to the activity: for a cut-out,
 * onTouchCallback brings it to the front and loads its contrast, brightness and saturation into
 * the seek bars, and releasing a bar writes the values back. Text editing goes to a separate
 * activity and returns through onActivityResult, which also takes gallery and camera results,
 * while the imageLoaded flag gates saving and ads load alongside.
 */
package com.Altarel.Time.Software.AutoCut_Out_PhotoCut_Paste.ACPC_autobgchanger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Layout.Alignment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Altarel.Time.Software.AutoCut_Out_PhotoCut_Paste.R;
import com.appnext.ads.interstitial.InterstitialConfig;
import com.appnext.banners.BannerAdRequest;
import com.appnext.sdk.adapters.admob.ads.AppnextAdMobCustomEventInterstitial;
import com.appnext.sdk.adapters.admob.banners.AppnextAdMobBannerAdapter;
import com.google.android.gms.ads.AdView;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdLoadError;
import unnamed.AdRequestData;
import unnamed.BackgroundAdapter;
import unnamed.BannerAdListener;
import unnamed.ColorAdapter;
import unnamed.ColorList;
import unnamed.ComponentInfo;
import unnamed.CutoutAdapter;
import unnamed.CutoutView;
import unnamed.FontAdapter;
import unnamed.FontItem;
import unnamed.FullScreenAd;
import unnamed.FullScreenAdLoadCallback;
import unnamed.FullScreenCallback;
import unnamed.ImageUtils;
import unnamed.MultiTouchListener;
import unnamed.ResizableStickerView;
import unnamed.StickerAdapter;
import unnamed.TextInfo;
import unnamed.TextStickerLayout;
import unnamed.UnlockChecker;
import unnamed.zr5;
import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The activity registers itself as the seek-bar listener and as the touch callback of every
 * overlay it creates, so the touch and seek-bar methods at the end of the class receive events
 * from views built in several places above.
 */
@SuppressLint({"WrongConstant"})
public class ACPC_AddBackgroundActivity extends Activity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, MultiTouchListener.TouchCallbackListener,
        ResizableStickerView.StickerActionListener {
    // Static, so it is shared by every instance. It holds the last flattened capture from the save
    // button, is recycled once its JPEG has been written, and is nulled in onDestroy.
    public static Bitmap savedBitmap;
    // Static copy of the resource id of the last background tapped in the background list, stored
    // before the unlock checks decide how it is applied.
    public static int selectedBackgroundId;
    // Written by the save worker thread and read by the progress dialog's dismiss listener; a null
    // value there means the write failed and the save_error toast is shown.
    public String savedImagePath;
    public ImageButton upDownButton;
    public RecyclerView cutoutRecycler;
    public RecyclerView backgroundRecycler;
    public RecyclerView textColorRecycler;
    public RecyclerView textFontRecycler;
    public Animation scaleAnimation;
    public RecyclerView stickerRecycler;
    public StickerAdapter stickerAdapter;
    public LinearLayout addTextLayout;
    public EditText textInput;
    public ImageView addTextIcon, textColorIcon, textStyleIcon;

    public TextView addTextLabel, textColorLabel, textStyleLabel;

    public ImageView backColorButton, backImageButton;
    public StickerView stickerView;

    public LinearLayout textColorButton, textStyleButton;

    public RelativeLayout textColorPanel, textStylePanel;
    public LinearLayout textPanel;
    public RelativeLayout bgPanel;

    public CutoutAdapter cutoutAdapter;
    public BackgroundAdapter backgroundAdapter;

    public AdView bannerAdView;

    // Request code for the text editor, used both when a double tap launches it and when
    // onActivityResult picks the text branch, so the two stay matched through this one field.
    public int textRequestCode = 234;
    // 0 is cut-outs, 1 is backgrounds, 2 is stickers. onClick compares against it, so tapping the
    // tab that is already open while the panel shows does nothing. The text tab leaves it
    // unchanged.
    public int currentTab = 0;
    public Bitmap currentBitmap;
    public boolean pendingFlag = false;
    // screenWidth and maxImageHeight are filled in onCreate from the display metrics and bound
    // every decoded or resized background and cut-out, so they must be set before any image is
    // loaded.
    public int screenWidth;
    public int maxImageHeight;
    // The cut-out whose values the seek bars show. It is set in onTouchCallback, cleared by a tap
    // on the background image, and mirrored by the up/down button while the resource panel is
    // hidden.
    public View selectedView;
    // Opaque white is the picker's starting colour until the user picks another one.
    public int selectedColor = Color.WHITE;
    // Holds the background image and is the view captured on save. Its size follows the background
    // bitmap, or it fills its parent for a solid colour.
    public RelativeLayout imageContainer;
    public HorizontalScrollView bgScroll;
    public ImageView mainImageView;
    // Holds cut-outs, resizable stickers and text layouts. Its last child is the one most recently
    // touched, because onTouchCallback brings a touched view to the front, and both the double-tap
    // editor and the text result rely on that.
    public RelativeLayout stickerLayer;
    public RelativeLayout mainContainer;
    public RelativeLayout resContainer;
    public TextView noImageText;
    public Animation zoomInAnimation;

    // True from a double tap that opens the text editor until the result that updates the edited
    // layout; a cancelled result clears it too.
    public boolean editingText = false;
    public File tempFile = null;
    public ImageView cutoutIcon;
    public ImageView bgIcon;
    public ImageView stickerIcon;
    public ImageView textIcon;
    public TextView cutoutLabel;
    public TextView bgLabel;
    public TextView stickerLabel;
    public TextView textLabel;
    // While it is 0 the add-text dialog builds a new TextSticker; any other value makes it reuse
    // text1 instead.
    public int textFontIndex = 0;
    public SeekBar contrastSeekBar;
    public SeekBar brightnessSeekBar;
    public SeekBar saturationSeekBar;
    // Panel holding the contrast, brightness and saturation bars for the selected cut-out; it
    // slides up in onTouchCallback and down in hideSeekBarPanel.
    public LinearLayout seekbarLayout;
    // Filled in onCreate with the cut-out, background and sticker tab layouts, in that order.
    public View[] tabButtonLayouts = new View[3];

    public Animation slideUpAnimation;
    public Animation slideDownAnimation;

    // Source decoded when a REQUEST_TAKE_PHOTO result arrives, so it must point at the captured
    // photo by then.
    public Uri cameraImageUri;
    public Animation zoomOutAnimation;
    // Last view reported by onTouchDown. Borders are cleared only when a different view is
    // pressed, and it is reset after each touch callback and each tap on the background image.
    public View pressedView;
    public RelativeLayout dataContainer;
    public Bundle adRequestExtras;
    public LinearLayout bannerContainer;
    public BannerView unityBanner;
    // Null until the interstitial loads, and null again after it has been shown or has failed to
    // load. The save flow checks it to decide whether an ad comes before the share screen.
    public FullScreenAd interstitialAd;
    public SharedPreferences sharedPreferences;
    public zr5 helper;
    // REQUEST_TAKE_PHOTO, PICK_IMAGE_REQUEST and textRequestCode must all differ, since
    // onActivityResult picks its branch by comparing against each of them.
    static final int REQUEST_TAKE_PHOTO = 9062;
    static final int PICK_IMAGE_REQUEST = 9072;
    public AlertDialog textDialog;
    // text is the TextSticker the colour, font and style tools act on, the one added last through
    // the add-text dialog; text1 is the sticker reused when textFontIndex is not 0.
    public TextSticker text, text1;
    // Built by initGestureDetector and handed to each new text layout, so that a double tap on
    // text opens the editor.
    public GestureDetector gestureDetector;
    // 42 bundled backgrounds in list order. BackgroundAdapter positions index into this array, and
    // the unlock rules in onCreate go by that position.
    public int[] backgroundDrawables = new int[]{
            R.drawable.acpc_b1, R.drawable.acpc_b2,
            R.drawable.acpc_b3, R.drawable.acpc_b4,
            R.drawable.acpc_b5, R.drawable.acpc_b6,
            R.drawable.acpc_b7, R.drawable.acpc_b8,
            R.drawable.acpc_b9, R.drawable.acpc_b10,
            R.drawable.acpc_b11, R.drawable.acpc_b12,
            R.drawable.acpc_b13, R.drawable.acpc_b14,
            R.drawable.acpc_b15, R.drawable.acpc_b16,
            R.drawable.acpc_b17, R.drawable.acpc_b18,
            R.drawable.acpc_b19, R.drawable.acpc_b20,
            R.drawable.acpc_b21, R.drawable.acpc_b22,
            R.drawable.acpc_b23, R.drawable.acpc_b24,
            R.drawable.acpc_b25, R.drawable.acpc_b26,
            R.drawable.acpc_b27, R.drawable.acpc_b28,
            R.drawable.acpc_b29, R.drawable.acpc_b30,
            R.drawable.acpc_b31, R.drawable.acpc_b32,
            R.drawable.acpc_b33, R.drawable.acpc_b34,
            R.drawable.acpc_b35, R.drawable.acpc_b36,
            R.drawable.acpc_b37, R.drawable.acpc_b38,
            R.drawable.acpc_b39, R.drawable.acpc_b40,
            R.drawable.acpc_b41, R.drawable.acpc_b42};
    // Gates the save button. It starts true and is set by a colour pick, by a gallery or camera
    // load, and by background choices the unlock rules allow; a locked choice leaves it as it was.
    public boolean imageLoaded = true;
    // Read once from the isUnlocked preference in onCreate and passed to BackgroundAdapter;
    // setBackgroundImage also consults it when waterMark is false.
    public boolean unlocked = false;
    // 56 bundled stickers; a tap in the sticker list passes the resource id from here to
    // addStickerView.
    public final int[] stickerDrawables = new int[]{
            R.drawable.acpc_st1, R.drawable.acpc_st2, R.drawable.acpc_st3,
            R.drawable.acpc_st4, R.drawable.acpc_st5, R.drawable.acpc_st6,
            R.drawable.acpc_st7, R.drawable.acpc_st8, R.drawable.acpc_st9,
            R.drawable.acpc_st10, R.drawable.acpc_st11, R.drawable.acpc_st12,
            R.drawable.acpc_st13, R.drawable.acpc_st14, R.drawable.acpc_st15,
            R.drawable.acpc_st16, R.drawable.acpc_st17, R.drawable.acpc_st18,
            R.drawable.acpc_st19, R.drawable.acpc_st20, R.drawable.acpc_st21,
            R.drawable.acpc_st22, R.drawable.acpc_st23, R.drawable.acpc_st24,
            R.drawable.acpc_st25, R.drawable.acpc_st26, R.drawable.acpc_st27,
            R.drawable.acpc_st28, R.drawable.acpc_st29, R.drawable.acpc_st30,
            R.drawable.acpc_st31, R.drawable.acpc_st32, R.drawable.acpc_st33,
            R.drawable.acpc_st34, R.drawable.acpc_st35, R.drawable.acpc_st36,
            R.drawable.acpc_st37, R.drawable.acpc_st38, R.drawable.acpc_st39,
            R.drawable.acpc_st40, R.drawable.acpc_st41, R.drawable.acpc_st42,
            R.drawable.acpc_st43, R.drawable.acpc_st44, R.drawable.acpc_st45,
            R.drawable.acpc_st46, R.drawable.acpc_st47, R.drawable.acpc_st48,
            R.drawable.acpc_st49, R.drawable.acpc_st50, R.drawable.acpc_st51,
            R.drawable.acpc_st52, R.drawable.acpc_st53, R.drawable.acpc_st54,
            R.drawable.acpc_st55, R.drawable.acpc_st56};

    // Static bridges that take the activity as an argument, so code outside the class can reach
    // the main container, the unlock flag, background loading and cut-out import through an
    // instance.
    public static RelativeLayout getMainContainer(ACPC_AddBackgroundActivity a) { return a.mainContainer; }

    public static boolean isUnlocked(ACPC_AddBackgroundActivity a) { return a.unlocked; }

    public static void loadBackgroundAt(ACPC_AddBackgroundActivity a, int resId, boolean waterMark) { a.setBackgroundImage(resId, waterMark); }

    public static void importFromUri(ACPC_AddBackgroundActivity a, Uri uri) { a.loadImageFromUri(uri); }

    // Decodes the Uri off the UI thread, with screenWidth as the bound, and adds the bitmap as a
    // new CutoutView centred in stickerLayer. The dialog's dismissal drives the hand-off: the
    // worker thread dismisses it on every path, and the listener, running on the UI thread, adds
    // nothing when decoding failed and left the holder null.
    public final void loadImageFromUri(Uri imageUri) {
        final ProgressDialog progressDialog = ProgressDialog.show(ACPC_AddBackgroundActivity.this, "", getString(R.string.importing_image), true);
        // Not cancellable, so the user cannot dismiss the dialog before the worker thread has
        // filled bitmapHolder.
        progressDialog.setCancelable(false);
        // A one-element array, so that the worker thread and the dismiss listener, both anonymous
        // classes, can share the result through a final local.
        final Bitmap[] bitmapHolder = {null};
        new Thread(new Runnable() {
            public void run() {
                try {
                    bitmapHolder[0] = ImageUtils.getScaledBitmapFromUri(imageUri,
                            ACPC_AddBackgroundActivity.this, screenWidth);
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(ACPC_AddBackgroundActivity.this, getResources().getString(R.string.import_error), Toast.LENGTH_SHORT).show();
                        }
                    });
                    progressDialog.dismiss();
                } catch (OutOfMemoryError e2) {
                    e2.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(ACPC_AddBackgroundActivity.this, getResources().getString(R.string.import_error), Toast.LENGTH_SHORT).show();
                        }
                    });
                    progressDialog.dismiss();
                }
                // Reached on success and after either catch, so a successful decode also dismisses
                // the dialog and fires the listener below.
                progressDialog.dismiss();
            }
        }).start();
        progressDialog.setOnDismissListener(new OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                if (bitmapHolder[0] != null) {
                    CutoutView cutoutView = new CutoutView(ACPC_AddBackgroundActivity.this);

                    cutoutView.setOrgBit(bitmapHolder[0]);
                    // Rotation and zoom are on, with 0.1 as the smallest scale; the activity
                    // receives the touch callbacks that select the cut-out and open its seek bars.
                    cutoutView.setOnTouchListener(new MultiTouchListener().enableRotation(true).minimumScale(0.1f).setOnTouchCallbackListener(ACPC_AddBackgroundActivity.this).enableZoom(true));
                    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    cutoutView.setLayoutParams(params);
                    stickerLayer.addView(cutoutView);
                    // zoomOutAnimation is loaded in onCreate, so this import depends on onCreate
                    // having run.
                    cutoutView.startAnimation(zoomOutAnimation);
                }
            }
        });
    }

    // Adds a 140 dp square sticker centred in stickerLayer. Example at density 3 in a 1080 pixel
    // wide layer: 70 dp is 210 pixels, so posX is 540 - 210 = 330 and the 420 pixel sticker spans
    // 330 to 750, centred on 540. posY uses the layer height the same way.
    public final void addStickerView(int res) {
        // Adding a sticker closes the cutout adjustment panel.
        this.seekbarLayout.setVisibility(View.GONE);
        ComponentInfo componentInfo = new ComponentInfo();
        componentInfo.setPosX(this.stickerLayer.getWidth() / 2 - ImageUtils.dpToPx(this, 70));
        componentInfo.setPosY(this.stickerLayer.getHeight() / 2 - ImageUtils.dpToPx(this, 70));
        componentInfo.setWidth(ImageUtils.dpToPx(this, 140));
        componentInfo.setHeight(ImageUtils.dpToPx(this, 140));
        componentInfo.setRotation(0.0f);
        componentInfo.setResourceId(res);
        componentInfo.setType("STICKER");
        ResizableStickerView stickerView = new ResizableStickerView(this);
        stickerView.setComponentInfo(componentInfo);
        this.stickerLayer.addView(stickerView);
        // Registers the activity for the sticker's touch events, so touching it reaches the same
        // callbacks as the other overlays.
        stickerView.setOnTouchCallbackListener(this);
        // Hides the borders of every sticker and text layout in stickerLayer, the new one
        // included.
        clearBorders();
    }

    // Slides the resource panel down and sets it GONE when the animation ends, while the arrow
    // button slides with it and turns to 180 degrees over 500 ms. The listener is set before the
    // animation starts, so the end callback is in place.
    public final void hideResPanel() {
        this.slideDownAnimation.setAnimationListener(new AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                resContainer.setVisibility(View.GONE);
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        this.resContainer.startAnimation(this.slideDownAnimation);
        this.upDownButton.startAnimation(this.slideDownAnimation);
        this.upDownButton.animate().setDuration(500).rotation(180.0f).start();
    }

    @SuppressLint({"WrongConstant"})
    public final void hideSeekBarPanel() {
        // Does nothing when the panel is already hidden. slideDownAnimation is the same object
        // hideResPanel uses, so the listener set here replaces that one, and whichever listener
        // was set last runs when the shared animation ends.
        if (this.seekbarLayout.getVisibility() == View.VISIBLE) {
            this.seekbarLayout.startAnimation(this.slideDownAnimation);
            this.slideDownAnimation.setAnimationListener(new AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    seekbarLayout.setVisibility(View.GONE);
                }

                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    public final void initGestureDetector() {
        // Returning true from onDown lets the detector keep following the gesture; without it
        // onDoubleTap would not be reported.
        this.gestureDetector = new GestureDetector(this, new SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                ACPC_AddBackgroundActivity.this.editingText = true;
                // Takes the last child of stickerLayer as the tapped TextStickerLayout;
                // onTouchCallback brings a touched view to the front, which makes it the last
                // child. Its current values go to the editor under the same keys onActivityResult
                // reads back.
                TextInfo info = ((TextStickerLayout) stickerLayer.getChildAt(stickerLayer.getChildCount() - 1)).getTextInfo();
                Intent intent = new Intent(ACPC_AddBackgroundActivity.this, ACPC_TextActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("X", (int) info.getXPos());
                bundle.putInt("Y", (int) info.getYPos());
                bundle.putInt("wi", info.getWidth());
                bundle.putInt("he", info.getHeight());
                bundle.putString("text", info.getText());
                bundle.putString("fontName", info.getFontName());
                bundle.putInt("tColor", info.getTextColor());
                bundle.putInt("tAlpha", info.getTextAlpha());
                bundle.putInt("shadowColor", info.getShadowColor());
                bundle.putInt("shadowProg", info.getShadowProg());
                bundle.putString("bgDrawable", info.getBgDrawable());
                bundle.putInt("bgColor", info.getBgColor());
                bundle.putInt("bgAlpha", info.getBgAlpha());
                bundle.putFloat("rotation", info.getRotation());
                intent.putExtras(bundle);
                // The result comes back with textRequestCode, and editingText being true makes
                // onActivityResult update this layout instead of adding a new one.
                ACPC_AddBackgroundActivity.this.startActivityForResult(intent, ACPC_AddBackgroundActivity.this.textRequestCode);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
            }
        });
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager mgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = mgr.getActiveNetworkInfo();
        // False when there is no active network, and true while one is still connecting as well as
        // once connected.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    // Lists the PNG files in the Auto Background Changer folder under the given directory, newest
    // first by last-modified time. A missing folder, an unreadable one or one with no PNG files
    // gives an empty list.
    public final List<Uri> listSavedImages(String folder) {
        Map<Long, Uri> imageMap = new HashMap<>();
        File parentDir = new File(folder, "/Auto Background Changer");
        if (parentDir.isDirectory()) {
            File[] files = parentDir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    // Only plain files whose path ends in png or PNG count; subfolders are
                    // skipped.
                    if (!file.isDirectory() && (file.getAbsolutePath().endsWith("png") || file.getAbsolutePath().endsWith("PNG"))) {
                        // Files are keyed by last-modified time; files that share a time each
                        // keep a key of their own.
                        long key = file.lastModified();
                        while (imageMap.containsKey(key)) key--;
                        imageMap.put(key, Uri.fromFile(file));
                    }
                }
            }
        }
        // An empty map returns a new empty list, which the cut-out tab shows as the no-image text.
        if (imageMap.size() == 0) {
            return new ArrayList<>();
        }
        List<Long> keys = new ArrayList<>(imageMap.keySet());
        // Keys sort ascending and are read back from the end, newest first. Example: files timed
        // 2000, 1000 and a second one at 1000 get keys 2000, 1000 and 999, sort to 999, 1000,
        // 2000, and come out as 2000, 1000, 999.
        Collections.sort(keys);
        int totalFiles = keys.size();
        List<Uri> sortedUris = new ArrayList<>();
        for (int i = totalFiles - 1; i >= 0; i--) {
            sortedUris.add(imageMap.get(keys.get(i)));
        }
        return sortedUris;
    }

    // Requests the interstitial with an Appnext configuration attached as custom-event extras. The
    // outcome is stored in interstitialAd rather than returned, and the save flow reads that field
    // later.
    public final void loadInterstitialAd(Bundle adOptions) {
        InterstitialConfig config = new InterstitialConfig();
        config.setButtonColor("#6AB344");
        config.setPostback("Your_Postback_Params");
        config.setCategories("Photography, Puzzle,Tools,Lifestyle,Weather,Action,Adventure,Music,Productivity");
        config.setSkipText("Skip");
        config.setMute(false);
        config.setAutoPlay(true);
        config.setCreativeType("managed");
        config.setOrientation("not_set");
        Bundle b = new Bundle();
        // The configuration travels in a Bundle under the AppnextConfiguration key, attached to
        // the request for the Appnext AdMob interstitial class.
        b.putSerializable("AppnextConfiguration", config);
        AdRequestData adRequest = new AdRequestData.Builder()
                .addCustomEventExtras(AppnextAdMobCustomEventInterstitial.class, b)
                .build();
        FullScreenAd.load(this, this.getString(R.string.interstitial_full_screen), adRequest,
                new FullScreenAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(AdLoadError loadAdError) {
                        // With the field cleared after a failed load, the save flow skips the ad
                        // and opens the share screen directly.
                        Log.e("#faiii", loadAdError.getMessage());
                        // Handle the error
                        ACPC_AddBackgroundActivity.this.interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(FullScreenAd interstitialAd) {
                        // Stores the loaded ad for the save flow, which shows it once a save
                        // completes.
                        ACPC_AddBackgroundActivity.this.interstitialAd = interstitialAd;
                        Log.e("#losas", "onAdLoaded");
                    }
                });
    }

    // Turns raw touches on a RecyclerView into item clicks and long clicks by running them through
    // a GestureDetector, and passes on the adapter position of the child under the finger.
    public static class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
        public ItemClickCallback listener;
        public GestureDetector gestureDetector;

        public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, ItemClickCallback listener) {
            this.listener = listener;
            this.gestureDetector = new GestureDetector(context, new SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent event) {
                    // The child is found from where the press landed; the position passed on may
                    // be RecyclerView.NO_POSITION when that child is not bound to an adapter item.
                    View view = recyclerView.findChildViewUnder(event.getX(), event.getY());
                    if (view != null && listener != null) {
                        listener.onLongItemClick(view, recyclerView.getChildAdapterPosition(view));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View childView = rv.findChildViewUnder(e.getX(), e.getY());
            if (childView != null && this.listener != null && this.gestureDetector.onTouchEvent(e)) {
                this.listener.onItemClick(childView, rv.getChildAdapterPosition(childView));
            }
            // Returning false leaves the touch with the RecyclerView, so scrolling and the child
            // views still work after a click is reported.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /**
         * onItemClick follows a tap and onLongItemClick follows a long press, each with the
         * touched child and its adapter position.
         */
        public interface ItemClickCallback {
            void onItemClick(View view, int position);

            void onLongItemClick(View view, int position);
        }
    }

    // Opens the colour dialog starting from selectedColor. OK replaces any background image with
    // the chosen solid colour; cancel leaves everything as it was.
    public final void openColorPicker() {
        new AmbilWarnaDialog(this, this.selectedColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                imageContainer.setBackgroundColor(color);
                ACPC_AddBackgroundActivity.this.selectedColor = color;
                // A solid-colour background fills the parent instead of keeping the last image's
                // size.
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                imageContainer.setLayoutParams(params);
                // Clearing the bitmap lets the container's colour show through, and imageLoaded is
                // set so that a colour-only picture can be saved.
                mainImageView.setImageBitmap(null);
                ACPC_AddBackgroundActivity.this.imageLoaded = true;
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        }).show();
    }

    // The picked image comes back to onActivityResult under PICK_IMAGE_REQUEST.
    public final void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction("android.intent.action.PICK");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), PICK_IMAGE_REQUEST);
    }

    // Hides the selection border on every text layout and resizable sticker in stickerLayer and
    // leaves cut-outs and other children alone. It runs before a touch selects a new view and
    // before the save capture, so borders do not end up in the saved image.
    public void clearBorders() {
        int childCount = this.stickerLayer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = this.stickerLayer.getChildAt(i);
            if (view instanceof TextStickerLayout) {
                ((TextStickerLayout) view).setBorderVisibility(false);
            }
            if (view instanceof ResizableStickerView) {
                ((ResizableStickerView) view).setBorderVisibility(false);
            }
        }
    }

    // The index parameter is a drawable resource id. The decoded bitmap is scaled to fit
    // screenWidth by maxImageHeight, the container is resized to the bitmap and centred, and the
    // solid colour from the picker is cleared to transparent.
    public final void setBackgroundImage(int index, boolean waterMark) {
        // A NullPointerException or OutOfMemoryError from decoding or resizing falls back to the
        // first bundled background, with waterMark true.
        try {
            this.currentBitmap = BitmapFactory.decodeResource(getResources(), index);
            this.currentBitmap = ImageUtils.resizeBitmap(this.currentBitmap, this.screenWidth, this.maxImageHeight);
            if (this.currentBitmap != null) {
                this.mainImageView.setImageBitmap(this.currentBitmap);
                LayoutParams layoutParams = new LayoutParams(this.currentBitmap.getWidth(), this.currentBitmap.getHeight());
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                this.imageContainer.setLayoutParams(layoutParams);
                this.imageContainer.setBackgroundColor(Color.TRANSPARENT);
                // imageLoaded becomes true when waterMark is true or the user is unlocked;
                // otherwise it keeps its earlier value.
                if (waterMark) {
                    this.imageLoaded = true;
                } else if (this.unlocked) {
                    this.imageLoaded = true;
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            setBackgroundImage(R.drawable.acpc_b1, true);
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
            setBackgroundImage(R.drawable.acpc_b1, true);
        }
    }

    // Returns all four tab labels to the normal text colour and their icons to the unselected
    // images; onClick then highlights the chosen tab.
    public void resetTabColors() {
        this.cutoutLabel.setTextColor(getResources().getColor(R.color.text));
        this.bgLabel.setTextColor(getResources().getColor(R.color.text));
        this.stickerLabel.setTextColor(getResources().getColor(R.color.text));
        this.textLabel.setTextColor(getResources().getColor(R.color.text));
        this.cutoutIcon.setImageResource(R.drawable.acpc_ic_cutouts);
        this.bgIcon.setImageResource(R.drawable.acpc_ic_bg_1);
        this.stickerIcon.setImageResource(R.drawable.acpc_ic_striker);
        this.textIcon.setImageResource(R.drawable.acpc_ic_font);
    }

    // Shows the panel before it slides up, so the animation has something to draw. The arrow turns
    // to -360 degrees over 500 ms, which looks the same as 0, after hideResPanel turned it to 180.
    public final void showResPanel() {
        this.resContainer.setVisibility(View.VISIBLE);
        this.resContainer.startAnimation(slideUpAnimation);
        this.upDownButton.startAnimation(slideUpAnimation);
        this.upDownButton.animate().setDuration(500).rotation(-360.0f).start();
    }

    // Draws the layout into a new ARGB_8888 bitmap of its current size and passes it through
    // ImageUtils.cropBitmap. The layout must already be measured, since a zero width or height
    // makes Bitmap.createBitmap throw.
    public final Bitmap captureLayout(RelativeLayout layout) {
        try {
            Bitmap bmp = Bitmap.createBitmap(layout.getWidth(),
                    layout.getHeight(),
                    Bitmap.Config.ARGB_8888);
            layout.draw(new Canvas(bmp));
            bmp = ImageUtils.cropBitmap(bmp);
            return bmp;
        } finally {
            // Runs whether or not the capture succeeds.
            layout.destroyDrawingCache();
        }
    }

    // Returns the three text tool icons and labels to the normal text colour; each text tool click
    // then tints its own pair black.
    public void resetTextToolColors() {
            textColorIcon.setColorFilter(getResources().getColor(R.color.text));
            textColorLabel.setTextColor(getResources().getColor(R.color.text));
            textStyleIcon.setColorFilter(getResources().getColor(R.color.text));
            textStyleLabel.setTextColor(getResources().getColor(R.color.text));
            addTextIcon.setColorFilter(getResources().getColor(R.color.text));
            addTextLabel.setTextColor(getResources().getColor(R.color.text));
    }

    // Gallery, camera and text-editor results all arrive here and are told apart by request code.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are processed here; a cancelled text edit just clears
        // editingText in the else branch.
        if (resultCode == RESULT_OK) {
            if (requestCode == PICK_IMAGE_REQUEST) {
                try {
                    Uri imageUri = data.getData();
                    // The decode bound is the larger of screenWidth and maxImageHeight. Example:
                    // 1080 and 2199 give 2199.
                    currentBitmap = ImageUtils.getScaledBitmapFromUri(imageUri, ACPC_AddBackgroundActivity.this,
                            screenWidth > maxImageHeight ? screenWidth : maxImageHeight);
                    if (currentBitmap != null) {
                        // Resized when larger than the area on either side or smaller on both.
                        // Example with bounds 1080 by 2199: 3000 by 2000 and 800 by 1000 are
                        // resized, while 1080 by 1500 is kept as it is, because its width equals
                        // the bound.
                        if (currentBitmap.getWidth() > screenWidth || currentBitmap.getHeight() > maxImageHeight) {
                            currentBitmap = ImageUtils.resizeBitmap(currentBitmap, screenWidth, maxImageHeight);
                        } else if (currentBitmap.getWidth() < screenWidth && currentBitmap.getHeight() < maxImageHeight) {
                            currentBitmap = ImageUtils.resizeBitmap(currentBitmap, screenWidth, maxImageHeight);
                        }
                    } else {
                        // A null decode becomes an exception, so the catch below shows the
                        // import_error toast.
                        throw new Exception();
                    }
                /*--------------------------------set bg image---------------------------------------*/
                    mainImageView.setImageBitmap(currentBitmap);
                    // The container takes the bitmap's exact size and is centred, and its colour
                    // is cleared so that a solid colour chosen earlier does not show around the
                    // photo.
                    LayoutParams params = new LayoutParams(currentBitmap.getWidth(), currentBitmap.getHeight());
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    imageContainer.setLayoutParams(params);
                    imageContainer.setBackgroundColor(Color.TRANSPARENT);
                    imageLoaded = true;
                }
                catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ACPC_AddBackgroundActivity.this, getResources().getString(R.string.import_error), Toast.LENGTH_SHORT).show();
                    if (requestCode == REQUEST_TAKE_PHOTO) {
                        currentBitmap = ImageUtils.getScaledBitmapFromUri(cameraImageUri, ACPC_AddBackgroundActivity.this,
                                screenWidth > maxImageHeight ? maxImageHeight : screenWidth);
                        if (currentBitmap == null) {
                            currentBitmap = ImageUtils.resizeBitmap(currentBitmap, screenWidth, maxImageHeight);
                        /*--------------------------------set bg image---------------------------------------*/
                            mainImageView.setImageBitmap(currentBitmap);
                            LayoutParams params = new LayoutParams(this.currentBitmap.getWidth(), this.currentBitmap.getHeight());
                            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                            this.imageContainer.setLayoutParams(params);
                            this.imageContainer.setBackgroundColor(Color.TRANSPARENT);
                            this.imageContainer.invalidate();
                            this.imageLoaded = true;
                        } else {
                            try {
                                throw new Exception();
                            }
                            catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                }
                catch (OutOfMemoryError e4) {
                    e4.printStackTrace();
                    Toast.makeText(ACPC_AddBackgroundActivity.this, getResources().getString(R.string.import_error), Toast.LENGTH_SHORT).show();
                    if (requestCode == REQUEST_TAKE_PHOTO) {
                        currentBitmap = ImageUtils.getScaledBitmapFromUri(cameraImageUri, ACPC_AddBackgroundActivity.this,
                                screenWidth > maxImageHeight ? maxImageHeight : screenWidth);
                        currentBitmap = ImageUtils.resizeBitmap(currentBitmap, screenWidth, maxImageHeight);
                        /*--------------------------------set bg image---------------------------------------*/
                        mainImageView.setImageBitmap(currentBitmap);
                        LayoutParams params = new LayoutParams(currentBitmap.getWidth(), this.currentBitmap.getHeight());
                        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        imageContainer.setLayoutParams(params);
                        imageContainer.setBackgroundColor(Color.TRANSPARENT);
                        imageContainer.invalidate();
                        imageLoaded = true;
                    }
                    if (requestCode == textRequestCode) {
                        Bundle extras = data.getExtras();
                        TextInfo info = new TextInfo();
                        info.setXPos(extras.getInt("X", 0));
                        info.setYPos(extras.getInt("Y", 0));
                        info.setWidth(extras.getInt("wi", ImageUtils.dpToPx(this, 200)));
                        info.setHeight(extras.getInt("he", ImageUtils.dpToPx(this, 200)));
                        info.setText(extras.getString("text", ""));
                        info.setFontName(extras.getString("fontName", ""));
                        info.setTextColor(extras.getInt("tColor", Color.parseColor("#4149b6")));
                        info.setTextAlpha(extras.getInt("tAlpha", 100));
                        info.setShadowColor(extras.getInt("shadowColor", Color.parseColor("#7641b6")));
                        info.setShadowProg(extras.getInt("shadowProg", 5));
                        info.setBgColor(extras.getInt("bgColor", 0));
                        info.setBgDrawable(extras.getString("bgDrawable", "0"));
                        info.setBgAlpha(extras.getInt("bgAlpha", 255));
                        info.setRotation(extras.getFloat("rotation", 0.0f));
                        if (this.editingText) {
                            ((TextStickerLayout) this.stickerLayer.getChildAt(this.stickerLayer.getChildCount() - 1)).setTextInfo(info);
                            this.editingText = false;
                        } else {
                            TextStickerLayout textLayer = new TextStickerLayout(this);
                            this.stickerLayer.addView(textLayer);
                            textLayer.setTextInfo(info);
                            textLayer.setOnTouchListener(new MultiTouchListener().enableRotation(true).setOnTouchCallbackListener(this).setGestureListener(this.gestureDetector));
                        }
                    }
                    super.onActivityResult(requestCode, resultCode, data);
                }
            }
            // The camera photo is decoded from cameraImageUri with the smaller of the two bounds,
            // then resized by the same rule as a gallery image before it fills the container.
            if (requestCode == REQUEST_TAKE_PHOTO) {
                currentBitmap = ImageUtils.getScaledBitmapFromUri(cameraImageUri, ACPC_AddBackgroundActivity.this,
                        screenWidth > maxImageHeight ? maxImageHeight : screenWidth);
                if (currentBitmap.getWidth() > screenWidth || currentBitmap.getHeight() > maxImageHeight) {
                    currentBitmap = ImageUtils.resizeBitmap(currentBitmap, screenWidth, maxImageHeight);
                } else if (currentBitmap.getWidth() < screenWidth && currentBitmap.getHeight() < maxImageHeight) {
                    currentBitmap = ImageUtils.resizeBitmap(currentBitmap, screenWidth, maxImageHeight);
                }
                /*--------------------------------set bg image---------------------------------------*/
                mainImageView.setImageBitmap(currentBitmap);
                LayoutParams params = new LayoutParams(this.currentBitmap.getWidth(), this.currentBitmap.getHeight());
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                imageContainer.setLayoutParams(params);
                imageContainer.setBackgroundColor(Color.TRANSPARENT);
                imageContainer.invalidate();
                imageLoaded = true;
            }
            // A text editor result becomes a TextInfo; missing extras fall back to the defaults
            // given here, such as 200 dp for width and height, 100 for text alpha and 255 for
            // background alpha.
            if (requestCode == textRequestCode) {
                Bundle extras = data.getExtras();
                TextInfo info = new TextInfo();
                info.setXPos(extras.getInt("X", 0));
                info.setYPos(extras.getInt("Y", 0));
                info.setWidth(extras.getInt("wi", ImageUtils.dpToPx(this, 200)));
                info.setHeight(extras.getInt("he", ImageUtils.dpToPx(this, 200)));
                info.setText(extras.getString("text", ""));
                info.setFontName(extras.getString("fontName", ""));
                info.setTextColor(extras.getInt("tColor", Color.parseColor("#4149b6")));
                info.setTextAlpha(extras.getInt("tAlpha", 100));
                info.setShadowColor(extras.getInt("shadowColor", Color.parseColor("#7641b6")));
                info.setShadowProg(extras.getInt("shadowProg", 5));
                info.setBgColor(extras.getInt("bgColor", 0));
                info.setBgDrawable(extras.getString("bgDrawable", "0"));
                info.setBgAlpha(extras.getInt("bgAlpha", 255));
                info.setRotation(extras.getFloat("rotation", 0.0f));
                // editingText marks a result for the layout opened by double tap, which is still
                // the last child of stickerLayer. Clearing it lets the next result add a new
                // layout.
                if (this.editingText) {
                    ((TextStickerLayout) this.stickerLayer.getChildAt(this.stickerLayer.getChildCount() - 1)).setTextInfo(info);
                    this.editingText = false;
                }
                else {
                    // A new text layout gets rotation through MultiTouchListener and the shared
                    // gestureDetector, so a later double tap on it opens the editor again.
                    TextStickerLayout textLayer = new TextStickerLayout(this);
                    this.stickerLayer.addView(textLayer);
                    textLayer.setTextInfo(info);
                    textLayer.setOnTouchListener(new MultiTouchListener().enableRotation(true).setOnTouchCallbackListener(this).setGestureListener(this.gestureDetector));
                }
            }
        }
        else if (requestCode == textRequestCode) {
            // Clearing the flag on a cancelled edit keeps the next text result from being taken as
            // an edit.
            editingText = false;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == textRequestCode) {
            Bundle extras = data.getExtras();
            TextInfo info = new TextInfo();
            info.setXPos(extras.getInt("X", 0));
            info.setYPos(extras.getInt("Y", 0));
            info.setWidth(extras.getInt("wi", ImageUtils.dpToPx(this, 200)));
            info.setHeight(extras.getInt("he", ImageUtils.dpToPx(this, 200)));
            info.setText(extras.getString("text", ""));
            info.setFontName(extras.getString("fontName", ""));
            info.setTextColor(extras.getInt("tColor", Color.parseColor("#4149b6")));
            info.setTextAlpha(extras.getInt("tAlpha", 100));
            info.setShadowColor(extras.getInt("shadowColor", Color.parseColor("#7641b6")));
            info.setShadowProg(extras.getInt("shadowProg", 5));
            info.setBgColor(extras.getInt("bgColor", 0));
            info.setBgDrawable(extras.getString("bgDrawable", "0"));
            info.setBgAlpha(extras.getInt("bgAlpha", 255));
            info.setRotation(extras.getFloat("rotation", 0.0f));
            if (this.editingText) {
                TextStickerLayout textLayer = new TextStickerLayout(this);
                this.stickerLayer.addView(textLayer);
                textLayer.setTextInfo(info);
                textLayer.setOnTouchListener(new MultiTouchListener().enableRotation(true).setOnTouchCallbackListener(this).setGestureListener(this.gestureDetector));
            } else {
                ((TextStickerLayout) this.stickerLayer.getChildAt(this.stickerLayer.getChildCount() - 1)).setTextInfo(info);
                this.editingText = false;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Builds the 22 fonts, each a display name and an asset file, in a fixed order on every call.
    // FontAdapter and the font click handler each index a fresh list by position, so they agree
    // only while that order stays the same.
    public static ArrayList<FontItem> getFontList() {
        ArrayList<FontItem> fontList = new ArrayList<>();

        fontList.add(new FontItem("Akadora","ffont1.ttf"));
        fontList.add(new FontItem("Atelas","ffont2.ttf"));
        fontList.add(new FontItem("Beatles","ffont3.ttf"));
        fontList.add(new FontItem("Blkchry","ffont4.ttf"));
        fontList.add(new FontItem("Damion","ffont6.ttf"));
        fontList.add(new FontItem("Great Vibes","ffont7.otf"));
        fontList.add(new FontItem("Greenpil","ffont8.otf"));
        fontList.add(new FontItem("Grinched","ffont9.ttf"));
        fontList.add(new FontItem("Indie Flower","ffont10.ttf"));
        fontList.add(new FontItem("Libertango","ffont11.ttf"));
        fontList.add(new FontItem("Lobster","ffont12.ttf"));
        fontList.add(new FontItem("Niconne","ffont13.ttf"));
        fontList.add(new FontItem("Parry Hotter","ffont14.ttf"));
        fontList.add(new FontItem("Playball","ffont15.ttf"));
        fontList.add(new FontItem("Strato","ffont16.ttf"));
        fontList.add(new FontItem("Satisfy","ffont17.ttf"));
        fontList.add(new FontItem("Laine","ffont18.otf"));
        fontList.add(new FontItem("Binz","ffont20.ttf"));
        fontList.add(new FontItem("Blunt","ffont21.ttf"));
        fontList.add(new FontItem("Jester","ffont22.ttf"));
        fontList.add(new FontItem("Waltograph","ffont23.ttf"));
        fontList.add(new FontItem("Windsong","ffont24.ttf"));
        return fontList;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onClick(View view) {
        // Each tab answers to its layout, container and icon ids. The cut-out, background and
        // sticker tabs act only when the panel is hidden or another tab is open. They highlight
        // their own tab after resetTabColors, show their own list and hide the others, close the
        // seek bars and slide the resource panel up.
        switch (view.getId()) {
            case R.id.btn_cutout_lay:
            case R.id.btn_cutout_rel:
            case R.id.btn_cutout:
                if ((resContainer.getVisibility() == View.GONE)
                        || (currentTab != 0)) {
                    currentTab = 0;
                    resetTabColors();
                    cutoutIcon.setImageResource(R.drawable.acpc_ic_slated_cutouts);
                    cutoutLabel.setTextColor(getResources()
                            .getColor(R.color.select_new));
                    cutoutRecycler.setVisibility(View.VISIBLE);
                    bgScroll.setVisibility(View.GONE);
                    bgPanel.setVisibility(View.GONE);
                    stickerRecycler.setVisibility(View.GONE);
                    // An empty cut-out list shows the no-image text instead.
                    if (cutoutAdapter.getItemCount() == 0) {
                        noImageText.setVisibility(View.VISIBLE);
                    } else {
                        noImageText.setVisibility(View.GONE);
                    }
                    textPanel.setVisibility(View.GONE);
                    textColorPanel.setVisibility(View.GONE);
                    textStylePanel.setVisibility(View.GONE);
                    hideSeekBarPanel();
                    showResPanel();
                }
                break;
            case R.id.btn_bg_rel:
            case R.id.btn_bg:
            case R.id.btn_bg_lay:
                if ((resContainer.getVisibility() == View.GONE)
                        || (currentTab != 1)) {
                    currentTab = 1;
                    resetTabColors();
                    bgIcon.setImageResource(R.drawable.acpc_ic_slated_bg_1);
                    backgroundRecycler.setVisibility(View.VISIBLE);
                    bgLabel.setTextColor(getResources()
                            .getColor(R.color.select_new));
                    cutoutRecycler.setVisibility(View.GONE);
                    bgScroll.setVisibility(View.VISIBLE);
                    stickerRecycler.setVisibility(View.GONE);
                    noImageText.setVisibility(View.GONE);
                    textPanel.setVisibility(View.GONE);
                    bgPanel.setVisibility(View.VISIBLE);
                    textColorPanel.setVisibility(View.GONE);
                    textStylePanel.setVisibility(View.GONE);
                    hideSeekBarPanel();
                    showResPanel();
                }
                break;
            case R.id.btn_sticker_lay:
            case R.id.btn_sticker_rel:
            case R.id.btn_sticker:
                if ((resContainer.getVisibility() == View.GONE)
                        || (currentTab != 2)) {
                    currentTab = 2;
                    resetTabColors();
                    stickerIcon.setImageResource(R.drawable.acpc_ic_slated_striker);
                    stickerLabel.setTextColor(getResources()
                            .getColor(R.color.select_new));
                    cutoutRecycler.setVisibility(View.GONE);
                    bgScroll.setVisibility(View.GONE);
                    bgPanel.setVisibility(View.GONE);
                    stickerRecycler.setVisibility(View.VISIBLE);
                    noImageText.setVisibility(View.GONE);
                    textPanel.setVisibility(View.GONE);
                    textColorPanel.setVisibility(View.GONE);
                    textStylePanel.setVisibility(View.GONE);
                    hideSeekBarPanel();
                    showResPanel();
                }
                break;
            case R.id.btn_text_lay:
            case R.id.btn_text_rel:
            case R.id.btn_text:
                // The text tab does not change currentTab or slide the resource panel; it swaps in
                // the text panel and hides the seek bars at once, without the slide animation.
                resetTabColors();
                textPanel.setVisibility(View.VISIBLE);
                cutoutRecycler.setVisibility(View.GONE);
                stickerRecycler.setVisibility(View.GONE);
                backgroundRecycler.setVisibility(View.GONE);
                bgPanel.setVisibility(View.GONE);
                textIcon.setImageResource(R.drawable.acpc_ic_slated_font);
                textLabel.setTextColor(getResources()
                        .getColor(R.color.select_new));
                seekbarLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_up_down:
                // The same button hides an open resource panel; with the panel hidden it mirrors
                // the selected cut-out instead, and does nothing when none is selected.
                if (resContainer.getVisibility() == View.VISIBLE) {
                    hideResPanel();
                } else if (selectedView != null) {
                    // rotationY toggles between 0 and -180. Example: 0 becomes -180, -180 becomes
                    // 0, and any other value, such as -90, becomes -180.
                    float rotationY = selectedView.getRotationY() == -180.0f ? 0.0f
                            : -180.0f;
                    selectedView.setRotationY(rotationY);
                    selectedView.invalidate();
                }
                break;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.acpc_activity_add_background);
        adRequestExtras = new Bundle();
        dataContainer = findViewById(R.id.linerdata);
        bannerContainer = findViewById(R.id.bottomBanner);
        bannerAdView = findViewById(R.id.adView);
        // The ad area is shown only when a network is found; the Appnext banner request goes out
        // through the AdMob AdView as custom-event extras.
        if (isNetworkAvailable()) {
            dataContainer.setVisibility(View.VISIBLE);
            /*---------------appnext banner------------------*/
            BannerAdRequest bannerAdRequest = new BannerAdRequest();
            bannerAdRequest.setCategories("Photography, Puzzle,Tools,Lifestyle,Weather,Action,Adventure");
            bannerAdRequest.setPostback("Postback string");
            adRequestExtras.putSerializable("AppNextBannerAdRequestKey", bannerAdRequest);

            AdRequestData bannerAdRequest1 = new AdRequestData.Builder()
                    .addCustomEventExtras(AppnextAdMobBannerAdapter.class, adRequestExtras)
                    .build();
            bannerAdView.loadAd(bannerAdRequest1);
            // Falls back to a Unity banner when the banner fails to load
            bannerAdView.setAdListener(new BannerAdListener() {
                @Override
                public void onAdFailedToLoad(AdLoadError error) {
                    super.onAdFailedToLoad(error);
                    Log.e("#faill", error.getMessage());
                    bannerContainer.setVisibility(View.VISIBLE);
                    // The fallback banner is 320 by 50 and each failure puts a new one in
                    // bannerContainer in place of the last.
                    bannerContainer.removeView(unityBanner);
                    unityBanner = new BannerView(ACPC_AddBackgroundActivity.this, getString(R.string.banner_id), new UnityBannerSize(320, 50));
                    bannerContainer.addView(unityBanner);
                    unityBanner.load();
                }
            });
        } else {
            dataContainer.setVisibility(View.GONE);
            bannerAdView.setVisibility(View.GONE);
        }
        // The interstitial is requested whether or not a network was found; a failed load leaves
        // interstitialAd null.
        loadInterstitialAd(adRequestExtras);
        UnityAds.load(getString(R.string.interstitial));
        // MyPrefs is opened in private mode, which is 0. unlocked is read only here, so a later
        // change to isUnlocked is not seen until the activity is created again.
        sharedPreferences = getSharedPreferences("MyPrefs", 0);
        unlocked = sharedPreferences.getBoolean("isUnlocked", false);

        // slideUpAnimation and slideDownAnimation are single objects shared by the resource panel,
        // the arrow button and the seek-bar panel.
        this.slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up1);
        this.slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down1);
        this.zoomOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.scale_zoom_out);
        this.zoomInAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.scale_zoom_in);
        this.scaleAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.scale_anim1);

        this.helper = new zr5(this);
        seekbarLayout = findViewById(R.id.seekbar_layout);
        upDownButton = findViewById(R.id.btn_up_down);

        resContainer = findViewById(R.id.res_container);

        stickerLayer = findViewById(R.id.txt_sticker_rel);
        imageContainer = findViewById(R.id.rel);
        mainContainer = findViewById(R.id.main_rel);
        mainImageView = findViewById(R.id.image);
        noImageText = findViewById(R.id.txt_no_image);

        // One typeface loaded from the app's assets styles the header, the tab labels and the
        // no-image text.
        Typeface erasTypeface = Typeface.createFromAsset(getAssets(), "Eras_Demi_ITC.ttf");
        ((TextView) findViewById(R.id.headertext)).setTypeface(erasTypeface);

        cutoutLabel = findViewById(R.id.txt_cutout);
        cutoutLabel.setTypeface(erasTypeface);
        bgLabel = findViewById(R.id.txt_bg);
        bgLabel.setTypeface(erasTypeface);
        stickerLabel = findViewById(R.id.txt_sticker);
        stickerLabel.setTypeface(erasTypeface);
        textLabel = findViewById(R.id.txt_text);
        textLabel.setTypeface(erasTypeface);

        cutoutIcon = findViewById(R.id.btn_cutout);
        bgIcon = findViewById(R.id.btn_bg);
        stickerIcon = findViewById(R.id.btn_sticker);
        textIcon = findViewById(R.id.btn_text);
        noImageText.setTypeface(erasTypeface);

        tabButtonLayouts[0] = findViewById(R.id.btn_cutout_lay);
        tabButtonLayouts[1] = findViewById(R.id.btn_bg_lay);
        tabButtonLayouts[2] = findViewById(R.id.btn_sticker_lay);

                addTextLayout = findViewById(R.id.lin_addText);
                textColorPanel = findViewById(R.id.RelativeColor);

                addTextIcon = findViewById(R.id.imAddText);
                textColorIcon = findViewById(R.id.imColor_text);
        textStyleIcon = findViewById(R.id.imTextStyle);

        addTextLabel = findViewById(R.id.txtAddtext);
        textColorLabel = findViewById(R.id.txtColor_text);
        textStyleLabel = findViewById(R.id.txt_TextStyle);

        backColorButton = findViewById(R.id.img_Backcolor);
        backImageButton = findViewById(R.id.img_BackImage);
        bgPanel = findViewById(R.id.cs);
        stickerView = findViewById(R.id.stickerview2);

                textColorButton = findViewById(R.id.lin_Text_Color);
        textStyleButton = findViewById(R.id.lin_Styles);
                textPanel = findViewById(R.id.main_liner_text);
                textStylePanel = findViewById(R.id.RelativeStyle);

                // The colour and style tools need a text sticker first; without one they show a
                // toast and change nothing.
                this.textColorButton.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        if (ACPC_AddBackgroundActivity.this.text == null) {
                            Toast.makeText(ACPC_AddBackgroundActivity.this.getApplicationContext(),
                                    "Please First Add Text", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        resetTextToolColors();
                        textColorIcon.setColorFilter(getResources().getColor(R.color.black));
                        textColorLabel.setTextColor(getResources().getColor(R.color.black));
                        textColorPanel.setVisibility(View.VISIBLE);
                        textStylePanel.setVisibility(View.GONE);
                    }
                });
        this.textFontRecycler = findViewById(R.id.recyclerview_text);
        this.textFontRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        FontAdapter textFontAdapter = new FontAdapter(ACPC_AddBackgroundActivity.this, getFontList());
        this.textFontRecycler.setAdapter(textFontAdapter);
        this.textFontRecycler.addOnItemTouchListener(new RecyclerItemClickListener(ACPC_AddBackgroundActivity.this, this.textFontRecycler, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onLongItemClick(View view, int position) {
            }

            @Override
            public void onItemClick(View v, int position) {
                // Loads the font file for the tapped position onto text, the sticker added last,
                // and puts it back into stickerView so that it redraws.
                Typeface tf = Typeface.createFromAsset(ACPC_AddBackgroundActivity.this.getAssets(),
                        getFontList().get(position).getFontFile());
                ACPC_AddBackgroundActivity.this.text.setTypeface(tf);
                ACPC_AddBackgroundActivity.this.stickerView.replace(ACPC_AddBackgroundActivity.this.text);
            }
        }));

        textStyleButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (ACPC_AddBackgroundActivity.this.text == null) {
                    Toast.makeText(ACPC_AddBackgroundActivity.this.getApplicationContext(),
                            "Please First Add Text", Toast.LENGTH_SHORT).show();
                    return;
                }
                resetTextToolColors();
                textStyleIcon.setColorFilter(getResources().getColor(R.color.black));
                textStyleLabel.setTextColor(getResources().getColor(R.color.black));
                textColorPanel.setVisibility(View.GONE);
                textStylePanel.setVisibility(View.VISIBLE);
            }
        });
        textColorRecycler = findViewById(R.id.recyclerview_color_Text);
        this.textColorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ColorAdapter textColorAdapter = new ColorAdapter(ACPC_AddBackgroundActivity.this, new ColorList());
        this.textColorRecycler.setAdapter(textColorAdapter);

        this.textColorRecycler.addOnItemTouchListener(new RecyclerItemClickListener(ACPC_AddBackgroundActivity.this, this.textColorRecycler, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onLongItemClick(View view, int position) {
            }

            @Override
            public void onItemClick(View v, int position) {
                // A fresh ColorList is indexed by the position the adapter showed, so both must
                // list their colours in the same order.
                int color = new ColorList().getItem(position).getColor();
                ACPC_AddBackgroundActivity.this.text.setTextColor(color);
                ACPC_AddBackgroundActivity.this.stickerView.replace(ACPC_AddBackgroundActivity.this.text);
            }
        }));


        this.backColorButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                ACPC_AddBackgroundActivity.this.openColorPicker();
            }
        });
        this.backImageButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                ACPC_AddBackgroundActivity.this.openGallery();
            }
        });
        // A touch on the background image deselects everything: borders go off, the seek bars
        // hide, and no view stays pressed or selected. Returning false leaves the touch
        // unconsumed.
        mainImageView.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                clearBorders();
                hideSeekBarPanel();
                pressedView = null;
                selectedView = null;
                return false;
            }
        });
        // Consuming every touch keeps taps on the seek-bar panel from reaching the image and
        // overlays under it.
        seekbarLayout.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
                bgScroll = findViewById(R.id.bg_container_lay);
        stickerRecycler = findViewById(R.id.sticker_recyclerview);
        stickerRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        stickerRecycler.setLayoutManager(layoutManager1);
        stickerAdapter = new StickerAdapter(ACPC_AddBackgroundActivity.this, stickerDrawables);
        stickerRecycler.setAdapter(stickerAdapter);
        stickerAdapter.setOnItemClickListener(new StickerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int imgId, int pos) {
                // A tapped sticker is added at the centre of stickerLayer, and the seek bars
                // close.
                addStickerView(imgId);
            }
        });

        cutoutRecycler = findViewById(R.id.cutout_recyclerview);
        cutoutRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        cutoutRecycler.setLayoutManager(layoutManager2);
        // Cut-outs are read once, from the Auto Background Changer folder in public DCIM, newest
        // first; a tap imports that Uri as a new CutoutView.
        List<Uri> imageUris = listSavedImages(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).toString());
        cutoutAdapter = new CutoutAdapter(ACPC_AddBackgroundActivity.this, imageUris);
        cutoutRecycler.setAdapter(cutoutAdapter);
        cutoutAdapter.setOnItemClickListener(new CutoutAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int imgId, Uri uri) {
                loadImageFromUri(uri);
            }
        });

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        // maxImageHeight is the display height less 47 dp. Example: 2340 pixels at density 3 gives
        // 2340 - 141 = 2199.
        maxImageHeight = height - ImageUtils.dpToPx(this, 47);

        boolean fromMain = getIntent().getBooleanExtra("fromMain", false);
        // Posted to imageContainer, so it runs after onCreate returns and after screenWidth and
        // maxImageHeight above have been set. It gets the fromMain launch flag and the cut-out
        // list.
        imageContainer.post(new PostBackgroundTask(ACPC_AddBackgroundActivity.this,
                fromMain, imageUris));

                // Opens a dialog with a text field. Done closes it and, for non-empty text, adds a
                // centred black TextSticker to stickerView and makes it the sticker the text tools
                // act on; empty text only closes the dialog.
                this.addTextLayout.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        resetTextToolColors();
                        addTextIcon.setColorFilter(getResources().getColor(R.color.black));
                        addTextLabel.setTextColor(getResources().getColor(R.color.black));
                        AlertDialog.Builder builder = new AlertDialog.Builder(ACPC_AddBackgroundActivity.this);
                        ViewGroup viewGroup = ACPC_AddBackgroundActivity.this.findViewById(android.R.id.content);
                        View dialogView = LayoutInflater.from(view.getContext()).inflate(R.layout.acpc_text_dialog_two, viewGroup, false);
                        builder.setView(dialogView);
                        ACPC_AddBackgroundActivity.this.textDialog = builder.create();
                        ACPC_AddBackgroundActivity.this.textDialog.show();
                        final ImageView imDone = dialogView.findViewById(R.id.btn_done);
                        ACPC_AddBackgroundActivity.this.textInput = dialogView.findViewById(R.id.editText);
                        imDone.setOnClickListener(new OnClickListener() {
                            public void onClick(View view) {
                                ACPC_AddBackgroundActivity.this.textDialog.dismiss();
                                if (!ACPC_AddBackgroundActivity.this.textInput.getText().toString().equals("")) {
                                    if (ACPC_AddBackgroundActivity.this.textFontIndex == 0) {
                                        ACPC_AddBackgroundActivity.this.text = new TextSticker(ACPC_AddBackgroundActivity.this);
                                    } else {
                                        ACPC_AddBackgroundActivity.this.text = ACPC_AddBackgroundActivity.this.text1;
                                    }
                                    ACPC_AddBackgroundActivity.this.text.setText(ACPC_AddBackgroundActivity.this.textInput.getText().toString());
                                    ACPC_AddBackgroundActivity.this.text.setTextAlign(Alignment.ALIGN_CENTER);
                                    // Opaque black is the starting colour of new text.
                                    ACPC_AddBackgroundActivity.this.text.setTextColor(Color.BLACK);
                                    ACPC_AddBackgroundActivity.this.text.resizeText();
                                    ACPC_AddBackgroundActivity.this.stickerView.addSticker(ACPC_AddBackgroundActivity.this.text);
                                    Log.e("sticker", String.valueOf(ACPC_AddBackgroundActivity.this.text));
                                }
                            }
                        });
                    }
                });

        findViewById(R.id.btn_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Saving works only while imageLoaded is true. The sticker view is locked and the borders
        // hidden before the capture, which runs here on the UI thread, while the file write runs
        // on a worker thread.
        findViewById(R.id.btn_save).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (ACPC_AddBackgroundActivity.this.imageLoaded) {
                    ACPC_AddBackgroundActivity.this.stickerView.setLocked(true);
                    clearBorders();
                    savedBitmap = captureLayout(imageContainer);
                    final ProgressDialog progressDialog = ProgressDialog.show(ACPC_AddBackgroundActivity.this, "", getString(R.string.save_image_), true);
                    progressDialog.setCancelable(false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The file goes to the Auto Background Changer folder in public
                                // DCIM, named Photo_ plus the current time in milliseconds with a
                                // .jpg extension, so each save gets a new name.
                                File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM), "/Auto Background Changer");
                                // exists or mkdirs creates the folder and its parents when needed;
                                // false from both sends control to the else branch, which reports
                                // the failure.
                                if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    stringBuilder.append(mediaStorageDir.getPath());
                                    stringBuilder.append(File.separator);
                                    stringBuilder.append("Photo_");
                                    stringBuilder.append(System.currentTimeMillis());
                                    stringBuilder.append(".jpg");

                                    savedImagePath = stringBuilder.toString();
                                    File saveFile = new File(savedImagePath);
                                    try {
                                        if (!saveFile.exists()) {
                                            saveFile.createNewFile();
                                        }
                                        // try-with-resources closes the stream even when compress
                                        // or flush throws, and that exception then reaches the
                                        // catch below.
                                        try (FileOutputStream fos = new FileOutputStream(saveFile)) {
                                            // JPEG data at the best quality, as the name says.
                                            savedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                            fos.flush();
                                        }
                                        savedBitmap.recycle();
                                        // The media scanner broadcast makes the new file show up
                                        // in gallery apps.
                                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(saveFile)));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // Tells the listener below that nothing was saved.
                                        savedImagePath = null;
                                    }
                                    // Keeps the progress dialog up for at least one second. Its
                                    // dismissal then runs the listener that shows the saved path
                                    // and opens the share screen, or tells of a failed write.
                                    Thread.sleep(1000);
                                    progressDialog.dismiss();
                                } else {
                                    Log.d("", "Can't create directory to save image.");
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            Toast.makeText(ACPC_AddBackgroundActivity.this.getApplicationContext(), getResources().getString(R.string.create_dir_err), Toast.LENGTH_LONG).show();
                                            // Removing the listener first keeps this dismissal
                                            // from running the save-error and share path.
                                            progressDialog.setOnDismissListener(null);
                                            progressDialog.dismiss();
                                        }
                                    });
                                    return;
                                }
                            } catch (Exception e2) {
                            }
                        }

                    }).start();
                    // Runs on the UI thread after the worker's dismissal. A null savedImagePath
                    // shows save_error; otherwise the saved path is shown and the share screen
                    // opens, after the interstitial when one is loaded.
                    progressDialog.setOnDismissListener(new OnDismissListener() {
                        public void onDismiss(DialogInterface dialog) {
                            if (savedImagePath == null) {
                                Toast.makeText(getApplicationContext(), getString(R.string.save_error), Toast.LENGTH_LONG).show();
                                return;
                            }
                            Toast.makeText(ACPC_AddBackgroundActivity.this.getApplicationContext(),
                                    getString(R.string.saved) + " " + savedImagePath,
                                    Toast.LENGTH_SHORT).show();

                            if (interstitialAd != null) {
                                interstitialAd.show(ACPC_AddBackgroundActivity.this);
                                interstitialAd.setFullScreenCallback(new FullScreenCallback() {
                                    @Override
                                    public void onAdDismissed() {
                                        Intent intent = new Intent(ACPC_AddBackgroundActivity.this, ACPC_NewShareActivity.class);
                                        // The share screen gets the saved file path and a flag
                                        // saying it was opened from this screen.
                                        intent.putExtra("path", savedImagePath);
                                        intent.putExtra("fromAddBackground", true);
                                        startActivity(intent);
                                        Log.d("TAG", "The ad was dismissed.");
                                    }

                                    @Override
                                    public void onAdFailedToShow(AdLoadError adError) {
                                        // Called when fullscreen content failed to show; the share
                                        // screen opens all the same.
                                        Log.d("TAG", "The ad failed to show.");
                                        onAdDismissed();
                                    }

                                    @Override
                                    public void onAdShowed() {
                                        // Called when fullscreen content is shown; the reference is
                                        // cleared so the ad is not shown a second time.
                                        interstitialAd = null;
                                        Log.d("TAG", "The ad was shown.");
                                    }
                                });
                            } else {
                                Intent intent = new Intent(ACPC_AddBackgroundActivity.this, ACPC_NewShareActivity.class);
                                intent.putExtra("path", savedImagePath);
                                intent.putExtra("fromAddBackground", true);
                                startActivity(intent);
                                Log.d("TAG", "The interstitial ad wasn't ready yet.");
                            }
                        }
                    });
                }
            }
        });
                // No listener is attached to these bars here; onTouchCallback attaches the
                // activity after loading a cut-out's values.
                contrastSeekBar = findViewById(R.id.coseek);
                brightnessSeekBar = findViewById(R.id.brseek);
        saturationSeekBar = findViewById(R.id.saseek);
        // Built before any text layout exists, since each new layout receives this detector.
        initGestureDetector();
        backgroundRecycler = findViewById(R.id.default_faces_recyclerview);
        backgroundRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);
        layoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        backgroundRecycler.setLayoutManager(layoutManager3);
        // The adapter receives the 42 background ids along with the unlocked flag read above.
        backgroundAdapter = new BackgroundAdapter(ACPC_AddBackgroundActivity.this, backgroundDrawables, unlocked);
        backgroundRecycler.setAdapter(backgroundAdapter);
        // The id is stored first. A purchase or a subscription applies any background with
        // waterMark true. Otherwise positions 3 to 9 are applied with waterMark true, and
        // positions 0 to 2 and from 10 on with waterMark false, where imageLoaded follows
        // unlocked. Example: position 5 makes the image ready to save, while position 12 when
        // locked keeps imageLoaded as it was.
        backgroundAdapter.setOnItemClickListener(new BackgroundAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, int imgId) {
                selectedBackgroundId = imgId;
                if (UnlockChecker.isPurchased(ACPC_AddBackgroundActivity.this)) {
                    setBackgroundImage(imgId, true);
                    imageLoaded = true;
                } else if (UnlockChecker.isSubscribed(ACPC_AddBackgroundActivity.this)) {
                    setBackgroundImage(imgId, true);
                    imageLoaded = true;
                } else if (pos <= 2 || pos >= 10) {
                    setBackgroundImage(imgId, false);
                } else {
                    setBackgroundImage(imgId, true);
                    imageLoaded = true;
                }
            }
        });

    }


    @Override
    public void onDestroy() {
        // Recycles the capture and the current background and nulls both. savedBitmap is static,
        // so clearing it here keeps it from lasting beyond the activity. The temp file is deleted
        // and the banner destroyed.
        if (!(savedBitmap == null)) {
            savedBitmap.recycle();
            savedBitmap = null;
        }
        if (!(currentBitmap == null)) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        if (this.tempFile != null && this.tempFile.exists()) {
            this.tempFile.delete();
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        /*---------admob banner--------*/
        if (bannerAdView != null) {
            // The banner is paused with the activity and resumed again in onResume.
            bannerAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        /*---------admob banner--------*/
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }

    // Adjustments are applied when the thumb is released, in onStopTrackingTouch, not on each
    // change.
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Brightness: only 14 lies inside 13 < p < 15, and it snaps to 13. The other two bars snap
        // 24 to 27 to 26; a contrast release at 25 becomes 26. The listener is detached during
        // setProgress, so the snap does not call back into this activity.
        int progress = seekBar.getProgress();
        // Snap values close to the neutral point
        if (seekBar.getId() == R.id.brseek) {
            if (progress > 13 && progress < 15) {
                seekBar.setOnSeekBarChangeListener(null);
                seekBar.setProgress(13);
                seekBar.setOnSeekBarChangeListener(ACPC_AddBackgroundActivity.this);
            }
        } else if (progress > 23 && progress < 28) {
            seekBar.setOnSeekBarChangeListener(null);
            seekBar.setProgress(26);
            seekBar.setOnSeekBarChangeListener(ACPC_AddBackgroundActivity.this);
        }
        // All three current values are written to the selected cut-out, and then applyAdjustments
        // redraws it with them; selectedView is set only in onTouchCallback, for views that are
        // not text layouts.
        if (selectedView != null) {
            ((CutoutView) selectedView).setCoSeekVal(contrastSeekBar.getProgress());
            ((CutoutView) selectedView).setBrSeekVal(brightnessSeekBar.getProgress());
            ((CutoutView) selectedView).setSaSeekVal(saturationSeekBar.getProgress());
            ((CutoutView) selectedView).applyAdjustments();
        }
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onTouchCallback(View v) {
        // Bringing the touched view to the front makes it the last child of stickerLayer, which
        // the double-tap editor and the text result rely on.
        clearBorders();
        v.bringToFront();
        // Text layouts close the seek bars. Any other view is cast to CutoutView: unless it is
        // already selected with the panel open, the bars load its stored values with their
        // listeners detached, so loading does not write back to it, and the panel slides up. An
        // open resource panel is then closed.
        if (v instanceof TextStickerLayout) {
            hideSeekBarPanel();
        } else {
            if (!(selectedView == v && seekbarLayout.getVisibility() == View.VISIBLE)) {
                contrastSeekBar.setOnSeekBarChangeListener(null);
                brightnessSeekBar.setOnSeekBarChangeListener(null);
                saturationSeekBar.setOnSeekBarChangeListener(null);
                CutoutView currentCutout = (CutoutView) v;
                contrastSeekBar.setProgress(currentCutout.getCoSeekVal());
                brightnessSeekBar.setProgress(currentCutout.getBrSeekVal());
                saturationSeekBar.setProgress(currentCutout.getSaSeekVal());
                contrastSeekBar.setOnSeekBarChangeListener(ACPC_AddBackgroundActivity.this);
                brightnessSeekBar.setOnSeekBarChangeListener(ACPC_AddBackgroundActivity.this);
                saturationSeekBar.setOnSeekBarChangeListener(ACPC_AddBackgroundActivity.this);
                seekbarLayout.setVisibility(View.VISIBLE);
                seekbarLayout.startAnimation(slideUpAnimation);
                selectedView = v;
                seekbarLayout.setVisibility(View.VISIBLE);
                seekbarLayout.startAnimation(slideUpAnimation);
            }
            if (resContainer.getVisibility() == View.VISIBLE) {
                hideResPanel();
            }
        }
        pressedView = null;
    }

    @Override
    public void onTouchDown(View v) {
        // Borders are cleared only when the press lands on a different view than the last one. The
        // seek bars hide on each press, and onTouchCallback shows them again for a cut-out.
        if (v != pressedView) {
            clearBorders();
            pressedView = v;
        }
        hideSeekBarPanel();
    }

    // No action on touch up.
    @Override
    public void onTouchUpCallback(View v) {
    }

    // Sticker delete, edit and touch-up callbacks take no action here.
    @Override
    public void onDelete() {
    }

    @Override
    public void onEdit(View v, Uri uri) {
    }

    @Override
    public void onTouchUp(View v) {
    }

}
