/*
 * Shows a data-sharing consent screen and stores the choice as IS_CONSENT through GlobalVariable.
 * onCreate fills the screen's texts from Indonesian strings and wires the Save button, and
 * onResume marks FIRST_CONSENT and opens a dialog that cannot be cancelled. The dialog is shown in
 * English when the stored language is 1. OK saves consent as true and closes the screen, while
 * Settings dismisses the dialog and reveals the scroll view with the switch, whose Save stores the
 * switch position. startAll and stopAll are empty, so the stored flag is the only effect.
 */
package wali.panduan.sholat.lengkap2;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import wali.panduan.sholat.lengkap2.data.GlobalVariable;

public class ConsentActivity extends AppCompatActivity {

    SwitchCompat switchConsent ;
    Button save ;
    ScrollView scrollView ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_consent);
        TextView textViewTitle = findViewById(R.id.textView2);
        textViewTitle.setText(R.string.data_share_title_ina);
        TextView tVTitle = findViewById(R.id.textView);
        tVTitle.setText(R.string.data_share_desc_ina);
        // switch1 is looked up twice; switchCompat and switchConsent are the same view, one used
        // for its label and one for its state.
        SwitchCompat switchCompat = findViewById(R.id.switch1);
        switchCompat.setText(R.string.data_share_ina);
        TextView onOff = findViewById(R.id.textView3);
        onOff.setText(R.string.data_share_on_off_ina);
        TextView tvLast = findViewById(R.id.textView4);
        tvLast.setText(R.string.data_share_desc2_ina);

        scrollView = findViewById(R.id.scrollView);

        switchConsent = findViewById(R.id.switch1);
        // With no stored choice the default is true, so the switch starts checked.
        switchConsent.setChecked(GlobalVariable.getBoolForKey("IS_CONSENT", true, this));
        save = findViewById(R.id.buttonSave);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current switch position is saved before the matching start or stop call.
                GlobalVariable.setBoolForKey("IS_CONSENT", switchConsent.isChecked(), ConsentActivity.this);
                if(switchConsent.isChecked() == true){
                    startAll();
                }else {
                    stopAll();
                }

                finish();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // FIRST_CONSENT is set to true on the first resume; once it is true this check does
        // nothing.
        if(GlobalVariable.getBoolForKey("FIRST_CONSENT", false, this) == false){
            GlobalVariable.setBoolForKey("FIRST_CONSENT", true, ConsentActivity.this);
        }

        // The dialog is shown on every resume, including a return from the background.
        showDialog();
    }

    public void showDialog(){
        int language = GlobalVariable.getIntegerForKey("language", 0, this);
        boolean engLang = false ;
        if(language == 1)
        {
            engLang = true ;
        }

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.consent_dialog);
        // Not cancellable, so the dialog closes only through OK or Settings.
        dialog.setCancelable(false);

        TextView exitMSG = dialog.findViewById(R.id.textView) ;
        // Makes any links in the dialog text clickable.
        exitMSG.setMovementMethod(LinkMovementMethod.getInstance());
        String text = "";
        if(engLang == true){
            text = getResources().getString(R.string.data_share);
        }else {
            text = getResources().getString(R.string.data_share_ina);
        }
        dialog.setTitle(text);
        // if OK button is clicked, save consent and close the custom dialog
        dialog.findViewById(R.id.buttonOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalVariable.setBoolForKey("IS_CONSENT", true, ConsentActivity.this);
                dialog.dismiss();
                startAll();
                finish();
            }
        });
        // if setting button is clicked, close the custom dialog and show the settings
        dialog.findViewById(R.id.buttonSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                scrollView.setVisibility(View.VISIBLE);
            }
        });
        // In English only the title and description texts are replaced; the button labels stay as
        // in the layout.
        if(engLang == true){
            TextView textViewTitle = dialog.findViewById(R.id.textView2);
            textViewTitle.setText(R.string.data_share_title);
            TextView tVTitle = dialog.findViewById(R.id.textView);
            tVTitle.setText(R.string.data_share_desc);
        }

        dialog.show();
    }

    void stopAll(){
    }

    void startAll(){
    }
}
