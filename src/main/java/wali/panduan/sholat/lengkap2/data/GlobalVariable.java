/*
 * Keeps one shared object with the guide content and the prayer-schedule state, created by the
 * first getInstance call. The constructor builds the guide menus and lists in memory, then loads
 * the notification flags and coordinates from the private JADWAL_SHOLAT preferences. A schedule is
 * a string of seven comma-separated HH:mm times. calculateJadwalSholat returns one, either from a
 * copy that getJadwalTask stored under jadwal_<cityId> for today, or computed by jadwalUntuk with
 * the adhan library from the GPS fields, the chosen city in provinsi.json, or the stored
 * coordinates. getNextSholahTime uses that schedule to arm a single alarm for the next enabled
 * prayer. Each static preference helper commits its write at once.
 */
package wali.panduan.sholat.lengkap2.data;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import wali.panduan.sholat.lengkap2.R;
import wali.panduan.sholat.lengkap2.entity.CityEntity;
import wali.panduan.sholat.lengkap2.entity.ProvinsiEntity;
import wali.panduan.sholat.lengkap2.model.DetailItem;
import wali.panduan.sholat.lengkap2.model.TitleDesc;
import wali.panduan.sholat.lengkap2.utils.AlarmClassReceiver;

/**
 * Shared state of the app: the guide's menus and lists, the screen's current menu and item, and
 * the prayer schedule with its location, notification flags and alarm.
 */
public class GlobalVariable {

	private static final String TAG = "GlobalVariable";
	/**
	 * Name of the private SharedPreferences file that every preference helper here reads and
	 * writes.
	 */
	public static final String PREF_NAME = "JADWAL_SHOLAT";
	/**
	 * Preference that points the schedule download at another server; the URL the caller passes
	 * stays the default.
	 */
	public static final String JADWAL_SERVER_KEY = "jadwalServer";

	/**
	 * Where the schedule is worked out while nothing is stored yet: Jakarta.
	 */
	public static final float DEFAULT_LATITUDE = -6.1805f;
	/**
	 * These are floats because loadSetting and lokasiTersimpan pass them as defaults to getFloat.
	 */
	public static final float DEFAULT_LONGITUDE = 106.8284f;
	/**
	 * Zone ID used while no timeZone preference is stored; getTimeZone is what writes that
	 * preference.
	 */
	public static final String DEFAULT_TIME_ZONE = "Asia/Jakarta";

	/**
	 * The five prayers: their names, and their slots in the seven-slot schedule (0 Subuh, 1
	 * sunrise, 2 Zuhur, 3 Ashar, 4 sunset, 5 Maghrib, 6 Isya).
	 */
	public static final String[] NAMA_SHOLAT = {"Subuh", "Zuhur", "Ashar", "Maghrib", "Isya"};
	/**
	 * Entry i is the schedule slot for NAMA_SHOLAT[i]. For example, Maghrib at index 3 reads slot
	 * 5. getNextSholahTime relies on this array, NAMA_SHOLAT and its flag array lining up.
	 */
	public static final int[] SLOT_SHOLAT = {0, 2, 3, 5, 6};

	/**
	 * Set by the first getInstance call and reused after that; the field is public, so other code
	 * can also read or replace it.
	 */
	public static GlobalVariable instance = null;
	/**
	 * Shared by all getJadwalTask instances. A task's constructor clears it and its onPostExecute
	 * sets it, so it only tells whether the most recently constructed task has finished.
	 */
	public static boolean isGetJadwalFinished = false;

	// guide
	public int currentMenu = 0;
	public List<DetailItem> currentList = null;
	public int currentIndex = 0;
	public DetailItem detailItem = null;
	public int adsCount = 0;

	/**
	 * 0 wudhu, 1 sholat, 2 dzikir, 3 doa, 4 tayamum.
	 */
	public List<TitleDesc> menuList = new ArrayList<TitleDesc>();
	/**
	 * One entry a sholat tab; vectorSholat holds each tab's list in the same order.
	 */
	public List<TitleDesc> sholatList = new ArrayList<TitleDesc>();
	public List<List<DetailItem>> vectorSholat = new ArrayList<List<DetailItem>>();
	public List<DetailItem> wudhuList = new ArrayList<DetailItem>();
	public List<DetailItem> tayamumList = new ArrayList<DetailItem>();
	public List<DetailItem> dzikirList = new ArrayList<DetailItem>();
	public List<DetailItem> doaList = new ArrayList<DetailItem>();

