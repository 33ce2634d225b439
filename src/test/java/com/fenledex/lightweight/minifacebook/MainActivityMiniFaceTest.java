package com.fenledex.lightweight.minifacebook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.fenledex.lightweight.minifacebook.freagment_miniface.BaseFragment2Miniface;
import com.fenledex.lightweight.minifacebook.miniface_widget.CustomBragView;
import com.fenledex.lightweight.minifacebook.miniface_widget.MiniFaceVar;
import com.fenledex.lightweight.minifacebook.services_miniface.BroadcastServiceMiniFace;
import com.fenledex.lightweight.minifacebook.ui_miniface.ActivityConversationMiniFace;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDrawable;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityMiniFaceTest.HtmlViewerWebView.class)
public class MainActivityMiniFaceTest {

    // Keeps the "HtmlViewer" interface that the app hands to a WebView, to play the browser's part
    @Implements(WebView.class)
    public static class HtmlViewerWebView extends ShadowWebView {
        static HtmlViewerWebView htmlViewerWebView;
        static Object htmlViewer;

        @Implementation
        @Override
        protected void addJavascriptInterface(Object object, String name) {
            super.addJavascriptInterface(object, name);
            htmlViewerWebView = this;
            htmlViewer = object;
        }
    }

    static MainActivityMiniFace start() {
        return Robolectric.buildActivity(MainActivityMiniFace.class).setup().get();
    }

    static BaseFragment2Miniface tab(MainActivityMiniFace activity, int position) {
        return (BaseFragment2Miniface) activity.getActiveFragment(activity.findViewById(R.id.viewpager), position);
    }

    static CustomBragView tabView(MainActivityMiniFace activity, int position) {
        TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
        return tabs.getTabAt(position).getCustomView().findViewById(R.id.imgTab);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void startShowsNewsFeedWithFourTabsAndStartsTheBackgroundService() {
        MainActivityMiniFace activity = start();

        assertEquals("News Feed", ((TextView) activity.findViewById(R.id.tvHeader)).getText().toString());
        TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
        assertEquals(4, tabs.getTabCount());
        int[] icons = {R.drawable.ic_news_feed_face, R.drawable.ic_friend_request_face,
                R.drawable.ic_notification_face, R.drawable.ic_more_face};
        String[] links = {MiniFaceVar.LINK_NEW_FEEDS, MiniFaceVar.LINK_FRIEND_REQUEST,
                MiniFaceVar.LINK_NEW_NOTIFICATIONS, MiniFaceVar.LINK_MORE};
        for (int i = 0; i < 4; i++) {
            assertEquals(icons[i], ((ShadowDrawable) shadowOf(tabView(activity, i).getImgMain().getDrawable())).getCreatedFromResId());
            tabs.getTabAt(i).select();
            idle();
            assertEquals(links[i], shadowOf(tab(activity, i).webview).getLastLoadedUrl());
        }
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(BroadcastServiceMiniFace.class.getName(), service.getComponent().getClassName());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION}, asked.requestedPermissions);
        activity.onRequestPermissionsResult(123, asked.requestedPermissions, new int[]{-1, -1, -1});
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void choosingATabSetsTheHeaderAndColoursTheIcons() {
        MainActivityMiniFace activity = start();

        ((TabLayout) activity.findViewById(R.id.sliding_tabs)).getTabAt(1).select();

        assertEquals("Friend Requests", ((TextView) activity.findViewById(R.id.tvHeader)).getText().toString());
        int silver = activity.getResources().getColor(R.color.silver);
        for (int i = 0; i < 4; i++) {
            ImageView icon = tabView(activity, i).getImgMain();
            assertEquals(new PorterDuffColorFilter(i == 1 ? Color.WHITE : silver, PorterDuff.Mode.SRC_ATOP), icon.getColorFilter());
        }
    }

    @Test
    public void theNotificationsTabShowsTheUnreadCountOnceTheNewsFeedHasLoaded() {
        HtmlViewerWebView.htmlViewerWebView = null;
        MainActivityMiniFace activity = start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        String unread = "<div id=notifications_list><div class=aclb>a</div><div class=aclb>b</div><div>c</div></div>";

        WebView newsFeed = tab(activity, 0).webview;
        shadowOf(newsFeed).getWebViewClient().onPageFinished(newsFeed, MiniFaceVar.LINK_NEW_FEEDS);
        assertEquals(MiniFaceVar.LINK_NEW_NOTIFICATIONS, HtmlViewerWebView.htmlViewerWebView.getLastLoadedUrl());
        ((MainActivityMiniFace.MyJavaScriptInterface) HtmlViewerWebView.htmlViewer).showHTML(unread);
        idle();
        TextView count = tabView(activity, 2).findViewById(R.id.tvCount);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("2", count.getText().toString());

        ((MainActivityMiniFace.MyJavaScriptInterface) HtmlViewerWebView.htmlViewer).showHTML("<div id=notifications_list><div>c</div></div>");
        idle();
        assertEquals(View.INVISIBLE, count.getVisibility());
    }

    @Test
    public void backGoesBackInThePageThenAsksForARatingAtTheNewsFeedRoot() {
        MainActivityMiniFace activity = start();
        ShadowWebView page = shadowOf(tab(activity, 0).webview);
        page.setCanGoBack(true);

        activity.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());

        page.setCanGoBack(false);
        activity.onBackPressed();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, activity.getSharedPreferences("FirtInstall", 0).getInt("check", 0));
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterOnTheRateDialogFinishes() {
        MainActivityMiniFace activity = start();

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnAnotherTabAtItsRootReturnsToTheNewsFeed() {
        MainActivityMiniFace activity = start();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(3);
        idle();

        activity.onBackPressed();

        assertEquals(0, pager.getCurrentItem());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backInAComposerScreenGoesBackInThePageElseFinishes() {
        ActivityConversationMiniFace screen = Robolectric.buildActivity(ActivityConversationMiniFace.class,
                new Intent("action_search")).setup().get();
        ShadowWebView page = shadowOf(((BaseFragment2Miniface) screen.getSupportFragmentManager()
                .findFragmentById(R.id.framelayoutconversation)).webview);
        page.setCanGoBack(true);

        screen.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(screen.isFinishing());

        page.setCanGoBack(false);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
