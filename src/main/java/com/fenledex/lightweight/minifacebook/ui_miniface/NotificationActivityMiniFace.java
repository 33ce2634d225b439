package com.fenledex.lightweight.minifacebook.ui_miniface;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenledex.lightweight.minifacebook.R;
import com.fenledex.lightweight.minifacebook.miniface_widget.MiniFaceMyWebClient;

public class NotificationActivityMiniFace extends AppCompatActivity {
    String notiLink = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_miniface);
        WebView wvNoti = findViewById(R.id.wvNoti);
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("notiLink")) {
                notiLink = getIntent().getExtras().getString("notiLink");
                wvNoti.setWebViewClient(new MiniFaceMyWebClient());
                wvNoti.getSettings().setJavaScriptEnabled(true);
                wvNoti.loadUrl(notiLink);
            }
        }
    }
}
