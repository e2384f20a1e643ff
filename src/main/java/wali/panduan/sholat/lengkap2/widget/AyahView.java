/*
 * Draws a list of verses as right-to-left rows of glyph bitmaps, each letter followed by its
 * diacritic marks, taken from QuranGenerator and scaled by QuranVariable.arabicZoom. onDraw places
 * each word from the right edge leftward and moves to a new row when the running row width passes
 * the view width minus 40. Each verse starts a new row. The bottom reached is stored in
 * correctHeight, and the first draw requests a relayout. onMeasure uses correctHeight once it
 * exceeds 27, and otherwise uses getHeightRow, which repeats the same row arithmetic without
 * drawing. getArabicNumber turns an integer into Arabic-Indic digit characters.
 */
package wali.panduan.sholat.lengkap2.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.List;

import wali.panduan.sholat.lengkap2.entity.NewAyat;
import wali.panduan.sholat.lengkap2.entity.NewHuruf;
import wali.panduan.sholat.lengkap2.entity.NewTandaBaca;
import wali.panduan.sholat.lengkap2.entity.NewWords;
import wali.panduan.sholat.lengkap2.entity.QuranVariable;
import wali.panduan.sholat.lengkap2.utils.QuranGenerator;

public class AyahView extends View {


    /**
     * Unscaled row height, read from QuranVariable.heightArab when the view is built; every row
     * step is height * zoom.
     */
    private float height = QuranVariable.heightArab;
    /**
     * Verses to render; null makes onDraw draw only a blank bitmap and makes getHeightRow return a
     * single row height.
     */
    public List<NewAyat> listAyat = null;
    /**
     * Stays 0 until a non-null list has been drawn, so onMeasure falls back to the estimate until
     * then.
     */
    public int correctHeight = 0;
    /**
     * Set to false after the first full draw, so only that draw calls requestLayout and later
     * draws do not start new layout passes.
     */
    public boolean isFirstSet = true;
    public boolean isHaveAyyahNumber = false;

    /**
     * Indexed by decimal digit value 0 to 9.
     */
    static String[] arabicDigits = {"٠", "١", "٢", "٣", "٤", "٥", "٦", "٧", "٨", "٩"};

    public AyahView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public AyahView(Context context) {
        super(context);

    }

    /**
     * Only stores the reference; the caller has to trigger measurement and redraw, for example
     * through measure().
     */
    public void setAyatImage(List<NewAyat> ayatImage) {
        listAyat = ayatImage;
    }

