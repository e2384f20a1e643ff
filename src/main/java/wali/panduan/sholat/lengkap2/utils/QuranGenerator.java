/*
 * Builds in-memory Quran data from bundled assets and manages translation files kept on device
 * storage. Surah glyph streams (.res assets) are parsed byte by byte into ayahs, each made of
 * words, each made of glyphs with marks attached. createSurah joins each ayah with its translation
 * and transliteration, and with bookmark, juz and page details taken from QuranVariable and Page.
 * Glyph, border and surah-name bitmaps are decoded once into static fields by loadImages, guarded
 * by isLoadImage, which the parsers call first when needed. Translation files use the layout
 * QuranApp/translation/<type>/<NNN>.dat under the folder from getFolder, and the writers, checkers
 * and deleters of translation files all build that same path.
 */
package wali.panduan.sholat.lengkap2.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import wali.panduan.sholat.lengkap2.entity.NewAyat;
import wali.panduan.sholat.lengkap2.entity.NewHuruf;
import wali.panduan.sholat.lengkap2.entity.NewTandaBaca;
import wali.panduan.sholat.lengkap2.entity.NewWords;
import wali.panduan.sholat.lengkap2.entity.Page;
import wali.panduan.sholat.lengkap2.entity.QuranVariable;
import wali.panduan.sholat.lengkap2.entity.Surah;
import wali.panduan.sholat.lengkap2.entity.SurahImage;

public class QuranGenerator {
    public static final String imagePath = "glyphs/";
    public static final String audioFolder = "reciter";
    public static final String folder = "Alquran";
    public static final String transFolder = "translation";
    public static final String transliterasiFolder = "transliteration";
    public static final String myquranFolder = "QuranApp";
    public static final String quranTextPath = "quranText/";
    public static final String translationPath = "translations/";
    public static final String surahImagePath = "suraharabic/";
    public static final String pageDataPath = "page/";
    public final static String PORTAL="http://203.0.113.10/myquranfiles/";
    /**
     * Glyph bitmaps keyed by glyph index 0..255 and filled by loadImages; an index whose asset
     * cannot be opened gets no entry, so get returns null for it.
     */
    public static HashMap<Integer, Bitmap> arabicImageBig = new HashMap<Integer, Bitmap>();
    /**
     * Border bitmaps set by loadImages; all three share one try, so if one fails to open, it and
     * those after it stay null.
     */
    public static Bitmap ayat, sajdah, juzz;
    
    public static boolean isLoadPageData;
    /**
     * Set only at the end of loadImages; createAyatFromAsset and createSurah check it so the
     * images are decoded once per process.
     */
    public static boolean isLoadImage;
    /**
     * Pads to three digits by prefixing "000" and keeping the last three characters: 7 gives
     * "0007", then "007"; 114 gives "000114", then "114". Values over 999 lose their leading
     * digits, so 1234 gives "234".
     */
    public static String zeroString(int num){
        String nol = "000";
        nol += num;
        int panjang = nol.length();
        return nol.substring(panjang-3, panjang);
    }
    
    /**
     * Any mushafType other than CHAPS_INA falls back to the English glyph folder.
     */
    public static String getSurahPath(){
        if(QuranVariable.getInstance().mushafType==QuranVariable.CHAPS_INA)
            return "chapsInaNew/";
        else
            return "chapsEnNew/";
    }
    
    public static String getTransliterationPath(){
        if(QuranVariable.getInstance().isInaLatin)
            return "inatransliteration/";
        else
            return "transliteration/";
    }

