/*
 * Tests the prayer-schedule screen and GlobalVariable's schedule logic against a local
 * JadwalServer started with the app's provinsi.json asset. setUp starts the server on a free port
 * and stores its URL under JADWAL_SERVER_KEY so downloads go there, and tearDown stops it. Tests
 * open the screen through the drawer's nav_adzan item and choose province and city with pick().
 * They compare the five shown times with slots 0, 2, 3, 5 and 6 of a seven-time schedule string,
 * taken either from jadwalUntuk or from a stored download.
 */
package wali.panduan.sholat.lengkap2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import wali.panduan.sholat.lengkap2.data.GlobalVariable;
import wali.panduan.sholat.lengkap2.entity.QuranVariable;
import wali.panduan.sholat.lengkap2.stubs.JadwalServer;

@RunWith(RobolectricTestRunner.class)
public class JadwalTest {

    private Application app;
    private JadwalServer server;

    @Before
    public void setUp() throws Exception {
        GlobalVariable.instance = null;
        QuranVariable.instance = null;
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the OS choose a free port, and url() reports it.
        server = JadwalServer.start(0, new File("src/main/assets/provinsi.json"));
        GlobalVariable.setStringForKey(GlobalVariable.JADWAL_SERVER_KEY, server.url(), app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ActivityMain openSchedule() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_adzan, 0);
        // Runs the queued work of the drawer tap so the schedule screen is shown before it is
        // read.
        GuideTest.idle();
        return main;
    }

    private static String text(ActivityMain a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String[] shownTimes(ActivityMain a) {
        return new String[]{text(a, R.id.subuh), text(a, R.id.zuhur), text(a, R.id.ashar), text(a, R.id.maghrib), text(a, R.id.isya)};
    }

    private static String[] fiveOf(String jadwal) {
        String[] t = jadwal.split(",");
        // Keeps the five prayer slots. For example, "04:31,05:45,11:58,15:20,17:55,17:58,19:10"
        // gives 04:31 11:58 15:20 17:58 19:10.
        return new String[]{t[0], t[2], t[3], t[5], t[6]};
    }

    private static void pick(int item) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks entry item in the latest list dialog, then idles so the selection's UI update
        // runs.
        dialog.getListView().performItemClick(null, item, item);
        GuideTest.idle();
    }

