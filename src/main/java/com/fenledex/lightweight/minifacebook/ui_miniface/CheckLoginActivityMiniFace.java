package com.fenledex.lightweight.minifacebook.ui_miniface;

import android.os.Bundle;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.fenledex.lightweight.minifacebook.R;

import java.util.Arrays;
import java.util.List;

public class CheckLoginActivityMiniFace extends FragmentActivity {
    private Button loginFacebook;
    static final List<String> FB_PERMISSIONS = Arrays.asList("public_profile",

            "user_friends");

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_login_miniface);

    }
}
