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

    @Override
    public boolean equals(Object o) {
        if(o instanceof BookmarkEntity){
            BookmarkEntity ent = (BookmarkEntity)o;
            return surah == ent.surah && ayat == ent.ayat;
        }
        return super.equals(o);
    }

    @Override
    public String toString() {
        // surah is used directly as an index into listSurahs, so it must be a valid position
        // there.
        return QuranVariable.getInstance().listSurahs.get(surah).surahName + " ayyah " + ayat;
    }
}
