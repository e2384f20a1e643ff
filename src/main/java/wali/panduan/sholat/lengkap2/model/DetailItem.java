/*
 * Plain serializable record for one entry of a detail screen, holding a name, a menu type, an
 * index, an image resource id, an Arabic text file name with its audio resource id, Latin, meaning
 * and explanation strings, and display flags. Both constructors fill the main fields and reset the
 * alternative text, the left-alignment flag and the second audio to blanks or R.raw.none. The
 * fields are public and mutable, so callers set alternatives afterwards.
 */
package wali.panduan.sholat.lengkap2.model;

import java.io.Serializable;

import wali.panduan.sholat.lengkap2.R;

public class DetailItem implements Serializable{
	
	public String detailName;
	public int index;
	public int imagesName;
	public String arabicResFile;
	public int arabicAudioFile;
	public String strLatin;
	public String strArti;
	public boolean isShowNumber;
	public String strPenjelasan;
	public int menuType;
	
	/**
	 * The alternative fields below are only meaningful once this flag is set to true; both
	 * constructors leave them empty.
	 */
	public boolean isHaveAlternative = false; 
	public String arabicResFile2;
	public int arabicAudioFile2;
	public String strLatin2;
	public String strArti2;
	
	public boolean isAlignLeft = false;
	
	public DetailItem(String detailName, int menuType, int index, int imagesName, String arabicResFile, int arabicAudioFile, String strLatin,
			String strArti, String strPenjelasan, boolean isShowNumber) {
		this.detailName = detailName;
		this.menuType = menuType;
		this.index = index;
		this.imagesName = imagesName;
		this.arabicResFile = arabicResFile;
		this.arabicAudioFile = arabicAudioFile;
		this.strLatin = strLatin;
		this.strArti = strArti;
		this.strPenjelasan = strPenjelasan;
		this.isShowNumber = isShowNumber;
		
		this.isHaveAlternative = false; 
		this.arabicResFile2 = "";
		this.arabicAudioFile2 = R.raw.none;
		this.strLatin2 = "";
		this.strArti2 = "";
		this.isAlignLeft = false;
	}
	/**
	 * Same as the first constructor but with isShowNumber fixed to false.
	 */
	public DetailItem(String detailName, int menuType, int index, int imagesName, String arabicResFile, int arabicAudioFile, String strLatin,
			String strArti, String strPenjelasan) {
		this.detailName = detailName;
		this.menuType = menuType;
		this.index = index;
		this.imagesName = imagesName;
		this.arabicResFile = arabicResFile;
		this.arabicAudioFile = arabicAudioFile;
		this.strLatin = strLatin;
		this.strArti = strArti;
		this.strPenjelasan = strPenjelasan;
		this.isShowNumber = false;
		
		this.isHaveAlternative = false; 
		this.arabicResFile2 = "";
		this.arabicAudioFile2 = R.raw.none;
		this.strLatin2 = "";
		this.strArti2 = "";
		this.isAlignLeft = false;
	}
}
