/*
 * Shows a full-width dialog for an intercepted video URL, with buttons to download it, play it
 * full screen or share it as text, plus a background area that closes it. A download first derives
 * a file name from the URL with getSubLink. If FileUtilsDownloadMiniface already reports that name
 * as saved, nothing is queued; otherwise ServiceDownloadFileMiniface is started with the name and
 * URL. Both closing paths play an exit animation and, when it ends, call the registered
 * OnCloseListener, so setOnCloseListener must be called before the dialog can close.
 */
package com.fenledex.lightweight.minifacebook.download_miniface;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenledex.lightweight.minifacebook.R;
import com.fenledex.lightweight.minifacebook.ui_miniface.ShowVideoActivityMiniFace;

public class DownloadDialogMiniface extends Dialog implements View.OnClickListener {

    private ImageView imgFullscreen, imgDownload, imgShare;
    private RelativeLayout layoutBGDialogDownload;
    private LinearLayout layoutDialogDownload;
    private String url;
    private OnCloseListener onCloseListener;
    /**
     * Set true at construction and false once either exit animation finishes.
     */
    private boolean isOpen;

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;

    }

    /**
     * Layout and window size are applied before initView, because initView looks up views in the
     * content view and starts the enter animation on it.
     */
    public DownloadDialogMiniface(Context context, String url) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_download_miniface);
        // Copies the current window attributes and overrides only width, height and gravity, so
        // the dialog spans the screen width, is as tall as its content, and is centred.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
        this.url = url;
        initView();
        isOpen = true;

    }

    private void initView() {
        imgFullscreen = findViewById(R.id.imgFullscreen);
        imgDownload = findViewById(R.id.imgDownload);
        imgShare = findViewById(R.id.imgShare);
        layoutDialogDownload = findViewById(R.id.layoutDialogDownload);
        layoutBGDialogDownload = findViewById(R.id.layoutBGDialogDownload);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.enter_from_right_face);
        layoutDialogDownload.startAnimation(animation);
        animation.start();

        imgFullscreen.setOnClickListener(this);
        imgDownload.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        layoutBGDialogDownload.setOnClickListener(this);
        // Reached by back press or cancel(); the listener fires only after the slide-out animation
        // ends, not immediately.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.exit_to_right_face);
                layoutDialogDownload.startAnimation(animation);
                animation.start();
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Called without a null check, so a listener must be registered before the
                        // dialog is cancelled.
                        onCloseListener.onClose();
                        isOpen = false;

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgDownload:
                // Cancelling before the download check starts the exit animation and, after it,
                // the close callback.
                cancel();
                String name = getSubLink(url);
                // A name that is already saved only shows a toast, and no second download is
                // started.
                if (FileUtilsDownloadMiniface.isFileDownloaded(name)) {
                    Toast.makeText(getContext(), "Video Downloaded", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getContext(), ServiceDownloadFileMiniface.class);
                    intent.putExtra(ServiceDownloadFileMiniface.IntentKeys.KEY_NAMME_FILE, name);
                    intent.putExtra(ServiceDownloadFileMiniface.IntentKeys.KEY_LINK_FILE, url);
                    getContext().startService(intent);
                }
                break;
            case R.id.imgFullscreen:
                cancel();
                Intent videoIntent = new Intent(getContext(), ShowVideoActivityMiniFace.class);
                videoIntent.putExtra("urlVideo", url);
                getContext().startActivity(videoIntent);
                break;
            case R.id.imgShare:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, url);
                sendIntent.setType("text/plain");
                getContext().startActivity(sendIntent);
                cancel();
                break;
            // Tapping outside the panel does not cancel; it animates out and then dismisses
            // directly, so the cancel listener above does not run on this path.
            case R.id.layoutBGDialogDownload:
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.exit_to_right_face);
                layoutDialogDownload.startAnimation(animation);
                animation.start();
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        onCloseListener.onClose();
                        isOpen = false;
                        dismiss();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                break;
        }
    }

    public String getSubLink(String link) {
        int startIndex = link.lastIndexOf("/");
        int endIndex = link.indexOf("mp4", startIndex);
        if (endIndex < 0) {
            endIndex = link.length() - 3;
        }
        String subLink = link.substring(startIndex + 1, endIndex + 3);
        return subLink;
    }

    public interface OnCloseListener {
        void onClose();
    }
}
