/*
 * Shows one DetailItem: a title, an optional collapsing header image, up to two Latin text cards
 * with translations, up to two Arabic verse views built from assets, and two raw audio tracks
 * played through one shared MediaPlayer. navigate starts the screen with the item in the intent,
 * and onCreate reads it, fills the views and stores it in the GlobalVariable singleton as
 * detailItem. The prev and next buttons step global.currentIndex through global.currentList,
 * replace detailItem and call generateItem to redraw in place. Playback state lives in isPlay1,
 * which records whether track one or two was last chosen, and in isPaused, and the player is reset
 * before it takes a new data source.
 */
package wali.panduan.sholat.lengkap2;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import java.util.List;

import wali.panduan.sholat.lengkap2.data.GlobalVariable;
import wali.panduan.sholat.lengkap2.entity.NewAyat;
import wali.panduan.sholat.lengkap2.entity.QuranVariable;
import wali.panduan.sholat.lengkap2.model.DetailItem;
import wali.panduan.sholat.lengkap2.utils.QuranGenerator;
import wali.panduan.sholat.lengkap2.widget.AyahView;

public class ActivityDetailItems extends AppCompatActivity implements MediaPlayer.OnCompletionListener, View.OnClickListener {

    private static final String TAG = "ACT DETAIL";
    /**
     * Serves both as the intent extra key for the item and as the shared-element transition name
     * that links the launching view to the header image.
     */
    public static final String EXTRA_OBJC = "template.news.EXTRA_OBJC";
    private Toolbar toolbar;
    private ActionBar actionBar;
    AppBarLayout appBarLayout;
    CollapsingToolbarLayout collapsing_toolbar;
    private View parent_view;

    AyahView ayat;
    AyahView ayat2;

    /**
     * True only while the player holds a paused track, so the next press on that track resumes
     * instead of reloading; stop, completion and resume clear it.
     */
    boolean isPaused = false;
    /**
     * Starts true, meaning track one is the current track; pressing the other track's button flips
     * it and reloads the player with that track.
     */
    boolean isPlay1 = true;

    ImageView playButton;
    ImageView stopButton;
    ImageView playButton2;
    ImageView stopButton2;
    Button prevButton;
    Button nextButton;

    GlobalVariable global;
    MediaPlayer player;

    /**
     * The item must be Serializable to travel as an extra, and transitionImage is animated into
     * the view that gets the same transition name in onCreate.
     */
    public static void navigate(AppCompatActivity activity, View transitionImage, DetailItem obj) {
        Intent intent = new Intent(activity, ActivityDetailItems.class);
        intent.putExtra(EXTRA_OBJC, obj);

        // Pass data object in the bundle and populate details activity.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, transitionImage, EXTRA_OBJC);
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Called with the application context before anything else in onCreate; its result is
        // unused, and the later no-argument getInstance() reads isRemovedAds from it.
        QuranVariable.getInstance(getApplicationContext());
        global = GlobalVariable.getInstance(this);
        player = new MediaPlayer();
        player.setOnCompletionListener(this);


        // The launching intent must carry the item under EXTRA_OBJC, as navigate does, because obj
        // is used below without a null check.
        DetailItem obj = (DetailItem) getIntent().getSerializableExtra(EXTRA_OBJC);

        setContentView(R.layout.activity_details);
        Log.w(TAG, "======== MASUK SINI  = 1");

        parent_view = findViewById(android.R.id.content);

        // Stored globally because playback reads the audio file names from global.detailItem, and
        // prev and next replace it there.
        global.detailItem = obj;

        appBarLayout = findViewById(R.id.app_bar_layout);
        collapsing_toolbar = findViewById(R.id.collapsing_toolbar);

        // hides collapsing_toolbar image when it doesn't have image
        if (obj.imagesName == R.raw.none) {
            findViewById(R.id.image).setVisibility(View.GONE);
            // Collapses the header at once, without animation, since there is no image to show.
            appBarLayout.setExpanded(false, false);
        } else {
            findViewById(R.id.image).setVisibility(View.VISIBLE);
            // Matches the name passed to makeSceneTransitionAnimation in navigate, so the
            // shared-element animation lands on this image.
            ViewCompat.setTransitionName(findViewById(R.id.image), EXTRA_OBJC);
        }
        mAdView = findViewById(R.id.adView);
        // An ad is requested only when ads are not removed; otherwise the ad view is hidden and
        // takes no space.
        if (!QuranVariable.getInstance().isRemovedAds) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else
            mAdView.setVisibility(View.GONE);

        initToolbar();

        playButton = findViewById(R.id.playButton);
        playButton.setOnClickListener(this);
        stopButton = findViewById(R.id.stopButton);
        stopButton.setOnClickListener(this);
        playButton2 = findViewById(R.id.playButton2);
        playButton2.setOnClickListener(this);
        stopButton2 = findViewById(R.id.stopButton2);
        stopButton2.setOnClickListener(this);
        prevButton = findViewById(R.id.prevButton);
        prevButton.setOnClickListener(this);
        nextButton = findViewById(R.id.nextButton);
        nextButton.setOnClickListener(this);

        ((TextView) findViewById(R.id.title)).setText(obj.strPenjelasan);
        // An empty strLatin hides both cards and the second label, even when strLatin2 has text;
        // the second card shows only when both strings are non-empty.
        if (obj.strLatin.isEmpty()) {
            findViewById(R.id.cardLatin).setVisibility(View.GONE);
            findViewById(R.id.labelCard2).setVisibility(View.GONE);
            findViewById(R.id.cardLatin2).setVisibility(View.GONE);
        } else {
            findViewById(R.id.cardLatin).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.latin)).setText(obj.strLatin);
            ((TextView) findViewById(R.id.terjemahan)).setText(obj.strArti);

