/*
 * Covers the app's entry and side flows under Robolectric: the splash hand-off to ActivityMain,
 * the data-sharing consent screen, the channel list fragment, the permission dispatcher's
 * callbacks, the remove-ads purchase and the interstitial ad lifecycle. setUp resets the
 * GlobalVariable and QuranVariable singletons, and each test then drives activities built by
 * Robolectric. Results are read back from shared preferences, shadows and public fields.
 * Main-looper work is flushed with GuideTest.idle(). The splash test instead polls with short
 * sleeps, because its hand-off comes from a timer thread.
 */
package wali.panduan.sholat.lengkap2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import wali.panduan.sholat.lengkap2.data.GlobalVariable;
import wali.panduan.sholat.lengkap2.entity.QuranVariable;
import wali.panduan.sholat.lengkap2.fragment.FragmentChannel;
import wali.panduan.sholat.lengkap2.permission.MainActivityPermissionInterface;
import wali.panduan.sholat.lengkap2.permission.MainActivityPermissionsDispatcher;
import wali.panduan.sholat.lengkap2.permission.PermissionRequest;

@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

    private Application app;

    @Before
    public void setUp() {
        GlobalVariable.instance = null;
        QuranVariable.instance = null;
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void splashHandsOverToTheWudhuMenu() throws Exception {
        // Menu 2 is set beforehand so the test can see the splash reset it to 0, the wudhu menu,
        // on its way to ActivityMain.
        GlobalVariable.getInstance(app).currentMenu = 2;
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        Intent next = null;
        // Polls up to 100 × 20 ms (about 2 s), because the next screen is started from a timer
        // thread rather than from the main looper.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        assertEquals(0, GlobalVariable.getInstance(app).currentMenu);
        // the timer's thread finishes the splash just after starting the next screen
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
            Thread.sleep(20);
        }
        assertTrue(splash.isFinishing());

        // Builds ActivityMain from the captured intent to confirm that menu 0 opens with the
        // "Wudhu & Tayamum" title.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, next).setup().get();
        assertEquals("Wudhu & Tayamum", main.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void consentOkStoresConsentAndSaveStoresTheSwitch() {
        ConsentActivity consent = Robolectric.buildActivity(ConsentActivity.class).setup().get();
        // Building the screen alone already records FIRST_CONSENT, before any button is pressed.
        assertTrue(GlobalVariable.getBoolForKey("FIRST_CONSENT", false, app));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // OK stores consent as true, dismisses the dialog and finishes the screen.
        dialog.findViewById(R.id.buttonOK).performClick();
        assertTrue(GlobalVariable.getBoolForKey("IS_CONSENT", false, app));
        assertFalse(dialog.isShowing());
        assertTrue(consent.isFinishing());

        consent = Robolectric.buildActivity(ConsentActivity.class).setup().get();
        // A second run takes the Setting path: the scroll view with the switch appears, and the
        // switch starts checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonSetting).performClick();
        assertEquals(View.VISIBLE, consent.findViewById(R.id.scrollView).getVisibility());
        SwitchCompat sw = consent.findViewById(R.id.switch1);
        assertTrue(sw.isChecked());
        sw.setChecked(false);
        consent.findViewById(R.id.buttonSave).performClick();
        // The default here is true, so the check passes only if false was actually written.
        assertFalse(GlobalVariable.getBoolForKey("IS_CONSENT", true, app));
        assertTrue(consent.isFinishing());

        // Storing language 1 in the shared preferences makes the dialog use the data_share
        // strings; commit() writes synchronously, so the next build reads the value.
        app.getSharedPreferences(GlobalVariable.PREF_NAME, 0).edit().putInt("language", 1).commit();
        Robolectric.buildActivity(ConsentActivity.class).setup();
        Dialog english = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.data_share_title), ((TextView) english.findViewById(R.id.textView2)).getText().toString());
        assertEquals(app.getString(R.string.data_share_desc), ((TextView) english.findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void channelListShowsTheChannels() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentChannel()).commitNow();
        RecyclerView rv = host.findViewById(R.id.recyclerView);
        // Nothing lays out the view tree here, so the RecyclerView gets an exact 480 × 2000 pass
        // by hand. The test expects every channel row to be bound as a child within that height.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        String[] names = app.getResources().getStringArray(R.array.channel_names);
        assertEquals(names.length, rv.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) rv.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
    }

    /**
     * An activity that records what the dispatcher reports to it.
     */
    public static class PermissionActivity extends Activity implements MainActivityPermissionInterface {
        /**
         * Callbacks in call order; the test compares the whole list's toString against one
         * expected string.
         */
        final List<String> reports = new ArrayList<>();

        @Override
        public void showRationaleDialog(PermissionRequest request, int requestCode) {
            reports.add("rationale " + requestCode);
        }

        @Override
        public void onRequestGranted(int requestCode) {
            reports.add("granted " + requestCode);
        }

        @Override
        public void onRequestDenied(int requestCode, boolean notAskAgain) {
            reports.add("denied " + requestCode + " " + notAskAgain);
        }

        @Override
        public void onRequestAlreadyGranted(int requestCode) {
            reports.add("already " + requestCode);
        }
    }

    @Test
    public void permissionsDispatcherReportsToItsActivity() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Camera is already granted, so the dispatcher reports "already 0" without asking.
        MainActivityPermissionsDispatcher.askPermission(activity, MainActivityPermissionsDispatcher.REQUEST_SHOWCAMERA);

        int location = MainActivityPermissionsDispatcher.REQUEST_LOCATION;
        MainActivityPermissionsDispatcher.askPermission(activity, location);
        // Location is not granted, so the dispatcher asks the system, and the request carries the
        // location code.
        assertEquals(location, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Both results granted gives "granted 3".
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(activity, location,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // denied with no rationale left to show: the user ticked never ask again
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(activity, location,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // Once a rationale is reported as still showable, a denial counts as a plain one: "denied
        // 3 false".
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(activity, location,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        activity.getApplicationInfo().targetSdkVersion = 22;
        // With targetSdkVersion set to 22, asking for the already granted camera again still
        // reports "already 0".
        MainActivityPermissionsDispatcher.askPermission(activity, MainActivityPermissionsDispatcher.REQUEST_SHOWCAMERA);
        // Expected order: camera already granted, location granted, denial with never ask again
        // (true), denial with a rationale (false), then camera again.
        assertEquals("[already 0, granted 3, denied 3 true, denied 3 false, already 0]", activity.reports.toString());
    }

    /**
     * ActivityMain's own banner, below frame_content (the list fragment has one of its own).
     */
    private static View banner(ActivityMain main) {
        // The banner is taken as the last child of frame_content's parent, so the test depends on
        // that layout order.
        ViewGroup column = (ViewGroup) main.findViewById(R.id.frame_content).getParent();
        return column.getChildAt(column.getChildCount() - 1);
    }

    @Test
    public void removeAdsEndsUnpaidUnlessPaidThenTheBannerGoesForGood() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        GuideTest.idle();
        View banner = banner(main);

        // Without a test purchase the billing flow fails: a toast starting "IN APP FAILED", the
        // banner still visible and isRemovedAds still false.
        shadowOf(main).clickMenuItem(R.id.action_rem_ads);
        GuideTest.idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("IN APP FAILED"));
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertFalse(QuranVariable.getInstance().isRemovedAds);

        // setTestPurchase makes the purchase succeed; the finally block turns it off so later
        // tests see the failing default.
        BillingClient.setTestPurchase(true);
        try {
            shadowOf(main).clickMenuItem(R.id.action_rem_ads);
            GuideTest.idle();
        } finally {
            BillingClient.setTestPurchase(false);
        }
        assertEquals(View.GONE, banner.getVisibility());
        // The purchase is stored under BUY_KEY in the "Quran" preferences, which is what a later
        // start reads.
        assertTrue(app.getSharedPreferences("Quran", 0).getBoolean(ActivityMain.BUY_KEY, false));

        // the next start reads the purchase back
        QuranVariable.instance = null;
        Robolectric.buildActivity(ActivitySplash.class).setup();
        // With the singleton cleared, this true can only come from what the splash loaded out of
        // preferences; the new ActivityMain then starts with its banner gone.
        assertTrue(QuranVariable.getInstance().isRemovedAds);
        ActivityMain next = Robolectric.buildActivity(ActivityMain.class).setup().get();
        assertEquals(View.GONE, banner(next).getVisibility());
    }

    @Test
    public void interstitialLoadedAfterTheDrawerClosesShowsOnTheSecondReturn() {
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
        ActivityMain main = controller.get();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        drawer.closeDrawer(Gravity.START, false);
        // Opening and closing the drawer leads to an interstitial load, but no ad is held until
        // the queued main-looper work runs.
        assertNull(main.mInterstitialAd);
        GuideTest.idle();
        InterstitialAd loaded = main.mInterstitialAd;
        assertNotNull(loaded);

        // The first pause and resume keeps the same loaded ad and leaves isOnCreate false.
        controller.pause().resume();
        assertSame(loaded, main.mInterstitialAd);
        assertFalse(main.isOnCreate);

        // The second return sets isOnCreate and resets adsCount to 0. After idle, a new
        // interstitial has replaced the old one.
        controller.pause().resume();
        assertTrue(main.isOnCreate);
        assertEquals(0, GlobalVariable.getInstance(app).adsCount);
        GuideTest.idle();
        assertNotNull(main.mInterstitialAd);
        assertNotSame(loaded, main.mInterstitialAd);
    }
}