    /**
     * Returns one string per line of the translation for surah number index (1-based). Bundled
     * languages are read from assets; the others come from the storage file, and a missing storage
     * file yields an empty list. An IOException is logged and the lines read so far are returned.
     * The branch is chosen by the saved translasiLanguage setting, while the path uses the
     * translationType argument.
     */
    public static ArrayList<String> getTranslations(Context context,int index,int translationType){
        ArrayList<String> texts=new ArrayList<String>();
        try {
            // these languages are bundled in the assets, the others are read from storage
            if(QuranVariable.getInstance().translasiLanguage==40
                    || QuranVariable.getInstance().translasiLanguage==27
                    || QuranVariable.getInstance().translasiLanguage==41
                    || QuranVariable.getInstance().translasiLanguage==102
                    || QuranVariable.getInstance().translasiLanguage==103
                    ){
                InputStream is = context.getAssets().open(
                        translationPath+String.valueOf(translationType )+"/"+zeroString(index) + ".dat");
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                String line;
                while ((line = reader.readLine()) != null) {
                    texts.add(line);
                }
                is.close();
                reader.close();
            }
            else{
                File file = getFolder();
                boolean isDownloadTranslation=false;
                // The file name is the zero-padded surah number, e.g. surah 2 reads
                // translation/<type>/002.dat.
                File translationFile=new File(file,transFolder+"/"+translationType+"/"+zeroString(index) + ".dat");
                if(translationFile.exists()) {
                    FileInputStream is = new FileInputStream(translationFile);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        texts.add(line);
                    }
                    reader.close();
                    is.close();
                    // listSurahs is 0-based, hence index-1. A file with fewer lines than the
                    // surah's totalAyat is treated as incomplete: with totalAyat 7 and 6 lines,
                    // the file is deleted and null is returned.
                    if(texts.size() < QuranVariable.getInstance().listSurahs.get(index-1).totalAyat){
                        isDownloadTranslation=false;
                    }
                    else
                        isDownloadTranslation=true;
                    if(isDownloadTranslation==false){
                        translationFile.delete();
                        return null;
                    }
                }
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return texts;
    }

    /**
     * Unlike translations, the file name here is the unpadded surah number, e.g. "1.dat". A
     * missing asset is logged and yields an empty list.
     */
    public static ArrayList<String> getTransliterations(Context context,int surahIndex){
        ArrayList<String> texts=new ArrayList<String>();
        try {
            InputStream is = context.getAssets().open(
                    getTransliterationPath()+surahIndex + ".dat");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = reader.readLine()) != null) {
                texts.add(line);
            }
            is.close();
            reader.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return texts;
    }

