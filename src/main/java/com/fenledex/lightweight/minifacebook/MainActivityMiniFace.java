/*
 * Main screen activity that hosts four tab pages in a ViewPager linked to a TabLayout, with a
 * header title and coloured tab icons that follow the selected page. Four of the five floating
 * menu buttons and the top search and conversation icons first show an interstitial ad, and only
 * in the ad-closed callback open the next screen or dialog; most open ActivityConversationMiniFace
 * with an action string that names the wanted screen. onCreate must apply the saved theme before
 * setContentView, then run findViews, createListFragment and setUpViewPager in that order, because
 * each step uses the views or list built by the one before. The pattern-lock dialog sets or clears
 * a password string kept in the "My_data" preferences, and the PW field mirrors it. Back presses
 * go first to the visible fragment, then either return to the news feed tab or offer a one-time
 * rating prompt before finishing.
 */
package com.fenledex.lightweight.minifacebook;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.andrognito.patternlockview.utils.ResourceUtils;
import com.fenledex.lightweight.minifacebook.adapter.ChooseThemeAdapter;
import com.fenledex.lightweight.minifacebook.adapter.SampleFragmentPagerAdapterMiniFace;
import com.fenledex.lightweight.minifacebook.freagment_miniface.BaseFragment2Miniface;
import com.fenledex.lightweight.minifacebook.freagment_miniface.FragmentAMiniFace;
import com.fenledex.lightweight.minifacebook.freagment_miniface.FriendRequestMiniFace;
import com.fenledex.lightweight.minifacebook.freagment_miniface.MoreFaceMiniFace;
import com.fenledex.lightweight.minifacebook.freagment_miniface.NewsFeedMiniFace;
import com.fenledex.lightweight.minifacebook.freagment_miniface.NotificationFragmentAMiniFace;
import com.fenledex.lightweight.minifacebook.miniface_widget.CustomBragView;
import com.fenledex.lightweight.minifacebook.miniface_widget.MiniFaceVar;
import com.fenledex.lightweight.minifacebook.services_miniface.BroadcastServiceMiniFace;
import com.fenledex.lightweight.minifacebook.ui_miniface.ActivityConversationMiniFace;
import com.fenledex.lightweight.minifacebook.utils_miniface.AppCustomizerMiniFace;
import com.fenledex.lightweight.minifacebook.utils_miniface.SharePreferencessLoaderMiniFace;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.tabs.TabLayout;
import com.js.admob.InterstitialAdManager;
import com.js.admob.OnInterstitialAdListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields below are shared between the setup methods, the click listeners and the dialogs, so most
 * are assigned once in findViews or setUpViewPager and read later from callbacks.
 */
