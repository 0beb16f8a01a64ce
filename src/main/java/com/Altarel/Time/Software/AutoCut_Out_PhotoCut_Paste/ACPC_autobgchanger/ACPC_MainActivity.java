/*
 * Home screen that sets up banner and full-screen ads, keeps asking for storage permission, and
 * starts the photo flow. A picked gallery image goes to ACPC_CropActivity, and the Uri the crop
 * screen returns goes on to ACPC_EraserActivity. onCreate builds the banner, preloads a
 * full-screen ad into interstitialAd and wires the buttons. The My Creations button shows that ad,
 * or a Unity Ads interstitial when none is loaded, and opens ACPC_GalleryActivity once the ad
 * closes, or at once when no ad is ready. selectedImageUri is static and holds the current picture
 * between the picker, crop and eraser steps, and onDestroy clears a temp folder under DCIM.
 */
package com.Altarel.Time.Software.AutoCut_Out_PhotoCut_Paste.ACPC_autobgchanger;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.Altarel.Time.Software.AutoCut_Out_PhotoCut_Paste.R;
import com.appnext.ads.interstitial.InterstitialConfig;
import com.appnext.banners.BannerAdRequest;
import com.appnext.sdk.adapters.admob.ads.AppnextAdMobCustomEventInterstitial;
import com.appnext.sdk.adapters.admob.banners.AppnextAdMobBannerAdapter;
import com.google.android.gms.ads.AdView;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import unnamed.AdLoadError;
import unnamed.AdRequestData;
import unnamed.AdapterState;
import unnamed.AdsBootstrap;
import unnamed.BannerAdListener;
import unnamed.FullScreenAd;
import unnamed.FullScreenAdLoadCallback;
import unnamed.FullScreenCallback;
import unnamed.InitCompleteListener;
import unnamed.InitStatus;

public class ACPC_MainActivity extends Activity {

    public static final Integer[] sliderImages = {
            R.drawable.acpc_slider_1,
            R.drawable.acpc_slider_2,
            R.drawable.acpc_slider_3,
    };

    public ArrayList<Integer> imageIds = new ArrayList<>();
    public File outputFile = null;

    public ImageView privacyButton;
    /**
     * Static, so every instance of this activity shares it; the picker result and the crop result
     * both overwrite it, and request 906 reads it back to send it to cropping again.
     */
    public static Uri selectedImageUri = null;

    /**
     * Static wrapper that the dismiss callback of a shown full-screen ad calls to start loading
     * the next one; the bundle is passed on to loadInterstitial unchanged.
     */
    public static void requestInterstitial(ACPC_MainActivity activity, Bundle bundle) {
        activity.loadInterstitial(bundle);
    }

    /**
     * Deletes only the plain files directly inside folder; subfolders and their contents stay. A
     * path that is not a directory, or a listing that is empty or null, ends the call at once. The
     * boolean from each delete is not checked, so a file that can't be removed is skipped without
     * notice.
     */
    public final void deleteFilesIn(File folder) {
        if (!folder.isDirectory()) return;

        File[] files = folder.listFiles();
        // listFiles gives null when the folder can't be read, so null and empty both mean nothing
        // to delete.
        if (files == null || files.length <= 0) return;

        for (File file : files) {
            if (file.isDirectory()) continue;
            file.delete();
        }
    }

