/*
 * Holds the app's shared Quran reading state in one lazily created instance. It covers display and
 * audio settings, bookmarks, glyph sizes keyed by integer code, two integer code lists, tutorial
 * texts, and a table of all 114 surahs recording the ayah where each juz begins inside it.
 * getInstance(Context) builds the object on first use. The constructor loads fonts and bookmarks
 * before filling the tables, and the juz lookups (getJuzzNumber, isFirstAyyahInJuzz,
 * getFirstAyatInJuzz) rely on listSurahs being complete and in surah order. saveAllSetting and
 * loadSetting move settings between fields, SharedPreferences and the TajwidType statics. Static
 * helpers convert bookmarks to and from an 'A'-separated string and check for downloaded per-ayah
 * mp3 files under the reciter folder.
 */
package wali.panduan.sholat.lengkap2.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import wali.panduan.sholat.lengkap2.R;
import wali.panduan.sholat.lengkap2.utils.QuranGenerator;
import wali.panduan.sholat.lengkap2.utils.TajwidType;

public class QuranVariable {
	public static final boolean isDebug = false;
	public static final String APP_ID = "YOUR_APP_ID";
	/**
	 * String names for preference files and records. Of these, only SETTING is used in this class:
	 * it is the private preferences file written by saveAllSetting and partly read back by
	 * loadSetting.
	 */
	public static final String TASK = "MQ_TASK";
	public static final String SETTING = "MQ_SETTING";
	public static final String FACEBOOK = "MQ_FB_TOKEN";
	public static final String SCHEDULE = "MQ_SCHEDULE";
	/**
	 * Task codes are Strings rather than ints, so comparing them needs equals, not ==.
	 */
	public static final String TASK_FINISHING = "0";
	public static final String TASK_RECITATION = "1";
	/**
	 * Unlike the constants around it, DOWNLOAD_SURAH is not final, so other code can reassign it
	 * at run time.
	 */
	public static String DOWNLOAD_SURAH = "DOWNLOAD_SURAH";

    public static Context context = null;

    /**
     * Singleton slot that only getInstance(Context) fills. getInstance() returns it unchanged, so
     * it stays null until the first call that passes a Context.
     */
    public static QuranVariable instance = null;
	
	/**
	 * Each row is {surah, ayah}, both 1-based, and there are 15 rows. isAyatSajdah scans them in
	 * order, so the rows need no sorting, and a duplicated row would change nothing.
	 */
	public static final int[][] ayatSajdah = new int[][]{
		{7,206},
		{13,15},
		{16,50},
		{17,109},
		{19,58},
		{22,18},
		{22,77},
		{25,70},
		{27,67},
		{32,15},
		{41,38},
		{52,24},
		{53,62},
		{84,21},
		{96,19},
		};
		
