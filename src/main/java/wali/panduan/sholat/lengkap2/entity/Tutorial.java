/*
 * Records per id in a private SharedPreferences file whether a tutorial step has been finished.
 */
package wali.panduan.sholat.lengkap2.entity;

import android.content.Context;
import android.content.SharedPreferences;

public class Tutorial {

    /**
     * Every tutorial id is a key in this one preferences file.
     */
    public static final String CHECKPOINT_PREF_NAME = "CHECKPOINT_PREF_NAME";
    public String id = "";
    public String content = "";

    public Tutorial(String id, String content) {
        this.id = id;
        this.content = content;
    }

    /**
     * Returns the stored flag for id, and false when the key was never written.
     */
    public boolean isFinished(Context context){
        boolean result = false;
        SharedPreferences pref = context.getSharedPreferences(CHECKPOINT_PREF_NAME, Context.MODE_PRIVATE);
        if(pref.contains(id)){
            result = pref.getBoolean(id, false);
        } 
        return result;
    }

    /**
     * Writes true under id; commit writes synchronously, so a later isFinished call sees it.
     */
    public void finish(Context context){
        SharedPreferences pref = context.getSharedPreferences(CHECKPOINT_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(id, true);
        edit.commit();
    }
}
