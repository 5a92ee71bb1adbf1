/*
 * Shows a full-width update prompt whose message is the stored update text from SessionManager,
 * one numbered line per ':'-separated entry. The yes button calls rateApp on the owning activity,
 * and every click ends by dismissing the dialog.
 */
package com.welsalia.pakbikes.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.welsalia.pakbikes.R;
import com.welsalia.pakbikes.activity.HomeActivity;
import com.welsalia.pakbikes.app.SessionManager;

public class UpdateDialog extends Dialog implements
        View.OnClickListener {

    public Activity activity;
    public Button yesButton;
    public TextView noButton,messageText;
    /**
     * Immersive sticky mode with hidden navigation and status bars, applied to the decor view in
     * onCreate.
     */
    int systemUiFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;

    /**
     * The activity must be a HomeActivity, because the yes button casts it to call rateApp.
     */
    public UpdateDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    // shows each ':'-separated entry as a numbered line
    public void setMessageList(String list){
        // Example: "a:b" becomes the lines "1) a" and "2) b", each ending in a newline; list must
        // be non-null and messageText already found, which onCreate does first.
        int index=0;
        String text = "";
        String[] array = list.split(":");

        for(String item : array){
            index+=1;
            // The + before index is unary plus, so the int starts the string concatenation, giving
            // e.g. "2) b".
            item = +index+") "+item;
            item = item + "\n";
            text += item;
        }

        messageText.setText(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pak_btn_yes:
                ((HomeActivity)activity).rateApp();
                break;
            case R.id.pak_btn_no:
                dismiss();
                break;
            default:
                break;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before any content is set, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(systemUiFlags);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.custom_update_dialog);

        yesButton = findViewById(R.id.pak_btn_yes);
        noButton = findViewById(R.id.pak_btn_no);
        messageText = findViewById(R.id.pak_txt_dia);

        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        setMessageList(SessionManager.getInstance(getContext()).getUpdateMessage());
    }
}
