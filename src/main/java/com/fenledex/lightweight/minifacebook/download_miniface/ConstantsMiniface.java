/*
 * Holds static state shared by the download dialog and service: the queue of pending videos, the
 * folder prefix that saved files are written under, and intent extra key names.
 */
package com.fenledex.lightweight.minifacebook.download_miniface;

import com.fenledex.lightweight.minifacebook.modul_miniface.VideoDownloadMiniFace;

import java.util.ArrayList;

public class ConstantsMiniface {
    /**
     * Index 0 is the video being downloaded; the service removes it when that download ends.
     */
    public static ArrayList<VideoDownloadMiniFace> listDownload = new ArrayList<>();
    /**
     * Joined to file names by plain concatenation, so it must end with a path separator.
     */
    public static String mPathSaveFile;
    public static final String KEY_LINK_FILE = "key_link_file";
    public static final String KEY_NAMME_FILE = "key_namme_file";

    public static class IntentSend {
        public static final String SEND_PATH_TO = "send_path_to";
        public static final String SEND_NAME_TO = "send_name_to";

    }
}
