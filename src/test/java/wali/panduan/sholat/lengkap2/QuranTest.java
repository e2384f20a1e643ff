package wali.panduan.sholat.lengkap2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import wali.panduan.sholat.lengkap2.entity.BookmarkEntity;
import wali.panduan.sholat.lengkap2.entity.NewAyat;
import wali.panduan.sholat.lengkap2.entity.NewTandaBaca;
import wali.panduan.sholat.lengkap2.entity.Page;
import wali.panduan.sholat.lengkap2.entity.QuranVariable;
import wali.panduan.sholat.lengkap2.entity.SurahImage;
import wali.panduan.sholat.lengkap2.entity.Tutorial;
import wali.panduan.sholat.lengkap2.entity.Vec2;
import wali.panduan.sholat.lengkap2.utils.Factory;
import wali.panduan.sholat.lengkap2.utils.QuranGenerator;
import wali.panduan.sholat.lengkap2.widget.AyahView;
import wali.panduan.sholat.lengkap2.widget.JuzzView;

@RunWith(RobolectricTestRunner.class)
public class QuranTest {

    private Application app;
    private QuranVariable quran;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        QuranVariable.instance = null;
        quran = QuranVariable.getInstance(app);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private List<String> asset(String path) throws Exception {
        List<String> lines = new ArrayList<>();
        BufferedReader r = new BufferedReader(new InputStreamReader(app.getAssets().open(path), "UTF-8"));
        for (String line; (line = r.readLine()) != null; ) {
            lines.add(line);
        }
        return lines;
    }

    @Test
    public void createSurahBuildsAShippedSurahAndNullWithoutData() throws Exception {
        SurahImage fatihah = QuranGenerator.createSurah(app, 1);
        assertEquals(7, fatihah.ayats.size());
        List<String> latin = asset("inatransliteration/1.dat");
        List<String> terjemah = asset("translations/27/001.dat");
        for (int i = 0; i < 7; i++) {
            NewAyat a = fatihah.ayats.get(i);
            assertEquals(i + 1, a.ayyahNumber);
            assertEquals(latin.get(i), a.transliteration);
            assertEquals(terjemah.get(i), a.translation);
            assertEquals(1, a.pageNumber);
            assertFalse(a.wordsVector.isEmpty());
        }
        assertEquals(1, fatihah.ayats.get(0).juzzNumber);
        assertNull(QuranGenerator.createSurah(app, 2));
    }

    @Test
    public void pagesBreakWhereTheMushafTurnsAndJuzStartsCountOnce() {
        assertEquals(604, Page.listPage.size());
        assertEquals(553, Page.getPage(63, 4).pageNo);
        assertEquals(554, Page.getPage(63, 5).pageNo);
        assertEquals(603, Page.getPage(114, 1).pageNo);

        SurahImage munafiqun = QuranGenerator.createSurah(app, 63);
        assertEquals(11, munafiqun.ayats.size());
        for (NewAyat a : munafiqun.ayats) {
            assertEquals("ayah " + a.ayyahNumber, a.ayyahNumber < 5 ? 554 : 555, a.pageNumber);
            assertEquals("ayah " + a.ayyahNumber, a.ayyahNumber == 1 || a.ayyahNumber == 5, a.isNewPage);
        }
        for (NewAyat a : QuranGenerator.createSurah(app, 112).ayats) {
            assertEquals(604, a.pageNumber);
        }

        // a juz starts at a surah's first ayah only when the surah before ended in another juz
        assertEquals(1, quran.getJuzzNumber(1, 1));
        assertEquals(-1, quran.getJuzzNumber(3, 1));
        assertEquals(4, quran.getJuzzNumber(3, 92));
        assertTrue(quran.isFirstAyyahInJuzz(3, 92));
        assertFalse(quran.isFirstAyyahInJuzz(3, 1));
        Vec2 juz3 = quran.getFirstAyatInJuzz(3);
        assertEquals(2, juz3.x);
        assertEquals(253, juz3.y);
        // juz 27 begins inside surah 51, at its ayah 31
        assertEquals(-1, quran.getJuzzNumber(51, 1));
        assertEquals(27, quran.getJuzzNumber(51, 31));
        Vec2 juz27 = quran.getFirstAyatInJuzz(27);
        assertEquals(51, juz27.x);
        assertEquals(31, juz27.y);
        Vec2 none = quran.getFirstAyatInJuzz(31);
        assertEquals(1, none.x);
        assertEquals(1, none.y);
    }