	// schedule
	public ArrayList<ProvinsiEntity> provinsiList = new ArrayList<ProvinsiEntity>();
	/**
	 * These start at the Jakarta defaults and loadSetting overwrites them with the stored floats.
	 * The GPS branch of calculateJadwalSholat uses these fields as they stand.
	 */
	public double latitude = DEFAULT_LATITUDE;
	public double longitude = DEFAULT_LONGITUDE;
	/**
	 * Notification flags, one per prayer in NAMA_SHOLAT order. loadSetting reads them and
	 * saveSetting writes them back.
	 */
	public boolean isSubuh = false;
	public boolean isZuhur = false;
	public boolean isAshar = false;
	public boolean isMaghrib = false;
	public boolean isIsya = false;

	/**
	 * getJadwalTask calls this on the main thread when it finishes, whether or not the download
	 * stored anything.
	 */
	public interface JadwalTaskListener {
		void onTaskFinish();
	}

	/**
	 * Lazy singleton. Only the Context of the first call is used.
	 */
	public static GlobalVariable getInstance(Context c) {
		if (instance == null) {
			instance = new GlobalVariable(c);
		}
		return instance;
	}

	/**
	 * Calling the constructor directly builds a separate object, which is not stored in instance.
	 */
	public GlobalVariable(Context c) {
		initGuide();
		loadSetting(c);
	}

	// ------------------------------------------------------------------ guide

	private DetailItem item(String name, int menu, int index, int image, String arabic, int audio,
			String latin, String arti, String penjelasan) {
		// A non-empty Arabic name becomes a path under arab/. For example, "takbir" gives
		// "arab/takbir.res". An empty name stays empty, so the entries built by langkah have no
		// Arabic file.
		return new DetailItem(name, menu, index, image, arabic.isEmpty() ? "" : "arab/" + arabic + ".res",
				audio, latin, arti, penjelasan);
	}

	private DetailItem langkah(String name, int menu, int index, int image, String penjelasan) {
		// A step entry carries only its explanation: no Arabic, latin or meaning text, and
		// R.raw.none as its audio.
		return item(name, menu, index, image, "", R.raw.none, "", "", penjelasan);
	}

