package com.fenledex.lightweight.minifacebook;

import static com.fenledex.lightweight.minifacebook.MainActivityMiniFaceTest.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fenledex.lightweight.minifacebook.freagment_miniface.BaseFragment2Miniface;
import com.fenledex.lightweight.minifacebook.ui_miniface.ActivityConversationMiniFace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebPageMiniFaceTest {
    static final String PAGE = "https://m.facebook.com/profile.php";

    static ActivityConversationMiniFace screen(String action) {
        return Robolectric.buildActivity(ActivityConversationMiniFace.class, new Intent(action)).setup().get();
    }

    static BaseFragment2Miniface page(Activity screen) {
        return (BaseFragment2Miniface) ((ActivityConversationMiniFace) screen).getSupportFragmentManager()
                .findFragmentById(R.id.framelayoutconversation);
    }

    static WebViewClient client(BaseFragment2Miniface page) {
        return shadowOf(page.webview).getWebViewClient();
    }

    @Test
    public void offlineTheErrorShowsAndATapRetries() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        BaseFragment2Miniface page = page(screen("action_check_in"));
        View error = page.getView().findViewById(R.id.errorMessage3);
        assertEquals(View.VISIBLE, error.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        error.performClick();

        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void aLoadRunsTheSpinnerInjectsTheThemeAndPullingReloads() {
        BaseFragment2Miniface page = page(screen("action_check_in"));

        client(page).onPageStarted(page.webview, PAGE, null);
        assertTrue(page.swipeRefreshLayout.isRefreshing());
        client(page).onPageFinished(page.webview, PAGE);
        assertFalse(page.swipeRefreshLayout.isRefreshing());
        String injected = shadowOf(page.webview).getLastLoadedUrl();
        assertTrue(injected, injected.startsWith("javascript:") && injected.contains("addStyleString('#header"));
        assertFalse(injected.contains("\n"));

        page.onRefresh();
        assertEquals(1, shadowOf(page.webview).getReloadInvocations());
    }

    @Test
    public void aLoadErrorShowsTheSnackbar() {
        BaseFragment2Miniface page = page(screen("action_check_in"));

        client(page).onReceivedError(page.webview, WebViewClient.ERROR_HOST_LOOKUP, "offline", PAGE);
        idle();

        TextView text = page.coordinatorLayout.findViewById(R.id.snackbar_text);
        assertEquals("No internet connection!", text.getText().toString());
    }

    @Test
    public void aFileInputGetsTheChosenImageOrNothing() {
        ActivityConversationMiniFace screen = screen("action_upload_image");
        BaseFragment2Miniface page = page(screen);
        Uri[][] received = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> received[0] = value;
        Uri image = Uri.parse("content://media/external/images/media/7");

        shadowOf(page.webview).getWebChromeClient().onShowFileChooser(page.webview, callback, null);
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[]{image}, received[0]);

        shadowOf(page.webview).getWebChromeClient().onShowFileChooser(page.webview, callback, null);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(received[0]);
    }

    @Test
    public void soundAndMovieLinksGoToTheDownloadManagerAndOthersLoadInPlace() {
        BaseFragment2Miniface page = page(screen("action_check_in"));
        DownloadManager downloads = (DownloadManager) page.getActivity().getSystemService(Context.DOWNLOAD_SERVICE);

        client(page).shouldOverrideUrlLoading(page.webview, "https://m.facebook.com/media/song.mp3");
        assertEquals(1, shadowOf(downloads).getRequestCount());

        assertTrue(client(page).shouldOverrideUrlLoading(page.webview, PAGE));
        assertEquals(PAGE, shadowOf(page.webview).getLastLoadedUrl());
        assertEquals(1, shadowOf(downloads).getRequestCount());

        BaseFragment2Miniface messages = page(screen("action_conversation"));
        client(messages).shouldOverrideUrlLoading(messages.webview, PAGE);
        assertEquals(PAGE, shadowOf(messages.webview).getLastLoadedUrl());
    }
}