    /**
     * Decodes glyphs 0..255, quietly skipping any that fail, then the three borders and the 114
     * surah-name images. isLoadImage is set only after all of this, so a call that throws part way
     * leaves it false.
     */
    public static void loadImages(Context context){
        Bitmap img;
        for (int i = 0; i < 256; i++) {
            try {
                img = BitmapFactory.decodeStream(context.getAssets().open(imagePath+ "besar/" + String.valueOf(i) + ".png"));
                arabicImageBig.put(i, img);
            }
            catch(Exception e){

            }
        }
        try {
            ayat = BitmapFactory.decodeStream(context.getAssets().open("border/ayah2.png"));
            sajdah = BitmapFactory.decodeStream(context.getAssets().open("border/sajdah.png"));
            juzz = BitmapFactory.decodeStream(context.getAssets().open("border/juzz.png"));
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // One entry a surah, at index surah - 1; null where no name image ships.
        surahNameList.clear();
        for (int surah = 1; surah <= 114; surah++) {
            Bitmap name = null;
            try {
                name = BitmapFactory.decodeStream(context.getAssets().open(surahImagePath + surah + ".png"));
            } catch (IOException e) {
                // no name image for this surah
            }
            surahNameList.add(name);
        }
        isLoadImage=true;
    }

    /**
     * Parses a glyph stream at asset path res into ayahs without translation or page data. Only
     * the first ayah is marked as a new page and given surahIndex 1; later ayahs get only
     * ayyahNumber here. An IOException is logged and the ayahs parsed so far are returned.
     */
    public static List<NewAyat> createAyatFromAsset(Context context, String res){
        Log.w("Quran Generator", "==== res = "+res);
        if(!isLoadImage)
            loadImages(context);
        List<NewAyat> newAyats=new ArrayList<NewAyat>();
        try {
            InputStream is=context.getAssets().open(res);
            NewAyat newAyat = new NewAyat();
            newAyat.isNewPage = true;
            newAyat.surahIndex = 1;
            newAyat.ayyahNumber = 1;

            NewWords newWords = new NewWords();

            NewHuruf newHuruf=null;
            int ayatNum=1;
            int i;
            // Each byte is a marker. 1 starts a glyph and is followed by its glyph index and color
            // byte; 2 adds a mark to the current glyph from four bytes; 32 closes the current
            // word; 10 closes the current ayah. Other bytes are ignored.
            while ((i = is.read()) != -1) {
                if (i == 1) {
                    if (newHuruf != null)
                        newWords.hurufVector.add(newHuruf);
                    newHuruf=new NewHuruf(is.read());
                    newHuruf.color=is.read();
                }

                else if(i==2){
                    int p = is.read(), l = is.read(), x = is.read(), y = is.read();
                    if (newHuruf != null) {
                        // Subtracting 150 maps the unsigned byte range 0..255 to offsets
                        // -150..105; an x byte of 160 gives an offset of 10.
                        newHuruf.tandaBacaVector.add(new NewTandaBaca(p, l, x - 150, y - 150));
                    } else Log.w("GENERATE SURAH", "HARUSNYA GAK MASUK SINI 1");
                }
                else if(i==32){
                    if (newHuruf != null) {
                        // A word is added only when a glyph is pending, so two spaces in a row add
                        // no empty word.
                        newWords.hurufVector.add(newHuruf);
                        newAyat.wordsVector.add(newWords);
                    }
                    newHuruf = null;
                    newWords = new NewWords();
                }

                else if (i == 10) {
                    //new line
                    if (newHuruf != null) {
                        newWords.hurufVector.add(newHuruf);
                        newAyat.wordsVector.add(newWords);
                    }
                    newHuruf = null;
                    // The ayah is added even if it has no words, so a blank line still uses up an
                    // ayah number.
                    newAyats.add(newAyat);

                    newAyat = new NewAyat();
                    ayatNum++;
                    newAyat.ayyahNumber = ayatNum;

                    newWords = new NewWords();
                }
            }
            // After end of stream, text past the last newline is kept only when at least one of
            // its words was already closed by a space; the pending glyph then becomes its final
            // word.
            if(newAyat.wordsVector.size()>0){
                if (newHuruf != null) {
                    newWords.hurufVector.add(newHuruf);
                    newAyat.wordsVector.add(newWords);
                }
                newHuruf = null;
                newAyats.add(newAyat);
            }
            is.close();

        }
        catch(IOException e){
            e.printStackTrace();
        }
        return newAyats;
    }

    /**
     * Builds one surah from its .res stream, filling each ayah with translation, transliteration,
     * bookmark, juz and page details. Returns null if the stream or a page lookup throws
     * IOException. Page.listPage must already be loaded, since the starting page comes from it.
     */
    public static SurahImage createSurah(Context context, int surahIndex){
        Log.w("QURAN GENERATOT", "createSurah BIASA "+getSurahPath());
        SurahImage surahImage = new SurahImage();
        if (!isLoadImage)
            loadImages(context);
        System.gc();

        String res=getSurahPath()+String.valueOf(surahIndex)+".res";
        try {
            // pageNumber (pageIndex + 1) is stored on each ayah and also serves as the listPage
            // index of the page checked for the next page break.
            int pageIndex = Page.getPage(surahIndex, 1).pageNo;
            int pageNumber = pageIndex + 1;
            Page newPage = null;
            if(pageNumber<Page.listPage.size())
                newPage = Page.listPage.get(pageNumber);

            // texts may be null for an incomplete storage file, or shorter than the surah; the
            // guard before each translation lookup covers both cases.
            ArrayList<String> texts=getTranslations(context,surahIndex,QuranVariable.getInstance().translasiLanguage);
            ArrayList<String> transliterations=getTransliterations(context,surahIndex);

            NewAyat newAyat = new NewAyat();

            newAyat.pageNumber=pageNumber;
            newAyat.isNewPage = true;
            newAyat.surahIndex = surahIndex;
            newAyat.ayyahNumber = 1;
            newAyat.isBookmarked=QuranVariable.getInstance().isInBookmark(newAyat.surahIndex,newAyat.ayyahNumber);
            newAyat.juzzNumber=QuranVariable.getInstance().getJuzzNumber(surahIndex,1);
            newAyat.firstAyyahInJuzz=QuranVariable.getInstance().isFirstAyyahInJuzz(surahIndex, 1);
            NewWords newWords = new NewWords();

            InputStream is=context.getAssets().open(res);
            NewHuruf newHuruf=null;
            int ayatNum=1;
            int i;
            while ((i = is.read()) != -1) {
                if (i == 1) {
                    if (newHuruf != null)
                        newWords.hurufVector.add(newHuruf);
                    newHuruf=new NewHuruf(is.read());
                    newHuruf.color=is.read();
                }

                else if(i==2){
                    int p = is.read(), l = is.read(), x = is.read(), y = is.read();
                    if (newHuruf != null) {
                        newHuruf.tandaBacaVector.add(new NewTandaBaca(p, l, x - 150, y - 150));
                    } else Log.w("GENERATE SURAH", "HARUSNYA GAK MASUK SINI 1");
                }
                else if(i==32){
                    if (newHuruf != null) {
                        newWords.hurufVector.add(newHuruf);
                        newAyat.wordsVector.add(newWords);
                    }
                    newHuruf = null;
                    newWords = new NewWords();
                }

                else if (i == 10) {
                    //new line
                    if (newHuruf != null) {
                        newWords.hurufVector.add(newHuruf);
                        newAyat.wordsVector.add(newWords);
                    }
                    newHuruf = null;

                    int ayatPos = ayatNum - 1;
                    // The transliteration list must have a line for every ayah in the stream, or
                    // get throws IndexOutOfBoundsException, which the IOException handler does not
                    // catch.
                    newAyat.transliteration = transliterations.get(ayatPos);
                    if(texts!=null && texts.size()-1 >= ayatPos)
                        newAyat.translation = texts.get(ayatPos);
                    else
                        newAyat.translation = "";

                    // Only ayahs closed by a newline byte reach surahImage; bytes after the final
                    // newline build an ayah that is never added.
                    surahImage.ayats.add(newAyat);
                    newAyat = new NewAyat();
                    ayatNum++;
                    newAyat.surahIndex = surahIndex;
                    newAyat.ayyahNumber = ayatNum;
                    newAyat.isBookmarked=QuranVariable.getInstance().isInBookmark(newAyat.surahIndex,newAyat.ayyahNumber);
                    newAyat.juzzNumber=QuranVariable.getInstance().getJuzzNumber(surahIndex,ayatNum);
                    newAyat.firstAyyahInJuzz=QuranVariable.getInstance().isFirstAyyahInJuzz(surahIndex,ayatNum);

                    // The next ayah starts a new page when this surah is past the last surah entry
                    // of newPage, or is that surah at or past the entry's ayah. With a last entry
                    // of {2, 6}, ayah 6 of surah 2 is flagged and pageIndex moves forward one.
                    if (newPage!=null) {
                        int[] currPageLastSurah=newPage.surah[newPage.surah.length-1];
                        boolean isNewPage=false;
                        if(surahIndex >=currPageLastSurah[0]){
                            if(surahIndex==newPage.surah[newPage.surah.length-1][0]) {
                                if (ayatNum >= newPage.surah[newPage.surah.length-1][1])
                                    isNewPage = true;
                            }
                            else if(surahIndex > newPage.surah[newPage.surah.length-1][0])
                                isNewPage=true;

                        }

                        if (isNewPage) {
                            pageIndex++;
                            pageNumber=pageIndex+1;
                            newAyat.isNewPage = true;
                            // Past the end of listPage newPage becomes null, so page checks stop
                            // and the remaining ayahs keep the last pageNumber.
                            if(pageNumber<Page.listPage.size())
                                newPage = Page.listPage.get(pageNumber);
                            else
                                newPage=null;
                        }
                    }
                    newAyat.pageNumber=pageNumber;
                    newWords = new NewWords();
                }
            }
            is.close();
        }
        catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return surahImage;
    }

    public static SurahImage createSurahByPage(Context context,int pageIndex){
    	SurahImage surahImage = new SurahImage();
        return surahImage;
    }
    
    public static ArrayList<SurahImage> createMultiPageSurah(Context context, int surahIndex){
        Log.w("QURAN GENERATOT", "createMultiPageSurah");
        ArrayList<SurahImage> surahimages = new ArrayList<SurahImage>();
        return surahimages;
    }

    /**
     * Recolors a copy of the bitmap, leaving the input untouched. Every pixel with nonzero alpha
     * takes the RGB of color but keeps its own alpha, so soft edges stay soft, and fully
     * transparent pixels are left as they are. With r=10, g=20, b=30, a pixel of alpha 128 becomes
     * argb(128,10,20,30). The alpha of color is not used.
     */
    public static Bitmap changeColor(Bitmap bitmap, int color){
        Bitmap newBitmap=bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        int r=Color.red(color),
                g=Color.green(color),
                b=Color.blue(color);
        newBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int a=Color.alpha(pixels[i]);
            if(a!=0)
                pixels[i]=Color.argb(a, r, g, b);
        }
        newBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return newBitmap;
    }