    @Test
    public void glyphFilesOffsetMarksBy150AndKeepALastAyahWithoutLineEnd() throws Exception {
        List<NewAyat> doa = QuranGenerator.createAyatFromAsset(app, "arab/doa_wudhu.res");
        assertEquals(2, doa.size());
        NewTandaBaca mark = doa.get(0).wordsVector.get(0).hurufVector.get(0).tandaBacaVector.get(0);
        assertEquals(8, mark.posY);
        assertTrue(mark.posX < 0);

        // this file's last (only) ayah has no byte 10 after it
        List<NewAyat> makan = QuranGenerator.createAyatFromAsset(app, "arab/doa_makan.res");
        assertEquals(1, makan.size());
        assertEquals("Allaahumma baarik lanaa fiimaa razaqtanaa wa qinaa 'adzaaban naar".split(" ").length,
                makan.get(0).wordsVector.size());
    }

    private static View child(View row, int id) {
        return row.findViewById(id);
    }

    @Test
    public void factoryBuildsVerseAndHeadingRowsAndMarksSajdah() {
        LayoutInflater inflater = LayoutInflater.from(app);
        NewAyat first = QuranGenerator.createSurah(app, 1).ayats.get(0);
        View row = Factory.createAyatTranslationView(inflater, first);
        assertEquals(View.GONE, child(row, R.id.Bismillah).getVisibility());
        assertEquals(first.translation, ((TextView) child(row, R.id.translation)).getText().toString());
        assertEquals(View.VISIBLE, child(row, R.id.latin).getVisibility());
        LinearLayout markers = (LinearLayout) child(row, R.id.LinearLayout02);
        assertEquals(1, markers.getChildCount());
        assertTrue(markers.getChildAt(0) instanceof JuzzView);
        assertEquals(first, ((AyahView) child(row, R.id.ayat)).getAyatImage().get(0));

        quran.showTranslasi = false;
        quran.showLatin = false;
        row = Factory.createAyatTranslationView(inflater, first);
        assertEquals(View.GONE, child(row, R.id.translation).getVisibility());
        assertEquals(View.GONE, child(row, R.id.latin).getVisibility());

        NewAyat heading = new NewAyat();
        heading.surahIndex = 1;
        row = Factory.createAyatTranslationView(inflater, heading);
        assertEquals(View.VISIBLE, child(row, R.id.Bismillah).getVisibility());
        assertEquals(View.GONE, child(row, R.id.bismillahImage).getVisibility());
        assertNotNull(((ImageView) child(row, R.id.surahName)).getDrawable());
        // the header row of surah 1, reused for surah 112, shows the bismillah again
        heading.surahIndex = 112;
        Factory.setAyatTranslationView(row, heading, inflater);
        assertEquals(View.VISIBLE, child(row, R.id.bismillahImage).getVisibility());

        NewAyat sajdah = new NewAyat(19);
        sajdah.surahIndex = 96;
        sajdah.translation = "Sekali-kali jangan! Janganlah kamu patuh kepadanya; dan sujudlah serta dekatkanlah (dirimu kepada Allah).";
        for (View sajdahRow : new View[]{Factory.createAyatTranslationView(inflater, sajdah), Factory.setAyatTranslationView(row, sajdah, inflater)}) {
            markers = (LinearLayout) child(sajdahRow, R.id.LinearLayout02);
            assertEquals(1, markers.getChildCount());
            assertEquals(R.drawable.sajdah, shadowOf(((ImageView) markers.getChildAt(0)).getDrawable()).getCreatedFromResId());
            assertEquals(sajdah, sajdahRow.getTag());
        }
        sajdah.ayyahNumber = 18;
        Factory.setAyatTranslationView(row, sajdah, inflater);
        assertEquals(0, ((LinearLayout) child(row, R.id.LinearLayout02)).getChildCount());
    }

    @Test
    public void quranTextAndRandomAyahComeFromShippedSurahs() throws Exception {
        assertEquals("Al-Ikhlas : 2\n" + asset("quranText/112.res").get(1) + "\n" + asset("translations/27/112.dat").get(1),
                QuranGenerator.getQuranText(app, 112, 2));

        String random = "";
        for (int i = 0; i < 3000 && random.isEmpty(); i++) {
            random = QuranGenerator.getRandomAyyah(app);
        }
        String[] parts = random.split("\n\n");
        String[] where = parts[1].split(" : ");
        int surah = -1;
        for (int s = 0; s < quran.listSurahs.size(); s++) {
            if (quran.listSurahs.get(s).surahName.equals(where[0])) {
                surah = s + 1;
            }
        }
        int ayah = Integer.parseInt(where[1]);
        assertEquals(parts[0], asset("translations/27/" + QuranGenerator.zeroString(surah) + ".dat").get(ayah - 1));
    }

