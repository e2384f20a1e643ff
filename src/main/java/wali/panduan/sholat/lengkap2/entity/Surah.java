/*
 * Describes one surah: ayah count, name, the juz, ruku and hizb arrays, audio and image resources,
 * and lookups of whether and where a juz number appears in its juz array.
 */
package wali.panduan.sholat.lengkap2.entity;

import wali.panduan.sholat.lengkap2.R;

public class Surah {

    public int totalAyat;
    public int index = 0;
    public String surahName = "";
    public int[] juzz;
    public int[] ruku;
    public int[] hizb;
    public int[] ayat;
    public int audio = 0;
    /**
     * Defaults to a drawable until a caller sets another.
     */
    public int surahImage = R.drawable.app_social_ic_clock; 

    /**
     * False when juzz is null or has no entry equal to juz; the loop stops at the first match.
     */
    public boolean isInJuz(int juz) {
        boolean result = false;
        if (juzz != null) {
            for (int i = 0; i < juzz.length && !result; i++) {
                if (juzz[i] == juz) {
                    result = true;
                } else {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Returns the position of the first entry equal to juz, or -1 when absent or juzz is null. For
     * juzz {1, 2}, juzzIndex(2) returns 1.
     */
    public int juzzIndex(int juz) {
        int result = -1;
        if (juzz != null) {
            for (int i = 0; i < juzz.length && result == -1; i++) {
                if (juzz[i] == juz) {
                    result = i;
                }
            }
        }
        return result;
    }
}
