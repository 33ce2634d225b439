package com.fenledex.lightweight.minifacebook.ui_miniface;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenledex.lightweight.minifacebook.R;

public class ShowVideoActivityMiniFace extends AppCompatActivity {
  private VideoView vvVideoViewShow;
    private String url="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_video_miniface);
        vvVideoViewShow=findViewById(R.id.vvVideoViewShow);
        url=getIntent().getStringExtra("urlVideo");
        vvVideoViewShow.setVideoURI(Uri.parse(url));
        MediaController mediaController=new MediaController(ShowVideoActivityMiniFace.this);
        vvVideoViewShow.setMediaController(mediaController);
        vvVideoViewShow.start();
    }
}
