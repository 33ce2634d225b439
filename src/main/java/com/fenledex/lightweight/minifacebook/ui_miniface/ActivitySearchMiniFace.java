package com.fenledex.lightweight.minifacebook.ui_miniface;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.fenledex.lightweight.minifacebook.R;
import com.fenledex.lightweight.minifacebook.freagment_miniface.SearchFragmentAMiniFace;
import com.fenledex.lightweight.minifacebook.utils_miniface.AppCustomizerMiniFace;

public class ActivitySearchMiniFace extends FragmentActivity {
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_miniface);
        LinearLayout linearLayout = findViewById(R.id.llSearchActivity);
        linearLayout.setPadding(0, AppCustomizerMiniFace.getStatusBarHeight(this), 0, 0);
        toolbar = findViewById(R.id.toolbarSearch);
        toolbar.setTitle("Search");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.icon_back_face);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        replaceFragmentSearchMiniface();
    }

    public void replaceFragmentSearchMiniface() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.framelayoutSearch, new SearchFragmentAMiniFace());
        transaction.commit();
    }

}