    /**
     * Returns "surahName : ayyat", then the Arabic line, then the translation line, each on a new
     * line. Both files are read to the end even after the match. The translation is always read
     * from assets with the saved language; if either asset cannot be opened, the text built so far
     * is returned.
     */
    public static String getQuranText(Context context,int surah,int ayyat){
        String quranText=QuranVariable.getInstance().listSurahs.get(surah-1).surahName+" : "+ayyat+"\n";
        try {
            InputStream is = context.getAssets().open(quranTextPath + surah+".res");
            // The Arabic text asset is decoded as UTF-8, while the translation reader below uses
            // the platform default charset.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is,"UTF-8"));
            String line;
            int ayyatCount=1;
            while ((line = reader.readLine()) != null) {
                if(ayyatCount==ayyat)
                    quranText+=line;
                ayyatCount++;
            }
            is.close();
            reader.close();

            is=context.getAssets().open(translationPath+String.valueOf(QuranVariable.getInstance().translasiLanguage )+"/"+zeroString(surah)+".dat");
            reader = new BufferedReader(new InputStreamReader(is));

            int translationCount=1;
            while ((line = reader.readLine()) !=null){
                if(translationCount==ayyat) {
                    quranText+="\n";
                    quranText+=line;
                }
                translationCount++;
            }
            is.close();
            reader.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return quranText;
    }

    /**
     * Requires glyph i to be present in arabicImageBig; otherwise b is null and getWidth throws.
     * The *= casts back to int, truncating: a 50 px width at scale 0.75 becomes 37.
     */
    public static Bitmap getScaledBitmap(int i,float scaleFactor){
        int width,height;
        Bitmap b=arabicImageBig.get(i);

        width=b.getWidth();
        height=b.getHeight();

        width *= scaleFactor;
        height *= scaleFactor;
        return Bitmap.createScaledBitmap(b, width, height, true);
    }

    public static int displayWidth=480;

    /**
     * Get random ayyat from quran with translation
     */
    public static String getRandomAyyah(Context context){
        String result="";
        // Settings are loaded first so that translasiLanguage and listSurahs are filled before
        // use.
        QuranVariable.getInstance().loadSetting(context);
        Random rand=new Random();
        // index is 0 to 113, a position in listSurahs.
        int index=rand.nextInt(114);
        if(index>=0 && index<=113) {

            Surah currSurah = QuranVariable.getInstance().listSurahs.get(index);
            // Gives 0 to totalAyat-1. The shown ayah number is ayat+1.
            int ayat=rand.nextInt(currSurah.totalAyat);
            int translation=QuranVariable.getInstance().translasiLanguage;
            ArrayList<String> texts = QuranGenerator.getTranslations(context, currSurah.index,translation);
            // Returns an empty string when the translation is null or has no line for the chosen
            // ayah.
            if (texts != null && ayat < texts.size())
                result=texts.get(ayat)+"\n\n"+currSurah.surahName+" : "+(ayat+1);
        }

        return result;
    }


    /**
     * Tests membership in a fixed set of five glyph indices.
     */
    public static boolean isAlief(int i){
        return (i==175|| i==165 || i==167 || i==170 || i== 115);
    }

    /**
     * True for index 32, any index from 239 up, and the ranges 99..109, 121..126 and 160..163; the
     * strict < keeps 127 out.
     */
    public static boolean tandaBaca(int i){
        return i>=239 || (i>=99 && i<=109) || (i>=121 && i<127) || (i>=160 && i<=163) || i==32;
    }

    /**
     * Uses the external storage root while it is mounted, and the data directory otherwise. The
     * mkdir result is ignored, so the returned folder may not exist, and callers check exists()
     * themselves.
     */
    public static File getFolder(){

        String state= Environment.getExternalStorageState();
        File sdDir = Environment.getExternalStorageDirectory();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            sdDir=Environment.getDataDirectory();
        }

        File file = new File(sdDir, myquranFolder);
        if(!file.exists())
            file.mkdir();

        return file;
    }

