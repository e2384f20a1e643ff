/*
 * Hosts the app's navigation drawer and swaps the content frame between one shared home fragment
 * and a settings fragment. It also runs banner and interstitial ads, reads the location on first
 * launch, and sells a one-time in-app product that turns ads off. onCreate builds the toolbar and
 * drawer, prepares the ad request and reopens the menu index kept in GlobalVariable; onPostCreate
 * opens the drawer and connects billing. Closing the drawer loads ads, and onResume counts returns
 * to the screen to decide when an interstitial is shown. A bought or already-owned product sets
 * QuranVariable's isRemovedAds, stores BUY_KEY in the "Quran" preferences and hides the banner,
 * and ActivitySplash reads that key back on the next start.
 */
package wali.panduan.sholat.lengkap2;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.navigation.NavigationView;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import wali.panduan.sholat.lengkap2.data.GlobalVariable;
import wali.panduan.sholat.lengkap2.entity.QuranVariable;
import wali.panduan.sholat.lengkap2.fragment.FragmentHome;
import wali.panduan.sholat.lengkap2.fragment.FragmentSetting;
import wali.panduan.sholat.lengkap2.permission.PermissionUtils;
import wali.panduan.sholat.lengkap2.utils.Tools;

public class ActivityMain extends AppCompatActivity {

    /**
     * Preference key in the "Quran" SharedPreferences that records the ad-removal purchase;
     * ActivitySplash reads the same key, so renaming it means a stored purchase is no longer read
     * back.
     */
    public static final String BUY_KEY = "surah_ayyah";
    private static final String TAG = "MAIN SCENE";
    private Toolbar toolbar;
    /**
     * One FragmentHome instance serves all four tab menus; it is created on first display and
     * later reused and refreshed with initAll rather than rebuilt.
     */
    FragmentHome fragmentList = null;
    /**
     * Created lazily the first time nav_adzan is chosen and reused after that.
     */
    FragmentSetting setting = null ;
    DrawerLayout drawer;
    private View parent_view;
    private NavigationView navigationView;
    private ActionBar actionBar;
    private AdView mAdView;
    /**
     * Holds a loaded interstitial until it is shown; null means none is loaded or the last one was
     * dismissed, and requestNewInterstitial only starts a load while it is null.
     */
    InterstitialAd mInterstitialAd = null;
    /**
     * Built in onCreate only when ads are not removed; the drawer-close path, which starts ad
     * loads, checks the same flag before using it.
     */
    AdRequest adRequest;
    private BillingClient billingClient;
    /**
     * True until the first onResume after creation, and set back to true just before an
     * interstitial is shown, so the resume that follows closing the ad is not counted.
     */
    boolean  isOnCreate = true;
    /**
     * Counted resumes needed before an interstitial is shown: 2 for the first ad, then raised to 4
     * after each ad attempt in onResume; it is an instance field, so a recreated activity starts
     * at 2 again.
     */
    int backCountAds = 2 ;