	/**
	 * Each DetailItem gets its menu number, matching menuList order (0 wudhu, 1 sholat, 2 dzikir,
	 * 3 doa, 4 tayamum), and its index within its own list. The index arguments must therefore
	 * follow the order of the add calls.
	 */
	private void initGuide() {
		menuList.add(new TitleDesc("Wudhu", "Wudhu adalah bersuci dengan air untuk menghilangkan hadas kecil sebelum sholat. Ikuti urutan berikut dari niat sampai doa sesudahnya."));
		menuList.add(new TitleDesc("Sholat", "Sholat adalah ibadah yang diawali takbiratul ihram dan diakhiri salam. Pilih tab untuk melihat bacaan atau niatnya."));
		menuList.add(new TitleDesc("Dzikir", "Dzikir yang dibaca sesudah sholat fardhu untuk mengingat dan memuji Allah."));
		menuList.add(new TitleDesc("Doa", "Doa sehari-hari yang diajarkan untuk dibaca dalam berbagai keadaan."));
		menuList.add(new TitleDesc("Tayamum", "Tayamum adalah bersuci dengan debu yang suci sebagai pengganti wudhu ketika tidak ada air atau tidak boleh memakai air."));

		// wudhu
		DetailItem doaWudhu = item("Doa Sesudah Wudhu", 0, 3, R.raw.none, "doa_wudhu", R.raw.bacaan_1,
				"Asyhadu allaa ilaaha illallaahu wahdahuu laa syariika lah, wa asyhadu anna muhammadan 'abduhuu wa rasuuluh",
				"Aku bersaksi bahwa tiada Tuhan selain Allah Yang Maha Esa, tiada sekutu bagi-Nya, dan aku bersaksi bahwa Muhammad adalah hamba dan utusan-Nya.",
				"Dibaca sesudah selesai berwudhu sambil menghadap kiblat dan menengadahkan tangan.");
		// doaWudhu is built first but added last, which is why it gets index 3. These fields give
		// it a second reading with its own Arabic file, audio, latin and meaning.
		doaWudhu.isHaveAlternative = true;
		doaWudhu.arabicResFile2 = "arab/doa_wudhu2.res";
		doaWudhu.arabicAudioFile2 = R.raw.bacaan_2;
		doaWudhu.strLatin2 = "Allaahummaj'alnii minat tawwaabiina waj'alnii minal mutathahhiriin";
		doaWudhu.strArti2 = "Ya Allah, jadikanlah aku termasuk orang-orang yang bertaubat dan jadikanlah aku termasuk orang-orang yang menyucikan diri.";
		// Wudhu entries take indexes 0 to 3 in the order they are added.
		wudhuList.add(item("Niat Wudhu", 0, 0, R.drawable.gambar_wudhu, "niat_wudhu", R.raw.bacaan_1,
				"Nawaitul wudhuu-a liraf'il hadatsil ashghari fardhal lillaahi ta'aalaa",
				"Aku berniat wudhu untuk menghilangkan hadas kecil, fardhu karena Allah Ta'ala.",
				"Niat diucapkan di dalam hati ketika mulai membasuh muka."));
		wudhuList.add(langkah("Membasuh Telapak Tangan", 0, 1, R.raw.none,
				"Basuh kedua telapak tangan sampai pergelangan sebanyak tiga kali sambil membaca basmalah."));
		wudhuList.add(langkah("Membasuh Muka", 0, 2, R.raw.none,
				"Basuh seluruh muka dari tempat tumbuh rambut sampai dagu dan dari telinga kanan sampai telinga kiri sebanyak tiga kali."));
		wudhuList.add(doaWudhu);

		// tayamum
		tayamumList.add(item("Niat Tayamum", 4, 0, R.drawable.gambar_tayamum, "niat_tayamum", R.raw.bacaan_1,
				"Nawaitut tayammuma li istibaahatish shalaati fardhal lillaahi ta'aalaa",
				"Aku berniat tayamum agar diperbolehkan sholat, fardhu karena Allah Ta'ala.",
				"Niat dibaca ketika menepukkan kedua telapak tangan ke debu yang suci."));
		tayamumList.add(langkah("Mengusap Muka", 4, 1, R.raw.none,
				"Tepukkan kedua telapak tangan pada debu yang suci, tiup debu yang terlalu tebal, lalu usapkan ke seluruh muka."));
		tayamumList.add(langkah("Mengusap Kedua Tangan", 4, 2, R.raw.none,
				"Tepukkan lagi kedua telapak tangan pada debu, lalu usap tangan kanan dan tangan kiri sampai siku."));

		// sholat
		sholatList.add(new TitleDesc("Bacaan Sholat", "Bacaan pokok dalam gerakan sholat, dari takbiratul ihram sampai sujud."));
		sholatList.add(new TitleDesc("Niat Sholat Wajib", "Niat sholat fardhu diucapkan dalam hati bersamaan dengan takbiratul ihram."));
		List<DetailItem> bacaan = new ArrayList<DetailItem>();
		// The bacaan and niat lists each count their indexes from 0, while menu stays 1 for both
		// tabs.
		bacaan.add(item("Takbiratul Ihram", 1, 0, R.drawable.gambar_sholat, "takbir", R.raw.bacaan_1,
				"Allaahu akbar", "Allah Maha Besar.",
				"Angkat kedua tangan sejajar telinga sambil mengucapkan takbir untuk memulai sholat."));
		bacaan.add(item("Bacaan Ruku'", 1, 1, R.raw.none, "ruku", R.raw.bacaan_2,
				"Subhaana rabbiyal 'azhiimi wa bihamdih", "Maha Suci Tuhanku Yang Maha Agung dan dengan memuji-Nya.",
				"Dibaca tiga kali ketika ruku' dengan punggung lurus dan kedua tangan memegang lutut."));
		bacaan.add(item("Bacaan Sujud", 1, 2, R.raw.none, "sujud", R.raw.bacaan_1,
				"Subhaana rabbiyal a'laa wa bihamdih", "Maha Suci Tuhanku Yang Maha Tinggi dan dengan memuji-Nya.",
				"Dibaca tiga kali ketika sujud dengan dahi, hidung, kedua telapak tangan, kedua lutut dan ujung kaki menempel di lantai."));
		List<DetailItem> niat = new ArrayList<DetailItem>();
		niat.add(item("Niat Sholat Subuh", 1, 0, R.raw.none, "niat_subuh", R.raw.bacaan_2,
				"Ushallii fardhash shubhi rak'ataini mustaqbilal qiblati adaa-an lillaahi ta'aalaa",
				"Aku berniat sholat fardhu Subuh dua rakaat menghadap kiblat, tepat waktu, karena Allah Ta'ala.",
				"Sholat Subuh dikerjakan dua rakaat sejak terbit fajar sampai sebelum matahari terbit."));
		niat.add(item("Niat Sholat Zuhur", 1, 1, R.raw.none, "niat_zuhur", R.raw.bacaan_1,
				"Ushallii fardhazh zhuhri arba'a raka'aatin mustaqbilal qiblati adaa-an lillaahi ta'aalaa",
				"Aku berniat sholat fardhu Zuhur empat rakaat menghadap kiblat, tepat waktu, karena Allah Ta'ala.",
				"Sholat Zuhur dikerjakan empat rakaat sesudah matahari tergelincir."));
		niat.add(item("Niat Sholat Maghrib", 1, 2, R.raw.none, "niat_maghrib", R.raw.bacaan_2,
				"Ushallii fardhal maghribi tsalaatsa raka'aatin mustaqbilal qiblati adaa-an lillaahi ta'aalaa",
				"Aku berniat sholat fardhu Maghrib tiga rakaat menghadap kiblat, tepat waktu, karena Allah Ta'ala.",
				"Sholat Maghrib dikerjakan tiga rakaat sesudah matahari terbenam."));
		// The add order must match sholatList: index 0 is Bacaan Sholat and index 1 is Niat Sholat
		// Wajib.
		vectorSholat.add(bacaan);
		vectorSholat.add(niat);

		// dzikir
		dzikirList.add(item("Istighfar", 2, 0, R.raw.none, "istighfar", R.raw.bacaan_1,
				"Astaghfirullaahal 'azhiim", "Aku memohon ampun kepada Allah Yang Maha Agung.",
				"Dibaca tiga kali sesudah salam."));
		dzikirList.add(item("Tasbih", 2, 1, R.raw.none, "tasbih", R.raw.bacaan_2,
				"Subhaanallaah", "Maha Suci Allah.", "Dibaca tiga puluh tiga kali."));
		dzikirList.add(item("Tahmid", 2, 2, R.raw.none, "tahmid", R.raw.bacaan_1,
				"Alhamdulillaah", "Segala puji bagi Allah.", "Dibaca tiga puluh tiga kali."));
		dzikirList.add(item("Takbir", 2, 3, R.raw.none, "takbir", R.raw.bacaan_2,
				"Allaahu akbar", "Allah Maha Besar.", "Dibaca tiga puluh tiga kali."));

		// doa
		doaList.add(item("Doa Sebelum Tidur", 3, 0, R.raw.none, "doa_tidur", R.raw.bacaan_1,
				"Bismika allaahumma ahyaa wa bismika amuut", "Dengan nama-Mu ya Allah aku hidup dan dengan nama-Mu aku mati.",
				"Dibaca ketika berbaring hendak tidur."));
		doaList.add(item("Doa Bangun Tidur", 3, 1, R.raw.none, "doa_bangun", R.raw.bacaan_2,
				"Alhamdu lillaahil ladzii ahyaanaa ba'da maa amaatanaa wa ilaihin nusyuur",
				"Segala puji bagi Allah yang telah menghidupkan kami sesudah mematikan kami, dan kepada-Nya kami kembali.",
				"Dibaca ketika bangun dari tidur."));
		doaList.add(item("Doa Sebelum Makan", 3, 2, R.raw.none, "doa_makan", R.raw.bacaan_1,
				"Allaahumma baarik lanaa fiimaa razaqtanaa wa qinaa 'adzaaban naar",
				"Ya Allah, berkahilah rezeki yang Engkau berikan kepada kami dan peliharalah kami dari siksa api neraka.",
				"Dibaca sebelum mulai makan."));
	}