    public List<NewAyat> getAyatImage() {
        return listAyat;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no verses, a blank ARGB_8888 bitmap of height getHeightRow(width) + height (that
        // is, height * zoom + height) is drawn, and correctHeight and isFirstSet stay unchanged.
        if (listAyat == null) {
            // kosongin aja
            Bitmap emptyBitmap = Bitmap.createBitmap(getWidth(), (int) (getHeightRow(getWidth()) + height), Bitmap.Config.ARGB_8888);

            canvas.drawBitmap(emptyBitmap, 0, 0, new Paint());
            return;
        }

    	// Edit-mode previews stop here, before any glyph lookup and before correctHeight is set.
    	if(isInEditMode())
    		return;
        float zoom = QuranVariable.arabicZoom;
    	//first row
        float x = getWidth() - 20;
		// Top offset of the first row; for example, height 100 and zoom 1.5 give y = 18.
		float y = (height - 76) * zoom / 2;
        // running width of the current row, used to wrap words to the next row
        float lineWidth = 20;

    	float width;
    	int mushafType = QuranVariable.getInstance().mushafType;

        try {
            for (int ayatIndex = 0; ayatIndex < listAyat.size(); ayatIndex++) {
                NewAyat ayatImage = listAyat.get(ayatIndex);
                Log.w("AyahView", "===== ayatImage.wordsVector = " + ayatImage.wordsVector);
                for (int wordsIndex=0; wordsIndex < ayatImage.wordsVector.size(); wordsIndex++) {
                    NewWords wordsImage = ayatImage.wordsVector.get(wordsIndex);

                    lineWidth += ayatImage.wordsVector.get(wordsIndex).getWidth() + 20 * zoom;

                    // Example: with a view width of 400 the limit is 360, so lineWidth 340 plus a
                    // 30-wide word plus a 20 gap gives 390 and wraps; lineWidth then restarts at
                    // 30 + 20 = 50, using an unscaled gap.
                    if (lineWidth > getWidth() - 40) {
                        y += height * zoom;
                        x = getWidth() - 20;
                        lineWidth = ayatImage.wordsVector.get(wordsIndex).getWidth() + 20;
                    }
                    for (int hurufIndex = 0; hurufIndex < wordsImage.hurufVector.size(); hurufIndex++) {
                        NewHuruf hurufImage = wordsImage.hurufVector.get(hurufIndex);
                        Bitmap huruf = null;
                        // At zoom 1 the cached full-size glyph is used; at any other zoom,
                        // getScaledBitmap supplies a scaled one for every letter and mark drawn.
                        if (zoom != 1) {
                            huruf = QuranGenerator.getScaledBitmap(hurufImage.huruf, zoom);
                        } else {
                            huruf = QuranGenerator.arabicImageBig.get(hurufImage.huruf);
                        }

                        // Text runs right to left, so the glyph's right edge sits at x and its
                        // left edge at x - glyph width.
                        canvas.drawBitmap(huruf, x - huruf.getWidth(), y, new Paint());
                        // Each mark below overwrites width, so only the last mark of the letter
                        // decides the extent used for advancing.
                        width = huruf.getWidth();

                        if (hurufImage.huruf == 175) {
                            hurufImage.tandaBacaVector.contains(244);
                        }

                        for (int tandaBacaIndex = 0; tandaBacaIndex < hurufImage.tandaBacaVector.size(); tandaBacaIndex++) {

                            NewTandaBaca tandaBacaImage = hurufImage.tandaBacaVector.get(tandaBacaIndex);

                            Bitmap tandaBaca = null;
                            if (zoom != 1) {
                                tandaBaca = QuranGenerator.getScaledBitmap(tandaBacaImage.tandaBaca, zoom);
                            } else {
                                tandaBaca = QuranGenerator.arabicImageBig.get(tandaBacaImage.tandaBaca);
                            }
                            // Both branches centre the mark horizontally on x + posX * zoom.
                            // CHAPS_INA puts the mark's bottom edge at y - posY * zoom; other
                            // types centre it vertically on that point.
                            if (QuranVariable.getInstance().mushafType== QuranVariable.CHAPS_INA){
                                canvas.drawBitmap(tandaBaca, -(tandaBaca.getWidth()/2) + tandaBacaImage.posX * zoom + x,-tandaBaca.getHeight() - tandaBacaImage.posY * zoom + y, new Paint());
                            }else{
                                canvas.drawBitmap(tandaBaca, -(tandaBaca.getWidth()/2) + tandaBacaImage.posX * zoom + x,-(tandaBaca.getHeight()/2) - tandaBacaImage.posY * zoom + y, new Paint());
                            }

                            // extent of the mark measured from the letter's right edge
                            float diffX = (-(tandaBacaImage.posX) * zoom);
                            width = diffX + (tandaBaca.getWidth() / 2);
                        }

                        // Only a word's last letter advances by the larger of glyph width and mark
                        // extent. Example: posX -30, zoom 1 and a 20-wide mark give an extent of
                        // 40, so a 25-wide letter moves x by 40. Inner letters advance by glyph
                        // width alone.
                        if (hurufIndex == wordsImage.hurufVector.size() - 1) {
                            if (width > huruf.getWidth()) {
                                x -= width;
                            } else {
                                x -= huruf.getWidth();
                            }
                        } else {
                            x -= huruf.getWidth();
                        }

                        // extra gap after this letter, unless the next letter is 164
                        if (hurufImage.containsTandaBaca(251) &&
                                (hurufImage.huruf == 176 || hurufImage.huruf == 62)) {
                            if (!(hurufIndex + 1 < wordsImage.hurufVector.size() && 
                                    (wordsImage.hurufVector.get(hurufIndex + 1).huruf == 164))) {
                                x -= 10*zoom;
                            }
                        }
                    }
                    // Fixed gap between words, scaled with zoom to match the 20 * zoom added to
                    // lineWidth.
                    x -= 20*zoom;
                }

                Bitmap ayat = QuranGenerator.ayat;
                ayat = Bitmap.createScaledBitmap(ayat, (int) (ayat.getWidth() * zoom * 1.1), (int) (ayat.getHeight() * zoom * 1.1), true);
                Paint p = new Paint();

                // Every verse ends its row. The new row's right inset is 20 * zoom, and lineWidth
                // restarts at 0, unlike the first row's 20 and 20.
                y += height * zoom;
                x = getWidth() - 20 * zoom;
                lineWidth = 0;
            }
        } catch (NullPointerException error) {
            error.printStackTrace();
        }

        int addition = 103;
        // Bottom margin of 103 scaled units; for example, y 300 and zoom 1.5 give (int) 454.5 =
        // 454.
        correctHeight = ((int) (y + QuranVariable.arabicZoom * addition));
        if (isFirstSet) {
            // The layout pass this requests lets onMeasure replace the estimate with the drawn
            // height.
            requestLayout();
            isFirstSet = false;
        }
    }


    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec size is used whatever its mode, and the parent's height spec is overridden.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = getHeightRow(width);
        if (correctHeight > 27) {
            setMeasuredDimension(width, correctHeight);
        } else {
            // correctHeight is not computed yet, fall back to the row height
            setMeasuredDimension(width, height);
        }
    }


