/*
 * Holds tajweed rule codes, per-rule visibility switches and packed ARGB colors for each rule, all
 * static and shared across the app.
 */
package wali.panduan.sholat.lengkap2.utils;

public class TajwidType {

	/**
	 * Rule codes run from 0 to 9, with NORMAL_TYPE as 0.
	 */
	public static final int NORMAL_TYPE=0, MADD_246HARAKAH=1, MADD_5HARAKAH=2,
			MADD_6_HARKAH=3, IDGHAM=4, IDGHAM_BILAGUNAH=5, IKHFA=6, 
			IQLAB=7, QALQALAH=8, MADD_ASHLI=9;
	
	/**
	 * Master switch for tajweed coloring; the per-rule flags below sit alongside it.
	 */
	public static boolean SHOW_TAJWEED	= true;
	
	public static boolean SHOW_MADD_246HARAKAH 	= true;
	public static boolean SHOW_MADD_5HARAKAH 		= true;
	public static boolean SHOW_MADD_6HARAKAH 		= true;

	public static boolean SHOW_IDGHAM 				= true;
	public static boolean SHOW_IDGHAM_BILAGUNAH 	= true;
	public static boolean SHOW_IQLAB 				= true;
	public static boolean SHOW_IKHFA 				= true;
	public static boolean SHOW_QALQALAH 			= true;
	
	
	/**
	 * Sets the master switch and all eight per-rule flags together; MADD_ASHLI has no flag of its
	 * own.
	 */
	public static void setShowTajweedAll(boolean show){
		SHOW_TAJWEED	= show;

		SHOW_MADD_246HARAKAH 	= show;
		SHOW_MADD_5HARAKAH 		= show;
		SHOW_MADD_6HARAKAH 		= show;
	
		SHOW_IDGHAM 			= show;
		SHOW_IDGHAM_BILAGUNAH 	= show;
		SHOW_IQLAB 				= show;
		SHOW_IKHFA 				= show;
		SHOW_QALQALAH 			= show;
	}
	
	/**
	 * Colors are packed ARGB ints in the form android.graphics.Color uses.
	 */
	public static final int COLOR_NORMAL =-16776961;
	public static final int COLOR_MADD_246HARAKAH =-687073;
	public static final int COLOR_MADD_5HARAKAH =-1236955;
	public static final int COLOR_MADD_6_HARKAH =-4513755;
	public static final int COLOR_IDGHAM =-7237232;
	public static final int COLOR_IDGHAM_BILAGUNAH =-936164;
	public static final int COLOR_IKHFA =-13267902;
	public static final int COLOR_IQLAB =-7208816;
	public static final int COLOR_QALQALAH =-12889180;
	/**
	 * MADD_ASHLI reuses the IDGHAM_BILAGUNAH color.
	 */
	public static final int COLOR_MADD_ASHLI =COLOR_IDGHAM_BILAGUNAH;

	/**
	 * A second palette; several rules share a value in it, for example IKHFA with MADD_246HARAKAH,
	 * and NORMAL with MADD_ASHLI.
	 */
	public static final int COLOR_IKHFA_DEPAG =-16734639;
	public static final int COLOR_IQLAB_DEPAG =-16732433;
	public static final int COLOR_MADD_246HARAKAH_DEPAG = -16734639;
	public static final int COLOR_MADD_5HARAKAH_DEPAG = -16732433;
	public static final int COLOR_MADD_6_HARKAH_DEPAG = -41026;
	public static final int COLOR_IDGHAM_DEPAG =-41026;
	public static final int COLOR_IDGHAM_BILAGUNAH_DEPAG =-1237980;
	public static final int COLOR_QALQALAH_DEPAG =-13749870;
	public static final int COLOR_NORMAL_DEPAG =-16777216;
	public static final int COLOR_MADD_ASHLI_DEPAG= -16777216; 

}