	// ------------------------------------------------------------------ preferences

	private static SharedPreferences pref(Context c) {
		return c.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static boolean getBoolForKey(String key, boolean def, Context c) {
		return pref(c).getBoolean(key, def);
	}

	public static void setBoolForKey(String key, boolean value, Context c) {
		// commit writes synchronously and blocks the calling thread until the value is stored.
		// getJadwalTask calls these helpers from its background thread.
		pref(c).edit().putBoolean(key, value).commit();
	}

	public static int getIntegerForKey(String key, int def, Context c) {
		return pref(c).getInt(key, def);
	}

	public static String getStringForKey(String key, String def, Context c) {
		return pref(c).getString(key, def);
	}

	public static void setStringForKey(String key, String value, Context c) {
		pref(c).edit().putString(key, value).commit();
	}

	public static void setFloatForKey(String key, float value, Context c) {
		pref(c).edit().putFloat(key, value).commit();
	}

	/**
	 * Reads the five notification flags and the stored coordinates.
	 */
	public void loadSetting(Context c) {
		isSubuh = getBoolForKey("isSubuh", false, c);
		isZuhur = getBoolForKey("isZuhur", false, c);
		isAshar = getBoolForKey("isAshar", false, c);
		isMaghrib = getBoolForKey("isMaghrib", false, c);
		isIsya = getBoolForKey("isIsya", false, c);
		// The stored values are floats, widened to double here, so they keep only float precision.
		latitude = pref(c).getFloat("latitude", DEFAULT_LATITUDE);
		longitude = pref(c).getFloat("longitude", DEFAULT_LONGITUDE);
	}

	/**
	 * Writes only the five flags; latitude and longitude are left as they are in the preferences.
	 */
	public void saveSetting(Context c) {
		pref(c).edit()
				.putBoolean("isSubuh", isSubuh)
				.putBoolean("isZuhur", isZuhur)
				.putBoolean("isAshar", isAshar)
				.putBoolean("isMaghrib", isMaghrib)
				.putBoolean("isIsya", isIsya)
				.commit();
	}

	// ------------------------------------------------------------------ location

	/**
	 * The provinces with their cities, from the provinsi.json asset.
	 */
	public ArrayList<ProvinsiEntity> getProvinsi(Context c) {
		ArrayList<ProvinsiEntity> result = new ArrayList<ProvinsiEntity>();
		try {
			// The asset is parsed again on every call. findCity, getTimeZone and lokasiTersimpan
			// each trigger a fresh read.
			JSONArray provinces = new JSONArray(readAll(c.getAssets().open("provinsi.json")));
			for (int i = 0; i < provinces.length(); i++) {
				JSONObject p = provinces.getJSONObject(i);
				ProvinsiEntity provinsi = new ProvinsiEntity(p.getString("provinsi"));
				JSONArray cities = p.getJSONArray("kota");
				for (int j = 0; j < cities.length(); j++) {
					// Each city object becomes a CityEntity. This file uses its cityId, latitude,
					// longitude, timezone and cityName, all as strings.
					provinsi.listkota.add(new CityEntity(cities.getJSONObject(j)));
				}
				// A province is added only after all its cities parse. An error partway returns
				// the provinces read so far, or an empty list.
				result.add(provinsi);
			}
		} catch (Exception e) {
			Log.w(TAG, "provinsi.json tidak terbaca", e);
		}
		return result;
	}

	/**
	 * The whole stream as UTF-8 text, its lines joined; the stream is closed.
	 */
	private static String readAll(InputStream is) throws java.io.IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		StringBuilder text = new StringBuilder();
		String line;
		while ((line = reader.readLine()) != null) {
			text.append(line);
		}
		reader.close();
		return text.toString();
	}

