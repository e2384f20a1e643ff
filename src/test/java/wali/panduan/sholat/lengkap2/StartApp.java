package wali.panduan.sholat.lengkap2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import wali.panduan.sholat.lengkap2.stubs.JadwalServer;

/**
 * Starts the app as Android does, in Robolectric: the manifest's launcher activity, then whatever
 * it hands over to. Prints the screen it reached and saves it as target/start-screen.png. Run it
 * with the README's start command; it is not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        JadwalServer server = JadwalServer.start(8099, new File("src/main/assets/provinsi.json"));
        wali.panduan.sholat.lengkap2.data.GlobalVariable.setStringForKey(
                wali.panduan.sholat.lengkap2.data.GlobalVariable.JADWAL_SERVER_KEY, server.url(),
                org.robolectric.RuntimeEnvironment.getApplication());
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(BuildConfig.APPLICATION_ID);
            String launcher = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(launch, 0).activityInfo.name;
            @SuppressWarnings("unchecked")
            Class<? extends Activity> launcherClass = (Class<? extends Activity>) Class.forName(launcher);
            Activity splash = Robolectric.buildActivity(launcherClass).setup().get();

            // the splash hands over on its own timer thread
            Intent next = null;
            for (int i = 0; i < 100 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(splash).getNextStartedActivity();
            }
            assertTrue("the splash handed over to nothing", next != null);
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            System.out.println("== activity: " + screen.getClass().getSimpleName());
            if (screen instanceof AppCompatActivity && ((AppCompatActivity) screen).getSupportActionBar() != null) {
                System.out.println("== toolbar title: " + ((AppCompatActivity) screen).getSupportActionBar().getTitle());
            }
            View root = screen.getWindow().getDecorView();
            printTexts(root);

            // ActivityMain opens its drawer at the start; the picture shows the list behind it
            androidx.drawerlayout.widget.DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
            if (drawer != null) {
                drawer.closeDrawer(android.view.Gravity.START, false);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            }

            // pictures arrive from Picasso's own thread
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
