package com.fenledex.lightweight.minifacebook;

import android.app.Application;
import android.os.Environment;

import com.fenledex.lightweight.minifacebook.download_miniface.ConstantsMiniface;
import com.fenledex.lightweight.minifacebook.utils_miniface.SharePreferencessLoaderMiniFace;

import java.io.File;

public class ApplicationMiniFace extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharePreferencessLoaderMiniFace.init(this);
        ConstantsMiniface.mPathSaveFile = getExternalFilesDir(Environment.DIRECTORY_MOVIES) + File.separator;
    }
}
