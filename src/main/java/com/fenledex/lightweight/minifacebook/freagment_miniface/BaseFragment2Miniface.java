/*
 * Abstract fragment that hosts a WebView with pull-to-refresh, an offline error banner,
 * file-upload choosers and media download handling. onViewCreated finds the views, configures the
 * WebView in prepareWebView and then calls loadPager. In this class loadPager only shows or hides
 * the error banner; subclasses override it to load their page. Subclasses also supply the
 * load-finished hook, the header flag passed to the web client, and a retry action. Requests whose
 * URL contains mp4 open DownloadDialogMiniface, and navigations to mov or mp3 files go to the
 * system DownloadManager. File picks return through onActivityResult to whichever WebView callback
 * is pending.
 */
package com.fenledex.lightweight.minifacebook.freagment_miniface;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenledex.lightweight.minifacebook.R;
import com.fenledex.lightweight.minifacebook.download_miniface.DownloadDialogMiniface;
import com.fenledex.lightweight.minifacebook.utils_miniface.ConnectionDetectorMiniFace;
import com.fenledex.lightweight.minifacebook.utils_miniface.CustomWebViewClientMiniFace;
import com.fenledex.lightweight.minifacebook.utils_miniface.HelperMiniFace;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;

public abstract class BaseFragment2Miniface extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout errorMessage;
    private DownloadDialogMiniface dowloadDialog;
    public CoordinatorLayout coordinatorLayout;
    public WebView webview;
    private static final String target_url = "http://www.example.com";
    private static final String target_url_prefix = "www.example.com";
    private ConnectionDetectorMiniFace connectionDetector;
    /**
     * Request code for the choosers in both file-chooser paths; onActivityResult matches on it.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    private static final int REQUEST_STORAGE = 1;
    /**
     * Pending callback from onShowFileChooser; it must be answered once and then cleared.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Pending callback from the openFileChooser overloads, answered in the pre-Lollipop branch of
     * onActivityResult.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Where the camera is asked to save its photo; used as the result when the chooser activity
     * returns no intent.
     */
    private Uri mCapturedImageURI = null;
    private String mCameraPhotoPath;

    public BaseFragment2Miniface() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_base2_miniface, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up before prepareWebView, which reads webview and swipeRefreshLayout.
        // The connection detector is created before loadPager, which queries it.
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        webview = view.findViewById(R.id.webViewNormal);
        errorMessage = view.findViewById(R.id.errorMessage3);
        // Tapping the error banner retries by running loadPager again, including any subclass
        // override.
        errorMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPager();
            }
        });
        connectionDetector = new ConnectionDetectorMiniFace(getActivity());
        coordinatorLayout = view.findViewById(R.id.coordinatorLayout);
        prepareWebView();
        loadPager();
    }



    public abstract void onLoadPagerfinsh(WebView view, String url);
    public abstract boolean isLoadHeader();
    public abstract void onclickRetry();

    /**
     * Shows an offline notice with red action text and yellow message text; snackbar_text is the
     * message view inside the Material snackbar.
     */
    public void showSnackBar() {
        Snackbar snackbar = Snackbar
                .make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                .setAction("RETRY", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
        snackbar.setActionTextColor(Color.RED);
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    /**
     * The base version only toggles the error banner from the connectivity check and loads
     * nothing, so subclasses call super and then load their URL.
     */
    public void loadPager() {
        if (!connectionDetector.isConnectingToInternet()) {
            errorMessage.setVisibility(View.VISIBLE);
        } else {
            errorMessage.setVisibility(View.GONE);
        }


    }

    public void prepareWebView() {
        CookieManager.getInstance().setAcceptCookie(true);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);

        settings.setJavaScriptEnabled(true);
        webview.getSettings().setAppCacheEnabled(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setGeolocationEnabled(true);


        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // API 18 and later renders with a hardware layer; older devices use a software layer and
        // cap the app cache at 1024*1024*10 = 10,485,760 bytes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webview.getSettings().setAppCacheMaxSize(1024 * 1024 * 10);
        }

        webview.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {

            }

            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A chooser request that is still pending gets null before it is replaced, so
                // WebView is not left waiting on the earlier request.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = filePathCallback;

                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType("image/*");
                // Returning true tells WebView the request is handled and that the callback will
                // be answered from onActivityResult.
                startActivityForResult(Intent.createChooser(contentSelectionIntent, "File Chooser"), FILECHOOSER_RESULTCODE);
                return true;
            }

            private File createImageFile()
                    throws IOException {
                // Create an image file name
                File imageStorageDir = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES);
                File file = new File(imageStorageDir,"DirectoryNameHere");
                if (!file.exists()) {
                    file.mkdirs();
                }

                File imageFile = new File(file + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
                return imageFile;
            }

            // Serves the single-URI chooser callback. It offers a gallery pick, with camera
            // capture as an extra initial choice. The camera writes to a timestamped IMG_ jpg
            // under Pictures/DirectoryNameHere, and that file's URI is kept in mCapturedImageURI.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                try {
                    File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "DirectoryNameHere");
                    if (!imageStorageDir.exists()) {
                        imageStorageDir.mkdirs();
                    }
                    File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
                    mCapturedImageURI = Uri.fromFile(file);

                    final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("image/*");
                    Intent chooserIntent = Intent.createChooser(i, getString(R.string.image_chooser));
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});
                    startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Camera Exception:" + e, Toast.LENGTH_LONG).show();
                }
            }

            // This overload and the three-argument one both forward to the two-argument version;
            // the capture argument is dropped.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType,
                                        String capture) {
                openFileChooser(uploadMsg, acceptType);
            }
        });


        // isLoadHeader() is evaluated once, when the client is built in onViewCreated, so a
        // subclass must return its final value by then.
        webview.setWebViewClient(new CustomWebViewClientMiniFace(this.swipeRefreshLayout, this.webview,this, isLoadHeader()) {
            private WebView webView = BaseFragment2Miniface.this.webview;

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // WebView calls this off the UI thread, so the dialog is posted with
                // runOnUiThread. A null activity means the fragment is detached, and then no
                // dialog is shown. Each matching request posts a new dialog.
                Activity activity = getActivity();
                if (url.contains("mp4") && activity != null) {
                    activity.runOnUiThread(new ShowDownloadDialog(url));
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean overrideTheUrl = true;

                String extension = MimeTypeMap.getFileExtensionFromUrl(url);

                if (extension != null) {

                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

                    if (mimeType != null) {


                        if (extension.toLowerCase().contains("mov") || extension.toLowerCase().contains("mp3")) {
                            DownloadManager dlManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                            DownloadManager.Request dlRequest = new DownloadManager.Request(Uri.parse(url));
                            File file = new File(Environment.getExternalStorageDirectory(), getFileName(url));
                            dlRequest.setDescription("Downloading via Your app name..");
                            dlRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                            dlRequest.setDestinationUri(Uri.fromFile(file));
                            dlManager.enqueue(dlRequest);


                            overrideTheUrl = false;
                        }
                    }

                    if (overrideTheUrl)
                        view.loadUrl(url);

                }
                return extension != null && overrideTheUrl;
            }

            class ShowDownloadDialog implements Runnable, DownloadDialogMiniface.OnCloseListener {
                String url = null;

                public ShowDownloadDialog(String url) {
                    this.url = url;
                }

                @Override
                public void run() {
                    // Page loading is stopped before the dialog appears; when the dialog closes,
                    // onClose steps the history back.
                    webView.stopLoading();
                    dowloadDialog = new DownloadDialogMiniface(getActivity(), url);
                    dowloadDialog.setOnCloseListener(this);
                    dowloadDialog.show();
                }

                @Override
                public void onClose() {
                    webView.goBack();
                }
            }
        });
    }


    @Override
    public void onRefresh() {
        webview.reload();
    }

    /**
     * Returns true when it handled the back press by going back in history. Otherwise it blanks
     * the page and returns false, so the caller handles the back press.
     */
    public boolean onFragmentBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        webview.stopLoading();
        webview.loadData("", "text/html", "utf-8");
        webview.reload();
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webview.stopLoading();
        try {

            // Any exception while clearing the refresh spinner is swallowed during teardown.
            swipeRefreshLayout.setRefreshing(false);
        } catch (Exception exception) {
        }

    }

    /**
     * Injects the raw theme01 CSS as a style element through a javascript: URL. The text is placed
     * inside single quotes in the script, so the file must not contain an unescaped single quote
     * or line break.
     */
    public void loadTheme() {
        String theme = HelperMiniFace.readRawTextFile(getActivity(), R.raw.theme01);
        webview.loadUrl("javascript:" +
                "function addStyleString(str) {" +
                "    var node = document.createElement('style');" +
                "    node.innerHTML = str;" +
                "    document.body.appendChild(node);" +
                "}" +
                "addStyleString('" + theme + "');");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == FILECHOOSER_RESULTCODE) {
                if (null == mUploadMessage) {
                    return;
                }
                Uri result = null;

                try {
                    if (resultCode != getActivity().RESULT_OK) {
                        result = null;

                    } else {
                        // retrieve from the private variable if the intent is null
                        result = intent == null ? mCapturedImageURI : intent.getData();
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "activity :" + e, Toast.LENGTH_LONG).show();
                }
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == FILECHOOSER_RESULTCODE && mFilePathCallback != null) {
                Uri[] results = null;

                // Check that the response is a good one
                if (resultCode == Activity.RESULT_OK) {
                    if (intent == null || intent.getData() == null) {
                        // If there is not data, then we may have taken a photo
                        if (mCameraPhotoPath != null) {
                            results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                        }
                    } else {
                        String dataString = intent.getDataString();
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                }
                mFilePathCallback.onReceiveValue(results);
                mFilePathCallback = null;
            } else {
                super.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    /**
     * Builds a name from the current millisecond clock and the URL's extension: a clock of 123 and
     * a .mov URL give 123.mov, and a URL without an extension gives a name ending in a dot.
     */
    public String getFileName(String url) {
        long name = System.currentTimeMillis();
        return String.valueOf(name + "." + MimeTypeMap.getFileExtensionFromUrl(url));
    }



}
