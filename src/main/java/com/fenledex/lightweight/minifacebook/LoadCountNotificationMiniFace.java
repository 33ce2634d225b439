package com.fenledex.lightweight.minifacebook;

import android.os.AsyncTask;

import org.jsoup.Jsoup;

public class LoadCountNotificationMiniFace extends AsyncTask<Void, Void, String> {
    private CallBackLoadData callBackLoadData;
    private String html;

    public LoadCountNotificationMiniFace(CallBackLoadData callBackLoadData, String html) {
        this.callBackLoadData = callBackLoadData;
        this.html = html;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // Unread notifications stand as div.aclb in the notifications list, as ServiceGetNotiMiniFace reads them
        int count = Jsoup.parse(html).select("div#notifications_list div.aclb").size();
        return count == 0 ? null : String.valueOf(count);
    }

    @Override
    protected void onPostExecute(String count) {
        callBackLoadData.loadData(count);
    }

    public interface CallBackLoadData {
        void loadData(String count);
    }
}