    @Test
    public void translationsOnStorageFollowTheTenByteRule() throws Exception {
        QuranGenerator.writeToFile(3, 99, "0123456789");
        assertFalse(QuranGenerator.checkTranslation(3, 99));
        QuranGenerator.writeToFile(3, 99, new ByteArrayInputStream("0123456789A".getBytes("UTF-8")));
        assertTrue(QuranGenerator.checkTranslation(3, 99));
        assertEquals(1, QuranGenerator.translationFileCount(99));

        quran.translasiLanguage = 99;
        QuranGenerator.writeToFile(1, 99, "satu\ndua\n");
        assertNull(QuranGenerator.getTranslations(app, 1, 99));
        assertFalse(new File(QuranGenerator.getFolder(), "translation/99/001.dat").exists());
        QuranGenerator.writeToFile(1, 99, "1\n2\n3\n4\n5\n6\n7\n");
        assertEquals(7, QuranGenerator.getTranslations(app, 1, 99).size());

        QuranGenerator.deleteTranslation(99);
        assertFalse(new File(QuranGenerator.getFolder(), "translation/99").exists());
        QuranGenerator.writeToFile(1, 99, "1\n2\n3\n4\n5\n6\n7\n");
        QuranGenerator.removeAllTranslation();
        assertEquals(0, QuranGenerator.translationFileCount(99));
    }

    @Test
    public void settingsBookmarksAudioAndTutorialsAreKept() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.pref_translation), "40")
                .putString(app.getString(R.string.pref_transliterasi), "INTERNATIONAL")
                .putString(app.getString(R.string.pref_arabic_size), "15")
                .putString(app.getString(R.string.pref_mushaf_type), "EN")
                .putBoolean(app.getString(R.string.pref_show_translation), false).commit();
        quran.repeatMode = QuranVariable.REPEAT_SURAH;
        quran.surah = 36;
        quran.saveAllSetting(app);
        QuranVariable.instance = null;
        QuranVariable fresh = QuranVariable.getInstance(app);
        fresh.loadSetting(app);
        assertEquals(40, fresh.translasiLanguage);
        assertTrue(fresh.showLatin);
        assertFalse(fresh.isInaLatin);
        assertFalse(fresh.showTranslasi);
        assertEquals(1.5f, QuranVariable.arabicZoom, 0.001f);
        assertEquals(0, fresh.mushafType);
        assertEquals(QuranVariable.REPEAT_SURAH, fresh.repeatMode);
        assertEquals(36, fresh.surah);

        ArrayList<BookmarkEntity> marks = new ArrayList<>();
        marks.add(new BookmarkEntity(2, 255));
        marks.add(new BookmarkEntity(36, 1));
        assertEquals("2,255A36,1", QuranVariable.createStringBookmarks(marks));
        assertEquals("Al-Baqarah ayyah 255", marks.get(0).toString());
        assertEquals(1, QuranVariable.parseBookmarks("2,255A7").size());
        assertTrue(QuranVariable.parseBookmarks("").isEmpty());
        app.getSharedPreferences("BOOKMARK_PREF_NAME", 0).edit().putString("bookmarks", "2,255A36,1").commit();
        fresh.loadBookmarks(app);
        assertTrue(fresh.isInBookmark(36, 1));
        assertFalse(fresh.isInBookmark(36, 2));

        File reciter = new File(QuranGenerator.getFolder(), "reciter/" + QuranVariable.RECITER);
        reciter.mkdirs();
        for (int a = 1; a <= 4; a++) {
            try (FileOutputStream out = new FileOutputStream(new File(reciter, "112" + QuranGenerator.zeroString(a) + ".mp3"))) {
                out.write(a == 4 ? new byte[10] : new byte[11]);
            }
        }
        assertTrue(QuranVariable.checkAudio(112, 3, 0));
        assertFalse(QuranVariable.checkAudio(112, 4, 0));
        assertFalse(QuranVariable.checkAudioSurahComplete(app, 112));
        try (FileOutputStream out = new FileOutputStream(new File(reciter, "112004.mp3"))) {
            out.write(new byte[11]);
        }
        assertTrue(QuranVariable.checkAudioSurahComplete(app, 112));

        Tutorial tutorial = fresh.tutorials.get("Bookmark");
        assertFalse(tutorial.isFinished(app));
        tutorial.finish(app);
        assertTrue(tutorial.isFinished(app));
    }
}