    @SuppressLint("WrongConstant")
    public boolean hasStoragePermission() {
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentApiVersion >= android.os.Build.VERSION_CODES.M) {
            return checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    public boolean adsEnabled = true;

    public boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = conMgr.getActiveNetworkInfo();
        if (net != null && net.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Extras bundle shared by the ad requests; onCreate creates it and, when online, puts the
     * banner request in it, and the same object is later passed to loadInterstitial and
     * requestInterstitial.
     */
    public Bundle adRequestBundle;

    public AdView adView;
    /**
     * Loaded full-screen ad, or null while none is ready. The load callback sets it, a load
     * failure or a dismissed ad clears it, and the My Creations button checks it to choose between
     * this ad and Unity Ads.
     */
    public FullScreenAd interstitialAd;

    public RelativeLayout bannerContainer;
    public LinearLayout bottomBannerLayout;



    /**
     * Starts an asynchronous load for the interstitial_full_screen unit, attaching Appnext display
     * settings as custom-event extras keyed to the Appnext interstitial adapter class. The outcome
     * arrives later in the callback, so interstitialAd keeps its old value until then.
     */
    public final void loadInterstitial(Bundle bundle) {

        InterstitialConfig config = new InterstitialConfig();
        //Optional parameters
        config.setButtonColor("#6AB344");
        config.setPostback("Your_Postback_Params");
        config.setCategories("Photography, Puzzle,Tools,Lifestyle,Weather,Action,Adventure,Music,Productivity");
        config.setSkipText("Skip");
        config.setMute(false);
        config.setAutoPlay(true);
        config.setCreativeType("managed");

        config.setOrientation("not_set");
        Bundle extras = new Bundle();
        extras.putSerializable("AppnextConfiguration", config);
        AdRequestData adRequest = new AdRequestData.Builder()
                .addCustomEventExtras(AppnextAdMobCustomEventInterstitial.class, extras)
                .build();

        FullScreenAd.load(this, getString(R.string.interstitial_full_screen), adRequest, new FullScreenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(AdLoadError loadAdError) {
                Log.e("#faiii", loadAdError.getMessage());
                // Clearing it on failure sends the My Creations button down the Unity Ads path
                // instead.
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(FullScreenAd ad) {
                interstitialAd = ad;
                Log.e("#losas", "onAdLoaded");
            }
        });
    }

    /**
     * The chosen image comes back in onActivityResult under HEAD_PICKER_REQUEST; the chooser title
     * comes from the select_picture string.
     */
    public void openGalleryPicker() {
        Intent getIntent = new Intent();
        getIntent.setType("image/*");
        getIntent.setAction(Intent.ACTION_PICK);

        startActivityForResult(Intent.createChooser(getIntent, getResources().getString(R.string.select_picture)), ACPC_MainActivity.HEAD_PICKER_REQUEST);
    }

    public final static int HEAD_PICKER_REQUEST = 907;

    @TargetApi(Build.VERSION_CODES.M)
    public final void requestStoragePermission() {
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentApiVersion >= android.os.Build.VERSION_CODES.M) {
            if (shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {

                // setCancelable(false) leaves OK and Exit as the only ways to close the dialog, so
                // the user must either be asked again or leave the screen.
                AlertDialog.Builder builder = new AlertDialog.Builder(ACPC_MainActivity.this, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? android.R.style.Theme_DeviceDefault_Dialog : android.R.style.Theme_Dialog)).setTitle(getResources().getString(R.string.permission_request)).setMessage(getResources().getString(R.string.request_read_write_permission)).setCancelable(false).setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    @TargetApi(Build.VERSION_CODES.M)
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 922);
                    }

                }).setNegativeButton(getResources().getString(R.string.exit), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }

                });

                AlertDialog alert = builder.create();

                // Set before show, so the custom animation style is already in place when the
                // dialog opens.
                alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
                alert.show();
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 922);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == HEAD_PICKER_REQUEST) {
                selectedImageUri = data.getData();
                Log.e("#ggselectedImageUri", selectedImageUri + "");
                Intent intent = new Intent(this, ACPC_CropActivity.class);
                intent.setData(selectedImageUri);
                startActivityForResult(intent, 5);
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }

            if (requestCode == 906) {
                Intent intent = new Intent(this, ACPC_CropActivity.class);
                intent.setData(selectedImageUri);
                startActivityForResult(intent, 5);
            }

            // The crop screen's Uri replaces selectedImageUri, so the eraser and any later 906
            // request work on the cropped picture, not the original pick.
            if (requestCode == 5) {

                selectedImageUri = data.getData();
                Log.e("#selectedImageUri", selectedImageUri + "");
                Log.e("#ress", requestCode + "=" + selectedImageUri);

                Intent intent = new Intent(this, ACPC_EraserActivity.class);
                intent.setData(selectedImageUri);
                startActivity(intent);

            }
        }
    }

    public BannerView unityBanner;

    /**
     * Passed to UnityAds.initialize as its test-mode flag; false asks for live ads.
     */
    public Boolean testMode=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so these two calls
        // come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.acpc_activity_main1);


        // Initializes the ads layer; the callback only logs each adapter's name, description and
        // latency, and nothing in this class waits for it.
        AdsBootstrap.initialize(this, new InitCompleteListener() {
            @Override
            public void onInitializationComplete(InitStatus initializationStatus) {
                Map<String, AdapterState> statusMap = initializationStatus.getAdapterStates();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterState status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format("Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }
            }
        });

        UnityAds.initialize(this, getString(R.string.unity_id), testMode);
        // This listener does nothing. The My Creations button replaces it with one that opens the
        // gallery when a Unity ad finishes.
        UnityAds.setListener(new IUnityAdsListener() {

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

            }

            @Override
            public void onUnityAdsStart(String placementId) {}

            @Override
            public void onUnityAdsReady(String placementId) {}

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
            }
        });

        // Created before the network check, so loadInterstitial and requestInterstitial always
        // receive a non-null bundle, even offline.
        adRequestBundle = new Bundle();

        bannerContainer = findViewById(R.id.linerdata);
        bottomBannerLayout = findViewById(R.id.bottomBanner);

        adView = findViewById(R.id.adView);
        // Offline, the banner container and adView are hidden and no banner is requested. Online,
        // the container is shown and a banner load starts, with Appnext categories stored in the
        // shared bundle under the banner adapter's key.
        if (isNetworkAvailable()) {
            bannerContainer.setVisibility(View.VISIBLE);
            BannerAdRequest request = new BannerAdRequest();
            request.setCategories("Photography, Puzzle,Tools,Lifestyle,Weather,Action,Adventure");
            request.setPostback("Postback string");
            adRequestBundle.putSerializable("AppNextBannerAdRequestKey", request);

            AdRequestData adRequest = new AdRequestData.Builder()
                    .addCustomEventExtras(AppnextAdMobBannerAdapter.class, adRequestBundle)
                    .build();
            adView.loadAd(adRequest);

            adView.setAdListener(new BannerAdListener() {


                @Override
                public void onAdFailedToLoad(AdLoadError adError) {
                    super.onAdFailedToLoad(adError);
                    Log.e("#faill", adError.getMessage());

                    // fall back to a Unity banner when the AdMob banner fails
                    bottomBannerLayout.setVisibility(View.VISIBLE);
                    // Each failure builds a new 320x50 Unity banner in the bottom layout in place
                    // of the last.
                    bottomBannerLayout.removeView(unityBanner);
                    unityBanner = new BannerView(ACPC_MainActivity.this, getString(R.string.banner_id), new UnityBannerSize(320, 50));
                    bottomBannerLayout.addView(unityBanner);
                    unityBanner.load();

                }
            });


        } else {
            bannerContainer.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
        }

        // Attempted even when the device is offline.
        loadInterstitial(adRequestBundle);

        // Preloads the Unity interstitial placement. The My Creations button checks it with
        // isReady when no full-screen ad is loaded.
        UnityAds.load(getString(R.string.interstitial));
        privacyButton = findViewById(R.id.btn_privacy);
        // Opens this app's own store listing, built from the package name, through ACTION_VIEW.
        privacyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                startActivity(browser);
            }
        });

        findViewById(R.id.btn_gal).setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                openGalleryPicker();
            }
        });

        // If a full-screen ad is loaded, it is shown and its dismiss callback opens the gallery.
        // Otherwise a ready Unity interstitial is shown, or the gallery opens right away; either
        // way a Unity listener is installed that opens the gallery when a Unity ad finishes.
        findViewById(R.id.btn_mypic).setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                if (interstitialAd != null) {
                    interstitialAd.show(ACPC_MainActivity.this);
                    // The gallery opens only from this dismiss callback, so after a shown ad the
                    // user reaches it only by closing the ad.
                    interstitialAd.setFullScreenCallback(new FullScreenCallback() {
                        @Override
                        public void onAdDismissed() {
                            super.onAdDismissed();
                            Log.e("#onAdDismisse", interstitialAd.toString());
                            // Cleared before the reload so the button cannot show an ad that has
                            // already been used; loadInterstitial's callback fills it again.
                            interstitialAd = null;
                            requestInterstitial(ACPC_MainActivity.this, adRequestBundle);

                            Intent creationIntent = new Intent(ACPC_MainActivity.this,
                                    ACPC_GalleryActivity.class);
                            startActivity(creationIntent);
                            Log.d("TAG", "The ad was dismissed.");

                        }
                    });


                } else {
                    Log.e("#infail", "adError.getMessage()");
                    if (UnityAds.isReady(getString(R.string.interstitial))) {
                        UnityAds.show(ACPC_MainActivity.this, getString(R.string.interstitial));
                    } else {
                        Intent creationIntent = new Intent(ACPC_MainActivity.this,
                                ACPC_GalleryActivity.class);
                        startActivity(creationIntent);
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    // Replaces the listener set in onCreate and stays in place afterwards.
                    // finishState is only logged, so a completed, skipped or failed Unity ad all
                    // lead to the gallery.
                    UnityAds.setListener(new IUnityAdsExtendedListener() {
                        @Override
                        public void onUnityAdsStart(String s) {

                        }

                        @Override
                        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                            Log.e("#rrr", finishState.name());

                            Intent creationIntent = new Intent(ACPC_MainActivity.this,
                                    ACPC_GalleryActivity.class);
                            startActivity(creationIntent);
                            Log.d("TAG", "The ad was dismissed.");
                        }

                        @Override
                        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                        }

                        @Override
                        public void onUnityAdsClick(String s) {

                        }

                        @Override
                        public void onUnityAdsPlacementStateChanged(String s, UnityAds.PlacementState placementState, UnityAds.PlacementState placementState1) {

                        }

                        @Override
                        public void onUnityAdsReady(String s) {

                        }
                    });


                }


            }
        });

        // Sends fixed promotional text that includes this app's store address as text/plain
        // through ACTION_SEND, with no chooser of its own.
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_SUBJECT, "Best Auto Cut and Paste Photo Editor");
                share.putExtra(Intent.EXTRA_TEXT, "Best Auto Cut and Paste Photo Editor: https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                share.setType("text/plain");
                startActivity(share);


            }
        });
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hasStoragePermission()) {
            requestStoragePermission();
        }
        if (adView != null) {
            adView.resume();
        }


    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        deleteFilesIn(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "/Auto Background Changer/.temp"));
        super.onDestroy();


    }

}
