/*
 * Checks how the app arms an alarm for the next enabled prayer and what happens when that alarm
 * fires, using Robolectric's shadow AlarmManager. Each test stores prayer toggles with flags() and
 * a dated seven-time schedule with schedule(), both kept in GlobalVariable's saved settings. It
 * then starts scheduling either through ActivityMain's back press or by calling
 * GlobalVariable.getNextSholahTime directly. onlyAlarm() requires exactly one pending alarm, so
 * each scheduling pass must end with a single alarm.
 */
package wali.panduan.sholat.lengkap2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import wali.panduan.sholat.lengkap2.data.GlobalVariable;
import wali.panduan.sholat.lengkap2.entity.QuranVariable;
import wali.panduan.sholat.lengkap2.utils.AlarmClassReceiver;

/**
 * The clock cannot be moved here, so each test stores today's schedule for a chosen city (Kota
 * Surabaya, Asia/Jakarta) with its prayers either past (00:00) or still ahead (23:59).
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    private Application app;
    /**
     * Shadow of the application's AlarmManager; the tests read the pending alarms from its
     * scheduled list.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        // Clearing the cached singletons makes the next getInstance build fresh objects, so
        // toggles set in an earlier test do not carry over.
        GlobalVariable.instance = null;
        QuranVariable.instance = null;
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Selects the city key that schedule() writes under, so the stored times are the ones
        // scheduling reads.
        GlobalVariable.setStringForKey("selectedKotaKey", "3578", app);
    }

    /**
     * Stores "<today>|t0,...,t6". Slots 1 and 4 are fixed at 05:00 and 17:30 because only the five
     * prayer slots matter here. For example, schedule("00:00","00:00","00:00","23:59","23:59")
     * stores "<today>|00:00,05:00,00:00,00:00,17:30,23:59,23:59".
     */
    private void schedule(String subuh, String zuhur, String ashar, String maghrib, String isya) {
        // The date prefix ties the schedule to today; JadwalTest shows that a stored schedule with
        // another date is ignored.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        GlobalVariable.setStringForKey("jadwal_3578",
                today + "|" + subuh + ",05:00," + zuhur + "," + ashar + ",17:30," + maghrib + "," + isya, app);
    }

    /**
     * Sets the five per-prayer switches on the shared instance and persists them with saveSetting,
     * so code that reloads settings sees the same values.
     */
    private void flags(boolean subuh, boolean zuhur, boolean ashar, boolean maghrib, boolean isya) {
        GlobalVariable global = GlobalVariable.getInstance(app);
        global.isSubuh = subuh;
        global.isZuhur = zuhur;
        global.isAshar = ashar;
        global.isMaghrib = maghrib;
        global.isIsya = isya;
        global.saveSetting(app);
    }

    /**
     * Fails unless exactly one alarm is pending, then returns it. When called after a second
     * scheduling pass, it also checks that the pass left one alarm rather than two.
     */
    private ShadowAlarmManager.ScheduledAlarm onlyAlarm() {
        assertEquals(1, alarms.getScheduledAlarms().size());
        return alarms.peekNextScheduledAlarm();
    }

    /**
     * The prayer name rides in the PendingIntent's "notif_data" extra, for example "Maghrib".
     */
    private static String prayerOf(ShadowAlarmManager.ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent().getStringExtra("notif_data");
    }

    /**
     * Epoch millis for hour:minute today in Asia/Jakarta, with seconds and millis zeroed;
     * todayAt(23, 59) is the Maghrib trigger expected in the first test.
     */
    private static long todayAt(int hour, int minute) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("Asia/Jakarta"));
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void leavingWithBackSetsTheNextEnabledPrayer() {
        flags(true, true, true, true, true);
        // Subuh, Zuhur and Ashar at 00:00 have already passed, so Maghrib at 23:59 is the first
        // enabled prayer still ahead.
        schedule("00:00", "00:00", "00:00", "23:59", "23:59");
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(android.view.Gravity.START, false);
        // With the drawer open, this back press leaves the screen (GuideTest shows it finishing
        // the activity), and leaving is what arms the alarm here.
        main.onBackPressed();

        ShadowAlarmManager.ScheduledAlarm alarm = onlyAlarm();
        assertEquals("Maghrib", prayerOf(alarm));
        assertEquals(todayAt(23, 59), alarm.triggerAtTime);
        // The broadcast must reach AlarmClassReceiver, the receiver whose firing posts the
        // notification checked in the next test.
        assertEquals(AlarmClassReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void theAlarmPostsTheNotificationAndSetsTheFollowingPrayer() throws Exception {
        flags(false, false, false, true, true);
        schedule("00:00", "00:00", "00:00", "23:58", "23:59");
        // Only Maghrib and Isya are enabled, and Maghrib at 23:58 is still ahead, so this first
        // pass arms Maghrib.
        GlobalVariable.getNextSholahTime(app);
        ShadowAlarmManager.ScheduledAlarm alarm = onlyAlarm();

        // Maghrib's time has come: it is past now, and the alarm goes off
        schedule("00:00", "00:00", "00:00", "00:00", "23:59");
        // fireAlarm sends the saved broadcast; idle() then runs the main-looper work it queued
        // before the notification is read.
        alarms.fireAlarm(alarm);
        GuideTest.idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Waktu Sholat telah tiba!", shadowOf(n).getContentTitle().toString());
        assertEquals("Mari kita Sholat, saatnya sholat Maghrib", shadowOf(n).getContentText().toString());
        // Tapping the notification must open ActivityMain.
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ActivityMain.class.getName(), opens.getComponent().getClassName());
        // the channel is loud enough to play the adzan
        NotificationChannel channel = nm.getNotificationChannel(n.getChannelId());
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, channel.getImportance());
        assertEquals(Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.adzan), channel.getSound());

        // In the rewritten schedule Maghrib has passed, so the receiver's new scheduling pass
        // picks Isya at 23:59, still as the only pending alarm.
        assertEquals("Isya", prayerOf(onlyAlarm()));
    }

    @Test
    public void disabledPrayersAreSkippedAndAfterIsyaComesTomorrow() {
        flags(true, false, true, true, false);
        // Zuhur at 23:57 is still ahead but disabled, so it is skipped and Ashar at 23:58 is
        // armed.
        schedule("00:00", "23:57", "23:58", "23:59", "23:59");
        GlobalVariable.getNextSholahTime(app);
        assertEquals("Ashar", prayerOf(onlyAlarm()));

        // every prayer of today is past: tomorrow's first enabled one, worked out for the city
        flags(false, false, true, false, false);
        // All five slots at 00:00 have passed, so scheduling moves to tomorrow, where only Ashar
        // is enabled.
        schedule("00:00", "00:00", "00:00", "00:00", "00:00");
        GlobalVariable.getNextSholahTime(app);
        ShadowAlarmManager.ScheduledAlarm alarm = onlyAlarm();
        assertEquals("Ashar", prayerOf(alarm));
        Calendar tomorrow = Calendar.getInstance(TimeZone.getTimeZone("Asia/Jakarta"));
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Tomorrow has no stored schedule, so the expected Ashar comes from jadwalUntuk with the
        // city's coordinates; index 3 is the Ashar slot of the seven comma-separated times.
        String ashar = GlobalVariable.jadwalUntuk(-7.2575, 112.7521, "Asia/Jakarta", tomorrow.getTime()).split(",")[3];
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Jakarta"));
        // The first 11 characters are "yyyy-MM-dd " of tomorrow; adding the computed HH:mm must
        // equal the trigger time formatted in Jakarta time.
        assertEquals(format.format(tomorrow.getTime()).substring(0, 11) + ashar, format.format(new Date(alarm.triggerAtTime)));
    }

    @Test
    public void everyFlagOffLeavesNoAlarm() {
        flags(true, true, true, true, true);
        schedule("00:00", "00:00", "00:00", "23:59", "23:59");
        // A first pass arms Maghrib, so there is an alarm for the next pass to clear.
        GlobalVariable.getNextSholahTime(app);
        onlyAlarm();

        flags(false, false, false, false, false);
        // With every switch off, the pass must leave no alarm pending rather than keep the old
        // one.
        GlobalVariable.getNextSholahTime(app);
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