    /**
     * Holds one bitmap per surah at index surah - 1, filled by loadImages.
     */
    public static ArrayList<Bitmap> surahNameList=new ArrayList<Bitmap>();
    /**
     * Creates the translation/<trans> folders as a side effect. Returns true only when the surah's
     * file exists and is longer than 10 bytes, so a 5-byte file counts as absent.
     */
    public static boolean checkTranslation(int position,int trans){
        boolean isDownloadTranslation=false;
        File file = getFolder();

        if(file.exists()) {
            File translationFolder = new File(file, transFolder);
            if (!translationFolder.exists())
                translationFolder.mkdir();

            if (translationFolder.exists()) {
                File languageFolder = new File(translationFolder, String.valueOf(trans));
                if(!languageFolder.exists())
                    languageFolder.mkdir();
                if(languageFolder.exists()) {
                    File translationFile = new File(languageFolder, zeroString(position) + ".dat");
                    if(translationFile.exists() && translationFile.length()>10)
                        isDownloadTranslation=true;
                    else {
                        isDownloadTranslation=false;
                        return false;
                    }
                }
            }
        }

        return isDownloadTranslation;
    }

    /**
     * For each surah 1..114 in order, reports progress to the listener with 114 as the total
     * before checking that surah's file.
     */
    public static boolean downloadTranslation(int languageCode,DownloadListenerTWS listener){
        int currentFile=1;
        while (currentFile<=114) {
            listener.downloading(languageCode, currentFile, 114);
            QuranGenerator.checkTranslation(currentFile,languageCode);
            currentFile++;
        }
        return false;
    }

