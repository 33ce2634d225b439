package com.fenledex.lightweight.minifacebook.modul_miniface;

public class VideoDownloadMiniFace {
    private String link;
    private String name;

    public VideoDownloadMiniFace(String link, String name) {
        this.link = link;
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }
}
