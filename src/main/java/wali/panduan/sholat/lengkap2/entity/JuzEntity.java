/*
 * Marks where a juz begins by surah and ayyah number, with an optional note.
 */
package wali.panduan.sholat.lengkap2.entity;

public class JuzEntity {

    public int juz;
    public int surah;
    public int ayyah;
    public String note;

    /**
     * note stays null with this constructor.
     */
    public JuzEntity(int juz, int surah, int ayyah) {
        this.juz = juz;
        this.surah = surah;
        this.ayyah = ayyah;
    }

    public JuzEntity(int juz, int surah, int ayyah, String note) {
        this.juz = juz;
        this.surah = surah;
        this.ayyah = ayyah;
        this.note = note;
    }
}
