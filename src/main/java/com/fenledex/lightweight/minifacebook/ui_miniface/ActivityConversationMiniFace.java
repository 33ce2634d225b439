package com.fenledex.lightweight.minifacebook.ui_miniface;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.fenledex.lightweight.minifacebook.R;
import com.fenledex.lightweight.minifacebook.freagment_miniface.CheckInFragmentAMiniface;
import com.fenledex.lightweight.minifacebook.freagment_miniface.DataMiniface;
import com.fenledex.lightweight.minifacebook.freagment_miniface.FragmentAMiniFace;
import com.fenledex.lightweight.minifacebook.freagment_miniface.SearchFragmentAMiniFace;
import com.fenledex.lightweight.minifacebook.freagment_miniface.UpdateStatusFragmentAMiniFace;
import com.fenledex.lightweight.minifacebook.freagment_miniface.UploadPhotoFragmentAMiniFace;
import com.fenledex.lightweight.minifacebook.utils_miniface.AppCustomizerMiniFace;
import com.fenledex.lightweight.minifacebook.utils_miniface.SharePreferencessLoaderMiniFace;

public class ActivityConversationMiniFace extends FragmentActivity {
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        AppCustomizerMiniFace.setSettingsThemeAndLayout(this, SharePreferencessLoaderMiniFace.getInstance().getKeyTheme());
        setContentView(R.layout.activity_conversation_miniface);
        LinearLayout linearLayout = findViewById(R.id.llConversation);
        linearLayout.setPadding(0, AppCustomizerMiniFace.getStatusBarHeight(this), 0, 0);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.icon_back_face);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        handleIntent(getIntent());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void handleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();

            if (action == null) return;

            if (action.equals("action_conversation")) {
                toolbar.setTitle("Messages");
                replaceFragmentConversationMiniface();
            }
            if (action.equals("action_search")) {

                toolbar.setTitle("Search");
                replaceFragmentSearchMiniface();
            }
            if (action.equals("action_check_in")) {

                toolbar.setTitle("Check In");
                replaceFragmentCheckInMiniface();
            }
            if (action.equals("action_update_status")) {

                toolbar.setTitle("Update Status");
                replaceFragmentUpdateStatusMiniface();
            }
            if (action.equals("action_upload_image")) {

                toolbar.setTitle("Upload Photo");
                replaceFragmentUploadPhotoMiniface();
            }
        } else {
            finish();
        }
    }

    public void replaceFragmentCheckInMiniface() {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.framelayoutconversation, new CheckInFragmentAMiniface());
        transaction.commit();


    }

    public void replaceFragmentUpdateStatusMiniface() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.framelayoutconversation, new UpdateStatusFragmentAMiniFace());
        transaction.commit();
    }

    public void replaceFragmentSearchMiniface() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.framelayoutconversation, new SearchFragmentAMiniFace());
        transaction.commit();
    }

    public void replaceFragmentConversationMiniface() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.framelayoutconversation, new DataMiniface());
        transaction.commit();
    }

    public void replaceFragmentUploadPhotoMiniface() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.framelayoutconversation, new UploadPhotoFragmentAMiniFace());
        transaction.commit();
    }

    public void onBackPressed() {
        FragmentAMiniFace conversationFragmentA = (FragmentAMiniFace) getSupportFragmentManager().findFragmentById(R.id.framelayoutconversation);
        if (conversationFragmentA != null) {
            if (conversationFragmentA.onFragmentBackPressed() == false) {
                finish();
            }
        }
    }
}
