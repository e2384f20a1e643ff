/*
 * Models one Arabic letter by its code and color, with the reading marks attached to it, and
 * answers whether a given mark or any mark listed in QuranVariable.waqafVector is present.
 */
package wali.panduan.sholat.lengkap2.entity;

import java.util.ArrayList;

public class NewHuruf {

    public int huruf;
    public int color;
    /**
     * Starts empty; the three-argument constructor replaces it with the caller's list object
     * itself, so later changes to that list show here.
     */
    public ArrayList<NewTandaBaca> tandaBacaVector = new ArrayList<NewTandaBaca>();

    public NewHuruf(int hurufN) {
        huruf = hurufN;
        color = 0;

    }

    public NewHuruf(int hurufN, int colorN, ArrayList<NewTandaBaca> vektor) {
        huruf = hurufN;
        color = colorN;
        tandaBacaVector = vektor;
    }

    /**
     * Scans the marks in order and stops at the first whose code equals tandaBaca; an empty mark
     * list gives false except for the code handled below.
     */
    public boolean containsTandaBaca(int tandaBaca) {
        boolean ketemu = false;
        for (int i = 0; i < tandaBacaVector.size() && ketemu == false; i++) {
            if (tandaBacaVector.get(i).tandaBaca == tandaBaca) {
                ketemu = true;
            } else {
                ketemu = false;
            }
        }
        // 73 always counts as present
        if (tandaBaca == 73) {
            ketemu = true;
        }
        return ketemu;
    }

    /**
     * True when any attached mark code also appears in waqafVector; both loops end at the first
     * match. With marks [5, 12] and waqafVector [12], the match comes at i = 1.
     */
    public boolean containsTandaBacaTambahan() {
        boolean result = false;
        for (int i = 0; i < tandaBacaVector.size() && !result; i++) {
            for (int j = 0; j < QuranVariable.getInstance().waqafVector.size() && result == false; j++) {
                if(QuranVariable.getInstance().waqafVector.get(j).intValue() == tandaBacaVector.get(i).tandaBaca){
                    result = true;
                }else{
                    result = false;
                }
            }
        }
        return result;
    }
}