	/**
	 * A linear search over a freshly parsed list. It returns null when no city has the id, for
	 * example when the stored selectedKotaKey does not match any city.
	 */
	private CityEntity findCity(Context c, String cityId) {
		for (ProvinsiEntity p : getProvinsi(c)) {
			for (CityEntity city : p.listkota) {
				if (city.cityId.equals(cityId)) {
					return city;
				}
			}
		}
		return null;
	}

	/**
	 * Takes the time zone of the bundled city nearest to latitude and longitude, and that city's
	 * name as the place name.
	 */
	public void getTimeZone(Context c) {
		CityEntity nearest = null;
		// Cities are ranked by squared degree differences, with no square root and no earth
		// curvature. For example, a city at (-6.2, 106.8) against the default (-6.1805, 106.8284)
		// scores 0.0195² + 0.0284² ≈ 0.00119.
		double best = Double.MAX_VALUE;
		for (ProvinsiEntity p : getProvinsi(c)) {
			for (CityEntity city : p.listkota) {
				// A malformed coordinate string makes parseDouble throw NumberFormatException,
				// which leaves this method uncaught.
				double dLat = Double.parseDouble(city.latitude) - latitude;
				double dLon = Double.parseDouble(city.longitude) - longitude;
				double d = dLat * dLat + dLon * dLon;
				if (d < best) {
					best = d;
					nearest = city;
				}
			}
		}
		// With no cities read, nothing is written and the previous timeZone and cityName stay.
		if (nearest != null) {
			setStringForKey("timeZone", nearest.timezone, c);
			setStringForKey("cityName", nearest.cityName, c);
		}
	}

