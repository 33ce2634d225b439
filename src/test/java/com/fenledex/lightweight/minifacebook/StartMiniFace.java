package com.fenledex.lightweight.minifacebook;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

// The start: opens the launcher activity as Android would and shows what it put on the screen
// (mvn test -Dtest=StartMiniFace). It asserts nothing.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMiniFace {

    @Test
    public void start() throws Exception {
        MainActivityMiniFace activity = Robolectric.buildActivity(MainActivityMiniFace.class).setup().get();
        System.out.println("Header: " + ((TextView) activity.findViewById(R.id.tvHeader)).getText());
        TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
        for (int i = tabs.getTabCount() - 1; i >= 0; i--) {
            tabs.getTabAt(i).select();
            shadowOf(Looper.getMainLooper()).idle();
            WebView webView = activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i).getView().findViewById(R.id.webViewNormal);
            System.out.println("Tab " + tabs.getTabAt(i).getText() + ": " + shadowOf(webView).getLastLoadedUrl());
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-miniface.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }
}
