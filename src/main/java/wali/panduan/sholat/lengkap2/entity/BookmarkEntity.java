/*
 * Holds one bookmarked verse as a surah number and an ayat number, compares bookmarks by both, and
 * prints itself through the surah list in QuranVariable.
 */
package wali.panduan.sholat.lengkap2.entity;

public class BookmarkEntity {

    public int surah;
    public int ayat;

    public BookmarkEntity() {
    }

    public BookmarkEntity(int surah, int ayat) {
        this.surah = surah;
        this.ayat = ayat;
    }

    /**
     * Equal only when surah and ayat both match; an object of any other type falls back to
     * identity comparison.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof BookmarkEntity){
            BookmarkEntity ent = (BookmarkEntity)o;
            return surah == ent.surah && ayat == ent.ayat;
        }
        return super.equals(o);
    }

    /**
     * For surah 2, ayat 5 this reads the name at listSurahs index 1 and appends " ayyah 5".
     */
    @Override
    public String toString() {
        // surah is the 1-based surah number; listSurahs starts at surah 1.
        return QuranVariable.getInstance().listSurahs.get(surah - 1).surahName + " ayyah " + ayat;
    }
}
