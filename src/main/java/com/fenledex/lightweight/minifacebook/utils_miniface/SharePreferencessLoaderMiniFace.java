package com.fenledex.lightweight.minifacebook.utils_miniface;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenledex.lightweight.minifacebook.miniface_widget.MiniFaceVar;

public class SharePreferencessLoaderMiniFace {
    private static SharePreferencessLoaderMiniFace instance;
    private SharedPreferences preferences;

    private SharePreferencessLoaderMiniFace(Context context) {
        preferences = context.getSharedPreferences(MiniFaceVar.ShareKeyTheme.NAME_SHARE_THEME, Context.MODE_PRIVATE);
    }

    // Called once by ApplicationMiniFace, since getInstance() has no context of its own
    public static void init(Context context) {
        instance = new SharePreferencessLoaderMiniFace(context);
    }

    public static SharePreferencessLoaderMiniFace getInstance() {
        return instance;
    }

    public int getKeyTheme() {
        return preferences.getInt(MiniFaceVar.ShareKeyTheme.KEY_THEME, MiniFaceVar.TypeTheme.THEME_01);
    }

    public void saveKeytheme(int keyTheme) {
        preferences.edit().putInt(MiniFaceVar.ShareKeyTheme.KEY_THEME, keyTheme).apply();
    }
}