	// ------------------------------------------------------------------ schedule

	/**
	 * Today's seven times, comma-separated, as FragmentSetting reads them. With isGps the current
	 * coordinates are used; otherwise the stored mode decides: a chosen city's downloaded
	 * schedule for today, else that city's or the stored coordinates.
	 */
	public String calculateJadwalSholat(Context c, boolean isGps) {
		if (isGps) {
			// Uses the latitude and longitude fields, not the stored preferences, with the
			// timeZone preference that getTimeZone sets.
			return jadwalUntuk(latitude, longitude, getStringForKey("timeZone", DEFAULT_TIME_ZONE, c), new Date());
		}
		String cityId = chosenCityId(c);
		if (cityId != null) {
			// A download stored on an earlier day gives null here, so the code falls through to
			// computed times for the same chosen city.
			String downloaded = getJadwalKemenag(c, cityId);
			if (downloaded != null) {
				return downloaded;
			}
		}
		String[] lokasi = lokasiTersimpan(c);
		// lokasiTersimpan returns strings, so a malformed city coordinate throws here.
		return jadwalUntuk(Double.parseDouble(lokasi[0]), Double.parseDouble(lokasi[1]), lokasi[2], new Date());
	}

	/**
	 * The city chosen by hand, or null in auto mode or when none was chosen.
	 */
	private static String chosenCityId(Context c) {
		// When isAutoMode is true, any chosen city is ignored.
		return getBoolForKey("isAutoMode", false, c) ? null : getStringForKey("selectedKotaKey", null, c);
	}

	/**
	 * {latitude, longitude, time zone} of the stored place: the chosen city outside auto mode,
	 * else the stored coordinates.
	 */
	private String[] lokasiTersimpan(Context c) {
		String cityId = chosenCityId(c);
		if (cityId != null) {
			CityEntity city = findCity(c, cityId);
			if (city != null) {
				return new String[]{city.latitude, city.longitude, city.timezone};
			}
		}
		// This fallback reads the preferences, not the fields, so coordinates held only in memory
		// are not used.
		return new String[]{String.valueOf(pref(c).getFloat("latitude", DEFAULT_LATITUDE)),
				String.valueOf(pref(c).getFloat("longitude", DEFAULT_LONGITUDE)),
				getStringForKey("timeZone", DEFAULT_TIME_ZONE, c)};
	}

