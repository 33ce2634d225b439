package com.fenledex.lightweight.minifacebook;

import static com.fenledex.lightweight.minifacebook.MainActivityMiniFaceTest.idle;
import static com.fenledex.lightweight.minifacebook.WebPageMiniFaceTest.client;
import static com.fenledex.lightweight.minifacebook.WebPageMiniFaceTest.page;
import static com.fenledex.lightweight.minifacebook.WebPageMiniFaceTest.screen;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.VideoView;

import com.fenledex.lightweight.minifacebook.download_miniface.ConstantsMiniface;
import com.fenledex.lightweight.minifacebook.download_miniface.DownloadDialogMiniface;
import com.fenledex.lightweight.minifacebook.download_miniface.ServiceDownloadFileMiniface;
import com.fenledex.lightweight.minifacebook.freagment_miniface.BaseFragment2Miniface;
import com.fenledex.lightweight.minifacebook.ui_miniface.ShowVideoActivityMiniFace;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoMiniFaceTest {
    static final String VIDEO = "https://video.xx.fbcdn.net/v/t42/clip.mp4?efg=1";

    // Plays the browser's part: the page asks for a video
    static DownloadDialogMiniface openVideo(BaseFragment2Miniface page, String url) {
        client(page).shouldInterceptRequest(page.webview, url);
        return (DownloadDialogMiniface) ShadowDialog.getLatestDialog();
    }

    // Plays a server on this machine that answers every path with the body
    static HttpServer serve(byte[] body) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    public void aVideoOpensTheDialogAndFullscreenPlaysIt() {
        BaseFragment2Miniface page = page(screen("action_check_in"));
        Dialog dialog = openVideo(page, VIDEO);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.imgFullscreen).performClick();

        Intent intent = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(VIDEO, intent.getStringExtra("urlVideo"));
        ShowVideoActivityMiniFace player = Robolectric.buildActivity(ShowVideoActivityMiniFace.class, intent).setup().get();
        VideoView video = player.findViewById(R.id.vvVideoViewShow);
        assertEquals(VIDEO, shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
    }

    @Test
    public void shareSendsTheVideoLink() {
        BaseFragment2Miniface page = page(screen("action_check_in"));

        openVideo(page, VIDEO).findViewById(R.id.imgShare).performClick();

        Intent share = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(VIDEO, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aTapOutsideClosesTheDialogAndThePageGoesBack() {
        BaseFragment2Miniface page = page(screen("action_check_in"));
        shadowOf(page.webview).setCanGoBack(true);
        Dialog dialog = openVideo(page, VIDEO);

        dialog.findViewById(R.id.layoutBGDialogDownload).performClick();
        idle();

        assertFalse(dialog.isShowing());
        assertEquals(1, shadowOf(page.webview).getGoBackInvocations());
    }

    @Test
    public void downloadWritesTheVideoIntoTheDownloadFolder() throws Exception {
        byte[] body = "not really a movie".getBytes();
        HttpServer server = serve(body);
        // A server that breaks off after a part of the video
        HttpServer cut = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cut.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 100);
            exchange.getResponseBody().write(body);
            exchange.getResponseBody().flush();
            cut.stop(0);
        });
        cut.start();
        try {
            BaseFragment2Miniface page = page(screen("action_check_in"));
            openVideo(page, "http://127.0.0.1:" + cut.getAddress().getPort() + "/v/cut.mp4").findViewById(R.id.imgDownload).performClick();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/mp4/clip.mp4";
            openVideo(page, url).findViewById(R.id.imgDownload).performClick();

            Intent first = shadowOf(page.getActivity()).getNextStartedService();
            // The host lists the started service as running, which Ion checks before it loads
            ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
            running.service = first.getComponent();
            shadowOf((ActivityManager) page.getActivity().getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(running));
            ServiceController<ServiceDownloadFileMiniface> service = Robolectric.buildService(ServiceDownloadFileMiniface.class, first).create().startCommand(0, 1);
            assertEquals("cut.mp4", ServiceDownloadFileMiniface.getInstance().getCurrentFileDonwloading());
            service.withIntent(shadowOf(page.getActivity()).getNextStartedService()).startCommand(0, 2);
            File file = new File(ConstantsMiniface.mPathSaveFile + "clip.mp4");
            for (int i = 0; i < 100 && !ConstantsMiniface.listDownload.isEmpty(); i++) {
                Thread.sleep(100);
                idle();
            }
            assertArrayEquals(body, Files.readAllBytes(file.toPath()));
            assertFalse(new File(ConstantsMiniface.mPathSaveFile + "cut.mp4").exists());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aVideoAlreadyDownloadedIsNotFetchedAgain() throws Exception {
        new File(ConstantsMiniface.mPathSaveFile + "clip.mp4").createNewFile();
        BaseFragment2Miniface page = page(screen("action_check_in"));

        openVideo(page, VIDEO).findViewById(R.id.imgDownload).performClick();

        assertEquals("Video Downloaded", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page.getActivity()).getNextStartedService());
    }
}
