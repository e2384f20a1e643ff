/*
 * Draws QuranGenerator.juzz at the origin, centres the number field over it as text, and sizes the
 * view exactly to that bitmap.
 */
package wali.panduan.sholat.lengkap2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import wali.panduan.sholat.lengkap2.utils.QuranGenerator;

public class JuzzView extends View {
	public int number;
	public JuzzView(Context context) {
		super(context);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint p = new Paint();
        p.setAntiAlias(true);
		canvas.drawBitmap(QuranGenerator.juzz, 0, 0, p);

        p.setTextAlign(Paint.Align.CENTER);
        int textHeight = (int)p.getTextSize();
        // The baseline sits at half the bitmap height plus half the text size plus 6, so the
        // digits sit near the vertical centre; text size and colour are Paint defaults.
        canvas.drawText(String.valueOf(number), QuranGenerator.juzz.getWidth()/2, QuranGenerator.juzz.getHeight()/2 + textHeight/2 + 6, p);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// The parent's specs are ignored, so QuranGenerator.juzz must be loaded before
		// measurement.
		setMeasuredDimension(QuranGenerator.juzz.getWidth(), QuranGenerator.juzz.getHeight());

	}
}
