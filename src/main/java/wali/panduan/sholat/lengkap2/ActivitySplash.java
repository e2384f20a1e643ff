/*
 * Shows a splash screen briefly while starting the Mobile Ads SDK and loading the stored
 * ad-removal flag, then opens ActivityMain. The flag is read from the "Quran" preferences under
 * ActivityMain.BUY_KEY into QuranVariable before the main screen checks it. After 600 ms a Timer
 * thread resets the menu index to 0, starts ActivityMain and finishes the splash.
 */
package wali.panduan.sholat.lengkap2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Timer;
import java.util.TimerTask;

import wali.panduan.sholat.lengkap2.data.GlobalVariable;
import wali.panduan.sholat.lengkap2.entity.QuranVariable;
import wali.panduan.sholat.lengkap2.utils.Tools;

public class ActivitySplash extends AppCompatActivity {

    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_news_activity_splash);
         // Initialize the Google Mobile Ads SDK
         MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {}
                });
        // cek apakah iklan sudah dihapus (sudah beli) atau tidak

        SharedPreferences sp = getSharedPreferences("Quran", MODE_PRIVATE);
        // Defaults to false, so ads stay on until a purchase has been saved.
        QuranVariable.getInstance(this).isRemovedAds = sp.getBoolean(ActivityMain.BUY_KEY, false);

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // ini kalo awal yah
                GlobalVariable.getInstance(ActivitySplash.this).currentMenu = 0;
                Intent main = new Intent(ActivitySplash.this, ActivityMain.class);
                startActivity(main);
                finish();
            }
        };
        timer = new Timer();
        timer.schedule(task, 600);

        Tools.systemBarLolipop(this);
    }

    @Override
    protected void onDestroy() {
        // Ends the timer's thread; a splash left early no longer opens the main screen.
        timer.cancel();
        super.onDestroy();
    }
}