public class MainActivityMiniFace extends FragmentActivity {
    private TextView tvHeader;
    private RelativeLayout llHeader;
    private ViewPager viewpager;
    private TabLayout slidingTabs;
    private FloatingActionMenu menuFAB;
    private FloatingActionButton checkinFAB, updateStatus, uploadImage, lockApp, privacy;
    private LinearLayout llMain;
    private View viewBlur;
    private ImageView imgOverFlow, imgSearch;
    private SampleFragmentPagerAdapterMiniFace pagerAdapter;
    /**
     * Page list built by createListFragment; its order is the page order, so index 0 is the news
     * feed, then friend requests, notifications and more.
     */
    ArrayList<Fragment> listFragment;
    private CustomBragView imgConversation;
    /**
     * Header titles indexed by page position in onPageSelected, so the array must keep the same
     * length and order as listFragment.
     */
    int[] tabTitles = {R.string.new_feeds, R.string.friend_request, R.string.notifications, R.string.more};
    private TabLayout tabLayout;
    /**
     * Saved unlock pattern as a string; an empty string means no lock is set. It is refreshed by
     * restoringPreferences and written by savingPreferences.
     */
    private String PW = "";
    /**
     * First pattern drawn while setting a new lock, held until the user draws it again to confirm;
     * reset to an empty string each time the lock dialog opens.
     */
    private String pass;
    private int selected = 0;
    /**
     * Last theme position picked in the theme grid, which is also the key that gets saved.
     */
    private int buffKey = 0;
    Fragment fragmentNewFeeds, fragmentRequestFriend, fragmentNotifications, fragmentMore;
    /**
     * Kept as a field so onRequestPermissionsResult can forward the system's answer to the same
     * handler that made the request.
     */
    private RequestPermissionHandler mRequestPermissionHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is added, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The ad manager is initialised before findViews attaches the listeners that call showAd.
        InterstitialAdManager.getInstance().init(this, getString(R.string.admob_app_id),
                getString(R.string.abmob_full_id), 3);
        // The theme is applied before inflating the layout so the inflated views pick up the theme
        // key saved by showDialogChooseTheme.
        AppCustomizerMiniFace.setSettingsThemeAndLayout(MainActivityMiniFace.this,
                SharePreferencessLoaderMiniFace.getInstance().getKeyTheme());
        setContentView(R.layout.activity_main_miniface);
        findViews();
        // The list must exist before setUpViewPager hands it to the pager adapter, and findViews
        // must already have bound viewpager and tvHeader.
        listFragment = createListFragment();
        setUpViewPager();
        // The same service is started again in onStop; a second start of a running service only
        // delivers another start command.
        startService(new Intent(getApplicationContext(), BroadcastServiceMiniFace.class));
        // Runtime permission requests exist only from API 23 onward; on older versions the
        // manifest grant is enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission();
        }

    }

    /**
     * Asks for the storage and fine-location permissions through RequestPermissionHandler with
     * request code 123, and on failure may ask again.
     */
    public void checkPermission() {
        final String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        mRequestPermissionHandler = new RequestPermissionHandler();
        mRequestPermissionHandler.requestPermission(this, permissions
                , 123, new RequestPermissionHandler.RequestPermissionListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailed() {
                        // If any permission was denied but can still be asked about,
                        // shouldShowRequestPermissionRationale returns true and the whole request
                        // repeats. For example, one plain denial of location asks again; once
                        // every permission is granted or marked never-ask, none returns true and
                        // the loop ends.
                        for (String permission : permissions) {
                            if (shouldShowRequestPermissionRationale(permission)) {
                                checkPermission();
                                return;
                            }
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded so the handler can call onSuccess or onFailed on the listener
        // given in checkPermission.
        mRequestPermissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Creates new instances of the four page fragments on each call and also stores them in the
     * matching fields. The order they are added in fixes the tab positions.
     */
    public ArrayList<Fragment> createListFragment() {
        ArrayList<Fragment> listFragment = new ArrayList<>();
        fragmentNewFeeds = new NewsFeedMiniFace();
        fragmentRequestFriend = new FriendRequestMiniFace();
        fragmentNotifications = new NotificationFragmentAMiniFace();
        fragmentMore = new MoreFaceMiniFace();
        listFragment.add(fragmentNewFeeds);
        listFragment.add(fragmentRequestFriend);
        listFragment.add(fragmentNotifications);
        listFragment.add(fragmentMore);
        return listFragment;

    }

    /**
     * Binds the views and attaches the click handlers. It also loads the saved lock pattern so the
     * lock button shows the right icon from the start.
     */
    private void findViews() {
        llMain = findViewById(R.id.llMain);
        // Top padding equal to the status bar height keeps content below the status bar; the menu
        // toggle removes it while the window is fullscreen.
        llMain.setPadding(0, AppCustomizerMiniFace.getStatusBarHeight(MainActivityMiniFace.this), 0, 0);
        menuFAB = findViewById(R.id.menuFAB);
        checkinFAB = findViewById(R.id.checkinFAB);
        viewBlur = findViewById(R.id.viewBlur);
        // Opening the menu hides the status bar by setting FLAG_FULLSCREEN, shows the blur overlay
        // and drops the top padding; closing restores all three. The |= and &= ~ operations change
        // only that one flag bit and keep the others.
        menuFAB.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                if (opened) {
                    llMain.setPadding(0, 0, 0, 0);
                    viewBlur.setVisibility(View.VISIBLE);
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    getWindow().setAttributes(attrs);
                } else {
                    llMain.setPadding(0, AppCustomizerMiniFace.getStatusBarHeight(MainActivityMiniFace.this), 0, 0);
                    viewBlur.setVisibility(View.GONE);
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    getWindow().setAttributes(attrs);

                }
            }
        });
        checkinFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The conversation screen starts only in onAdClosed, so it opens after the ad is
                // dismissed. The menu and overlay are closed at once below, without waiting for
                // the ad.
                InterstitialAdManager.getInstance().showAd(false, new OnInterstitialAdListener() {
                    @Override
                    public void onAdClosed() {
                        Intent intent = new Intent(MainActivityMiniFace.this, ActivityConversationMiniFace.class);
                        intent.setAction("action_check_in");
                        startActivity(intent);
                    }
                });
                menuFAB.close(true);
                viewBlur.setVisibility(View.GONE);
            }
        });
        updateStatus = findViewById(R.id.updateStatus);
        updateStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike check-in, this button closes the menu and hides the overlay inside the ad
                // callback, so both stay visible until the ad closes.
                InterstitialAdManager.getInstance().showAd(false, new OnInterstitialAdListener() {
                    @Override
                    public void onAdClosed() {
                        Intent intent = new Intent(MainActivityMiniFace.this, ActivityConversationMiniFace.class);
                        intent.setAction("action_update_status");
                        startActivity(intent);
                        menuFAB.close(true);
                        viewBlur.setVisibility(View.GONE);
                    }
                });

            }
        });
        uploadImage = findViewById(R.id.uploadImage);
        uploadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterstitialAdManager.getInstance().showAd(false, new OnInterstitialAdListener() {
                    @Override
                    public void onAdClosed() {
                        startActivity(new Intent(MainActivityMiniFace.this, ActivityConversationMiniFace.class)
                                .setAction("action_upload_image"));
                    }
                });
                menuFAB.close(true);
                viewBlur.setVisibility(View.GONE);
            }
        });
        lockApp = findViewById(R.id.lockApp);
        // PW is loaded from preferences here, so an empty value picks the unlocked icon and any
        // saved pattern picks the locked icon.
        restoringPreferences(this);
        if (PW.equals("")) {
            lockApp.setImageResource(R.drawable.ic_unlock_face);
        } else {
            lockApp.setImageResource(R.drawable.ic_lockapp_face);
        }
        lockApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This call passes true to showAd, where the other buttons pass false. The lock
                // dialog opens only after the ad closes.
                InterstitialAdManager.getInstance().showAd(true, new OnInterstitialAdListener() {
                    @Override
                    public void onAdClosed() {
                        showDialogSetLockApp();
                        menuFAB.close(true);
                        viewBlur.setVisibility(View.GONE);

                    }
                });

            }
        });
        privacy = findViewById(R.id.privacy);
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The policy address comes from a string resource and is opened with ACTION_VIEW.
                // No ad is shown before it.
                Uri uri = Uri.parse(getResources().getString(R.string.policy));
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
                menuFAB.close(true);
                viewBlur.setVisibility(View.GONE);
            }
        });
        llHeader = findViewById(R.id.llHeader);
        tvHeader = findViewById(R.id.tvHeader);
        imgOverFlow = findViewById(R.id.imgOverFlow);
        // The overflow icon opens the theme picker directly, without an ad.
        imgOverFlow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogChooseTheme();
            }
        });
        imgConversation = findViewById(R.id.imgConversation);

        imgConversation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterstitialAdManager.getInstance().showAd(false, new OnInterstitialAdListener() {
                    @Override
                    public void onAdClosed() {
                        Intent intent = new Intent(MainActivityMiniFace.this, ActivityConversationMiniFace.class);
                        intent.setAction("action_conversation");
                        startActivity(intent);
                    }
                });

            }
        });
        // The conversation badge starts hidden.
        imgConversation.hideBragView();
        imgSearch = findViewById(R.id.imgSearch);
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterstitialAdManager.getInstance().showAd(false, new OnInterstitialAdListener() {
                    @Override
                    public void onAdClosed() {
                        Intent intent = new Intent(MainActivityMiniFace.this, ActivityConversationMiniFace.class);
                        intent.setAction("action_search");
                        startActivity(intent);
                    }
                });

            }
        });
        slidingTabs = findViewById(R.id.sliding_tabs);
        viewpager = findViewById(R.id.viewpager);

    }

    /**
     * Shows a grid of themes from AppCustomizerMiniFace.listTheme. Tapping the dialog background
     * dismisses it. Picking an item saves its position as the theme key and calls recreate, so
     * onCreate runs again and applies the new theme before the layout is inflated.
     */
    public void showDialogChooseTheme() {
        Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.dialog_choose_theme);
        GridView grvChooseTheme = dialog.findViewById(R.id.grvChoodeTheme);
        RelativeLayout llDialogChooseTheme = dialog.findViewById(R.id.rlDialogChooseTheme);
        llDialogChooseTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        grvChooseTheme.setAdapter(new ChooseThemeAdapter(MainActivityMiniFace.this, R.layout.item_theme, AppCustomizerMiniFace.listTheme()));
        grvChooseTheme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is the stored key, so for example the third theme saves 2. The
                // grid order must therefore match the keys that setSettingsThemeAndLayout reads.
                buffKey = position;
                SharePreferencessLoaderMiniFace.getInstance().saveKeytheme(buffKey);
                recreate();
                dialog.dismiss();

            }
        });

        dialog.show();

    }

    /**
     * Pattern dialog that either sets a new lock in two steps (draw, then confirm) or, when a lock
     * already exists, removes it once the saved pattern is drawn.
     */
    public void showDialogSetLockApp() {
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        dialog.setContentView(R.layout.layout_lockapp_miniface);
        // While no lock exists the dialog cannot be dismissed with back until a first pattern is
        // drawn; with a lock set it is cancelable from the start.
        dialog.setCancelable(false);
        final TextView txtLogLock = dialog.findViewById(R.id.txtLogLock);
        final PatternLockView lvPatterLockView = dialog.findViewById(R.id.lvPatterLockView);
        // Clearing pass and reloading PW keeps a half-finished setup from an earlier dialog from
        // carrying into this one.
        pass = "";
        restoringPreferences(this);
        if (PW.equals("")) {
            txtLogLock.setText("Draw pattern to set lock");
        } else {
            txtLogLock.setText("Draw pattern to unlock");
            dialog.setCancelable(true);
        }
        PatternLockViewListener mPatternLockViewListener = new PatternLockViewListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                // Case 1, no lock and nothing drawn yet: store the pattern in pass and ask for
                // confirmation. Case 2, no lock and pass set: if pattern A is drawn again it
                // becomes PW and is saved; if a different pattern B is drawn, the view clears and
                // pass stays A for the next try.
                if (PW.equals("") && pass.equals("")) {
                    pass = PatternLockUtils.patternToString(lvPatterLockView, pattern);
                    lvPatterLockView.clearPattern();
                    txtLogLock.setText("Confirm pattern");
                    dialog.setCancelable(true);
                } else if (PW.equals("") && !pass.equals("")) {
                    if (pass.equals(PatternLockUtils.patternToString(lvPatterLockView, pattern))) {
                        PW = PatternLockUtils.patternToString(lvPatterLockView, pattern);
                        lockApp.setImageResource(R.drawable.ic_lockapp_face);
                        savingPreferences();
                        dialog.dismiss();
                    } else {
                        lvPatterLockView.clearPattern();
                    }

                } else if (!PW.equals("")) {
                    // Case 3, a lock exists: drawing the saved pattern clears PW to an empty
                    // string and saves that, which removes the lock; any other pattern just clears
                    // the view.
                    if (PW.equals(PatternLockUtils.patternToString(lvPatterLockView, pattern))) {
                        PW = "";
                        lockApp.setImageResource(R.drawable.ic_unlock_face);
                        savingPreferences();
                        dialog.dismiss();
                    } else {
                        lvPatterLockView.clearPattern();
                    }
                }
            }

            @Override
            public void onCleared() {
                Log.d(getClass().getName(), "Pattern has been cleared");
            }
        };
        // A 3 by 3 grid. The stored pattern strings come from patternToString on this view, so the
        // grid settings have to stay the same for a saved pattern to match later.
        lvPatterLockView.setDotCount(3);
        lvPatterLockView.setDotNormalSize((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_dot_size));
        lvPatterLockView.setDotSelectedSize((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_dot_selected_size));
        lvPatterLockView.setPathWidth((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_path_width));
        lvPatterLockView.setAspectRatioEnabled(true);
        lvPatterLockView.setAspectRatio(PatternLockView.AspectRatio.ASPECT_RATIO_HEIGHT_BIAS);
        lvPatterLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
        lvPatterLockView.setDotAnimationDuration(150);
        lvPatterLockView.setPathEndAnimationDuration(100);
        lvPatterLockView.setCorrectStateColor(ResourceUtils.getColor(this, R.color.white));
        lvPatterLockView.setInStealthMode(false);
        lvPatterLockView.setTactileFeedbackEnabled(true);
        lvPatterLockView.setInputEnabled(true);
        lvPatterLockView.addPatternLockListener(mPatternLockViewListener);
        dialog.show();

    }

    /**
     * Writes PW under "password" in "My_data". An empty string is written when the lock is
     * removed. commit writes synchronously, so the value is stored before the dialog is dismissed.
     */
    public void savingPreferences() {
        SharedPreferences pre = getSharedPreferences("My_data", MODE_PRIVATE);
        SharedPreferences.Editor edit = pre.edit();
        edit.putString("password", PW);
        edit.commit();
    }

    /**
     * Falls back to an empty string when no password was ever saved, which the rest of the class
     * treats as no lock set.
     */
    public void restoringPreferences(Context context) {
        SharedPreferences pre = context.getSharedPreferences("My_data", MODE_PRIVATE);
        PW = pre.getString("password", "");
    }

    /**
     * Builds the pager from listFragment, links the TabLayout and installs the custom tab views.
     * The page listener uses tabLayout, which is assigned further down in this method but before
     * any page change can happen.
     */
    public void setUpViewPager() {
        pagerAdapter = new SampleFragmentPagerAdapterMiniFace(getSupportFragmentManager(), MainActivityMiniFace.this, listFragment);
        viewpager.setAdapter(pagerAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On each page change the header text, every tab's icon colour and the menu
                // animation are all refreshed.
                tvHeader.setText(getResources().getString(tabTitles[position]));
                for (int j = 0; j < tabLayout.getTabCount(); j++) {
                    updateTab(tabLayout.getTabAt(j), (position == j), position);
                }
                showHide();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // This is the same view as slidingTabs, looked up again by the same id.
        tabLayout = findViewById(R.id.sliding_tabs);
        tabLayout.setupWithViewPager(viewpager);
        // setupWithViewPager creates one tab per adapter page, so the custom views can only be
        // installed after it.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(pagerAdapter.getTabView(i));
        }

        // onPageSelected does not run for the page shown first, so the news feed tab and header
        // are set up by hand here.
        updateTab(tabLayout.getTabAt(MiniFaceVar.TAB_NEW_FEEDS), true, MiniFaceVar.TAB_NEW_FEEDS);
        tvHeader.setText(getResources().getString(tabTitles[MiniFaceVar.TAB_NEW_FEEDS]));

    }

    /**
     * Recolours one tab icon: white when selected, silver otherwise. Any exception, for example a
     * missing view, is printed and the tab is left as it was.
     */
    private void updateTab(TabLayout.Tab tab, boolean isSelected, int selectedPosition) {
        try {
            // The tab's custom view is fetched reflectively to recolour its icon
            Method m = TabLayout.Tab.class.getDeclaredMethod("getCustomView");
            m.setAccessible(true);
            View vTab = (View) m.invoke(tab);
            CustomBragView customBragView = vTab.findViewById(R.id.imgTab);
            ImageView imgTab = customBragView.getImgMain();
            // The check is on the selected page, not on this tab, so selecting the notification
            // page hides the badge on every tab that the loop in onPageSelected passes in.
            if (selectedPosition == MiniFaceVar.TAB_NOTIFICATION) {
                customBragView.hideBragView();
            }

            if (isSelected) {
                imgTab.setColorFilter(Color.parseColor("#ffffff"));
            } else {
                imgTab.setColorFilter(getResources().getColor(R.color.silver));
            }
            tab.setCustomView(vTab);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows count on the tab's badge as given, or hides the badge when count is null. The
     * JavaScript bridge below calls it with the parsed notification count.
     */
    public void updateCountTab(TabLayout.Tab tab, String count) {
        try {
            Method m = TabLayout.Tab.class.getDeclaredMethod("getCustomView");
            m.setAccessible(true);
            View vTab = (View) m.invoke(tab);
            CustomBragView customBragView = vTab.findViewById(R.id.imgTab);
            if (count == null) {
                customBragView.hideBragView();
            } else {
                customBragView.setCount(count);
            }
            tab.setCustomView(vTab);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Looks up the visible page fragment and lets it handle back first. If it does not, the news
     * feed page leads to the rating prompt or finish, and any other page jumps back to the news
     * feed. super.onBackPressed is not called, and if no fragment is found under the tag, nothing
     * happens.
     */
    @Override
    public void onBackPressed() {
        Fragment currentFragment = getActiveFragment(viewpager, viewpager.getCurrentItem());
        if (currentFragment != null) {
            if (currentFragment instanceof BaseFragment2Miniface) {
                if (!((BaseFragment2Miniface) currentFragment).onFragmentBackPressed()) {
                    if (currentFragment instanceof NewsFeedMiniFace) {
                        rateAppBackpress();
                    } else {
                        viewpager.setCurrentItem(MiniFaceVar.TAB_NEW_FEEDS);
                    }

                }
            } else {
                // Fragments that are not BaseFragment2Miniface are handled through
                // FragmentAMiniFace's onFragmentBackPressed.
                if (!((FragmentAMiniFace) currentFragment).onFragmentBackPressed()) {
                    if (currentFragment instanceof NewsFeedMiniFace) {
                        rateAppBackpress();
                    } else {
                        viewpager.setCurrentItem(MiniFaceVar.TAB_NEW_FEEDS);
                    }
                }
            }
        }

    }

    /**
     * Uses the "check" value in "FirtInstall": 0 shows the rating dialog, and any other value
     * finishes at once. "Later" finishes without saving, so the dialog comes back on the next back
     * press from the feed. "Yes" saves 1 and opens the store page, leaving the activity open.
     */
    public void rateAppBackpress() {
        SharedPreferences.Editor editor;
        // The editor is made before the dialog so the Yes button's listener can use it when
        // clicked.
        editor = getSharedPreferences("FirtInstall", MODE_PRIVATE).edit();
        int countApp = getSharedPreferences("FirtInstall", MODE_PRIVATE).getInt("check", 0);
        if (countApp == 0) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivityMiniFace.this);
            alertDialog
                    .setMessage("Please go to the Play Store and rate your 5 favorite apps");
            alertDialog.setNeutralButton("Later",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            finish();

                        }
                    });
            alertDialog.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            editor.putInt("check", 1);
                            editor.commit();
                            rateMyApplication();

                        }
                    });
            alertDialog.create().show();
        } else {
            finish();
        }
    }

    /**
     * Opens this package's store page through a market: URI. If no app can handle it, the
     * ActivityNotFoundException is caught and printed, and nothing opens.
     */
    private void rateMyApplication() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replays the menu's show-from-bottom animation 300 ms after a page change. The Handler is
     * created on the main thread, since onPageSelected runs there.
     */
    public void showHide() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                menuFAB.startAnimation(AnimationUtils.loadAnimation(MainActivityMiniFace.this, R.anim.show_from_bottom_face));
            }
        }, 300);
    }

    /**
     * Returns the fragment for the current page only when that page is the news feed and the
     * fragment exists; otherwise it returns null. The tag is built the same way as in
     * makeFragmentName.
     */
    public FragmentAMiniFace getCurrentFragmentInViewpager() {

        FragmentAMiniFace fragment = (FragmentAMiniFace) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + viewpager.getCurrentItem());
        if (viewpager.getCurrentItem() == MiniFaceVar.TAB_NEW_FEEDS && fragment != null) {
            return fragment;
        }

        return null;
    }

    /**
     * Finds a page fragment by its "android:switcher:<view id>:<position>" tag. It returns null
     * when no fragment has been added under that tag, such as a page not yet created.
     */
    public Fragment getActiveFragment(ViewPager container, int position) {
        String name = makeFragmentName(container.getId(), position);
        return getSupportFragmentManager().findFragmentByTag(name);
    }

    private static String makeFragmentName(int viewId, int index) {
        return "android:switcher:" + viewId + ":" + index;
    }

    /**
     * Loads the new-notifications page in an off-screen WebView with JavaScript on. When the page
     * finishes, it injects a script that passes the whole page HTML to the bridge registered as
     * "HtmlViewer", whose showHTML turns it into a tab badge count.
     */
    public void getParserGetCountNotification() {
        WebView webview = new WebView(this);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.addJavascriptInterface(new MyJavaScriptInterface(this), "HtmlViewer");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The script wraps the innerHTML of the html element in html tags and calls
                // showHTML with it, so the bridge receives the full page markup as one string.
                webview.loadUrl("javascript:window.HtmlViewer.showHTML" +
                        "('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
            }
        });
        webview.loadUrl(MiniFaceVar.LINK_NEW_NOTIFICATIONS);
    }

    class MyJavaScriptInterface {
        private Context ctx;

        MyJavaScriptInterface(Context ctx) {
            this.ctx = ctx;
        }

        /**
         * The WebView calls this on its JavaScript bridge thread, not the main thread. The HTML is
         * handed to LoadCountNotificationMiniFace, whose loadData callback puts the count on the
         * notification tab.
         */
        @JavascriptInterface
        public void showHTML(String html) {
            LoadCountNotificationMiniFace loadCountNotificationMiniFace = new LoadCountNotificationMiniFace
                    (new LoadCountNotificationMiniFace.CallBackLoadData() {
                        @Override
                        public void loadData(String count) {
                            updateCountTab(tabLayout.getTabAt(MiniFaceVar.TAB_NOTIFICATION), count);
                        }
                    }, html);
            loadCountNotificationMiniFace.execute();
        }
    }

    @Override
    protected void onStop() {
        // Starts the broadcast service again when the activity leaves the foreground, before the
        // superclass stop handling.
        startService(new Intent(getApplicationContext(), BroadcastServiceMiniFace.class));
        super.onStop();
    }
}