	/**
	 * Linear scan over ayatSajdah. For example, (32,15) matches the {32,15} row and returns true,
	 * while (32,14) matches no row and falls through to false. The method reads only static data
	 * but is still called on an instance.
	 */
	public boolean isAyatSajdah(int s, int a) {
		for (int[] sajdah : ayatSajdah) {
			if (sajdah[0] == s && sajdah[1] == a) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Values for repeatMode. saveAllSetting stores the chosen one as an int under "repeat_mode",
	 * so renumbering these would change what older saved settings mean.
	 */
	public static final int REPEAT_NO = 0;
	public static final int REPEAT_AYYAH = 1;
	public static final int REPEAT_SURAH = 2;

	public static final int LANGUAGEUI_ENG = 0;
	public static final int LANGUAGEUI_IND = 1;

	/**
	 * Values for PAGE_STYLE, which starts at PAGESTYLE_CONTINUES.
	 */
	public static final int PAGESTYLE_CONTINUES = 0;
	public static final int PAGESTYLE_PAGING = 1;
	
	public static final int ARABIC_SMALL = 0;
	public static final int ARABIC_BIG = 1;
	
	/**
	 * loadSetting assigns these to mushafType: a stored "INA" gives CHAPS_INA (1), and any other
	 * string gives CHAPS_EN (0).
	 */
	public static final int CHAPS_EN = 0;
	public static final int CHAPS_INA = 1;

	public static final int ORIENTATION = 0;
	
	public static final int appType = 1;
	/**
	 * Evaluated as int arithmetic before widening to long: 1024*1024*10 = 10,485,760 bytes, well
	 * within int range. Raising the factor past about 2047 would overflow before the widening.
	 */
	public static final long MAX_DOWNLOAD = 1024*1024*10;
	public static String portal = "http://203.0.113.10/myquranV3/Abdullah_Basfar_64kbps";
	/**
	 * Name of the subfolder under QuranGenerator.audioFolder where checkAudio and
	 * checkAudioSurahComplete look for mp3 files. It is not final, so reassigning it points both
	 * checks at another folder, which they create if it is absent.
	 */
	public static String RECITER = "Abdullah_Basfar_64kbps";


	/**
	 * Set by loadSetting to CHAPS_INA or CHAPS_EN and saved by saveAllSetting under "mushaf_type".
	 */
	public int mushafType = 0;
	/**
	 * Meaningful only together with showLatin. loadSetting derives both from one transliteration
	 * preference, and a "NONE" value leaves this flag at its previous value.
	 */
	public boolean isInaLatin = true;
	
	/**
	 * The constructor fills this with 114 Surah objects in order, so surah n sits at index n-1.
	 * Every lookup below uses listSurahs.get(s-1) and relies on that order.
	 */
	public ArrayList<Surah> listSurahs;

	public Typeface arial;
	
	public Typeface arialTrans;

	/**
	 * arial is loaded from assets on every API level. arialTrans is loaded through
	 * Resources.getFont only on API 26 (O) and newer, because that method first exists there. On
	 * older devices arialTrans stays null, so its users need a fallback.
	 */
	public void initTypeface(Context c) {
		arial = Typeface.createFromAsset(c.getAssets(), "fonts/arial.ttf");
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			arialTrans = c.getResources().getFont(R.font.arial_trans);
		}
	}

	/**
	 * Current reading position, 1-based. saveAllSetting stores it as last_surah/last_ayyah, and
	 * loadSetting restores it with a default of 1:1.
	 */
	public int surah = 1;
	public int ayyah = 1;

	public int page = -1;

	public long TOTAL_DOWNLOAD = 0;
	
	public boolean PAID = true;
	
	public static final int heightArab = 130;
	
	public boolean showLatin = true;
	public boolean showTranslasi = true;
	/**
	 * Static, so it is shared by all instances and survives a new instance. loadSetting replaces
	 * it with the size preference divided by ten, for example "12" giving 1.2f, and saveAllSetting
	 * stores it as a float.
	 */
	public static float arabicZoom = 1.05f;
	public boolean isLandscape = true;
	public int screenWidth = 800;
	public int screenHeight = 420;
	
	/**
	 * Starts as an empty list so it is never null. loadBookmarks, which the constructor calls,
	 * then replaces the whole list instead of adding to it.
	 */
	public ArrayList<BookmarkEntity> bookmarks = new ArrayList<BookmarkEntity>();
	
	/**
	 * Keyed by short feature names such as "Language" or "Share". The constructor fills it, and
	 * putting an existing key again would replace that Tutorial.
	 */
	public HashMap<String, Tutorial> tutorials = new HashMap<String, Tutorial>();

	/**
	 * Text size read by loadSetting from the latin size preference (default "15") and saved by
	 * saveAllSetting under "latin_zoom".
	 */
	public int latinZoom = 15;
	
	public int FONT_SIZE = 12;
	public String FONT_TYPE = "DEFAULT";
	
	public int PAGE_STYLE = PAGESTYLE_CONTINUES;
	public int uiLanguage = LANGUAGEUI_ENG;
	/**
	 * Keep this in step with the "27" fallback in loadSetting.
	 */
	public int translasiLanguage = DEFAULT_TRANSLASI;
	public boolean SHOW_RANDOM_AYYAH = true;
	
	public int totalPage = 10;
	
	public Drawable potraitBackground = null;
	public Drawable landscapeBackground = null;
	
	public boolean isWide = false;
	
	public boolean isOrientationChange = false;
	public boolean isLanguageChange = false;
	
	public static long delay = 300;
	
	public boolean isLogin = false;
	
	public boolean isCalledFromBaca = false;
	
	/**
	 * Holds one of the REPEAT_* values. loadSetting passes the current value as the default, so a
	 * file without "repeat_mode" keeps whatever is already here.
	 */
	public int repeatMode = REPEAT_NO;
	
	public NewAyat activeAyat;
	
	public static final int COLOR_SELECTED = 0xFF8E8E8E;
	
	public String fontName = "fonts/ROBOTO-REGULAR.TTF";
	
	/**
	 * Used above as the initializer of translasiLanguage. That forward reference from an instance
	 * field to a static constant is legal Java because static fields are set before any instance
	 * exists.
	 */
	public static final int DEFAULT_TRANSLASI = 27;
	
	/**
	 * Filled once in the constructor with a float size per integer code. Codes never put, such as
	 * 0x3B, make get return null, and unboxing that into a float throws NullPointerException, so
	 * callers need containsKey or a null check.
	 */
	public Map<Integer,Float> hurufSizeMap = new HashMap<Integer,Float>();
	
	
	public boolean downloadCancelled = false;

	public boolean isFromBaca = false;
	
	/**
	 * Both lists are filled in the constructor. They are ArrayLists, so contains is a linear scan
	 * and a repeated add would keep a duplicate; as filled here, no code appears twice in either
	 * list.
	 */
	public ArrayList<Integer> waqafVector = new ArrayList<Integer>();
	public ArrayList<Integer> tandaBacaVector = new ArrayList<Integer>();

	public boolean isInfaqVersion = true;
	public MediaPlayer mediaPlayer = null;
	public int currentPlaySurah = -1;
	public int currentPlayAyyah = -1;
	public boolean isFromNotification = false;
	public boolean isStopService = false;
	public boolean isRemovedAds = false;
	public boolean isFreakoutAdsCached = false;

	/**
	 * Runs initTypeface and loadBookmarks first, both of which read from c, then fills the lookup
	 * tables. The Context is used only during construction and is not stored. The constructor is
	 * public, so code calling it directly gets an instance separate from the singleton.
	 */
	public QuranVariable(Context c) {
		initTypeface(c);
		loadBookmarks(c);
		
		// Each key is put exactly once. Codes 0x14 to 0x1E and 0x2D to 0x3A all share size 39, and
		// 0x3E through 0xFF get individual values. Codes below 0x14, 0x1F to 0x2C and 0x3B to 0x3D
		// are absent.
		hurufSizeMap.put(0x14, 39f);
		hurufSizeMap.put(0x15, 39f);
		hurufSizeMap.put(0x16, 39f);
		hurufSizeMap.put(0x17, 39f);
		hurufSizeMap.put(0x18, 39f);
		hurufSizeMap.put(0x19, 39f);
		hurufSizeMap.put(0x1A, 39f);
		hurufSizeMap.put(0x1B, 39f);
		hurufSizeMap.put(0x1C, 39f);
		hurufSizeMap.put(0x1D, 39f);
		hurufSizeMap.put(0x1E, 39f);

		hurufSizeMap.put(0x2D, 39f);
		hurufSizeMap.put(0x2E, 39f);
		hurufSizeMap.put(0x2F, 39f);
		hurufSizeMap.put(0x30, 39f);
		hurufSizeMap.put(0x31, 39f);
		hurufSizeMap.put(0x32, 39f);
		hurufSizeMap.put(0x33, 39f);
		hurufSizeMap.put(0x34, 39f);
		hurufSizeMap.put(0x35, 39f);
		hurufSizeMap.put(0x36, 39f);
		hurufSizeMap.put(0x37, 39f);
		hurufSizeMap.put(0x38, 39f);
		hurufSizeMap.put(0x39, 39f);
		hurufSizeMap.put(0x3A, 39f);


		hurufSizeMap.put(0x3E, 22f);
		hurufSizeMap.put(0x3F, 12f);
		hurufSizeMap.put(0x40, 37f);
		hurufSizeMap.put(0x41, 29f);
		hurufSizeMap.put(0x42, 33f);
		hurufSizeMap.put(0x43, 33f);
		hurufSizeMap.put(0x44, 20f);
		hurufSizeMap.put(0x45, 12f);
		hurufSizeMap.put(0x46, 16f);
		hurufSizeMap.put(0x47, 22f);
		hurufSizeMap.put(0x48, 19f);
		hurufSizeMap.put(0x49, 16f);
		hurufSizeMap.put(0x4A, 15f);
		hurufSizeMap.put(0x4B, 33f);
		hurufSizeMap.put(0x4C, 29f);
		hurufSizeMap.put(0x4D, 17f);
		hurufSizeMap.put(0x4E, 28f);
		hurufSizeMap.put(0x4F, 15f);
		hurufSizeMap.put(0x50, 36f);
		hurufSizeMap.put(0x51, 16f);
		hurufSizeMap.put(0x52, 48f);
		hurufSizeMap.put(0x53, 48f);
		hurufSizeMap.put(0x54, 32f);
		hurufSizeMap.put(0x55, 40f);
		hurufSizeMap.put(0x56, 27f);
		hurufSizeMap.put(0x57, 27f);
		hurufSizeMap.put(0x58, 41f);
		hurufSizeMap.put(0x59, 46f);
		hurufSizeMap.put(0x5A, 46f);
		hurufSizeMap.put(0x5B, 32f);
		hurufSizeMap.put(0x5C, 32f);
		hurufSizeMap.put(0x5D, 32f);
		hurufSizeMap.put(0x5E, 23f);
		hurufSizeMap.put(0x5F, 35f);
		hurufSizeMap.put(0x60, 26f);
		hurufSizeMap.put(0x61, 23f);
		hurufSizeMap.put(0x62, 23f);
		hurufSizeMap.put(0x63, 16f);
		hurufSizeMap.put(0x64, 16f);
		hurufSizeMap.put(0x65, 16f);
		hurufSizeMap.put(0x66, 12f);
		hurufSizeMap.put(0x67, 12f);
		hurufSizeMap.put(0x68, 18f);
		hurufSizeMap.put(0x69, 12f);
		hurufSizeMap.put(0x6A, 28f);
		hurufSizeMap.put(0x6B, 12f);
		hurufSizeMap.put(0x6C, 16f);
		hurufSizeMap.put(0x6D, 10f);
		hurufSizeMap.put(0x6E, 23f);
		hurufSizeMap.put(0x6F, 18f);
		hurufSizeMap.put(0x70, 20f);
		hurufSizeMap.put(0x71, 33f);
		hurufSizeMap.put(0x72, 18f);
		hurufSizeMap.put(0x73, 17f);
		hurufSizeMap.put(0x74, 35f);
		hurufSizeMap.put(0x75, 35f);
		hurufSizeMap.put(0x76, 65f);
		hurufSizeMap.put(0x77, 65f);
		hurufSizeMap.put(0x78, 25f);
		hurufSizeMap.put(0x79, 18f);
		hurufSizeMap.put(0x7A, 28f);
		hurufSizeMap.put(0x7B, 16f);
		hurufSizeMap.put(0x7C, 28f);
		hurufSizeMap.put(0x7D, 23f);
		hurufSizeMap.put(0x7E, 39f);
		hurufSizeMap.put(0x7F, 10f);
		hurufSizeMap.put(0x80, 16f);
		hurufSizeMap.put(0x81, 18f);
		hurufSizeMap.put(0x82, 22f);
		hurufSizeMap.put(0x83, 16f);
		hurufSizeMap.put(0x84, 30f);
		hurufSizeMap.put(0x85, 33f);
		hurufSizeMap.put(0x86, 39f);
		hurufSizeMap.put(0x87, 37f);
		hurufSizeMap.put(0x88, 38f);
		hurufSizeMap.put(0x89, 58f);
		hurufSizeMap.put(0x8A, 44f);
		hurufSizeMap.put(0x8B, 25f);

		hurufSizeMap.put(0x8C, 61f);
		
		hurufSizeMap.put(0x8D, 25f);
		hurufSizeMap.put(0x8E, 38f);
		hurufSizeMap.put(0x8F, 38f);
		hurufSizeMap.put(0x90, 73f);
		hurufSizeMap.put(0x91, 55f);
		hurufSizeMap.put(0x92, 73f);
		hurufSizeMap.put(0x93, 55f);
		hurufSizeMap.put(0x94, 45f);
		hurufSizeMap.put(0x95, 46f);
		hurufSizeMap.put(0x96, 46f);
		hurufSizeMap.put(0x97, 46f);
		hurufSizeMap.put(0x98, 46f);
		hurufSizeMap.put(0x99, 46f);
		hurufSizeMap.put(0x9A, 59f);
		hurufSizeMap.put(0x9B, 18f);
		hurufSizeMap.put(0x9C, 59f);
		hurufSizeMap.put(0x9D, 18f);
		hurufSizeMap.put(0x9E, 59f);
		hurufSizeMap.put(0x9F, 18f);
		hurufSizeMap.put(0xA0, 13f);
		hurufSizeMap.put(0xA1, 13f);
		hurufSizeMap.put(0xA2, 10f);
		hurufSizeMap.put(0xA3, 13f);
		hurufSizeMap.put(0xA4, 19f);
		hurufSizeMap.put(0xA5, 33f);
		hurufSizeMap.put(0xA6, 33f);
		hurufSizeMap.put(0xA7, 16f);
		hurufSizeMap.put(0xA8, 18f);
		hurufSizeMap.put(0xA9, 30f);
		hurufSizeMap.put(0xAA, 16f);
		hurufSizeMap.put(0xAB, 15f);
		hurufSizeMap.put(0xAC, 16f);
		hurufSizeMap.put(0xAD, 46f);
		hurufSizeMap.put(0xAE, 41f);
		hurufSizeMap.put(0xAF, 10f);
		hurufSizeMap.put(0xB0, 18f);
		hurufSizeMap.put(0xB1, 16f);
		hurufSizeMap.put(0xB2, 54f);
		hurufSizeMap.put(0xB3, 17f);
		hurufSizeMap.put(0xB4, 17f);
		hurufSizeMap.put(0xB5, 55f);
		hurufSizeMap.put(0xB6, 17f);
		hurufSizeMap.put(0xB7, 55f);
		hurufSizeMap.put(0xB8, 41f);
		hurufSizeMap.put(0xB9, 45f);
		hurufSizeMap.put(0xBA, 41f);
		hurufSizeMap.put(0xBB, 45f);
		hurufSizeMap.put(0xBC, 41f);
		hurufSizeMap.put(0xBD, 45f);
		hurufSizeMap.put(0xBE, 26f);
		hurufSizeMap.put(0xBF, 26f);
		hurufSizeMap.put(0xC0, 28f);
		hurufSizeMap.put(0xC1, 26f);
		hurufSizeMap.put(0xC2, 37f);
		hurufSizeMap.put(0xC3, 55f);
		hurufSizeMap.put(0xC4, 37f);
		hurufSizeMap.put(0xC5, 55f);
		hurufSizeMap.put(0xC6, 50f);
		hurufSizeMap.put(0xC7, 69f);
		hurufSizeMap.put(0xC8, 50f);
		hurufSizeMap.put(0xC9, 69f);
		hurufSizeMap.put(0xCA, 46f);
		hurufSizeMap.put(0xCB, 46f);
		hurufSizeMap.put(0xCC, 28f);
		hurufSizeMap.put(0xCD, 45f);
		hurufSizeMap.put(0xCE, 26f);
		hurufSizeMap.put(0xCF, 44f);
		hurufSizeMap.put(0xD0, 28f);
		hurufSizeMap.put(0xD1, 45f);
		hurufSizeMap.put(0xD2, 26f);
		hurufSizeMap.put(0xD3, 44f);
		hurufSizeMap.put(0xD4, 20f);
		hurufSizeMap.put(0xD5, 18f);
		hurufSizeMap.put(0xD6, 58f);
		hurufSizeMap.put(0xD7, 18f);
		hurufSizeMap.put(0xD8, 38f);
		hurufSizeMap.put(0xD9, 39f);
		hurufSizeMap.put(0xDA, 37f);
		hurufSizeMap.put(0xDB, 12f);
		hurufSizeMap.put(0xDC, 32f);
		hurufSizeMap.put(0xDD, 23f);
		hurufSizeMap.put(0xDE, 21f);
		hurufSizeMap.put(0xDF, 16f);
		hurufSizeMap.put(0xE0, 37f);
		hurufSizeMap.put(0xE1, 30f);
		hurufSizeMap.put(0xE2, 17f);
		hurufSizeMap.put(0xE3, 30f);
		hurufSizeMap.put(0xE4, 30f);
		hurufSizeMap.put(0xE5, 46f);
		hurufSizeMap.put(0xE6, 41f);
		hurufSizeMap.put(0xE7, 16f);
		hurufSizeMap.put(0xE8, 46f);
		hurufSizeMap.put(0xE9, 41f);
		hurufSizeMap.put(0xEA, 44f);
		hurufSizeMap.put(0xEB, 32f);
		hurufSizeMap.put(0xEC, 30f);
		hurufSizeMap.put(0xED, 32f);
		hurufSizeMap.put(0xEE, 10f);
		hurufSizeMap.put(0xEF, 25f);
		hurufSizeMap.put(0xF0, 18f);
		hurufSizeMap.put(0xF1, 12f);
		hurufSizeMap.put(0xF2, 25f);
		hurufSizeMap.put(0xF3, 18f);
		hurufSizeMap.put(0xF4, 16f);
		hurufSizeMap.put(0xF5, 16f);
		hurufSizeMap.put(0xF6, 16f);
		hurufSizeMap.put(0xF7, 12f);
		hurufSizeMap.put(0xF8, 16f);
		hurufSizeMap.put(0xF9, 20f);
		hurufSizeMap.put(0xFA, 18f);
		hurufSizeMap.put(0xFB, 30f);
		hurufSizeMap.put(0xFC, 12f);
		hurufSizeMap.put(0xFD, 20f);
		hurufSizeMap.put(0xFE, 12f);
		hurufSizeMap.put(0xFF, 7f);
		

		// Insertion order is not sorted (0xD7 comes before 0x7E and 0x7F). This matters only to
		// code that reads the list by index rather than with contains.
		waqafVector.add(0x3a);
		waqafVector.add(0x47);
		waqafVector.add(0x48);
		waqafVector.add(0x4a);
		waqafVector.add(0x4b);
		waqafVector.add(0x4c);
		waqafVector.add(0x4d);
		waqafVector.add(0x4e);
		waqafVector.add(0x4f);
		waqafVector.add(0x50);
		waqafVector.add(0x66);
		waqafVector.add(0x67);
		waqafVector.add(0x6a);

		waqafVector.add(0x6b);
		waqafVector.add(0x79);
		waqafVector.add(0x7b);
		waqafVector.add(0x7c);
		waqafVector.add(0x7d);
		waqafVector.add(0xd7);
		
		waqafVector.add(0x7e);
		waqafVector.add(0x7f);
		
		// This list covers the full run 0xF0 to 0xFF plus scattered lower codes. None of its codes
		// appears in waqafVector, so one code is never in both.
		tandaBacaVector.add(0x2c);
		tandaBacaVector.add(0x3b);
		tandaBacaVector.add(0x3c);
		tandaBacaVector.add(0x3d);
		tandaBacaVector.add(0x3f);
		
		
		tandaBacaVector.add(0x44);
		tandaBacaVector.add(0x45);
		tandaBacaVector.add(0x46);
		tandaBacaVector.add(0x51);
		
		tandaBacaVector.add(0x63);
		tandaBacaVector.add(0x64);
		tandaBacaVector.add(0x65);
		
		tandaBacaVector.add(0x7a);
		
		tandaBacaVector.add(0xf0);
		tandaBacaVector.add(0xf1);
		tandaBacaVector.add(0xf2);
		tandaBacaVector.add(0xf3);
		tandaBacaVector.add(0xf4);
		tandaBacaVector.add(0xf5);
		tandaBacaVector.add(0xf6);
		tandaBacaVector.add(0xf7);
		tandaBacaVector.add(0xf8);
		tandaBacaVector.add(0xf9);
		tandaBacaVector.add(0xfa);
		tandaBacaVector.add(0xfb);
		tandaBacaVector.add(0xfc);
		tandaBacaVector.add(0xfd);
		tandaBacaVector.add(0xfe);
		tandaBacaVector.add(0xff);
		
		tandaBacaVector.add(0xa2);
		
		tandaBacaVector.add(0x6d);
		tandaBacaVector.add(0x6c);
		
		
		
		// Each Tutorial gets two strings, a short identifier ending in "_tutorial" and the
		// user-facing message.
		tutorials.put("Language", new Tutorial("language_tutorial","You can change the Translation Language by clicking the Flag button on the top left"));
		tutorials.put("Tajwid", new Tutorial("tajwid_tutorial","You can hide/show the tajwid colors by clicking Colors button beside Flag button on the top left"));
		tutorials.put("Bookmark", new Tutorial("bookmark_tutorial","Bookmark/Remove From Bookmark some ayyah by clicking ayyah that you choose, and click Bookmark/Remove From Bookmark"));
		tutorials.put("Share", new Tutorial("share_tutorial","Share ayyah you choose to facebook wall, by clicking ayyah, and the click Share On Facebook"));
		tutorials.put("Acv", new Tutorial("acv_tutorial","Often you read Quran, more Asmaul Husna will be unlocked"));
		tutorials.put("Schedule", new Tutorial("schedule_tutorial","You can set schedule when you want to read Quran. Set it from Schedule & Task menu"));
		tutorials.put("Lastread", new Tutorial("lastread_tutorial","If you want to continue your sequential reading, just click Continue From Last Read"));



		// Each block below creates a new Surah, reusing the variable s. juzz and ayat are parallel
		// arrays: juz juzz[k] begins at ayah ayat[k] of this surah. juzz[0] may be a juz carried
		// over from the previous surah, which is why the juz lookups compare against the previous
		// surah.
		listSurahs = new ArrayList<Surah>();

				Surah s = new Surah();
				s.index = 1;
				s.surahName= "Al-Fatihah";
				s.totalAyat = 7;
				s.juzz = new int[]{1};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 2;
				s.surahName= "Al-Baqarah";
				s.totalAyat = 286;
				// Al-Baqarah example: it continues juz 1 from ayah 1, juz 2 starts at ayah 142 and
				// juz 3 at ayah 253. So getFirstAyatInJuzz(3) returns (2,253).
				s.juzz = new int[]{1,2,3};
				s.ayat = new int[]{1,142,253};
				listSurahs.add(s);
				s = new Surah();
				s.index = 3;
				s.surahName= "Ali-'Imran";
				s.totalAyat = 200;
				s.juzz = new int[]{3,4};
				s.ayat = new int[]{1,92};
				listSurahs.add(s);
				s = new Surah();
				s.index = 4;
				s.surahName= "An-Nisaa'";
				s.totalAyat = 176;
				s.juzz = new int[]{4,5,6};
				s.ayat = new int[]{1,24,148};
				listSurahs.add(s);
				s = new Surah();
				s.index = 5;
				s.surahName= "Al-Maa'idah";
				s.totalAyat = 120;
				s.juzz = new int[]{6,7};
				s.ayat = new int[]{1,83};
				listSurahs.add(s);
				s = new Surah();
				s.index = 6;
				s.surahName= "Al-An'aam";
				s.totalAyat = 165;
				s.juzz = new int[]{7,8};
				s.ayat = new int[]{1,111};
				listSurahs.add(s);
				s = new Surah();
				s.index = 7;
				s.surahName= "Al-A'raaf";
				s.totalAyat = 206;
				s.juzz = new int[]{8,9};
				s.ayat = new int[]{1,88};
				listSurahs.add(s);
				s = new Surah();
				s.index = 8;
				s.surahName= "Al-Anfaal";
				s.totalAyat = 75;
				s.juzz = new int[]{9,10};
				s.ayat = new int[]{1,41};
				listSurahs.add(s);
				s = new Surah();
				s.index = 9;
				s.surahName= "At-taubah";
				s.totalAyat = 129;
				s.juzz = new int[]{10,11};
				s.ayat = new int[]{1,94};
				listSurahs.add(s);
				s = new Surah();
				s.index = 10;
				s.surahName= "Yunus";
				s.totalAyat = 109;
				s.juzz = new int[]{11};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 11;
				s.surahName= "Huud";
				s.totalAyat = 123;
				s.juzz = new int[]{11,12};
				s.ayat = new int[]{1,6};
				listSurahs.add(s);
				s = new Surah();
				s.index = 12;
				s.surahName= "Yusuf";
				s.totalAyat = 111;
				s.juzz = new int[]{12,13};
				s.ayat = new int[]{1,53};
				listSurahs.add(s);
				s = new Surah();
				s.index = 13;
				s.surahName= "Ar-Ra'd";
				s.totalAyat = 43;
				s.juzz = new int[]{13};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 14;
				s.surahName= "Ibrahim";
				s.totalAyat = 52;
				s.juzz = new int[]{13};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 15;
				s.surahName= "Al-Hijr";
				s.totalAyat = 99;
				s.juzz = new int[]{14};
				// The only entry here begins at ayah 2, not 1. So getJuzzNumber(15,1) returns -1,
				// and getJuzzNumber(15,2) returns 14 because the previous surah's last juz is 13.
				s.ayat = new int[]{2};
				listSurahs.add(s);
				s = new Surah();
				s.index = 16;
				s.surahName= "An-Nahl";
				s.totalAyat = 128;
				s.juzz = new int[]{14};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 17;
				s.surahName= "Al-Israa'";
				s.totalAyat = 111;
				s.juzz = new int[]{15};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 18;
				s.surahName= "Al-Kahfi";
				s.totalAyat = 110;
				s.juzz = new int[]{15,16};
				s.ayat = new int[]{1,75};
				listSurahs.add(s);
				s = new Surah();
				s.index = 19;
				s.surahName= "Maryam";
				s.totalAyat = 98;
				s.juzz = new int[]{16};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 20;
				s.surahName= "Thaaha";
				s.totalAyat = 135;
				s.juzz = new int[]{16};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 21;
				s.surahName= "Al-Anbiyaa'";
				s.totalAyat = 112;
				s.juzz = new int[]{17};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 22;
				s.surahName= "Al-Hajj";
				s.totalAyat = 78;
				s.juzz = new int[]{17};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 23;
				s.surahName= "Al-Mu'minuun";
				s.totalAyat = 118;
				s.juzz = new int[]{18};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 24;
				s.surahName= "An-Nuur";
				s.totalAyat = 64;
				s.juzz = new int[]{18};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 25;
				s.surahName= "Al-Furqaan";
				s.totalAyat = 77;
				s.juzz = new int[]{18,19};
				s.ayat = new int[]{1,21};
				listSurahs.add(s);
				s = new Surah();
				s.index = 26;
				s.surahName= "Asy-Syu'araa'";
				s.totalAyat = 227;
				s.juzz = new int[]{19};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 27;
				s.surahName= "An-Naml";
				s.totalAyat = 93;
				s.juzz = new int[]{19,20};
				s.ayat = new int[]{1,60};
				listSurahs.add(s);
				s = new Surah();
				s.index = 28;
				s.surahName= "Al-Qashash";
				s.totalAyat = 88;
				s.juzz = new int[]{20};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 29;
				s.surahName= "Al-'Ankabuut";
				s.totalAyat = 69;
				s.juzz = new int[]{20,21};
				s.ayat = new int[]{1,45};
				listSurahs.add(s);
				s = new Surah();
				s.index = 30;
				s.surahName= "Ar-Ruum";
				s.totalAyat = 60;
				s.juzz = new int[]{21};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 31;
				s.surahName= "Luqman";
				s.totalAyat = 34;
				s.juzz = new int[]{21};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 32;
				s.surahName= "As-Sajdah";
				s.totalAyat = 30;
				s.juzz = new int[]{21};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 33;
				s.surahName= "Al-Ahzab";
				s.totalAyat = 73;
				s.juzz = new int[]{21,22};
				s.ayat = new int[]{1,31};
				listSurahs.add(s);
				s = new Surah();
				s.index = 34;
				s.surahName= "Saba'";
				s.totalAyat = 54;
				s.juzz = new int[]{22};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 35;
				s.surahName= "Faathir";
				s.totalAyat = 45;
				s.juzz = new int[]{22};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 36;
				s.surahName= "Yaasiin";
				s.totalAyat = 83;
				s.juzz = new int[]{22,23};
				s.ayat = new int[]{1,22};
				listSurahs.add(s);
				s = new Surah();
				s.index = 37;
				s.surahName= "As-Shaaffaat";
				s.totalAyat = 182;
				s.juzz = new int[]{23};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 38;
				s.surahName= "Shaad";
				s.totalAyat = 88;
				s.juzz = new int[]{23};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 39;
				s.surahName= "Az-Zumar";
				s.totalAyat = 75;
				s.juzz = new int[]{23,24};
				s.ayat = new int[]{1,32};
				listSurahs.add(s);
				s = new Surah();
				s.index = 40;
				s.surahName= "Al-Mu'min";
				s.totalAyat = 85;
				s.juzz = new int[]{24};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 41;
				s.surahName= "Fushshilat";
				s.totalAyat = 54;
				s.juzz = new int[]{24,25};
				s.ayat = new int[]{1,47};
				listSurahs.add(s);
				s = new Surah();
				s.index = 42;
				s.surahName= "Asy-Syuura";
				s.totalAyat = 53;
				s.juzz = new int[]{25};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 43;
				s.surahName= "Az-Zukhruf";
				s.totalAyat = 89;
				s.juzz = new int[]{25};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 44;
				s.surahName= "Ad-Dukhaan";
				s.totalAyat = 59;
				s.juzz = new int[]{25};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 45;
				s.surahName= "Al-Jaatsiyah";
				s.totalAyat = 37;
				s.juzz = new int[]{25};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 46;
				s.surahName= "Al-Ahqaaf";
				s.totalAyat = 35;
				s.juzz = new int[]{26};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 47;
				s.surahName= "Muhammad";
				s.totalAyat = 38;
				s.juzz = new int[]{26};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 48;
				s.surahName= "Al-Fath";
				s.totalAyat = 29;
				s.juzz = new int[]{26};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 49;
				s.surahName= "Al-Hujuraat";
				s.totalAyat = 18;
				s.juzz = new int[]{26};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 50;
				s.surahName= "Qaaf";
				s.totalAyat = 45;
				s.juzz = new int[]{26};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 51;
				s.surahName= "Adz-Dzaariyaat";
				s.totalAyat = 60;
				s.juzz = new int[]{26,27};
				s.ayat = new int[]{1,31};
				listSurahs.add(s);
				s = new Surah();
				s.index = 52;
				s.surahName= "Ath-Thuur";
				s.totalAyat = 49;
				s.juzz = new int[]{27};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 53;
				s.surahName= "An-Najm";
				s.totalAyat = 62;
				s.juzz = new int[]{27};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 54;
				s.surahName= "Al-Qamar";
				s.totalAyat = 55;
				s.juzz = new int[]{27};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 55;
				s.surahName= "Ar-Rahmaan";
				s.totalAyat = 78;
				s.juzz = new int[]{27};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 56;
				s.surahName= "Al-Waaqi'ah";
				s.totalAyat = 96;
				s.juzz = new int[]{27};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 57;
				s.surahName= "Al-Hadiid";
				s.totalAyat = 29;
				s.juzz = new int[]{27};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 58;
				s.surahName= "Al-Mujaadilah";
				s.totalAyat = 22;
				s.juzz = new int[]{28};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 59;
				s.surahName= "Al-Hasyr";
				s.totalAyat = 24;
				s.juzz = new int[]{28};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 60;
				s.surahName= "Al-Mumtahanah";
				s.totalAyat = 13;
				s.juzz = new int[]{28};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 61;
				s.surahName= "Ash-Shaff";
				s.totalAyat = 14;
				s.juzz = new int[]{28};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 62;
				s.surahName= "Al-Jumu'ah";
				s.totalAyat = 11;
				s.juzz = new int[]{28};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 63;
				s.surahName= "An-Munaafiquun";
				s.totalAyat = 11;
				s.juzz = new int[]{28};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 64;
				s.surahName= "At-Taghaabun";
				s.totalAyat = 18;
				s.juzz = new int[]{28};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 65;
				s.surahName= "Ath-Thalaaq";
				s.totalAyat = 12;
				s.juzz = new int[]{28};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 66;
				s.surahName= "At-Tahrim";
				s.totalAyat = 12;
				s.juzz = new int[]{28};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 67;
				s.surahName= "Al-Mulk";
				s.totalAyat = 30;
				s.juzz = new int[]{29};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 68;
				s.surahName= "Al-Qalam";
				s.totalAyat = 52;
				s.juzz = new int[]{29};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 69;
				s.surahName= "Al-Haaqqah";
				s.totalAyat = 52;
				s.juzz = new int[]{29};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 70;
				s.surahName= "Al-Ma'aarij";
				s.totalAyat = 44;
				s.juzz = new int[]{29};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 71;
				s.surahName= "Nuh";
				s.totalAyat = 28;
				s.juzz = new int[]{29};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 72;
				s.surahName= "Al-Jin";
				s.totalAyat = 28;
				s.juzz = new int[]{29};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 73;
				s.surahName= "Al-Muzzammil";
				s.totalAyat = 20;
				s.juzz = new int[]{29};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 74;
				s.surahName= "Al-Muddatstsir";
				s.totalAyat = 56;
				s.juzz = new int[]{29};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 75;
				s.surahName= "Al-Qiyaamah";
				s.totalAyat = 40;
				s.juzz = new int[]{29};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 76;
				s.surahName= "Al-Insaan";
				s.totalAyat = 31;
				s.juzz = new int[]{29};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 77;
				s.surahName= "Al-Mursalaat";
				s.totalAyat = 50;
				s.juzz = new int[]{29};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 78;
				s.surahName= "An-Naba'";
				s.totalAyat = 40;
				s.juzz = new int[]{30};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 79;
				s.surahName= "An-Naazi'aat";
				s.totalAyat = 46;
				s.juzz = new int[]{30};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 80;
				s.surahName= "'Abasa";
				s.totalAyat = 42;
				s.juzz = new int[]{30};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 81;
				s.surahName= "At-Takwiir";
				s.totalAyat = 29;
				s.juzz = new int[]{30};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 82;
				s.surahName= "Al-Infithaar";
				s.totalAyat = 19;
				s.juzz = new int[]{30};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 83;
				s.surahName= "Al-Muthaffifin";
				s.totalAyat = 36;
				s.juzz = new int[]{30};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 84;
				s.surahName= "Al-Insyiqaaq";
				s.totalAyat = 25;
				s.juzz = new int[]{30};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 85;
				s.surahName= "Al-Buruuj";
				s.totalAyat = 22;
				s.juzz = new int[]{30};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 86;
				s.surahName= "Ath-Thaariq";
				s.totalAyat = 17;
				s.juzz = new int[]{30};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 87;
				s.surahName= "Al-'Alaa";
				s.totalAyat = 19;
				s.juzz = new int[]{30};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 88;
				s.surahName= "Al-Ghaasyiyah";
				s.totalAyat = 26;
				s.juzz = new int[]{30};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 89;
				s.surahName= "Al-Fajr";
				s.totalAyat = 30;
				s.juzz = new int[]{30};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 90;
				s.surahName= "Al-Balad";
				s.totalAyat = 20;
				s.juzz = new int[]{30};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 91;
				s.surahName= "Asy-Syams";
				s.totalAyat = 15;
				s.juzz = new int[]{30};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 92;
				s.surahName= "Al-Lail";
				s.totalAyat = 21;
				s.juzz = new int[]{30};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 93;
				s.surahName= "Add-Dhuhaa";
				s.totalAyat = 11;
				s.juzz = new int[]{30};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 94;
				s.surahName= "Al-Inshirah";
				s.totalAyat = 8;
				s.juzz = new int[]{30};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 95;
				s.surahName= "At-Tiin";
				s.totalAyat = 8;
				s.juzz = new int[]{30};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 96;
				s.surahName= "Al-'Alaq";
				s.totalAyat = 19;
				s.juzz = new int[]{30};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 97;
				s.surahName= "Al-Qadr";
				s.totalAyat = 5;
				s.juzz = new int[]{30};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 98;
				s.surahName= "Al-Bayyinah";
				s.totalAyat = 8;
				s.juzz = new int[]{30};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 99;
				s.surahName= "Az-Zalzalah";
				s.totalAyat = 8;
				s.juzz = new int[]{30};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 100;
				s.surahName= "Al-'Aadiyaat";
				s.totalAyat = 11;
				s.juzz = new int[]{30};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 101;
				s.surahName= "Al-Qaari'ah";
				s.totalAyat = 11;
				s.juzz = new int[]{30};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 102;
				s.surahName= "At-Takaatsur";
				s.totalAyat = 8;
				s.juzz = new int[]{30};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 103;
				s.surahName= "Al-'Ashr";
				s.totalAyat = 3;
				s.juzz = new int[]{30};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 104;
				s.surahName= "Al-Humazah";
				s.totalAyat = 9;
				s.juzz = new int[]{30};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 105;
				s.surahName= "Al-Fiil";
				s.totalAyat = 5;
				s.juzz = new int[]{30};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 106;
				s.surahName= "Quraisy";
				s.totalAyat = 4;
				s.juzz = new int[]{30};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 107;
				s.surahName= "Al-Maa'uun";
				s.totalAyat = 7;
				s.juzz = new int[]{30};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 108;
				s.surahName= "Al-Kautsar";
				s.totalAyat = 3;
				s.juzz = new int[]{30};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 109;
				s.surahName= "Al-Kaafiruun";
				s.totalAyat = 6;
				s.juzz = new int[]{30};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 110;
				s.surahName= "An-Nashr";
				s.totalAyat = 3;
				s.juzz = new int[]{30};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 111;
				s.surahName= "Al-Lahab";
				s.totalAyat = 5;
				s.juzz = new int[]{30};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 112;
				s.surahName= "Al-Ikhlas";
				s.totalAyat = 4;
				s.juzz = new int[]{30};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				s.index = 113;
				s.surahName= "Al-Falaq";
				s.totalAyat = 5;
				s.juzz = new int[]{30};
				s.ayat = new int[]{1};
				listSurahs.add(s);
				s = new Surah();
				// Last of the 114 entries. getFirstAyatInJuzz loops j up to 114 and calls
				// listSurahs.get(j-1), so the list must hold at least this many.
				s.index = 114;
				s.surahName= "An-Naas";
				s.totalAyat = 6;
				s.juzz = new int[]{30};
				s.ayat = new int[]{1};
				listSurahs.add(s);

		
		
	}
	
	/**
	 * Returns the juz number only when ayah a is listed in the surah's ayat array as a juz start,
	 * and otherwise -1. Traces: (2,142) finds index 1 and returns juzz[1] = 2. (2,1) finds index
	 * 0, but surah 1's last juz is also 1, so it returns -1. (1,1) has no previous surah and
	 * returns 1.
	 */
	public int getJuzzNumber(int s, int a) {
		int juzz = -1;
		
		// s must be between 1 and listSurahs.size(); 0 or 115 throws IndexOutOfBoundsException,
		// not -1.
		Surah surah = listSurahs.get(s-1);
		
		int index = -1;
		// The index == -1 test in the condition stops the loop at the first matching entry.
		for(int i = 0; i < surah.ayat.length && index == -1; i++) {
			if(surah.ayat[i] == a) {
				index = i;
			}
		}
		
		if(index != -1) {
			// A match at index 0 counts as a juz start only when that juz differs from the last
			// juz of the previous surah. Otherwise the ayah just continues a juz begun earlier.
			if(index == 0) {
				if(s-2 >=0) {
					Surah previous = listSurahs.get(s-2);
					if(previous.juzz[previous.juzz.length-1] != surah.juzz[index]) {
						juzz = surah.juzz[index];
					}
				}
				else {
					juzz = surah.juzz[index];
				}
			} else {
				juzz = surah.juzz[index];
			}
		}
		
		return juzz;
	}
	
	/**
	 * Creates the instance on the first call only; later calls ignore c and return the existing
	 * object. There is no synchronization, so two threads calling this at once could each
	 * construct an instance.
	 */
	public static QuranVariable getInstance(Context c) {
		if(instance == null) {
			instance = new QuranVariable(c);
		}
		
		return instance;
	}
	/**
	 * Never constructs anything. It returns null if getInstance(Context) has not run yet, so
	 * callers that may run first must use the Context overload.
	 */
	public static QuranVariable getInstance() {

		return instance;
	}
	
	/**
	 * Writes to the private SETTING file. commit() writes synchronously and returns a success
	 * flag, which is ignored here.
	 */
	public void saveAllSetting(Context c) {
		SharedPreferences pref = c.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = pref.edit();
		// loadSetting reads translation, translation visibility, transliteration and arabic zoom
		// from the default preferences, not from these keys. From this file it reads back
		// repeat_mode, the tajwid flags and the last position.
		prefEditor.putInt("translation", translasiLanguage);
		prefEditor.putBoolean("showLanguage", showTranslasi);
		prefEditor.putBoolean("show_transliterasi", showLatin);
		prefEditor.putBoolean("is_ina_transliterasi", isInaLatin);
		prefEditor.putInt("repeat_mode", repeatMode);
		prefEditor.putInt("mushaf_type", mushafType);
		prefEditor.putFloat("arabic_zoom", arabicZoom);
		prefEditor.putInt("latin_zoom", latinZoom);
		// These keys must match the strings loadSetting reads with getBoolean, or the saved flags
		// reset to true on the next load.
		prefEditor.putBoolean("idghomBilagunah", TajwidType.SHOW_IDGHAM_BILAGUNAH);
		prefEditor.putBoolean("madd246", TajwidType.SHOW_MADD_246HARAKAH);
		prefEditor.putBoolean("madd45", TajwidType.SHOW_MADD_5HARAKAH);
		prefEditor.putBoolean("madd6", TajwidType.SHOW_MADD_6HARAKAH);
		prefEditor.putBoolean("idgham", TajwidType.SHOW_IDGHAM);
		prefEditor.putBoolean("ikhfa", TajwidType.SHOW_IKHFA);
		prefEditor.putBoolean("iqlab", TajwidType.SHOW_IQLAB);
		prefEditor.putBoolean("qalqalah", TajwidType.SHOW_QALQALAH);
		prefEditor.putInt("last_surah", surah);
		prefEditor.putInt("last_ayyah", ayyah);
		prefEditor.commit();
	}

	/**
	 * Reads from two sources: the default SharedPreferences for user-facing preferences, then the
	 * private SETTING file for repeat mode, tajwid flags and last position. The numeric
	 * preferences are stored as Strings and parsed with Integer.parseInt, so a non-numeric stored
	 * value throws NumberFormatException.
	 */
	public void loadSetting(Context c) {

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(c);



		// The individual TajwidType flags are assigned later in this method from SETTING. Because
		// they are written after this call, they take effect last.
		TajwidType.setShowTajweedAll(pref.getBoolean(c.getString(R.string.pref_tajweed),true));
		showTranslasi = pref.getBoolean(c.getString(R.string.pref_show_translation),true);
		translasiLanguage = Integer.parseInt(pref.getString(c.getString(R.string.pref_translation),"27"));
		// Transliteration is stored as one string. "NONE" hides it and leaves isInaLatin
		// unchanged; "INA" and "INTERNATIONAL" show it with the matching style. Any other string
		// leaves both fields unchanged. The comparisons ignore case.
		String l = pref.getString(c.getString(R.string.pref_transliterasi),"INA");
		Log.w("BACK SETTING", " === LATIN = "+l);
		if(l.equalsIgnoreCase("NONE")) {
			showLatin = false;
		} else if(l.equalsIgnoreCase("INA")) {
			showLatin = true;
			isInaLatin = true;
		} else if(l.equalsIgnoreCase("INTERNATIONAL")) {
			showLatin = true;
			isInaLatin = false;
		}
		// The stored string is tenths of a unit: the default "12" gives 12/10.0f = 1.2f. Dividing
		// by 10.0f keeps the fraction; an int division would truncate it to 1.
		arabicZoom = Integer.parseInt(pref.getString(c.getString(R.string.pref_arabic_size),"12"))/10.0f;
		latinZoom =Integer.parseInt(pref.getString(c.getString(R.string.pref_latin_size),"15"));
		// An exact, case-sensitive equals check, so "ina" maps to CHAPS_EN.
		mushafType = (pref.getString(c.getString(R.string.pref_mushaf_type),"INA").equals("INA") ? CHAPS_INA : CHAPS_EN);



		SharedPreferences settingPref = c.getSharedPreferences(SETTING, Context.MODE_PRIVATE);

		repeatMode = settingPref.getInt("repeat_mode", repeatMode);

		// The key comes from a string resource rather than a literal, and saveAllSetting does not
		// write it, so this reads the default true until something else stores it.
		TajwidType.SHOW_TAJWEED = settingPref.getBoolean(c.getString(R.string.tajweed),true);

		TajwidType.SHOW_IDGHAM_BILAGUNAH = settingPref.getBoolean("idghomBilagunah",true);
		TajwidType.SHOW_MADD_246HARAKAH = settingPref.getBoolean("madd246",true);
		TajwidType.SHOW_MADD_5HARAKAH = settingPref.getBoolean("madd45",true);
		TajwidType.SHOW_MADD_6HARAKAH = settingPref.getBoolean("madd6",true);
		TajwidType.SHOW_IDGHAM = settingPref.getBoolean("idgham",true);
		TajwidType.SHOW_IKHFA = settingPref.getBoolean("ikhfa",true);
		TajwidType.SHOW_IQLAB = settingPref.getBoolean("iqlab",true);
		TajwidType.SHOW_QALQALAH = settingPref.getBoolean("qalqalah",true);

		// No range check is made, so a stored value outside 1 to 114 passes through to callers of
		// surah and ayyah as is.
		surah = settingPref.getInt("last_surah", 1);
		ayyah = settingPref.getInt("last_ayyah", 1);


	}
	
	
	/**
	 * Reads the "bookmarks" string from the private "BOOKMARK_PREF_NAME" file. A missing key gives
	 * "", which parseBookmarks turns into an empty list. No method in this class writes that key;
	 * createStringBookmarks produces the string format it expects.
	 */
	public void loadBookmarks(Context c) {
		SharedPreferences pref = c.getSharedPreferences(
				"BOOKMARK_PREF_NAME", Context.MODE_PRIVATE);

		String text = pref.getString("bookmarks", "");

		bookmarks = parseBookmarks(text);
	}
	
	/**
	 * Linear scan that stops at the first bookmark matching both surah and ayah. An empty list
	 * gives false.
	 */
	public boolean isInBookmark(int s, int a) {
		boolean inBookmark = false;
		for(int j = 0; j < bookmarks.size(); j++)	{
			BookmarkEntity entity = bookmarks.get(j);			
			if(entity.surah == s 
					&& entity.ayat == a) {
				inBookmark = true;
				break;
			}
		}
		return inBookmark;
	}
	
	/**
	 * Trace (2,1): at i = 0 the ayah matches, but surah 1's last juz equals surah 2's first juz
	 * (1), so isFirst is reset and later entries do not match, giving false. Trace (2,142): it
	 * matches at i = 1, skips the previous-surah check and returns true. Like getJuzzNumber, s
	 * must be between 1 and 114.
	 */
	public boolean isFirstAyyahInJuzz(int s,int a) {
		boolean isFirst = false;
		Surah surah = listSurahs.get(s-1);
		
		for(int i = 0; i < surah.ayat.length && !isFirst; i++) {
			if(surah.ayat[i] == a) {
				isFirst = true;
			} else {
				isFirst = false;
			}
			if(isFirst && i == 0) {
				if(s-2 >= 0) {
					Surah previous = listSurahs.get(s-2);
					if(previous.juzz[previous.juzz.length-1] == surah.juzz[i]) {
						isFirst = false;
					}
				}
			}
		}
		return isFirst;
	}
	
	// Bookmarks are stored as "surah,ayat" pairs separated by 'A'.
	public static ArrayList<BookmarkEntity> parseBookmarks(String s) {
		// Splits on "A" and then on ",". Pieces with fewer than two fields are skipped, so ""
		// yields an empty list and "2,255A36,1" yields (2,255) and (36,1). Fields past the second
		// are ignored, and a non-numeric field throws NumberFormatException.
		ArrayList<BookmarkEntity> bookmarks = new ArrayList<BookmarkEntity>();
		String[] split = s.split("A");
		System.out.println("split.length : " +split.length);
		for(int i = 0; i < split.length; i++) {
			String[] fields = split[i].split(",");
			if(fields.length >= 2) {
				bookmarks.add(new BookmarkEntity(Integer.parseInt(fields[0]), Integer.parseInt(fields[1])));
			}
		}
		return bookmarks;
	} 
	
	/**
	 * Produces the format parseBookmarks reads: "A" between entries only, with none leading or
	 * trailing. An empty list gives "", and (2,255),(36,1) gives "2,255A36,1".
	 */
	public static String createStringBookmarks(ArrayList<BookmarkEntity> bookmarks) {
		String b = "";

		for(int i = 0; i < bookmarks.size(); i++) {
			BookmarkEntity e = bookmarks.get(i);
			if(i != 0)
				b += "A";
			b += e.surah+","+e.ayat;
		}
		return b;
	}
	
	/**
	 * Returns true only if the audio root exists and every ayah 1 to totalAyat of the surah has an
	 * mp3 larger than 10 bytes. The method creates the audio and RECITER folders when they are
	 * missing, so calling it has side effects on storage.
	 */
	public static boolean checkAudioSurahComplete(Context c,int surah) {
		boolean isExist = false;
		
		File folder = QuranGenerator.getFolder();
		if(folder.exists()) {
			File reciterFolder = new File(folder,QuranGenerator.audioFolder);
			if(!reciterFolder.exists()) {
				reciterFolder.mkdir();
			}
			if(reciterFolder.exists()) {
				File reciterDir = new File(reciterFolder,RECITER);
				if(!reciterDir.exists())
					reciterDir.mkdir();
				if(reciterDir.exists()) {
					isExist = true;
					// Goes through getInstance(c), so it can construct the singleton if none
					// exists yet. surah must be between 1 and 114.
					Surah s = QuranVariable.getInstance(c).listSurahs.get(surah-1);
					// isExist in the loop condition stops the scan at the first missing file. For
					// example, surah 1 checks up to 7 files but stops at the first absent one.
					for(int i = 1; i <= s.totalAyat && isExist; i++) {
						File file = new File(reciterDir,QuranGenerator.zeroString(surah)+QuranGenerator.zeroString(i)+".mp3");
						// Files of 10 bytes or less count as missing, so a file that was created
						// but never filled fails the check.
						if(!file.exists() || file.length() <= 10) {
							isExist = false;
							Log.w("FILE NOT FOUND", "file : "+file.getAbsolutePath());
						}
					}
				}
			}
		}
		return isExist;
	}
	
	/**
	 * Single-ayah version of checkAudioSurahComplete, using the same folder walk, directory
	 * creation and 10-byte threshold. It needs no Context because it never touches listSurahs.
	 */
	public static boolean checkAudio(int surah,int ayyah,int setupMode) {

		boolean isExist = false;
		File folder = QuranGenerator.getFolder();
		if(folder.exists()) {
			File reciterFolder = new File(folder,QuranGenerator.audioFolder);
			if(!reciterFolder.exists()) {
				reciterFolder.mkdir();
			}
			if(reciterFolder.exists()) {
				File reciterDir = new File(reciterFolder,RECITER);
				if(!reciterDir.exists())
					reciterDir.mkdir();
				if(reciterDir.exists()) {
						File file = new File(reciterDir,QuranGenerator.zeroString(surah)+QuranGenerator.zeroString(ayyah)+".mp3");
					if(!file.exists() || file.length() <= 10) {
						isExist = false;
						Log.w("FILE NOT FOUND", "file : "+file.getAbsolutePath());
					}else {
						isExist = true;
					}
				}
			}
		} else {
			isExist = false;
		}
		return isExist;
		
	}
	
	/**
	 * Scans surahs 1 to 114 for the first whose juzz array contains i, and returns that surah with
	 * the ayah at the same index. i = 3 skips surah 1 and finds index 2 in surah 2, giving
	 * (2,253). A carried-over juz is found in the earlier surah where it starts.
	 */
	public Vec2 getFirstAyatInJuzz(int i) {
		// Default (1,1) is returned unchanged when no surah lists juz i, for example i = 0 or 31.
		Vec2 v = new Vec2(1,1);
		boolean find = false;
		for(int j = 1; j <= 114 && !find; j++) {
			Surah surah = listSurahs.get(j-1);
			
			int index = -1;
			for(int k = 0; k < surah.juzz.length && index == -1; k++) {
				if(surah.juzz[k] == i) {
					index = k;
				}
			}
			if(index != -1) {
				v.x = j;
				v.y = surah.ayat[index];
				find  = true;
			}
			
		}
		
		return v;
	}
		
}