    /**
     * Acts only while external storage is mounted.
     */
    public static void deleteDir(){
        String state= Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File file = getFolder();
            if(file.exists()){
                file.delete();
            }
        }
    }
    /**
     * Copies the stream in 10 KB chunks into translation/<type>/<NNN>.dat, creating folders as
     * needed and replacing any existing contents. The caller owns is and must close it. An
     * IOException is logged and swallowed, which can leave a partly written file.
     */
    public static void writeToFile(int fileName,int translationType, InputStream is){
        File file = getFolder();
        if(file.exists()) {

            File translationFolder = new File(file, transFolder);
            if (!translationFolder.exists())
                translationFolder.mkdir();

            if(translationFolder.exists()){

                File languageFolder=new File(translationFolder,String.valueOf(translationType));
                if(!languageFolder.exists())
                    languageFolder.mkdir();

                if(languageFolder.exists()) {
                    File translationFile = new File(languageFolder, zeroString(fileName) + ".dat");
                    try {
                        translationFile.createNewFile();
                        try (FileOutputStream fos = new FileOutputStream(translationFile)) {
                            byte[] arr = new byte[1024*10];
                            int read;
                            while ((read = is.read(arr)) != -1) {
                                fos.write(arr, 0, read);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Runs only while external storage is mounted. It deletes each file inside every language
     * folder under translation, then calls delete on the translation folder itself.
     */
    public static void removeAllTranslation() {
        String state= Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File file = getFolder();
            if (file.exists()) {
                file.mkdir();
                File translationFolder=new File(file,transFolder);
                String[] languages=translationFolder.list();
                if(languages!=null) {
                    for(String s : languages){
                        File languageFolder=new File(translationFolder,s);
                        if(languageFolder.isDirectory()){
                            String[] files=languageFolder.list();
                            for(String s2:files)
                            {
                                File translationFile =new File(languageFolder, s2);
                                translationFile.delete();
                            }
                        }
                    }
                }
                if(translationFolder.exists())
                {
                	translationFolder.delete();
                }
            }
        }
    }

    /**
     * After this, getTranslations for a language read from storage finds no file and returns an
     * empty list, while checkTranslation returns false.
     */
    public static void deleteTranslation(int transType) {
        File file = getFolder();
        File translationFolder=new File(file,transFolder);
        File languageFolder=new File(translationFolder,String.valueOf(transType));
        if(languageFolder.exists()) {
            System.out.println("foldernya ada : "+languageFolder.getAbsolutePath());
            // A folder is deleted only when empty, so its files go first.
            for (String s : languageFolder.list())
                new File(languageFolder, s).delete();
        }
        if(languageFolder.delete())
            System.out.println("berhasil di delete");
    }

    /**
     * Counts every entry in translation/<type> regardless of size, creating missing folders on the
     * way. Returns 0 when a folder cannot be created.
     */
    public static int translationFileCount(int translationType){
        File file = getFolder();
        int size=0;
        if(!file.exists())
            file.mkdir();
        if (file.exists()) {
            File translationFolder=new File(file,transFolder);
            if(!translationFolder.exists())
                translationFolder.mkdir();
            if(translationFolder.exists()){
                File type=new File(translationFolder,String.valueOf(translationType));
                if(!type.exists())
                    type.mkdir();
                if(type.exists()){
                    size=type.list().length;
                }
            }
        }
        return size;
    }
    /**
     * Replaces the surah's translation file with text, written in the platform default charset,
     * the same charset getTranslations reads with. An IOException is logged and swallowed.
     */
    public static void writeToFile(int fileName, int translationType, String text) {
        File file = getFolder();

        if (file.exists()) {
            File translationFolder = new File(file, transFolder);
            if (!translationFolder.exists())
                translationFolder.mkdir();

            if(translationFolder.exists()){
                File languageFolder=new File(translationFolder,String.valueOf(translationType));
                if(!languageFolder.exists())
                    languageFolder.mkdir();

                if(languageFolder.exists()) {
                    File translationFile = new File(languageFolder, zeroString(fileName) + ".dat");
                    try {
                        translationFile.createNewFile();

                        FileOutputStream fos = new FileOutputStream(translationFile);
                        OutputStreamWriter osw = new OutputStreamWriter(fos);
                        BufferedWriter bw = new BufferedWriter(osw);
                        bw.write(text);
                        bw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
