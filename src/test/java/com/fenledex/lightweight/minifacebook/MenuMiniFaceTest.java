package com.fenledex.lightweight.minifacebook;

import static com.fenledex.lightweight.minifacebook.MainActivityMiniFaceTest.idle;
import static com.fenledex.lightweight.minifacebook.MainActivityMiniFaceTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.fenledex.lightweight.minifacebook.freagment_miniface.BaseFragment2Miniface;
import com.fenledex.lightweight.minifacebook.miniface_widget.MiniFaceVar;
import com.fenledex.lightweight.minifacebook.ui_miniface.ActivityConversationMiniFace;
import com.fenledex.lightweight.minifacebook.ui_miniface.ActivitySearchMiniFace;
import com.fenledex.lightweight.minifacebook.ui_miniface.CheckLoginActivityMiniFace;
import com.fenledex.lightweight.minifacebook.utils_miniface.SharePreferencessLoaderMiniFace;
import com.github.clans.fab.FloatingActionMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuMiniFaceTest {

    static String loadedUrl(FragmentActivity activity, int frame) {
        return shadowOf(((BaseFragment2Miniface) activity.getSupportFragmentManager().findFragmentById(frame)).webview).getLastLoadedUrl();
    }

    @Test
    public void theFabMenuAndHeaderOpenTheirScreensAlthoughNoAdIsLoaded() {
        MainActivityMiniFace activity = start();
        ((FloatingActionMenu) activity.findViewById(R.id.menuFAB)).open(false);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewBlur).getVisibility());

        int[] buttons = {R.id.checkinFAB, R.id.updateStatus, R.id.uploadImage, R.id.imgConversation, R.id.imgSearch};
        String[] titles = {"Check In", "Update Status", "Upload Photo", "Messages", "Search"};
        String[] links = {MiniFaceVar.LINK_CHECK_IN, MiniFaceVar.LINK_UPDATE_STATUS, MiniFaceVar.LINK_UPLOAD_PHOTO,
                MiniFaceVar.LINK_CONVERSATION, MiniFaceVar.LINK_SEARCH};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            ActivityConversationMiniFace screen = Robolectric.buildActivity(ActivityConversationMiniFace.class, intent).setup().get();
            assertEquals(titles[i], ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
            assertEquals(links[i], loadedUrl(screen, R.id.framelayoutconversation));
        }

        activity.findViewById(R.id.privacy).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(activity.getString(R.string.policy), privacy.getDataString());
    }

    @Test
    public void aChosenThemeIsSavedAndColoursTheScreens() {
        ActivityController<MainActivityMiniFace> controller = Robolectric.buildActivity(MainActivityMiniFace.class).setup();
        controller.get().findViewById(R.id.imgOverFlow).performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.grvChoodeTheme);
        assertEquals(9, grid.getAdapter().getCount());

        grid.performItemClick(null, MiniFaceVar.TypeTheme.THEME_04, 0);
        idle();

        assertEquals(MiniFaceVar.TypeTheme.THEME_04, SharePreferencessLoaderMiniFace.getInstance().getKeyTheme());
        int colour = controller.get().getResources().getColor(R.color.theme04);
        assertEquals(colour, ((ColorDrawable) controller.get().findViewById(R.id.llHeader).getBackground()).getColor());
        ActivityConversationMiniFace screen = Robolectric.buildActivity(ActivityConversationMiniFace.class).setup().get();
        assertEquals(colour, ((ColorDrawable) screen.findViewById(R.id.llConversation).getBackground()).getColor());
    }

    @Test
    public void aTapOutsideTheThemeGridClosesTheChooser() {
        MainActivityMiniFace activity = start();
        activity.findViewById(R.id.imgOverFlow).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.rlDialogChooseTheme).performClick();

        assertFalse(dialog.isShowing());
    }

    @Test
    public void theSearchAndLoginScreensShowTheirContent() {
        ActivitySearchMiniFace search = Robolectric.buildActivity(ActivitySearchMiniFace.class).setup().get();
        assertEquals("Search", ((Toolbar) search.findViewById(R.id.toolbarSearch)).getTitle().toString());
        assertEquals(MiniFaceVar.LINK_SEARCH, loadedUrl(search, R.id.framelayoutSearch));

        CheckLoginActivityMiniFace login = Robolectric.buildActivity(CheckLoginActivityMiniFace.class).setup().get();
        assertEquals(1, ((ViewGroup) login.findViewById(android.R.id.content)).getChildCount());
    }
}