    /**
     * Filled asynchronously by the product query in initBilling; buyInApp does nothing while it is
     * empty.
     */
    List<ProductDetails> productDetailsList = new ArrayList<>();
    /**
     * These three come from the first queried product and stay null if the query returns none.
     */
    public String productprice = null ;
    public String producttitle = null ;
    public String productdesc = null ;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_news_activity_main);

        parent_view = findViewById(android.R.id.content);
        // The location callback writes coordinates into global, so it must be assigned before
        // requestLocation runs at the end of onCreate.
        global = GlobalVariable.getInstance(this);

        // initToolbar must run before initDrawerMenu, which binds the toggle to the toolbar field,
        // and before displayFragment, which uses actionBar.
        initToolbar();
        initDrawerMenu();
        mAdView = findViewById(R.id.adView);
        // With ads removed, neither the ad request nor the dismiss callback is built and the
        // banner view is hidden.
        if(QuranVariable.getInstance(this).isRemovedAds == false) {
            // ADS
            adRequest  = new AdRequest.Builder().build();
            // On dismissal the used ad is dropped and the next load starts at once, so a later
            // showAds usually finds one ready.
            interAdsCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    mInterstitialAd = null;
                    // load next
                    requestNewInterstitial() ;
                }
            };
        }else{
            mAdView.setVisibility(View.GONE);
        }
        Log.w(TAG, "===== menu = "+ GlobalVariable.getInstance(this).currentMenu);
        // Reopens the page chosen before; ActivitySplash sets this to 0 so a fresh start opens the
        // wudhu page, and a value outside 0 to 3 displays no fragment here.
        int menu = GlobalVariable.getInstance(this).currentMenu ;
        switch (menu)
        {
            case 0:
                displayFragment(R.id.nav_wudhu, getString(R.string.menu_wudhu_tayamum));
                break;
            case 1:
                displayFragment(R.id.nav_sholat, getString(R.string.menu_sholat));
                break;
            case 2:
                displayFragment(R.id.nav_dzikir, getString(R.string.menu_dzikir));
                break;
            case 3:
                displayFragment(R.id.nav_doa, getString(R.string.menu_doa));
                break;
        }

        // set status bar pada base theme
        Tools.systemBarLolipop(this);
        // FIRST_TIME defaults to true and is only cleared in createLocationRequestOnBackground,
        // which runs after a granted permission result, so the prompt repeats on each start until
        // permission is granted.
        boolean isFirstTime = GlobalVariable.getBoolForKey("FIRST_TIME", true, this);
        if(isFirstTime == true)
        {
            requestLocation();
        }
    }


    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);

        Log.w("CONSNET ", "========== ON POST CREATE");
    }

    void requestLocation()
    {
        // Fine and coarse location are requested together; request code 99 is matched again in
        // onRequestPermissionsResult.
        String[] PERMISSIONS_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        int REQUEST_LOCATION = 99 ;
        ActivityCompat.requestPermissions(this, PERMISSIONS_LOCATION, REQUEST_LOCATION);
    }



    private GlobalVariable global ;
    private FusedLocationProviderClient mFusedLocationClient = null ;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.w("REQUEST PERMISSION", "===== onRequestPermissionsResult = "+ permissions);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the result of the request made in requestLocation is handled.
        if (requestCode == 99) {
            // For a target SDK below M the grant array is not relied on; the code stops when
            // PermissionUtils reports the two location permissions as not held.
            if (PermissionUtils.getTargetSdkVersion(this) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                return;
            }

            // Check if the only required permission has been granted
            if (PermissionUtils.verifyPermissions(grantResults)) {
                // Location permission has been granted
                createLocationRequestOnBackground();
            }
        }
    }

    private void createLocationRequestOnBackground()
    {
        Log.w("MAIN SCENE", " == START createLocationRequestOnBackground.");
        // Cleared before the checks below, so even when GPS is off and no location is read, the
        // first-launch prompt is not shown again.
        GlobalVariable.setBoolForKey("FIRST_TIME", false, this);

        // Returns only when neither permission is held; coarse location alone is enough to go on.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Log.w("MAIN SCENE", " == START createLocationRequestOnBackground. 2");
        // cek apakah GPS hidup atau tidak
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        String provider = Settings.Secure.getString(getContentResolver(),Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

        // Stops unless the GPS provider is enabled and the secure setting of allowed providers is
        // non-empty; the stored coordinates then stay as they were.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || provider == null || provider.equals("")){
            return;
        }else {

            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            // Reads the last cached fix rather than requesting a new one; the listener is tied to
            // this activity's lifecycle.
            mFusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // Got last known location. In some rare situations this can be null.
                    if (location != null) {
                        // Logic to handle location object
                        global.latitude = location.getLatitude();
                        global.longitude = location.getLongitude();
                        // simpan lat long
                        GlobalVariable.setFloatForKey("latitude", (float) global.latitude, ActivityMain.this);
                        GlobalVariable.setFloatForKey("longitude", (float) global.longitude, ActivityMain.this);
                        // The time zone lookup and the isAutoMode flag are only set when a
                        // non-null fix arrives.
                        global.getTimeZone(ActivityMain.this);
                        GlobalVariable.setBoolForKey("isAutoMode", true, ActivityMain.this);
                        Log.w(" LOCATION CALLBACK", "== Lat Long " + global.latitude + "," + global.longitude);
                    }
                }
            });
        }

    }


    /**
     * Skips loading while an ad is already held, so repeated drawer closes do not replace a loaded
     * ad.
     */
    private void requestNewInterstitial() {
        if ( mInterstitialAd == null ) {
            InterstitialAd.load(this,getString(R.string.inter_ad_unit),
                    adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.
                            mInterstitialAd = interstitialAd;
                            // Attaching the dismiss callback makes each shown ad start the next
                            // load.
                            mInterstitialAd.setFullScreenContentCallback(interAdsCallback);
                            Log.i(TAG, "======= onAdLoaded");
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Handle the error
                            Log.d(TAG, loadAdError.toString());
                            mInterstitialAd = null;
                            // A failure starts another load straight away; the chain ends only
                            // when a load succeeds.
                            requestNewInterstitial() ;
                        }
                    });
        }
    }



    /**
     * Assigned in onCreate only when ads are not removed.
     */
    FullScreenContentCallback interAdsCallback ;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // buka menu pertama kali
        drawer.openDrawer(GravityCompat.START);
        // Billing connects after the views exist, since the purchase handlers hide mAdView.
        initBilling();
    }

    @Override
    public void onBackPressed() {
        // Exits only when the drawer is already open, otherwise opens the drawer first.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            super.onBackPressed();
            // The next prayer time is computed through GlobalVariable each time the screen is left
            // this way.
            GlobalVariable.getNextSholahTime(this);
        }else {
            drawer.openDrawer(GravityCompat.START);
            // The drawer is now open, so the next back press takes the branch above.
            Toast.makeText(this,"Press back again to exit", Toast.LENGTH_SHORT).show();
        }
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // Home-as-up gives the toolbar a home button, which the drawer toggle set up in
        // initDrawerMenu uses to open the drawer.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        // This title is replaced by displayFragment in onCreate whenever currentMenu is 0 to 3.
        actionBar.setTitle(R.string.menu_dzikir);
    }



    private void initDrawerMenu() {
        drawer =  findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.app_news_navigation_drawer_open, R.string.app_news_navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                // The keyboard is hidden first so no input stays open under the menu.
                hideKeyboard();
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                Log.w("MAIN SCENE", "======= REQUEST AD VIEW AND INSTERSTITIAL");

                // Any exception from the ad calls is caught and printed so it does not leave the
                // drawer callback.
                try {
                    // The flag is read on each close, so ads stop loading as soon as a purchase
                    // sets it during the session.
                    if(QuranVariable.getInstance(ActivityMain.this).isRemovedAds == false) {
                        if (mAdView != null) {
                            mAdView.loadAd(adRequest);
                        }
                        requestNewInterstitial();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
        drawer.addDrawerListener(toggle);
        // syncState matches the toolbar icon to the drawer's current open or closed state.
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // set item as selected to persist highlight
                 menuItem.setChecked(true);
                // The item id picks the page and its title becomes the action bar title.
                displayFragment(menuItem.getItemId(), menuItem.getTitle().toString());
                // close drawer when item is tapped
                drawer.closeDrawers();

                return true;
            }
        });
    }

    /**
     * pos is a menu item id, not an index: nav_adzan shows settings, the four tab ids set
     * currentMenu to 0 to 3, and any other id leaves currentMenu as it was but still shows the
     * home fragment.
     */
    private void displayFragment(int pos, String title) {
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(title);

        Log.w(TAG, "== fragmentList = " + fragmentList);
        if(pos == R.id.nav_adzan) {
            if(setting == null)
            {
                setting = new FragmentSetting();
            }
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frame_content, setting);
            fragmentTransaction.commit();
        }else {

            // The index lives in the GlobalVariable singleton, which onCreate reads to reopen the
            // same page.
            if (pos == R.id.nav_wudhu) {
                // HALAMAN TAB WUDHU
                GlobalVariable.getInstance(this).currentMenu = 0;
            } else if (pos == R.id.nav_sholat) {
                // HALAMAN TAB SHOLAT
                GlobalVariable.getInstance(this).currentMenu = 1;
            } else if (pos == R.id.nav_dzikir) {
                // HALAMAN TAB DZIKIR
                GlobalVariable.getInstance(this).currentMenu = 2;
            } else if (pos == R.id.nav_doa) {
                // HALAMAN TAB DOA
                GlobalVariable.getInstance(this).currentMenu = 3;
            }
            // Example: the first call from onCreate creates and attaches the fragment; a later
            // pick of nav_doa sets currentMenu to 3, replaces the frame with the same instance and
            // calls initAll on it.
            if (fragmentList == null) {
                fragmentList = new FragmentHome();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame_content, fragmentList);
                fragmentTransaction.commit();
            } else {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame_content, fragmentList);
                fragmentTransaction.commit();
                // commit schedules the transaction instead of applying it at once, so initAll runs
                // before the replace has taken effect.
                fragmentList.initAll(this);
            }
        }
    }

    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the remove-ads item is acted on; every item still goes on to the default handling.
        if(item.getItemId() == R.id.action_rem_ads){
            buyInApp();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if(QuranVariable.getInstance(this).isRemovedAds == true) {
            getMenuInflater().inflate(R.menu.menu_activity_details, menu);
        }else {
            getMenuInflater().inflate(R.menu.menu_activity_main, menu);
        }
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
            // The first resume after creation is skipped; each later resume, such as returning
            // from another screen, counts once.
            if(isOnCreate == true)
            {
                isOnCreate = false ;
            }else {
                // adsCount lives in the GlobalVariable singleton. Example: two counted resumes
                // bring it to 2, equal to backCountAds, so showAds runs, the count drops to 0 and
                // the threshold becomes 4.
                GlobalVariable.getInstance(this).adsCount = GlobalVariable.getInstance(this).adsCount + 1;
                if (QuranVariable.getInstance(this).isRemovedAds == false &&
                        GlobalVariable.getInstance(this).adsCount >= backCountAds) {
                    showAds();
                    // The count is reset and the threshold raised even when showAds had no loaded
                    // ad, so that resume's chance is used up.
                    GlobalVariable.getInstance(this).adsCount = 0;
                    backCountAds = 4;
                }
            }
    }




    void showAds()
    {
        Log.w("Menu Fragment", "=== SHOW ADS === 0 : " + QuranVariable.getInstance(this).isRemovedAds);
        if (mInterstitialAd != null && QuranVariable.getInstance(this).isRemovedAds == false) {
            Log.w("MAIN ACT", "========= SHOW NOW ");
            // Set before showing so the resume that follows closing the ad is skipped rather than
            // counted.
            isOnCreate = true ;
            mInterstitialAd.show(ActivityMain.this);
        }
    }



    /**
     * Only purchases in the PURCHASED state unlock; an unacknowledged one is acknowledged, the
     * response is only logged, and the ad-free state is saved whatever that response is.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        Log.w("IN APP", "== ACKNOWLEDGE " + billingResult.toString());
                    }
                });
            }

            // The session flag is set and then written with commit, which saves synchronously
            // before returning.
            QuranVariable.getInstance(this).isRemovedAds = true;
            // SIMPAN
            SharedPreferences sp = getSharedPreferences("Quran", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(BUY_KEY, true);
            editor.commit();

            // Only the banner view is hidden here.
            removeAdsView();

        }



    }

    /**
     * Relies on mAdView, which onCreate assigns.
     */
    public void removeAdsView(){
        mAdView.setVisibility(View.GONE);
    }

    /**
     * Receives the result of launchBillingFlow: on OK each returned purchase goes through
     * handlePurchase, ITEM_ALREADY_OWNED unlocks without acknowledging, and a cancel or any other
     * code shows a toast with the debug message.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
            if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK
                    && purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                // Handle an error caused by a user cancelling the purchase flow.
                Toast.makeText(ActivityMain.this, "IN APP FAILED : " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
            } else if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
            {
                Toast.makeText(ActivityMain.this, "IN APP Already Owned removing ads...", Toast.LENGTH_SHORT).show();
                // Saves the unlock the same way handlePurchase does, under BUY_KEY in the "Quran"
                // preferences.
                QuranVariable.getInstance(ActivityMain.this).isRemovedAds = true;
                // SIMPAN
                SharedPreferences sp = getSharedPreferences("Quran", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean(BUY_KEY, true);
                editor.commit();

                removeAdsView();

            }else {
                // Handle any other error codes.
                Toast.makeText(ActivityMain.this, "IN APP FAILED : " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    void initBilling()
    {
        Log.w("ROOT", "== INIT BILLING");
        // A new client is built each time onPostCreate runs; pending purchases are enabled on the
        // builder.
        billingClient = BillingClient.newBuilder(this).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {

            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Products are queried only after a successful setup; otherwise productDetailsList
                // stays empty and buyInApp does nothing.
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                    // Asks for a single one-time (INAPP) product whose id comes from the string
                    // resources.
                    QueryProductDetailsParams queryProductDetailsParams =
                            QueryProductDetailsParams.newBuilder()
                                    .setProductList(
                                            ImmutableList.of(
                                                    QueryProductDetailsParams.Product.newBuilder()
                                                            .setProductId(getString(R.string.product_id))
                                                            .setProductType(BillingClient.ProductType.INAPP)
                                                            .build()))
                                    .build();
                    billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                        @Override
                        public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetails) {
                            // process returned productDetailsList
                            Log.w("ROOT", "== QUERY BILLING found " + productDetails.size());
                            // The returned list replaces the field. Example: a description "Remove
                            // ads" with price "$1.00" gives productdesc "Remove ads $1.00".
                            productDetailsList = productDetails;
                            if(productDetailsList.size() > 0)
                            {
                                ProductDetails productDetail = productDetailsList.get(0);
                                // One-time offer details are the price source for INAPP products,
                                // the type queried above.
                                productprice = productDetail.getOneTimePurchaseOfferDetails().getFormattedPrice();
                                producttitle = productDetail.getTitle();
                                productdesc = productDetail.getDescription() + " " + productprice;
                            }


                            for(int index = 0;index < productDetailsList.size();index++){
                                Log.w("IN APP", index + " == " + String.valueOf(productDetailsList.get(index)));
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Opens the purchase screen for the first queried product; the outcome arrives in
     * purchasesUpdatedListener, and nothing happens while no product has been returned.
     */
    public void buyInApp(){

        if(productDetailsList.size() > 0) {
            ImmutableList productDetailsParamsList =
                    ImmutableList.of(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetailsList.get(0))
                                    .build()
                    );
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build();
            billingClient.launchBillingFlow(this, billingFlowParams);
        }
    }




}
