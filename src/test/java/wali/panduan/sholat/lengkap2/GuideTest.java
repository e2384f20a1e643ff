/*
 * Walks the guide screens: the home tiles, the navigation drawer, the tabs on ActivityMain,
 * stepping through items on the detail screen, and the detail screen's two-track audio player.
 * GlobalVariable holds the shared navigation state. currentMenu picks the menu ActivityMain opens
 * on, and currentList with currentIndex pick the detail item. Tests therefore set or read those
 * fields around each UI action. Lists are laid out by hand in list() before rows are read. idle()
 * is shared with the other test classes to flush main-looper work after each step.
 */
package wali.panduan.sholat.lengkap2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import wali.panduan.sholat.lengkap2.data.GlobalVariable;
import wali.panduan.sholat.lengkap2.entity.QuranVariable;
import wali.panduan.sholat.lengkap2.model.DetailItem;
import wali.panduan.sholat.lengkap2.widget.AyahView;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    /**
     * The singleton rebuilt in setUp; the UI is compared against its lists.
     */
    private GlobalVariable global;

    @Before
    public void setUp() {
        GlobalVariable.instance = null;
        QuranVariable.instance = null;
        global = GlobalVariable.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Runs the tasks due on the main looper, so work the screens post is done before anything is
     * asserted.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityMain startMain(int menu) {
        // currentMenu is set before the activity is built so ActivityMain opens on that menu.
        global.currentMenu = menu;
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle();
        return main;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Gives the RecyclerView an exact 480 × 4000 measure and layout so its rows exist as children;
     * without this pass it has no children to read.
     */
    private static RecyclerView list(android.app.Activity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv;
    }

    /**
     * Title text of the first laid-out row.
     */
    private static String firstRowTitle(android.app.Activity a) {
        return ((TextView) list(a).getChildAt(0).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void eachTileOpensActivityMainOnItsMenu() {
        // Tile i must set currentMenu to i: 0 wudhu, 1 sholat, 2 dzikir, 3 doa, matching the
        // titles checked below.
        int[] tiles = {R.id.menu_wudhu, R.id.menu_sholat, R.id.menu_dzikir, R.id.menu_doa};
        for (int i = 0; i < tiles.length; i++) {
            // A fresh home screen each round, so getNextStartedActivity returns only this tile's
            // intent.
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            home.findViewById(tiles[i]).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(ActivityMain.class.getName(), started.getComponent().getClassName());
            assertEquals(i, global.currentMenu);

            ActivityMain main = Robolectric.buildActivity(ActivityMain.class, started).setup().get();
            idle();
            String[] titles = {"Wudhu & Tayamum", "Sholat", "Dzikir", "Doa"};
            assertEquals(titles[i], main.getSupportActionBar().getTitle().toString());
            // The sholat menu's rows come from its first tab's list in vectorSholat, not from one
            // flat list.
            List<DetailItem> expected = i == 0 ? global.wudhuList : i == 1 ? global.vectorSholat.get(0)
                    : i == 2 ? global.dzikirList : global.doaList;
            assertEquals(expected.get(0).detailName, firstRowTitle(main));
        }
    }

    @Test
    public void drawerItemsShowTheirListAndBackOpensTheDrawerBeforeLeaving() {
        ActivityMain main = startMain(0);
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The order starts away from wudhu so each tap changes the shown menu, and ends back on
        // wudhu.
        int[] items = {R.id.nav_sholat, R.id.nav_dzikir, R.id.nav_doa, R.id.nav_wudhu};
        String[] titles = {"Sholat", "Dzikir", "Doa", "Wudhu & Tayamum"};
        String[] firstRows = {global.vectorSholat.get(0).get(0).detailName, global.dzikirList.get(0).detailName,
                global.doaList.get(0).detailName, global.wudhuList.get(0).detailName};
        for (int i = 0; i < items.length; i++) {
            MenuItem item = nav.getMenu().findItem(items[i]);
            // performIdentifierAction runs the drawer item's action as a tap would.
            nav.getMenu().performIdentifierAction(items[i], 0);
            idle();
            assertEquals(titles[i], main.getSupportActionBar().getTitle().toString());
            // The drawer item's own label must match the toolbar title it sets.
            assertEquals(item.getTitle().toString(), titles[i]);
            assertEquals(firstRows[i], firstRowTitle(main));
        }

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.closeDrawer(android.view.Gravity.START, false);
        idle();
        assertFalse(drawer.isDrawerOpen(android.view.Gravity.START));
        // With the drawer closed, the first back press shows the exit toast instead of leaving.
        main.onBackPressed();
        idle();
        assertEquals("Press back again to exit", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // the drawer slides open on screen; here it is put open at once
        drawer.openDrawer(android.view.Gravity.START, false);
        // Back pressed while the drawer is open is the press that finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeTabsSwitchDescriptionAndList() {
        ActivityMain main = startMain(0);
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals(global.menuList.get(0).getDescription(), text(main, R.id.textDesc));
        // Tab 1 switches the description to menuList entry 4 and the list to tayamumList, which
        // also becomes currentList for the detail screen.
        tabs.getTabAt(1).select();
        assertEquals(global.menuList.get(4).getDescription(), text(main, R.id.textDesc));
        assertEquals(global.tayamumList.get(0).detailName, firstRowTitle(main));
        assertEquals(global.tayamumList, global.currentList);

        // the sholat menu describes its first tab as soon as it opens
        main = startMain(1);
        tabs = main.findViewById(R.id.tabs);
        // One tab per sholatList entry: tab t shows description t and the rows of vectorSholat
        // entry t.
        assertEquals(global.sholatList.size(), tabs.getTabCount());
        assertEquals(global.sholatList.get(0).getDescription(), text(main, R.id.textDesc));
        // The loop starts at 1 because tab 0 is already selected and described on opening.
        for (int t = 1; t < global.sholatList.size(); t++) {
            tabs.getTabAt(t).select();
            assertEquals(global.sholatList.get(t).getDescription(), text(main, R.id.textDesc));
            assertEquals(global.vectorSholat.get(t).get(0).detailName, firstRowTitle(main));
        }

        main = startMain(3);
        tabs = main.findViewById(R.id.tabs);
        // Menu 3 hides the tab strip and shows the description of menuList entry 3.
        assertEquals(View.GONE, tabs.getVisibility());
        assertEquals(global.menuList.get(3).getDescription(), text(main, R.id.textDesc));
    }

    /**
     * Taps the row's lyt_parent, checks that currentIndex became the row, then builds the detail
     * screen from the intent that was started.
     */
    private ActivityDetailItems openDetail(ActivityMain main, int row) {
        list(main).getChildAt(row).findViewById(R.id.lyt_parent).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(row, global.currentIndex);
        ActivityDetailItems detail = Robolectric.buildActivity(ActivityDetailItems.class, intent).setup().get();
        idle();
        return detail;
    }

    private static int ayahCount(ActivityDetailItems d, int id) {
        List<?> ayat = ((AyahView) d.findViewById(id)).getAyatImage();
        // A null verse list counts as 0, so a view never given verses compares equal to one that
        // was cleared.
        return ayat == null ? 0 : ayat.size();
    }

    @Test
    public void rowOpensItsDetailAndPrevNextWalkTheList() {
        ActivityMain main = startMain(0);
        ActivityDetailItems detail = openDetail(main, 0);
        DetailItem niat = global.wudhuList.get(0);
        assertEquals(niat.strPenjelasan, text(detail, R.id.title));
        assertEquals(niat.strLatin, text(detail, R.id.latin));
        assertEquals(niat.strArti, text(detail, R.id.terjemahan));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.image).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.cardLatin2).getVisibility());
        // The first item shows its image, hides the second-reading card and has one verse image.
        assertEquals(1, ayahCount(detail, R.id.ayat));

        // Prev on the first item leaves currentIndex at 0; it does not wrap around.
        detail.findViewById(R.id.prevButton).performClick();
        assertEquals(0, global.currentIndex);

        detail.findViewById(R.id.nextButton).performClick();
        assertEquals(1, global.currentIndex);
        // Item 1 has no image and no Latin card, and the collapsing toolbar title follows the
        // item's detailName.
        assertEquals(View.GONE, detail.findViewById(R.id.image).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.cardLatin).getVisibility());
        com.google.android.material.appbar.CollapsingToolbarLayout bar = detail.findViewById(R.id.collapsing_toolbar);
        assertEquals(global.wudhuList.get(1).detailName, bar.getTitle().toString());

        // Five presses from index 1 reach index 6 at most, so the check below holds only if the
        // index stops at the last item instead of passing it.
        for (int i = 0; i < 5; i++) {
            detail.findViewById(R.id.nextButton).performClick();
        }
        int last = global.wudhuList.size() - 1;
        assertEquals(last, global.currentIndex);
        DetailItem doa = global.wudhuList.get(last);
        assertEquals(doa.strLatin2, text(detail, R.id.latin2));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cardLatin2).getVisibility());
        // The last item shows its second reading, with two verse images in ayat and one in ayat2.
        assertEquals(2, ayahCount(detail, R.id.ayat));
        assertEquals(1, ayahCount(detail, R.id.ayat2));

        // the item before has no second reading, so its verses are cleared
        detail.findViewById(R.id.prevButton).performClick();
        assertEquals(0, ayahCount(detail, R.id.ayat2));
    }

    /**
     * Registers media info (600 ms long, no preparation delay) for both audio resources of an
     * item, so ShadowMediaPlayer can prepare those sources.
     */
    private static void mediaInfo(DetailItem item) {
        for (int audio : new int[]{item.arabicAudioFile, item.arabicAudioFile2}) {
            Uri uri = Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + audio);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
                    new ShadowMediaPlayer.MediaInfo(600, 0));
        }
    }

    private static int icon(ActivityDetailItems d, int id) {
        // The drawable resource the icon was created from, used to tell the play icon from the
        // pause icon.
        return shadowOf(((ImageView) d.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playPauseResumeAndStopBothTracks() {
        DetailItem doa = global.wudhuList.get(global.wudhuList.size() - 1);
        mediaInfo(doa);
        DetailItem before = global.wudhuList.get(global.wudhuList.size() - 2);
        mediaInfo(before);
        // Sets the shared state the detail screen steps through, starting on the last wudhu item.
        global.currentList = global.wudhuList;
        global.currentIndex = global.wudhuList.size() - 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetailItems.class)
                .putExtra(ActivityDetailItems.EXTRA_OBJC, doa);
        ActivityController<ActivityDetailItems> screen = Robolectric.buildActivity(ActivityDetailItems.class, intent).setup();
        ActivityDetailItems d = screen.get();
        int play = R.drawable.ic_play_circle_outline_black_24dp;
        int pause = R.drawable.ic_pause_circle_outline_black_24dp;

        // The first press plays and shows the pause icon, the second pauses, and the third
        // resumes.
        d.findViewById(R.id.playButton).performClick();
        assertTrue(d.player.isPlaying());
        assertEquals(pause, icon(d, R.id.playButton));
        d.findViewById(R.id.playButton).performClick();
        assertFalse(d.player.isPlaying());
        assertEquals(play, icon(d, R.id.playButton));
        d.findViewById(R.id.playButton).performClick();
        assertTrue(d.player.isPlaying());

        // track 2 takes the player over from track 1
        d.findViewById(R.id.playButton2).performClick();
        assertTrue(d.player.isPlaying());
        assertEquals(pause, icon(d, R.id.playButton2));
        assertEquals(play, icon(d, R.id.playButton));
        // The player now holds the second track's resource URI.
        assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + doa.arabicAudioFile2)),
                shadowOf(d.player).getDataSource());
        d.findViewById(R.id.playButton2).performClick();
        assertFalse(d.player.isPlaying());
        assertEquals(play, icon(d, R.id.playButton2));

        // Stop clears isPaused and keeps the same player object for later plays.
        d.findViewById(R.id.stopButton2).performClick();
        assertFalse(d.player.isPlaying());
        assertFalse(d.isPaused);
        assertNotNull(d.player);

        // another item stops the player, and play then starts that item's own track
        d.findViewById(R.id.playButton).performClick();
        // Play then pause leaves a paused track when prev moves to the item before.
        d.findViewById(R.id.playButton).performClick();
        d.findViewById(R.id.prevButton).performClick();
        assertFalse(d.player.isPlaying());
        assertEquals(play, icon(d, R.id.playButton));
        d.findViewById(R.id.playButton).performClick();
        assertTrue(d.player.isPlaying());
        assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + before.arabicAudioFile)),
                shadowOf(d.player).getDataSource());

        // leaving the screen releases the player
        screen.pause().stop().destroy();
        // Pausing, stopping and destroying the screen must leave the player released, in the END
        // state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(d.player).getState());
    }
}
