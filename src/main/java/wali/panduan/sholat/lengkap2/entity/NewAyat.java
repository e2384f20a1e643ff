/*
 * Carries one ayah's position, flags and rendered text: surah index, ayah, juz and page numbers,
 * display flags, and its Arabic words as NewWords built from NewHuruf letters.
 */
package wali.panduan.sholat.lengkap2.entity;

import java.util.ArrayList;

public class NewAyat {

    public int surahIndex = 0;
    public int ayyahNumber = 0;
    /**
     * Juz and page numbers start at 1, while surah index and ayah number start at 0.
     */
    public int juzzNumber = 1;
    public int pageNumber = 1;
    public boolean firstAyyahInJuzz = false;
    public boolean isSajdah = false;
    public boolean isBookmarked = false;
    public boolean isNewPage = false;
    public boolean isBatchNodeGenerated = false;
    public float height = 0.0f;
    public String transliteration = ".";
    public String translation = ".";
    public boolean isScaleChange = false; //buat indikasi kalo perlu generate ulang arabic
    public boolean isSizeChange = false; //buat indikasi kalo perlu generate ulang arabic

    /**
     * Both constructors create this list, so it is never null after construction.
     */
    public ArrayList<NewWords> wordsVector;

    public NewAyat() {
        wordsVector = new ArrayList<NewWords>();
    }

    public NewAyat(int ayyah) {
        this.ayyahNumber = ayyah;
        wordsVector = new ArrayList<NewWords>();
    }
}
