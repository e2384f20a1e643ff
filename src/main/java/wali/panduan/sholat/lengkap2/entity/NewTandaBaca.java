/*
 * Holds one reading mark: its code, color and x/y offset, which NewWords.getWidth reads to widen
 * the last letter.
 */
package wali.panduan.sholat.lengkap2.entity;

public class NewTandaBaca {

    public int tandaBaca;
    public int posX;
    public int posY;
    public int color;

    public NewTandaBaca(int tbaca, int ccolor, int x, int y) {
        tandaBaca = tbaca;
        color = ccolor;
        posX = x;
        posY = y;
    }

}
