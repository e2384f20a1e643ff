package wali.panduan.sholat.lengkap2.entity;

/**
 * A pair of ints; QuranVariable.getFirstAyatInJuzz uses x for the surah and y for the ayah.
 */
public class Vec2 {

    public int x;
    public int y;

    public Vec2(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
