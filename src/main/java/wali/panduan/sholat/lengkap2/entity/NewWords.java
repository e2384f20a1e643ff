/*
 * Groups the letters of one word and measures the word's drawn width from the letter sizes in
 * QuranVariable, scaled by arabicZoom.
 */
package wali.panduan.sholat.lengkap2.entity;

import java.util.ArrayList;

public class NewWords {

    public ArrayList<NewHuruf> hurufVector = new ArrayList<NewHuruf>();

    public NewWords() {
    }

    public NewWords(ArrayList<NewHuruf> hurufVector) {
        this.hurufVector = hurufVector;
    }

    /**
     * Adds each letter's scaled size; for the last letter only, a mark reaching further out
     * replaces that size. With zoom 1, last letter size 10 and a mark at posX -8 of size 6, the
     * mark edge is 8 + 3 = 11, so 11 is added.
     */
    public float getWidth() {
        float totalWidth = 0.0f;
        for (int i = 0; i < hurufVector.size(); i++) {
            NewHuruf hr = hurufVector.get(i);
            float wd = QuranVariable.getInstance().hurufSizeMap.get(hr.huruf).floatValue() * QuranVariable.arabicZoom;
            if (i == hurufVector.size() -1) { //huruf terakhir di words
                // Starts at zero, so marks whose edge lands at or below zero never count.
                float width = 0.0f;
                for (int j = 0; j < hr.tandaBacaVector.size(); j++) {
                    NewTandaBaca tb = hr.tandaBacaVector.get(j);
                    float x = -tb.posX * QuranVariable.arabicZoom;
                    float w = QuranVariable.getInstance().hurufSizeMap.get(tb.tandaBaca).floatValue() * QuranVariable.arabicZoom;
                    float fn = x + (w /2);
                    if(fn > width){
                        width = fn ;
                    }
                }
                if(width > wd){
                    wd = width;
                }
            }
            totalWidth += wd;
        }
        return totalWidth;
    }
}