    private static String latestMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static int icon(ActivityMain a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void screenShowsFiveTimesAndBellsToggleAndPersist() {
        // Only a city name is stored, so the screen shows that name with times computed for the
        // default coordinates and zone.
        GlobalVariable.setStringForKey("cityName", "Kota Bogor", app);
        ActivityMain main = openSchedule();
        assertEquals("Kota Bogor", text(main, R.id.lokasi));
        String expected = GlobalVariable.jadwalUntuk(GlobalVariable.DEFAULT_LATITUDE, GlobalVariable.DEFAULT_LONGITUDE,
                GlobalVariable.DEFAULT_TIME_ZONE, new Date());
        assertEquals(String.join(" ", fiveOf(expected)), String.join(" ", shownTimes(main)));

        assertEquals(R.drawable.notifications_active, icon(main, R.id.notifSubuh));
        // Tapping a bell turns that prayer's notification off and swaps its icon.
        main.findViewById(R.id.notifSubuh).performClick();
        assertEquals(R.drawable.notifications_off, icon(main, R.id.notifSubuh));

        // Dropping the singleton and reloading shows the toggle was saved: Subuh is off and Isya
        // is untouched.
        GlobalVariable.instance = null;
        GlobalVariable reloaded = GlobalVariable.getInstance(app);
        assertFalse(reloaded.isSubuh);
        assertTrue(reloaded.isIsya);
    }

    private void waitForDownload() throws InterruptedException {
        // Polls up to 200 × 25 ms (5 s) for the download-finished flag, idling each round so work
        // posted to the main looper is handled.
        for (int i = 0; i < 200 && !GlobalVariable.isGetJadwalFinished; i++) {
            Thread.sleep(25);
            GuideTest.idle();
        }
        assertTrue(GlobalVariable.isGetJadwalFinished);
    }

    @Test
    public void provinceCitySaveDownloadsAndKeepsTheSchedule() throws Exception {
        ActivityMain main = openSchedule();
        main.findViewById(R.id.provinsi).performClick();
        // Entry 2 is Jawa Barat, and its city 0 is checked below as Kota Bandung with key 3273.
        pick(2);
        assertEquals("Jawa Barat", text(main, R.id.provinsi));
        main.findViewById(R.id.kota).performClick();
        pick(0);
        main.findViewById(R.id.bt_save_input).performClick();
        waitForDownload();

        String bandung = GlobalVariable.jadwalUntuk(-6.9175, 107.6191, "Asia/Jakarta", new Date());
        assertEquals(String.join(" ", fiveOf(bandung)), String.join(" ", shownTimes(main)));
        assertEquals("Kota Bandung", text(main, R.id.lokasi));
        assertEquals("3273", GlobalVariable.getStringForKey("selectedKotaKey", null, app));
        // The download is stored per city key, and getJadwalKemenag returns it as the seven times
        // without the date prefix.
        assertEquals(bandung, GlobalVariable.getInstance(app).getJadwalKemenag(app, "3273"));

        // A new screen shows the saved city and its stored schedule without downloading again.
        ActivityMain again = openSchedule();
        assertEquals(String.join(" ", fiveOf(bandung)), String.join(" ", shownTimes(again)));
        assertEquals("Kota Bandung", text(again, R.id.lokasi));

        // a city whose schedule is stored already shows it on save
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        GlobalVariable.setStringForKey("jadwal_3271", today + "|04:31,05:45,11:58,15:20,17:55,17:58,19:10", app);
        again.findViewById(R.id.provinsi).performClick();
        pick(2);
        again.findViewById(R.id.kota).performClick();
        pick(1);
        // No waitForDownload here: the stored times are shown as soon as Save is pressed.
        again.findViewById(R.id.bt_save_input).performClick();
        assertEquals("Kota Bogor", text(again, R.id.lokasi));
        assertEquals("04:31 11:58 15:20 17:58 19:10", String.join(" ", shownTimes(again)));
    }

    @Test
    public void leavingTheScreenWhileTheDownloadWaitsShowsNothingLater() throws Exception {
        Dialog spinner;
        // Closing the socket when the block ends lets the hanging download fail, so
        // waitForDownload can finish afterwards.
        try (ServerSocket silent = new ServerSocket(0)) {
            // takes the connection and never answers
            GlobalVariable.setStringForKey(GlobalVariable.JADWAL_SERVER_KEY, "http://localhost:" + silent.getLocalPort(), app);
            ActivityMain main = openSchedule();
            main.findViewById(R.id.provinsi).performClick();
            pick(0);
            main.findViewById(R.id.kota).performClick();
            pick(0);
            main.findViewById(R.id.bt_save_input).performClick();
            spinner = ShadowDialog.getLatestDialog();
            ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_wudhu, 0);
            GuideTest.idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertFalse(spinner.isShowing());
        }
        // the refused download ends on a screen that is gone: no message follows the spinner
        waitForDownload();
        // The latest dialog is still the spinner, so no error dialog appeared after leaving.
        assertEquals(spinner, ShadowDialog.getLatestDialog());
    }

    @Test
    public void saveWithoutCityWarnsAndAFailedDownloadSaysSo() throws Exception {
        ActivityMain main = openSchedule();
        // Save with no province or city chosen only warns.
        main.findViewById(R.id.bt_save_input).performClick();
        assertEquals("Provinsi dan Kota harus dipilih", latestMessage());

        // With the server stopped, the city's download fails, shows the failure message and stores
        // nothing under its key.
        server.stop();
        main.findViewById(R.id.provinsi).performClick();
        pick(0);
        main.findViewById(R.id.kota).performClick();
        pick(1);
        main.findViewById(R.id.bt_save_input).performClick();
        waitForDownload();
        assertTrue(latestMessage().startsWith("Gagal mengunduh data dari server"));
        assertNull(GlobalVariable.getInstance(app).getJadwalKemenag(app, "1173"));
        // Restarts the server so tearDown has a running one to stop.
        server = JadwalServer.start(0, new File("src/main/assets/provinsi.json"));
    }

