package com.fenledex.lightweight.minifacebook.utils_miniface;

import android.app.Activity;
import android.content.Context;

import com.fenledex.lightweight.minifacebook.R;
import com.fenledex.lightweight.minifacebook.miniface_widget.MiniFaceVar;

import java.util.ArrayList;

public class AppCustomizerMiniFace {
    // Indexed by MiniFaceVar.TypeTheme
    private static final int[] THEMES = {R.style.ThemeMiniFace01, R.style.ThemeMiniFace02, R.style.ThemeMiniFace03,
            R.style.ThemeMiniFace04, R.style.ThemeMiniFace05, R.style.ThemeMiniFace06,
            R.style.ThemeMiniFace07, R.style.ThemeMiniFace08, R.style.ThemeMiniFace09};
    private static final int[] COLORS = {R.color.theme01, R.color.theme02, R.color.theme03,
            R.color.theme04, R.color.theme05, R.color.theme06,
            R.color.theme07, R.color.theme08, R.color.theme09};

    public static void setSettingsThemeAndLayout(Activity activity, int keyTheme) {
        activity.setTheme(THEMES[keyTheme]);
    }

    // The themes draw under a translucent status bar: this is the padding that keeps the content below it
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static ArrayList<Integer> listTheme() {
        ArrayList<Integer> listTheme = new ArrayList<>();
        for (int i = MiniFaceVar.TypeTheme.THEME_01; i <= MiniFaceVar.TypeTheme.THEME_09; i++) {
            listTheme.add(COLORS[i]);
        }
        return listTheme;
    }
}
