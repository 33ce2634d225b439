package com.fenledex.lightweight.minifacebook.download_miniface;

import java.io.File;

public class FileUtilsDownloadMiniface {

    public static boolean isFileDownloaded(String name) {
        return new File(ConstantsMiniface.mPathSaveFile + name).exists();
    }
}