    private static void knownLocation(Application app, double lat, double lon) {
        // Grants both location permissions, enables GPS and sets a current last-known fix, so code
        // reading the last location gets these coordinates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    @Test
    public void autoUsesTheKnownLocation() {
        knownLocation(app, -5.15, 119.43);
        ActivityMain main = openSchedule();
        main.findViewById(R.id.auto).performClick();
        GuideTest.idle();

        // Latitude is kept as a float, hence the 0.0001 tolerance.
        assertEquals(-5.15f, GlobalVariable.getInstance(app).latitude, 0.0001);
        assertTrue(GlobalVariable.getBoolForKey("isAutoMode", false, app));
        assertEquals("Kota Makassar", text(main, R.id.lokasi));
        // The fix resolves to Kota Makassar in Asia/Makassar, and the expected times use the same
        // float coordinates.
        String makassar = GlobalVariable.jadwalUntuk(-5.15f, 119.43f, "Asia/Makassar", new Date());
        assertEquals(String.join(" ", fiveOf(makassar)), String.join(" ", shownTimes(main)));
    }

    @Test
    public void firstRunPermissionGrantStoresTheLocation() {
        knownLocation(app, -2.53, 140.72);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Delivers a grant for both location permissions directly, as the system would after the
        // first-run prompt.
        main.onRequestPermissionsResult(99,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        GuideTest.idle();

        // The grant clears the first-run flag, turns on auto mode and stores the place's zone and
        // coordinates.
        assertFalse(GlobalVariable.getBoolForKey("FIRST_TIME", true, app));
        assertTrue(GlobalVariable.getBoolForKey("isAutoMode", false, app));
        assertEquals("Asia/Jayapura", GlobalVariable.getStringForKey("timeZone", null, app));
        assertEquals(140.72f, app.getSharedPreferences(GlobalVariable.PREF_NAME, 0).getFloat("longitude", 0), 0.0001);
    }

    @Test
    public void sevenTimesInOrderInThePlacesOwnZone() throws Exception {
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        ymd.setTimeZone(TimeZone.getTimeZone("Asia/Jayapura"));
        Date day = ymd.parse("2026-03-20 12:00");
        // The JVM default zone is switched to UTC during the call, so the check shows the times
        // are formatted in the place's zone; finally restores the original zone for later tests.
        TimeZone before = TimeZone.getDefault();
        String jayapura;
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            jayapura = GlobalVariable.jadwalUntuk(-2.5337, 140.7181, "Asia/Jayapura", day);
        } finally {
            TimeZone.setDefault(before);
        }
        String[] t = jayapura.split(",");
        // Seven zero-padded HH:mm fields, so string comparison gives time order, and each must be
        // no earlier than the one before.
        assertEquals(7, t.length);
        for (int i = 0; i < t.length; i++) {
            assertTrue(t[i], t[i].matches("\\d\\d:\\d\\d"));
            if (i > 0) {
                assertTrue(t[i - 1] + " before " + t[i], t[i - 1].compareTo(t[i]) <= 0);
            }
        }
        // near the equator at the equinox, in UTC+9 east of its meridian: Subuh at 04, noon at 11
        assertTrue(t[0], t[0].startsWith("04:"));
        assertTrue(t[2], t[2].startsWith("11:"));
        assertTrue(t[6], t[6].startsWith("18:"));
    }

    @Test
    public void downloadedScheduleWinsForTheChosenCityOnItsDayOnly() {
        GlobalVariable global = GlobalVariable.getInstance(app);
        GlobalVariable.setStringForKey("selectedKotaKey", "3578", app);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String surabaya = GlobalVariable.jadwalUntuk(-7.2575, 112.7521, "Asia/Jakarta", new Date());

        GlobalVariable.setStringForKey("jadwal_3578", today + "|04:01,05:10,11:20,14:40,17:30,17:32,18:45", app);
        // For the chosen city, today's downloaded schedule is returned as is.
        assertEquals("04:01,05:10,11:20,14:40,17:30,17:32,18:45", global.calculateJadwalSholat(app, false));

        GlobalVariable.setBoolForKey("isAutoMode", true, app);
        // In auto mode the stored download is not used.
        assertNotEquals("04:01,05:10,11:20,14:40,17:30,17:32,18:45", global.calculateJadwalSholat(app, false));

        GlobalVariable.setBoolForKey("isAutoMode", false, app);
        // With an old date prefix the stored schedule no longer counts, so the computed times for
        // the city's coordinates are used instead.
        GlobalVariable.setStringForKey("jadwal_3578", "2000-01-01|04:01,05:10,11:20,14:40,17:30,17:32,18:45", app);
        assertNull(global.getJadwalKemenag(app, "3578"));
        assertEquals(surabaya, global.calculateJadwalSholat(app, false));
    }
}
