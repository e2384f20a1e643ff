/*
 * Home screen with four tappable menu views for wudhu, sholat, dzikir and doa. A tap stores that
 * menu's index (0 to 3) in currentMenu on the shared GlobalVariable instance, then opens
 * ActivityMain. The index is written before startActivity, so it is already set when the new
 * screen starts.
 */
package wali.panduan.sholat.lengkap2;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import wali.panduan.sholat.lengkap2.data.GlobalVariable;

/**
 * The activity serves as the single click listener for all four menu views, and onClick tells them
 * apart by the view that was clicked.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "Main aja";
    /**
     * Kept as fields so onClick can match the clicked view against each menu view.
     */
    View wudhu;
    View sholat;
    View dzikir;
    View doa;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        wudhu = findViewById(R.id.menu_wudhu);
        wudhu.setOnClickListener(this);

        sholat = findViewById(R.id.menu_sholat);
        sholat.setOnClickListener(this);

        dzikir = findViewById(R.id.menu_dzikir);
        dzikir.setOnClickListener(this);

        doa = findViewById(R.id.menu_doa);
        doa.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch writes a fixed index (wudhu 0, sholat 1, dzikir 2, doa 3) and logs the value
        // read back from the same instance.
        if (v.equals(wudhu)) {
            GlobalVariable.getInstance(MainActivity.this).currentMenu = 0;
            Log.w(TAG, "===== menu 0 = " + GlobalVariable.getInstance(MainActivity.this).currentMenu);
        } else if (v.equals(sholat)) {
            GlobalVariable.getInstance(MainActivity.this).currentMenu = 1;
            Log.w(TAG, "===== menu 1 = " + GlobalVariable.getInstance(MainActivity.this).currentMenu);
        } else if (v.equals(dzikir)) {
            GlobalVariable.getInstance(MainActivity.this).currentMenu = 2;
            Log.w(TAG, "===== menu 2 = " + GlobalVariable.getInstance(MainActivity.this).currentMenu);
        } else if (v.equals(doa)) {
            GlobalVariable.getInstance(MainActivity.this).currentMenu = 3;
            Log.w(TAG, "===== menu 3 = " + GlobalVariable.getInstance(MainActivity.this).currentMenu);
        }


        // This runs for every click, even one matching none of the branches, in which case
        // currentMenu keeps its earlier value.
        startActivity(new Intent(MainActivity.this, ActivityMain.class));
    }
}