            if(obj.strLatin2.isEmpty()){
                findViewById(R.id.labelCard2).setVisibility(View.GONE);
                findViewById(R.id.cardLatin2).setVisibility(View.GONE);
            } else {
                findViewById(R.id.labelCard2).setVisibility(View.VISIBLE);
                findViewById(R.id.cardLatin2).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.latin2)).setText(obj.strLatin2);
                ((TextView) findViewById(R.id.terjemahan2)).setText(obj.strArti2);
            }
        }
        Log.w(TAG, "======== MASUK SINI  = 2.4");
        // With an image the toolbar title is a single space, so the image shows without a name;
        // without one, detailName becomes the title of the collapsed bar.
        if (obj.imagesName != R.raw.none) {
            Picasso.with(this).load(obj.imagesName).into((ImageView) findViewById(R.id.image));
            collapsing_toolbar.setTitle(" ");
        } else {
            collapsing_toolbar.setTitle(global.detailItem.detailName);
        }

        Log.w(TAG, "======== MASUK SINI  = 2.5");
        // The verse view is looked up only when a file name is given, so ayat and ayat2 stay null
        // for items without verses, and generateItem checks for that before clearing them.
        if (!obj.arabicResFile.isEmpty()) {
            ayat = findViewById(R.id.ayat);
            Log.w(TAG, "======== MASUK SINI  = 3");
            // The verse list is built from the asset named by the item and handed to the view, and
            // measure() is then called on that view.
            List<NewAyat> listAyat = QuranGenerator.createAyatFromAsset(getApplicationContext(), obj.arabicResFile);
            ayat.setAyatImage(listAyat);
            ayat.measure();
        }
        if (!obj.arabicResFile2.isEmpty()) {
            ayat2 = findViewById(R.id.ayat2);
            Log.w(TAG, "======== MASUK SINI  = 4");
            List<NewAyat> listAyat = QuranGenerator.createAyatFromAsset(getApplicationContext(), obj.arabicResFile2);
            Log.w(TAG, "==== listAyat = " + listAyat.size());
            ayat2.setAyatImage(listAyat);
            ayat2.measure();
        }
    }

    /**
     * Redraws the screen for global.detailItem after prev or next. It stops the player as the stop
     * button does, repeats the onCreate steps, but expands or collapses the header with animation
     * and refreshes the options menu.
     */
    void generateItem() {
        if (global.detailItem != null) {
            // Reuses the stop branch of onClick: the player is reset, isPaused is cleared and both
            // icons return to play, while isPlay1 keeps the last chosen track, so the next play
            // press loads the new item's audio fresh.
            onClick(stopButton);
            if (global.detailItem.imagesName == R.raw.none) {
                findViewById(R.id.image).setVisibility(View.GONE);

                Log.w("TOOLBAR", "==== TITLE = " + global.detailItem.detailName);
                collapsing_toolbar.setTitle(global.detailItem.detailName);
                // Unlike onCreate, the header collapses or expands with animation, since the
                // screen is already visible.
                appBarLayout.setExpanded(false, true);
            } else {
                Picasso.with(this).load(global.detailItem.imagesName).into((ImageView) findViewById(R.id.image));
                findViewById(R.id.image).setVisibility(View.VISIBLE);
                ViewCompat.setTransitionName(findViewById(R.id.image), EXTRA_OBJC);
                collapsing_toolbar.setTitle(" ");
                appBarLayout.setExpanded(true, true);
            }
            // Makes the options menu be rebuilt, so onCreateOptionsMenu inflates it again for the
            // new item.
            invalidateOptionsMenu();

            ((TextView) findViewById(R.id.title)).setText(global.detailItem.strPenjelasan);
            // content
            if (global.detailItem.strLatin.isEmpty()) {
                findViewById(R.id.cardLatin).setVisibility(View.GONE);
                findViewById(R.id.labelCard2).setVisibility(View.GONE);
                findViewById(R.id.cardLatin2).setVisibility(View.GONE);
            } else {
                findViewById(R.id.cardLatin).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.latin)).setText(global.detailItem.strLatin);
                ((TextView) findViewById(R.id.terjemahan)).setText(global.detailItem.strArti);

                if(global.detailItem.strLatin2.isEmpty()){
                    findViewById(R.id.labelCard2).setVisibility(View.GONE);
                    findViewById(R.id.cardLatin2).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.labelCard2).setVisibility(View.VISIBLE);
                    findViewById(R.id.cardLatin2).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.latin2)).setText(global.detailItem.strLatin2);
                    ((TextView) findViewById(R.id.terjemahan2)).setText(global.detailItem.strArti2);
                }
            }

            if (global.detailItem.imagesName != R.raw.none) {
                Picasso.with(this).load(global.detailItem.imagesName).into((ImageView) findViewById(R.id.image));
            }

            Log.w(TAG, "======== MASUK SINI  = 2.5");
            if (!global.detailItem.arabicResFile.isEmpty()) {
                ayat = findViewById(R.id.ayat);
                Log.w(TAG, "======== MASUK SINI  = 3");
                List<NewAyat> listAyat = QuranGenerator.createAyatFromAsset(getApplicationContext(), global.detailItem.arabicResFile);
                ayat.setAyatImage(listAyat);
                // Example: if the previous item showed verses and the new item's arabicResFile is
                // empty, the else branch below passes null to the same view instead of leaving the
                // old verses on screen.
                ayat.measure();
            } else if (ayat != null) {
                // An empty file name clears the verses the previous item left.
                ayat.setAyatImage(null);
                ayat.measure();
            }
            if (!global.detailItem.arabicResFile2.isEmpty()) {
                ayat2 = findViewById(R.id.ayat2);
                Log.w(TAG, "======== MASUK SINI  = 4");
                List<NewAyat> listAyat = QuranGenerator.createAyatFromAsset(getApplicationContext(), global.detailItem.arabicResFile2);
                Log.w(TAG, "==== listAyat = " + listAyat.size());
                ayat2.setAyatImage(listAyat);
                ayat2.measure();
            } else if (ayat2 != null) {
                ayat2.setAyatImage(null);
                ayat2.measure();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any playing audio with the screen and frees the player.
        player.release();
        super.onDestroy();
    }

    /**
     * Makes the toolbar the support action bar with an up arrow and an empty title; the visible
     * title is set on collapsing_toolbar in onCreate and generateItem.
     */
    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("");
    }

    /**
     * Updates only the track one icon from the player's real state; track two icons are set
     * directly in onClick.
     */
    private void playToggle() {
        if (player.isPlaying()) {
            playButton.setImageResource(R.drawable.ic_pause_circle_outline_black_24dp);
        } else {
            playButton.setImageResource(R.drawable.ic_play_circle_outline_black_24dp);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up behaves like back, and any other item shows a snackbar with its title followed by "
        // clicked" before passing on to the default handling.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        Snackbar.make(parent_view, item.getTitle() + " clicked", Snackbar.LENGTH_SHORT).show();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_details, menu);
        return true;
    }

    /**
     * Reset returns the player to the idle state, and with isPaused false, the next play press on
     * either track loads its data source again from the start.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        isPaused = false;
        player.reset();
        playButton.setImageResource(R.drawable.ic_play_circle_outline_black_24dp);
        playButton2.setImageResource(R.drawable.ic_play_circle_outline_black_24dp);
    }

    /**
     * Buttons are told apart by identity, and each branch keeps isPlay1, isPaused and both icons
     * consistent with what the shared player holds.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(playButton)) {
            // isPlay1 false means track two was last chosen, so the player is stopped and reset
            // before track one is loaded in its place.
            if (!isPlay1) {
                player.stop();
                player.reset();
                isPlay1 = true;

                // Builds an android.resource URI from the package name and the item's
                // arabicAudioFile; a failure in setDataSource or prepare is only printed, and
                // playToggle then shows the play icon because nothing is playing.
                Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + global.detailItem.arabicAudioFile);
                try {
                    player.setDataSource(getApplicationContext(), uri);
                    player.prepare();
                    player.start();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                playToggle();
                playButton2.setImageResource(R.drawable.ic_play_circle_outline_black_24dp);
            } else {
                // Same track pressed again: playing pauses it, a paused track resumes where it
                // stopped, and otherwise the track is loaded and started.
                if (player.isPlaying()) {
                    player.pause();
                    isPaused = true;
                    isPlay1 = true;

                } else {
                    isPlay1=true;
                    // isPaused is false on the first press and after stop or completion, both of
                    // which reset the player, so that path has to set the data source again.
                    if (isPaused) {
                        player.start();
                        isPaused = false;
                    } else {
                        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + global.detailItem.arabicAudioFile);
                        try {
                            player.setDataSource(getApplicationContext(), uri);
                            player.prepare();
                            player.start();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                playToggle();
            }
        } else if (v.equals(stopButton) || v.equals(stopButton2)) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.reset();
            isPaused = false;
            playButton.setImageResource(R.drawable.ic_play_circle_outline_black_24dp);
            playButton2.setImageResource(R.drawable.ic_play_circle_outline_black_24dp);
        } else if (v.equals(playButton2)) {
            // Mirror of the track one logic: isPlay1 true means the player holds track one, so it
            // is dropped and arabicAudioFile2 is loaded.
            if (isPlay1) {
                player.stop();
                player.reset();
                isPlay1 = false;

                Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + global.detailItem.arabicAudioFile2);
                try {
                    player.setDataSource(getApplicationContext(), uri);
                    player.prepare();
                    player.start();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Icons are set here directly rather than through playToggle, which only looks
                // after playButton.
                playButton2.setImageResource(R.drawable.ic_pause_circle_outline_black_24dp);
                playButton.setImageResource(R.drawable.ic_play_circle_outline_black_24dp);
            } else {
                if (player.isPlaying()) {
                    player.pause();
                    isPaused = true;
                    isPlay1 = false;

                    playButton2.setImageResource(R.drawable.ic_play_circle_outline_black_24dp);
                } else {
                    isPlay1=false;

                    if (isPaused) {
                        player.start();
                        isPaused = false;
                    } else {
                        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + global.detailItem.arabicAudioFile2);
                        try {
                            player.setDataSource(getApplicationContext(), uri);
                            player.prepare();
                            player.start();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    playButton2.setImageResource(R.drawable.ic_pause_circle_outline_black_24dp);
                }
            }
        } else if (v.equals(prevButton)) {
            // The index never goes below 0; example: at index 0 a prev press does nothing and the
            // screen is not redrawn.
            if (global.currentIndex>0) {
                global.currentIndex--;
                global.detailItem = global.currentList.get(global.currentIndex);
                generateItem();
            }
        } else if (v.equals(nextButton)) {
            if (global.currentList!=null) {
                // Example: with 5 items and currentIndex 4, 4 + 1 < 5 fails, so next does nothing
                // at the last item.
                if (global.currentIndex + 1 < global.currentList.size()) {
                    global.currentIndex++;
                    global.detailItem = global.currentList.get(global.currentIndex);
                    generateItem();
                    // Counted only after a successful next; prev and presses at the end of the
                    // list leave adsCount unchanged.
                    global.adsCount++;
                }
            }
        }
    }
}
