/*
 * Builds and refreshes the list row for one Quran verse, using the ayatdantranslate layout.
 * createAyatTranslationView inflates a new row, while setAyatTranslationView rewrites a row that
 * already exists, so every visibility it touches is set both ways. A verse number of 0 or a surah
 * index of 0 turns the row into a surah header with a name image and an optional bismillah.
 * Otherwise the row shows the verse image, translation, transliteration, and juz and sajdah
 * markers. Font sizes, fonts and visibility come from the QuranVariable singleton, and each row is
 * tagged with its NewAyat.
 */
package wali.panduan.sholat.lengkap2.utils;

import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import wali.panduan.sholat.lengkap2.R;
import wali.panduan.sholat.lengkap2.entity.NewAyat;
import wali.panduan.sholat.lengkap2.entity.QuranVariable;
import wali.panduan.sholat.lengkap2.widget.AyahView;
import wali.panduan.sholat.lengkap2.widget.JuzzView;

public class Factory {
	
	
	/**
	 * A null ayat yields an untouched inflated layout tagged with null.
	 */
	public static View createAyatTranslationView(LayoutInflater inflater,NewAyat ayat) {
		View vi = inflater.inflate(R.layout.ayatdantranslate, null);
		
		if ( ayat!=null){
			// An ayyahNumber or surahIndex of 0 marks a header row rather than a verse.
			if(ayat.ayyahNumber != 0 && ayat.surahIndex != 0){
				vi.findViewById(R.id.Bismillah).setVisibility(View.GONE);	
				vi.findViewById(R.id.linearLayout1).setVisibility(View.VISIBLE);
				
				// Only this method sets the italic face on the translation; setAyatTranslationView
				// keeps whatever face the reused row has.
				Typeface fontTypeTranslate = Typeface.create(QuranVariable.getInstance().FONT_TYPE, Typeface.ITALIC);
				TextView translation = vi.findViewById(R.id.translation);
				translation.setTypeface(fontTypeTranslate);
				translation.setTextSize(QuranVariable.getInstance().latinZoom);
				// By operator precedence this hides the view when the text is non-null and shorter
				// than 2 characters, or when translations are turned off; for example "a" is
				// hidden, while a null translation with showTranslasi true is shown.
				if ((ayat.translation!=null) && (ayat.translation.length()<2) 
						|| !QuranVariable.getInstance().showTranslasi){
					translation.setVisibility(View.GONE);
				  	         			
				}else{
					translation.setText(ayat.translation);
					translation.setVisibility(View.VISIBLE);
				}
				TextView transliteration = vi.findViewById(R.id.latin);
				transliteration.setTypeface(fontTypeTranslate);
				transliteration.setTextSize(QuranVariable.getInstance().latinZoom);
				if ((ayat.transliteration!=null) && (ayat.transliteration.length()<2) 
						|| !QuranVariable.getInstance().showLatin){
					transliteration.setVisibility(View.GONE);
				}else{
					transliteration.setText(Html.fromHtml(ayat.transliteration));
					transliteration.setVisibility(View.VISIBLE);
					if ( QuranVariable.getInstance().isInaLatin){
						transliteration.setTypeface(QuranVariable.getInstance().arialTrans);
					}else{
						transliteration.setTypeface(QuranVariable.getInstance().arial);
					}
				}
				
				LinearLayout ll = vi.findViewById(R.id.LinearLayout02);
				// Clears the marker row before adding the juz and sajdah icons, so only markers
				// for this verse appear.
				ll.removeAllViews();
				// A result of -1 means no juz marker for this verse.
				int juz = QuranVariable.getInstance().getJuzzNumber(ayat.surahIndex, ayat.ayyahNumber);
				if(juz != -1){
					JuzzView jView = new JuzzView(inflater.getContext());
					jView.number = juz;
					ll.addView(jView);
				}
				// The sajdah icon goes after any juz marker, as in setAyatTranslationView.
				if (QuranVariable.getInstance().isAyatSajdah(ayat.surahIndex, ayat.ayyahNumber)) {
					ImageView sajdahView = new ImageView(inflater.getContext());
					sajdahView.setImageResource(R.drawable.sajdah);
					ll.addView(sajdahView);
				}

			}else{
				vi.findViewById(R.id.linearLayout1).setVisibility(View.GONE);
				vi.findViewById(R.id.Bismillah).setVisibility(View.VISIBLE);
				// Surah 1 and surah 9 headers drop the bismillah image and keep only the surah
				// name.
				if(ayat.surahIndex == 1 || ayat.surahIndex == 9){
					vi.findViewById(R.id.bismillahImage).setVisibility(View.GONE);
				}
				((ImageView)vi.findViewById(R.id.surahName)).setImageBitmap(QuranGenerator.surahNameList.get(ayat.surahIndex - 1));
			}
			// The verse image is built for both verse and header rows, from a one-item list
			// holding this ayat.
			AyahView ayah = vi.findViewById(R.id.ayat);
			List<NewAyat> newAyatList = new ArrayList<NewAyat>();
			newAyatList.add(ayat);
			ayah.setAyatImage(newAyatList);
			ayah.measure();
			ayah.isFirstSet = true;
			ayah.correctHeight = 0;
		}
		// The tag lets callers get the NewAyat back from the row view.
		vi.setTag(ayat);
		return vi;
	}
	


	
    /**
     * Left-pads with zeros to a fixed width by prepending length zeros, then keeping the last
     * length characters: addZero("7", 3) gives "0007" then "007". A longer input is cut from the
     * left, so addZero("1234", 2) gives "34".
     */
    public static String addZero(String str,int length){
    	for(int i=0;i<length;i++){
    		str = "0"+str;
    	}
    	return str.substring(str.length()-length);
    }	

	
	/**
	 * Reuses a row already made by createAyatTranslationView; vi must be that layout and ayat must
	 * not be null.
	 */
	public static View setAyatTranslationView(View vi,NewAyat ayat, LayoutInflater inflater) {
		
		if(ayat.ayyahNumber != 0 && ayat.surahIndex != 0){
			vi.findViewById(R.id.Bismillah).setVisibility(View.GONE);	
			vi.findViewById(R.id.linearLayout1).setVisibility(View.VISIBLE);			
			AyahView ayah = vi.findViewById(R.id.ayat);
			List<NewAyat> newAyatList = new ArrayList<NewAyat>();
			newAyatList.add(ayat);
			ayah.setAyatImage(newAyatList);
			// Here the flags are reset before measure(), whereas createAyatTranslationView resets
			// them after it.
			ayah.isFirstSet = true;
			ayah.correctHeight = 0;
			ayah.measure();
			
			TextView translation = vi.findViewById(R.id.translation);
			translation.setTextSize(QuranVariable.getInstance().latinZoom);
			if ((ayat.translation!=null) && (ayat.translation.length()<2)
					|| !QuranVariable.getInstance().showTranslasi){
				translation.setVisibility(View.GONE);
			}else{
				translation.setText(ayat.translation);
				translation.setVisibility(View.VISIBLE);
			}
			TextView transliteration = vi.findViewById(R.id.latin);
			transliteration.setTextSize(QuranVariable.getInstance().latinZoom);
			if ((ayat.transliteration!=null) && (ayat.transliteration.length()<2)
					|| !QuranVariable.getInstance().showLatin){
				transliteration.setVisibility(View.GONE);
			}else{
				transliteration.setText(Html.fromHtml(ayat.transliteration));
				transliteration.setVisibility(View.VISIBLE);
				if ( QuranVariable.getInstance().isInaLatin){
					transliteration.setTypeface(QuranVariable.getInstance().arialTrans);
				}else{
					transliteration.setTypeface(QuranVariable.getInstance().arial);
				}
			}
			
			LinearLayout ll = vi.findViewById(R.id.LinearLayout02);
			// Reused rows still hold the previous verse's juz and sajdah icons, so they are
			// removed first.
			ll.removeAllViews();
			int juz = QuranVariable.getInstance().getJuzzNumber(ayat.surahIndex, ayat.ayyahNumber);
			if(juz != -1){
				JuzzView jView = new JuzzView(inflater.getContext());
				jView.number = juz;
				ll.addView(jView);
			}			
			
			//sajdah
			{
				boolean isSajdah = QuranVariable.getInstance().isAyatSajdah(ayat.surahIndex, ayat.ayyahNumber);
				if ( isSajdah){
					ImageView sajdahView = new ImageView(inflater.getContext());
					sajdahView.setImageResource(R.drawable.sajdah);
					ll.addView(sajdahView);
				}
			}
			
		}else{
			vi.findViewById(R.id.linearLayout1).setVisibility(View.GONE);
			vi.findViewById(R.id.Bismillah).setVisibility(View.VISIBLE);
			// The else branch restores the bismillah image, which a row reused from surah 1 or 9
			// may have hidden.
			if(ayat.surahIndex == 1 || ayat.surahIndex == 9){
				vi.findViewById(R.id.bismillahImage).setVisibility(View.GONE);
			}else{
				vi.findViewById(R.id.bismillahImage).setVisibility(View.VISIBLE);
			}
			((ImageView)vi.findViewById(R.id.surahName)).setImageBitmap(QuranGenerator.surahNameList.get(ayat.surahIndex - 1));
		}
		vi.setTag(ayat);
		// The row's content and visibilities changed in place, so a new measure and layout pass is
		// requested.
		vi.forceLayout();
	     vi.requestLayout();
		return vi;
	}	
}