	/**
	 * The seven times of the day that holds the instant day in the place's own zone, each HH:mm
	 * in that zone, with the angles used in Indonesia (Subuh 20 degrees, Isya 18 degrees).
	 */
	public static String jadwalUntuk(double lat, double lon, String zone, Date day) {
		// TimeZone.getTimeZone gives GMT for an unknown ID, so a bad zone yields GMT times instead
		// of an error.
		TimeZone tz = TimeZone.getTimeZone(zone);
		Calendar cal = Calendar.getInstance(tz);
		cal.setTime(day);
		// Calendar months count from 0, hence the +1. The day is taken in the place's zone, so an
		// instant at 23:30 UTC already counts as the next day in Asia/Jakarta (UTC+7).
		DateComponents date = new DateComponents(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
				cal.get(Calendar.DAY_OF_MONTH));
		// The two arguments are the Fajr and Isha angles in degrees.
		PrayerTimes times = new PrayerTimes(new Coordinates(lat, lon), date, new CalculationParameters(20.0, 18.0));
		SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.US);
		hm.setTimeZone(tz);
		// The library's maghrib time fills both slot 4 (sunset) and slot 5, so the string still
		// has seven fields, as the downloaded form does.
		return hm.format(times.fajr) + "," + hm.format(times.sunrise) + "," + hm.format(times.dhuhr) + ","
				+ hm.format(times.asr) + "," + hm.format(times.maghrib) + "," + hm.format(times.maghrib) + ","
				+ hm.format(times.isha);
	}

	private static String today() {
		// Uses the device's default zone, so the key date follows the device clock, not the chosen
		// place's zone.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}

	/**
	 * The downloaded schedule of the city for today, or null when none is stored for today.
	 */
	public String getJadwalKemenag(Context c, String cityId) {
		// Stored values have the form yyyy-MM-dd|t1,...,t7, as written by getJadwalTask.
		String stored = getStringForKey("jadwal_" + cityId, null, c);
		String prefix = today() + "|";
		// A value stored on another day fails this prefix check.
		if (stored != null && stored.startsWith(prefix)) {
			return stored.substring(prefix.length());
		}
		return null;
	}

	/**
	 * Downloads a city's schedule for today, executed with {url, cityId}. The server answers
	 * url/cityId/yyyy-MM-dd with a JSON object whose "jadwal" holds subuh, terbit, dzuhur, ashar,
	 * terbenam, maghrib and isya.
	 */
	public static class getJadwalTask extends AsyncTask<String, Void, Void> {

		/**
		 * The names the server gives the seven times, in the schedule's slot order.
		 */
		public static final String[] KEYS = {"subuh", "terbit", "dzuhur", "ashar", "terbenam", "maghrib", "isya"};
		private final Context context;
		private final JadwalTaskListener listener;

		public getJadwalTask(Context context, JadwalTaskListener listener) {
			// Only the application context is kept, not the context that was passed in.
			this.context = context.getApplicationContext();
			this.listener = listener;
			// The shared flag is cleared when the task is constructed, even before execute is
			// called.
			isGetJadwalFinished = false;
		}

		@Override
		protected Void doInBackground(String... params) {
			// A stored server preference overrides params[0]; params must hold at least the url
			// and the cityId.
			String server = getStringForKey(JADWAL_SERVER_KEY, params[0], context);
			String cityId = params[1];
			String date = today();
			try {
				// The request goes to server/cityId/date, with date in yyyy-MM-dd form.
				HttpURLConnection conn = (HttpURLConnection) new URL(server + "/" + cityId + "/" + date).openConnection();
				// A timeout of 4 s applies to connecting and to reading. A timeout throws, the
				// exception is caught below, nothing is stored, and the listener still runs.
				conn.setConnectTimeout(4000);
				conn.setReadTimeout(4000);
				// Any status other than 200 stores nothing and throws nothing.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					JSONObject jadwal = new JSONObject(readAll(conn.getInputStream())).getJSONObject("jadwal");
					StringBuilder times = new StringBuilder();
					for (int i = 0; i < KEYS.length; i++) {
						if (i > 0) {
							times.append(",");
						}
						// getString throws on a missing key. Because the value is only saved after
						// all seven keys are read, a partial schedule is never stored.
						times.append(jadwal.getString(KEYS[i]));
					}
					// The date comes first so that getJadwalKemenag can reject a copy from another
					// day.
					setStringForKey("jadwal_" + cityId, date + "|" + times, context);
				}
				conn.disconnect();
			} catch (Exception e) {
				Log.w(TAG, "jadwal gagal diunduh", e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the main thread. The flag is set before the listener is called, so the
			// listener already sees it as true.
			isGetJadwalFinished = true;
			listener.onTaskFinish();
		}
	}

	// ------------------------------------------------------------------ alarm

	/**
	 * Sets an alarm for AlarmClassReceiver at the next prayer after now whose flag is on, today's
	 * or else tomorrow's, with the prayer's name in notif_data. With every flag off no alarm stays.
	 */
	public static void getNextSholahTime(Context c) {
		// Flags are reloaded from the preferences, so values saved since the instance was built
		// take effect.
		GlobalVariable global = getInstance(c);
		global.loadSetting(c);
		// Same order as NAMA_SHOLAT and SLOT_SHOLAT.
		boolean[] aktif = {global.isSubuh, global.isZuhur, global.isAshar, global.isMaghrib, global.isIsya};
		String[] lokasi = global.lokasiTersimpan(c);
		// Days and clock times below are taken in the stored place's zone.
		TimeZone tz = TimeZone.getTimeZone(lokasi[2]);
		long now = System.currentTimeMillis();

		AlarmManager alarmManager = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(c, AlarmClassReceiver.class);
		// Pass 0 is today and pass 1 is tomorrow.
		for (int hari = 0; hari < 2; hari++) {
			Calendar day = Calendar.getInstance(tz);
			day.setTimeInMillis(now);
			day.add(Calendar.DAY_OF_MONTH, hari);
			// Today's times may be the downloaded schedule; tomorrow's are always computed from
			// the stored place.
			String jadwal = hari == 0 ? global.calculateJadwalSholat(c, false)
					: jadwalUntuk(Double.parseDouble(lokasi[0]), Double.parseDouble(lokasi[1]), lokasi[2], day.getTime());
			String[] times = jadwal.split(",");
			for (int i = 0; i < NAMA_SHOLAT.length; i++) {
				if (!aktif[i]) {
					continue;
				}
				// Each time must be HH:mm, or parsing throws.
				String[] hm = times[SLOT_SHOLAT[i]].split(":");
				day.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
				day.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
				day.set(Calendar.SECOND, 0);
				day.set(Calendar.MILLISECOND, 0);
				// For example, if only Subuh is enabled and today's Subuh has passed, pass 0 finds
				// nothing and pass 1 arms tomorrow's Subuh.
				if (day.getTimeInMillis() > now) {
					intent.putExtra("notif_data", NAMA_SHOLAT[i]);
					// The request code and intent are the same on every call. FLAG_UPDATE_CURRENT
					// therefore reuses one PendingIntent with the new extra, and set replaces any
					// earlier alarm for it.
					PendingIntent pi = PendingIntent.getBroadcast(c, 0, intent,
							PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
					// Since Android 4.4, set may be delivered inexactly.
					alarmManager.set(AlarmManager.RTC_WAKEUP, day.getTimeInMillis(), pi);
					Log.w(TAG, "alarm " + NAMA_SHOLAT[i] + " " + day.getTime());
					// Prayers are checked in schedule order, so the first future enabled time
					// found is the earliest.
					return;
				}
			}
		}
		// PendingIntent matching ignores extras, so this cancels the alarm set above whatever name
		// it carried.
		alarmManager.cancel(PendingIntent.getBroadcast(c, 0, intent,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
	}
}
