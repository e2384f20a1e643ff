/*
 * Holds the ayahs of one page and prints them one per line.
 */
package wali.panduan.sholat.lengkap2.entity;

import java.util.ArrayList;

public class SurahImage {

    public int pageNo;

    public ArrayList<NewAyat> ayats = new ArrayList<NewAyat>();


    @Override
    public String toString() {
        String text = "";
        for (int i = 0; i < ayats.size(); i++) {
            // Each ayah goes through NewAyat's toString and ends with a newline, so an empty page
            // prints "".
            text += ayats.get(i).toString() + "\n";
        }
        return text;
    }
}