    /**
     * Gives the height for a given width by repeating onDraw's wrap and verse-end steps, the only
     * steps that change y. Letter and mark widths are still computed, but they do not affect the
     * result. The result lacks the 103 * zoom margin that onDraw adds, so it is smaller than
     * correctHeight for the same layout. With a null list it returns height * zoom.
     */
    public int getHeightRow(int width) {
        float zoom = QuranVariable.arabicZoom;
        float y = height*zoom;

        if (listAyat != null) {
            y = (height - 76) * zoom / 2;
            // running width of the current row, used to wrap words to the next row
            float lineWidth = 20;
            for (int i=0; i < listAyat.size(); i++) {
                NewAyat ayatImage = listAyat.get(i);
                Log.w("AyahView", "===== ayatImage.wordsVector = " + ayatImage.wordsVector);
                for (int w=0; w < ayatImage.wordsVector.size(); w++) {
                    NewWords wordsImage = ayatImage.wordsVector.get(w);

                    lineWidth += ayatImage.wordsVector.get(w).getWidth() + zoom * 20;

                    // Wrapping is tested against the width argument.
                    if (lineWidth > width - 40) {
                        y += height*zoom;
                        lineWidth = ayatImage.wordsVector.get(w).getWidth() + 20;
                    }
                    for (int h=0; h < wordsImage.hurufVector.size(); h++) {
                        NewHuruf hurufImage = wordsImage.hurufVector.get(h);
                        Bitmap huruf = null;
                        if (zoom != 1) {
                            huruf = QuranGenerator.getScaledBitmap(hurufImage.huruf, zoom);
                        } else {
                            huruf = QuranGenerator.arabicImageBig.get(hurufImage.huruf);
                        }
                        float hurufWidth = huruf.getWidth();

                        if (hurufImage.huruf == 175) {
                            hurufImage.tandaBacaVector.contains(244);
                        }

                        for (int c=0; c < hurufImage.tandaBacaVector.size(); c++){
                            NewTandaBaca tandaBacaImage = hurufImage.tandaBacaVector.get(c);

                            Bitmap tandaBaca = null;
                            if (zoom != 1){
                                tandaBaca = QuranGenerator.getScaledBitmap(tandaBacaImage.tandaBaca, zoom);
                            }else{
                                tandaBaca = QuranGenerator.arabicImageBig.get(tandaBacaImage.tandaBaca);
                            }

                            float diffX = (-(tandaBacaImage.posX)*zoom);
                            hurufWidth = diffX + (tandaBaca.getWidth()/2);
                        }
                    }
                }

                Bitmap ayat = QuranGenerator.ayat;
                ayat = Bitmap.createScaledBitmap(ayat,(int)(ayat.getWidth() * zoom * 1.1), (int)(ayat.getHeight() * zoom * 1.1), true);
                Paint p = new Paint();

                y += height*zoom;
                lineWidth = 0;
            }
        }
    	// The float is truncated, not rounded.
    	return (int)y;
    }

    /**
     * Sets the measured size directly from the estimate, without a layout pass, and then schedules
     * a redraw. If getWidth() is still 0, every word exceeds width - 40 and takes its own row,
     * which gives a tall estimate.
     */
    public void measure() {
    	int height = getHeightRow(getWidth());
        Log.w("AYAT VIEW", "===== correctHeight = " + correctHeight + "    ; HEIGHT = " + height);
        setMeasuredDimension(getWidth(), height);
        invalidate();

    }

    @Override
    protected int getSuggestedMinimumHeight() {
        // The minimum height follows the estimated row layout at the current width.
        return getHeightRow(getWidth());
    }

    @Override
    protected void onAttachedToWindow() {
    	super.onAttachedToWindow();
    	// Computes an estimate as soon as the view is attached, before any draw has set
    	// correctHeight.
    	measure();
    }




    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	super.onSizeChanged(w, h, oldw, oldh);
    }
    
    /**
     * Builds digits from the most significant down and writes a zero tens digit when the value is
     * above 99: 105 becomes "١٠٥" and 7 becomes "٧". num must be 0 to 999, or the array index
     * falls outside 0 to 9.
     */
    protected String getArabicNumber(int num){
    	String number = "";
    	boolean above99 = false;
    	
    	if (num>99){
    		above99 = true;
    		number += arabicDigits[num/100];
    		num = num%100;
    	}
    	if (num>9){
    		number += arabicDigits[num/10];
    		num = num%10;
    	}else if (above99){
    		number += arabicDigits[0];
    	}
    	number += arabicDigits[num];
    	return number;
    }
}
