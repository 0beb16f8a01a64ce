/*
 * Share screen for a finished image whose file path arrives in the path extra. It shows the
 * picture with a banner ad, plus buttons that send the image to one fixed app each or through the
 * system chooser. onCreate reads the extras and builds the file Uri before bindViews, because
 * bindViews puts that Uri in the preview and applies the font to every label. onClick builds one
 * ACTION_SEND intent per tap, carrying a content Uri from ACPC_ImageProvider with a read grant,
 * and the tapped view's id decides where it goes. The shareOnly extra turns off the My Creation
 * button.
 */
package com.Altarel.Time.Software.AutoCut_Out_PhotoCut_Paste.ACPC_autobgchanger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Altarel.Time.Software.AutoCut_Out_PhotoCut_Paste.R;
import com.appnext.banners.BannerAdRequest;
import com.appnext.sdk.adapters.admob.banners.AppnextAdMobBannerAdapter;
import com.google.android.gms.ads.AdView;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.File;

import unnamed.AdLoadError;
import unnamed.AdRequestData;
import unnamed.BannerAdListener;

/**
 * The activity is its own click listener, so every button registered in bindViews goes to the one
 * onClick below.
 */
public class ACPC_NewShareActivity extends Activity implements
        View.OnClickListener {

    public ImageView backButton;
    public Uri imageUri;
    public ImageView facebookButton;
    public ImageView snapchatButton;
    public ImageView instagramButton;
    public ImageView moreButton;
    public ImageView myCreationButton;

    public Typeface typeface;

    public TextView whatsappText;
    public ImageView whatsappButton;
    public TextView facebookText;
    public TextView snapchatText;
    public TextView instagramText;
    public TextView moreText;

    public ImageView shareImageView;

    /**
     * Comes from the path extra; onCreate and each onClick pass it to new File, which throws
     * NullPointerException on a null path, so the launching intent must supply it.
     */
    public String imagePath;

    public boolean adsEnabled = false;
    /**
     * onCreate sets it to the inverse of the shareOnly extra, so it is true when that extra is
     * absent.
     */
    public boolean shareEnabled = false;

    /**
     * Needs typeface and imageUri set first, as onCreate does. Every label gets the same asset
     * font, and every image button uses this activity as its click listener.
     */
    public final void bindViews() {
        shareText = findViewById(R.id.txt_share);
        shareText.setTypeface(this.typeface);
        whatsappText = findViewById(R.id.txt_what);
        whatsappText.setTypeface(this.typeface);
        facebookText = findViewById(R.id.txt_fb);
        facebookText.setTypeface(this.typeface);
        snapchatText = findViewById(R.id.txt_hike);
        snapchatText.setTypeface(this.typeface);
        instagramText = findViewById(R.id.txt_inst);
        instagramText.setTypeface(this.typeface);
        moreText = findViewById(R.id.txt_more);
        moreText.setTypeface(this.typeface);

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        myCreationButton = findViewById(R.id.iv_my_creation);
        myCreationButton.setOnClickListener(this);
        shareImageView = findViewById(R.id.share_img);
        shareImageView.setImageURI(imageUri);

        facebookButton = findViewById(R.id.iv_facebook);
        facebookButton.setOnClickListener(this);
        whatsappButton = findViewById(R.id.iv_whatsapp);
        whatsappButton.setOnClickListener(this);
        snapchatButton = findViewById(R.id.iv_hike);
        snapchatButton.setOnClickListener(this);
        instagramButton = findViewById(R.id.iv_instagram);
        instagramButton.setOnClickListener(this);
        moreButton = findViewById(R.id.iv_more);
        moreButton.setOnClickListener(this);
    }

    /**
     * A network that is still connecting counts as available, so the banner may be requested
     * before the connection is complete.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) this.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = conMgr.getActiveNetworkInfo();
        return (net != null && net.isConnectedOrConnecting());
    }


    public AdView adView;
    public RelativeLayout bannerContainer;
    public LinearLayout bottomBannerLayout;
    public Bundle adRequestBundle;


    public BannerView unityBanner;



    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {

        // An empty VmPolicy has no detections, so this turns off every VM-wide StrictMode check
        // for the rest of the process, not just for this share.
        StrictMode.setVmPolicy(
                new StrictMode.VmPolicy.Builder().build());

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_TEXT, "");
        // A content Uri with a read grant, so the receiving app can open the picture.
        share.putExtra(Intent.EXTRA_STREAM, ACPC_ImageProvider.uriFor(this, new File(imagePath)));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                return;
            case R.id.iv_my_creation:
                // Returns without doing anything on a screen opened with "shareOnly", such as from
                // My Creations.
                if (!shareEnabled) return;
                // NEW_TASK with CLEAR_TOP brings back an existing ACPC_MainActivity and closes the
                // screens above it, so back does not return to the editor.
                Intent myCreationIntent = new Intent(this, ACPC_MainActivity.class);

                myCreationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(myCreationIntent);
                return;
            // Each named-app case pins the intent to one package. If that app is not installed,
            // startActivity throws ActivityNotFoundException, which is caught here and turned into
            // a toast.
            case R.id.iv_facebook:

                try {
                    share.setPackage("com.facebook.katana");
                    startActivity(share);
                } catch (Exception exception) {
                    Toast.makeText(getApplicationContext(), "Facebook have not been installed.",
                            Toast.LENGTH_LONG).show();
                    return;
                }

                return;
            case R.id.iv_hike:

                // The hike ids name this button, which shares to the package set just below.
                try {
                    share.setPackage("com.snapchat.android");
                    startActivity(share);
                } catch (Exception exception) {
                    Toast.makeText(getApplicationContext(), "Snepchat have not been installed.",
                            Toast.LENGTH_LONG).show();
                    return;
                }

                return;

            case R.id.iv_instagram:

                try {
                    share.setPackage("com.instagram.android");
                    startActivity(share);
                } catch (Exception exception) {
                    Toast.makeText(getApplicationContext(), "Instagram have not been installed.",
                            Toast.LENGTH_LONG).show();
                    return;
                }

                return;
            // Not pinned to a package: the chooser lists every app that accepts an image send.
            case R.id.iv_more:
                startActivity(Intent.createChooser(share, "Share Image using"));
                return;
            case R.id.iv_whatsapp:
                try {
                    share.setPackage("com.whatsapp");
                    startActivity(share);
                } catch (Exception exception) {
                    Toast.makeText(getApplicationContext(), "Whatsapp have not been installed.",
                            Toast.LENGTH_LONG).show();
                    return;
                }
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.acpc_activity_new_share);


        adRequestBundle = new Bundle();

        bannerContainer = findViewById(R.id.linerdata);
        bottomBannerLayout = findViewById(R.id.bottomBanner);

        adView = findViewById(R.id.adView);
        // Same banner setup as the home screen: offline hides both banner views; online requests a
        // banner carrying Appnext categories in the extras.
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
                    // Removing the previous Unity banner first keeps at most one in the layout
                    // across repeated failures.
                    bottomBannerLayout.removeView(unityBanner);
                    unityBanner = new BannerView(ACPC_NewShareActivity.this, getString(R.string.banner_id), new UnityBannerSize(320, 50));
                    bottomBannerLayout.addView(unityBanner);
                    unityBanner.load();

                }
            });


        } else {
            bannerContainer.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
        }





        imagePath = getIntent().getStringExtra("path");
        // showTbg and fromAddBackground keep their field defaults of false when absent and are
        // only stored here.
        this.showTransparentBg = getIntent().getBooleanExtra("showTbg",
                this.showTransparentBg);
        shareEnabled = !getIntent().getBooleanExtra("shareOnly", false);
        this.fromAddBackground = getIntent().getBooleanExtra("fromAddBackground",
                this.fromAddBackground);
        // A file Uri used only for the on-screen preview; sharing uses the content Uri from
        // ACPC_ImageProvider instead.
        this.imageUri = Uri.fromFile(new File(imagePath));
        // Loaded before bindViews, which applies it to each label; createFromAsset throws if the
        // font asset is missing.
        this.typeface = Typeface.createFromAsset(getAssets(), "Eras_Demi_ITC.ttf");
        bindViews();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    public TextView shareText;

    public boolean fromAddBackground = false;
    public boolean showTransparentBg = false;
}
