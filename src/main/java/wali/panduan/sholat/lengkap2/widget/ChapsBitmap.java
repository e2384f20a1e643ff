/*
 * Holds a bitmap with its x/y drawing position and a colour, all in public fields.
 */
package wali.panduan.sholat.lengkap2.widget;

import android.graphics.Bitmap;

public class ChapsBitmap {
	public Bitmap bitmap;
	public float x, y;
	public int color;
	
	public ChapsBitmap(Bitmap bitmap, float x, float y, int color) {
		this.bitmap = bitmap;
		this.x = x;
		this.y = y;
		this.color = color;
	}
}
