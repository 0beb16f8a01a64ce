/*
 * Shows a grid of JPEG images from an "Auto Background Changer" folder under the public DCIM
 * directory and opens the share screen for a tapped one. onCreate requests the banner ad under the
 * same network check and Unity fallback as the crop screen, then builds the list with
 * loadImageUris and hands it to GalleryAdapter. The "no image" text is hidden only when that list
 * is non-empty. Tapping an item passes its file path to ACPC_NewShareActivity with shareOnly set
 * to true.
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
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Altarel.Time.Software.AutoCut_Out_PhotoCut_Paste.R;
import com.appnext.banners.BannerAdRequest;
import com.appnext.sdk.adapters.admob.banners.AppnextAdMobBannerAdapter;
import com.google.android.gms.ads.AdView;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdLoadError;
import unnamed.AdRequestData;
import unnamed.BannerAdListener;
import unnamed.GalleryAdapter;

@SuppressLint("WrongConstant")
public class ACPC_GalleryActivity extends Activity {
    public LinearLayout bottomBannerLayout;
    public AdView adView;
    public BannerView unityBannerView;
    public RelativeLayout dataLayout;
    public Bundle adRequestBundle;
    public boolean hasPhotos = false;

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    // returns the saved JPEG images, newest first
    public final List<Uri> loadImageUris(String path) {
        // Keying by last-modified time lets sorting the keys order the images; a missing folder or
        // a null or empty listing leaves the map empty and returns an empty list.
        Map<Long, Uri> imageMap = new HashMap<>();
        File folder = new File(path, "/Auto Background Changer");
        if (folder.isDirectory()) {
            File[] files = folder.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    // Only files whose path ends in jpeg, JPEG, jpg or JPG count, so a mixed-case
                    // extension such as "Jpg" is left out.
                    if (!file.isDirectory()
                            && (file.getAbsolutePath().endsWith("jpeg")
                            || file.getAbsolutePath().endsWith("JPEG")
                            || file.getAbsolutePath().endsWith("jpg")
                            || file.getAbsolutePath().endsWith("JPG"))) {

                        // Pictures that share a time each keep a key of their own.
                        long key = file.lastModified();
                        while (imageMap.containsKey(key)) key--;
                        // Two files stamped 1000 end up under 1000 and 999, so the one listed
                        // later sorts as older.
                        imageMap.put(key, Uri.fromFile(file));
                    }
                }
            }
        }

        if (imageMap.size() == 0) {
            return new ArrayList<Uri>();
        }

        // Keys are sorted ascending and read from the end: keys 999, 1000 and 2500 yield the 2500
        // image first, then 1000, then 999.
        ArrayList<Long> lastModifiedList = new ArrayList<Long>(imageMap.keySet());
        Collections.sort(lastModifiedList);

        int collectionLength = lastModifiedList.size();
        List<Uri> output = new ArrayList<Uri>();
        for (int i = collectionLength - 1; i >= 0; i--) {
            output.add(imageMap.get(lastModifiedList.get(i)));
        }

        return output;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acpc_activity_gallery);
        adRequestBundle = new Bundle();
        dataLayout = findViewById(R.id.linerdata);
        bottomBannerLayout = findViewById(R.id.bottomBanner);

        adView = findViewById(R.id.adView);
        // On a failed AdMob load the listener swaps in a fresh Unity banner, removing any earlier
        // one.
        if (isNetworkAvailable() == true) {
            dataLayout.setVisibility(View.VISIBLE);
            BannerAdRequest bannerAdRequest = new BannerAdRequest();
            bannerAdRequest.setCategories("Photography, Puzzle,Tools,Lifestyle,Weather,Action,Adventure");
            bannerAdRequest.setPostback("Postback string");
            adRequestBundle.putSerializable("AppNextBannerAdRequestKey", bannerAdRequest);
            AdRequestData adRequest = new AdRequestData.Builder().addCustomEventExtras(AppnextAdMobBannerAdapter.class, adRequestBundle).build();
            adView.loadAd(adRequest);
            adView.setAdListener(new BannerAdListener() {
                @Override
                public void onAdFailedToLoad(AdLoadError error) {
                    super.onAdFailedToLoad(error);
                    Log.e("#faill", error.getMessage());
                    // fall back to a Unity banner when the AdMob banner fails
                    bottomBannerLayout.setVisibility(View.VISIBLE);
                    bottomBannerLayout.removeView(unityBannerView);
                    unityBannerView = new BannerView(ACPC_GalleryActivity.this, getString(R.string.banner_id), new UnityBannerSize(320, 50));
                    bottomBannerLayout.addView(unityBannerView);
                    unityBannerView.load();
                }
            });
        } else {
            dataLayout.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
        }
        Typeface tf=Typeface.createFromAsset(getAssets(), "Eras_Demi_ITC.ttf");
        ((TextView) findViewById(R.id.headertext)).setTypeface(tf);
        ((TextView) findViewById(R.id.txt_no_image)).setTypeface(tf,Typeface.BOLD);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The DCIM root is passed, and loadImageUris looks in its "Auto Background Changer"
        // subfolder.
        final String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
        List<Uri> uris = loadImageUris(path);
        if (uris.size() > 0) {
            findViewById(R.id.txt_no_image).setVisibility(View.GONE);
        }

        GridView gallery = findViewById(R.id.gallery_grid);
        final GalleryAdapter adapter = new GalleryAdapter(ACPC_GalleryActivity.this, uris);
        gallery.setAdapter(adapter);

        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(ACPC_GalleryActivity.this, ACPC_NewShareActivity.class);
                // The adapter's items are the Uris from loadImageUris, so the cast holds and
                // getPath gives the file path.
                intent.putExtra("path", ((Uri) adapter.getItem(position)).getPath());
                intent.putExtra("shareOnly", true);
                startActivity(intent);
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
