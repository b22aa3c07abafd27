/*
 * Shows a web page in a dialog-styled fragment, either for plain browsing or, through the
 * four-argument show method, as a payment page. onViewCreated wires the buttons and configures the
 * WebView in initWeb, and onActivityCreated reads the arguments, sets up toolbar auto-hiding for
 * non-pay pages and loads the URL. In pay mode, each finished page whose URL contains
 * "/tdp/result" has its getResult() script asked for a result, and callbackPayment reports
 * success, failure or cancel to PayPluginManager and sets alreadyCallback, which the exit paths
 * check. Closing through the close button, the back key or the JavaScript bridge goes through a
 * confirm dialog or dismissWithPayResultEnsured, which waits 300 ms for the page before reporting
 * a fallback status. SSL errors are queued and all answered together from one dialog, and pay mode
 * locks the activity to portrait between onResume and onPause.
 */
package io.fennemex.oversea.distribute.ui;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.fennemex.oversea.distribute.plugin.PayPluginManager;
import io.fennemex.oversea.distribute.util.LogUtil;
import io.fennemex.oversea.distribute.util.PhotoUriHelper;
import io.fennemex.oversea.distribute.util.Resource;
import io.fennemex.oversea.distribute.util.StringResUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CommonWebFragment extends BaseFragment {
    private static final String TAG = "CommonWebFragment";
    private static final String KEY_URL = "KEY_URL";
    /**
     * Set to true only by the four-argument show; pay mode hides the bottom toolbar, asks before
     * closing, parses result pages and locks portrait orientation.
     */
    private static final String KEY_IS_PAY = "KEY_SANWO";
    private static final String KEY_ORDER_ID = "KEY_SANWO_ID";
    private static final String KEY_PRODUCT_ID = "KEY_PRODUCT_ID";
    /**
     * Appended to the WebView's default user agent in initWeb, with %s filled by a number there.
     */
    private static final String SDK_UA = " fennemex_sdk(%s)";
    /**
     * Codes passed to callbackPayment; a page result of "1" maps to success and "0" to failure,
     * while cancel comes only as the fallback from the exit confirm dialog.
     */
    private static final int STATUS_PAY_FAIL = 0;
    private static final int STATUS_PAY_SUCCESS = 1;
    private static final int STATUS_PAY_CANCEL = 2;

    private ImageView closeView;
    private TextView titleView;
    private View bottomView;
    private ImageView backView;
    private ImageView forwardView;
    private ImageView refreshView;
    private WebView webView;
    private ProgressBar progressBar;

    private boolean isPay;
    private String orderId;
    private String productId;

    /**
     * Scroll state shared by onScroll and onFling; scrolledDistance sums only deltas pushing
     * toward a toolbar change and is reset to 0 on every show or hide.
     */
    private boolean toolbarVisible = true;
    private int scrolledDistance = 0;
    private int HIDE_THRESHOLD;

    /**
     * Host picked through the dialog's ignore button; later errors whose URL host equals it
     * proceed without a dialog for the rest of the fragment's life.
     */
    private String ignoreSslErrorHost = null;
    private volatile AlertDialog sslErrorDialog = null;
    /**
     * Handlers waiting for the user's choice; handlePendingSslErrors drains every queued one with
     * the same action.
     */
    private List<SslErrorHandler> pendingSslErrorHandlers = new CopyOnWriteArrayList<>();

    /**
     * Pending page file requests: the openFileChooser overloads fill the first, onShowFileChooser
     * the second, and onActivityResult answers whichever is set and clears it.
     */
    private ValueCallback<Uri> mUploadFile;
    private ValueCallback<Uri[]> mUploadFileLOLLIPOP;
    private static final int FILECHOOSER_REQUESTCODE = 13520;

    /**
     * Set by callbackPayment in pay mode and never reset, so later exits and result pages skip
     * reporting again.
     */
    private volatile boolean alreadyCallback = false;
    /**
     * -1024 marks that no orientation was read yet; onPause restores only a value that onResume
     * stored.
     */
    private int origOrientation = -1024;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Dialog);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        closeView = view.findViewById(Resource.id.dg_web_close);
        titleView = view.findViewById(Resource.id.dg_web_title);
        bottomView = view.findViewById(Resource.id.dg_web_bottom);
        backView = view.findViewById(Resource.id.dg_web_back);
        forwardView = view.findViewById(Resource.id.dg_web_forward);
        refreshView = view.findViewById(Resource.id.dg_web_refresh);

        webView = view.findViewById(Resource.id.dg_webview);
        progressBar = view.findViewById(Resource.id.dg_web_progressbar);

        // In pay mode with no result reported, the user is asked first so a cancel can be
        // reported; otherwise the fragment closes at once.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPay && !alreadyCallback) {
                    showConfirmExitDialog();
                } else {
                    dismiss();
                }
            }
        });

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });

        forwardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoForward()) {
                    webView.goForward();
                }
            }
        });

        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });

        // initWeb must run before onActivityCreated loads the URL so every client and the bridge
        // are in place; the button update disables both arrows while history is empty.
        initWeb();
        updateBackAndForwardButton();
    }

    /**
     * -1 checks upward and 1 downward, so this is false only for a page that fits without
     * scrolling.
     */
    private boolean webviewCanScrollVertically() {
        return webView.canScrollVertically(-1) || webView.canScrollVertically(1);
    }

    /**
     * Slides the bar down by its own height, out of view; showToolbar moves it back to translation
     * 0.
     */
    private void hideToolbar() {
        AccelerateInterpolator interpolator = new AccelerateInterpolator(2);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(bottomView, "translationY", bottomView.getHeight());
        objectAnimator.setInterpolator(interpolator);
        objectAnimator.start();
    }

    private void showToolbar() {
        DecelerateInterpolator interpolator = new DecelerateInterpolator(2);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(bottomView, "translationY", 0);
        objectAnimator.setInterpolator(interpolator);
        objectAnimator.start();
    }

    /**
     * Runs once at setup and again on each onPageFinished, keeping the arrows in step with the
     * history.
     */
    private void updateBackAndForwardButton() {
        backView.setEnabled(webView.canGoBack());
        forwardView.setEnabled(webView.canGoForward());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String url = getArguments().getString(KEY_URL);
        if (TextUtils.isEmpty(url)) {
            dismiss();
        }

        isPay = getArguments().getBoolean(KEY_IS_PAY, false);
        orderId = getArguments().getString(KEY_ORDER_ID, "");
        productId = getArguments().getString(KEY_PRODUCT_ID, "");
        // Pay pages get no toolbar, so the scroll and fling listeners below are only installed for
        // plain browsing.
        bottomView.setVisibility(isPay ? View.GONE : View.VISIBLE);
        if (!isPay) {
            // Auto-hide needs the scroll callback, so a WebView of another type keeps its toolbar
            // fixed.
            if (webView instanceof ObservableWebView) {
                ((ObservableWebView) webView).setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
                    @Override
                    public void onScroll(int l, int t, int oldl, int oldt) {
                        // Positive delta means the content moved down the page; for example, with
                        // the toolbar shown, deltas of 30 then 40 raise scrolledDistance to 70.
                        int delta = t - oldt;
                        // The threshold is tested before this callback's delta is added, so the
                        // delta that crosses it takes effect on the next callback.
                        if (scrolledDistance > HIDE_THRESHOLD && toolbarVisible) {
                            hideToolbar();
                            toolbarVisible = false;
                            scrolledDistance = 0;
                        } else if (scrolledDistance < -HIDE_THRESHOLD && !toolbarVisible) {
                            showToolbar();
                            toolbarVisible = true;
                            scrolledDistance = 0;
                        }

                        // Deltas against the pending change are dropped, e.g. scrolling up while
                        // the toolbar is already shown adds nothing.
                        if ((toolbarVisible && delta > 0) || (!toolbarVisible && delta < 0)) {
                            scrolledDistance += delta;
                        }

                        // A page that cannot scroll always gets its toolbar back here, whatever
                        // the branches above did.
                        if (!webviewCanScrollVertically()) { //这里仅针对不可滚动的页面
                            showToolbar();
                            toolbarVisible = true;
                            scrolledDistance = 0;
                        }
                    }
                });

                // Flings stand in for scrolling on pages that cannot scroll; negative velocityY
                // means the finger moved up, which hides the toolbar, and a downward fling shows
                // it.
                final GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        boolean flingUp = velocityY < 0;
                        if (flingUp && toolbarVisible) {
                            hideToolbar();
                            toolbarVisible = false;
                            scrolledDistance = 0;
                        } else if (!flingUp && !toolbarVisible) {
                            showToolbar();
                            toolbarVisible = true;
                            scrolledDistance = 0;
                        }

                        return super.onFling(e1, e2, velocityX, velocityY);
                    }
                });

                // Returning false lets the WebView still handle every touch; the detector only
                // observes.
                webView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (!webviewCanScrollVertically()) { //页面如果已经滚动了，由onScroll回调处理了
                            gestureDetector.onTouchEvent(event);
                        }
                        return false;
                    }
                });
            }
        }

        // Loading last means the scroll listener and all clients are already attached for the
        // first page.
        webView.loadUrl(url);
    }

    private void initWeb() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        // JavaScript and DOM storage are needed for the page's getResult() call and for the
        // "android" bridge.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);

        // 设置数据库路径
        String dbPath = context.getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dbPath);
        webSettings.setGeolocationDatabasePath(dbPath);

        webSettings.setAppCacheEnabled(true);

        // 应用可以有缓存
        String appCachePath = getActivity().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAppCacheMaxSize(1024 * 1024 * 16);


        webSettings.setAllowFileAccess(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Mixed-content mode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Adds the SDK_UA suffix with 1600 filled in to the end of the default string sent with
        // requests.
        String userAgent = webSettings.getUserAgentString();
        userAgent += String.format(SDK_UA, 1600);
        webSettings.setUserAgentString(userAgent);

        // LOAD_CACHE_ELSE_NETWORK serves cached resources when present, even expired ones, and
        // goes to the network only otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Pages reach SanwoJsBridge as window.android, e.g. calling android.closeDialog().
        webView.addJavascriptInterface(new SanwoJsBridge(this), "android");
        // Downloads are handed to another app as an ACTION_VIEW of the URL, and skipped when the
        // fragment has no activity.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (getActivity() != null) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // On API 21+ redirects load in place, and other requests go to the default, which
                // calls the String overload below.
                if (request.isRedirect()) {
                    return false;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Schemes other than http, https and file, such as tel: or market:, are opened by
                // an outside app when one resolves and dropped otherwise; returning true keeps the
                // WebView from loading them.
                if (!url.startsWith("http:")
                        && !url.startsWith("https:")
                        && !url.startsWith("file:")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        startActivity(intent);
                    }
                    return true;
                }
                // Web and file links are loaded in this same WebView rather than handed out.
                view.loadUrl(url);
                return true;
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.i(TAG, "onPageStarted: " + url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                LogUtil.i(TAG, "onLoadResource: " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                LogUtil.i(TAG, "onPageFinished: " + url);
                updateBackAndForwardButton();
                // Every finished page is checked, but only URLs containing "/tdp/result" start a
                // result query.
                tryParsePayResult(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtil.d(TAG, "onReceivedError " + errorCode + " " + description);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LogUtil.d(TAG, "onReceivedSslError");
                handleSslError(view, handler, error);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // An empty title leaves the previous one shown.
                if (!TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // The bar stays visible below 100 and hides at 100.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public boolean onJsAlert(WebView webView, String urlStr, String message, JsResult result) {
                // Alerts without the "--result--" prefix are shown normally; prefixed ones come
                // from the pre-KitKat branch of parsePayResultByWebPage.
                if (TextUtils.isEmpty(message) || !message.startsWith("--result--")) {
                    return super.onJsAlert(webView, urlStr, message, result);
                }
                // "--result--1" becomes "1" and reports success, "--result--0" reports failure,
                // and any other value reports nothing.
                message = message.replace("--result--", "");
                if ("1".equals(message)) {
                    callbackPayment(STATUS_PAY_SUCCESS);
                } else if ("0".equals(message)) {
                    callbackPayment(STATUS_PAY_FAIL);
                }
                // Cancelling the result and returning true closes the script's alert with no
                // dialog ever shown.
                result.cancel();
                return true;
            }

            //The undocumented magic method override
            //Eclipse will swear at you if you try to put @Override here
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "*/*", "Filedata");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg, acceptType, "Filedata");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                if (mUploadFile != null) {
                    mUploadFile.onReceiveValue(null);
                }
                mUploadFile = uploadMsg;
                showFileChooser();
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true means the fragment owns filePathCallback and must answer it,
                // which onActivityResult does, with null when nothing was picked.
                if (mUploadFileLOLLIPOP != null) {
                    mUploadFileLOLLIPOP.onReceiveValue(null);
                }
                mUploadFileLOLLIPOP = filePathCallback;
                showFileChooser();
                return true;
            }
        });
    }

    private void addPendingSslErrorHandler(SslErrorHandler handler) {
        pendingSslErrorHandlers.add(handler);
    }

    /**
     * Action 0 cancels and any other value proceeds; handlers are taken oldest first, and a null
     * entry ends the loop.
     */
    private void handlePendingSslErrors(int action) {
        while (pendingSslErrorHandlers.size() > 0) {
            SslErrorHandler handler = pendingSslErrorHandlers.remove(0);
            if (handler == null) {
                break;
            }

            if (action == 0) {
                handler.cancel();
            } else {
                handler.proceed();
            }
        }
    }

    private void handleSslError(WebView view, SslErrorHandler handler, SslError error) {
        // With no live activity there is nowhere to ask, so the load is cancelled.
        if (getActivity() == null || getActivity().isFinishing()) {
            handler.cancel();
            return;
        }

        // Errors on the host whose errors the user chose to ignore are accepted at once.
        if (ignoreSslErrorHost != null && ignoreSslErrorHost.equals(Uri.parse(error.getUrl()).getHost())) {
            addPendingSslErrorHandler(handler);
            handlePendingSslErrors(1);
            return;
        }

        // Queued before the dialog check, so errors arriving while the dialog is open get the same
        // answer as the first one.
        addPendingSslErrorHandler(handler);
        if (null != sslErrorDialog && sslErrorDialog.isShowing()) {  //防止多次弹出
            return;
        }

        // Continue proceeds with all queued handlers, cancel cancels them, and ignore also stores
        // the failing URL's host for later errors.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(StringResUtil.get("ssl_cert_error_tips"));
        builder.setPositiveButton(StringResUtil.get("ssl_cert_error_continue"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                handlePendingSslErrors(1);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(StringResUtil.get("tips_cancel"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                handlePendingSslErrors(0);
                dialog.dismiss();
            }
        });
        builder.setNeutralButton(StringResUtil.get("ssl_cert_error_ignore"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ignoreSslErrorHost = Uri.parse(error.getUrl()).getHost();
                handlePendingSslErrors(1);
                dialog.dismiss();
            }
        });
        // Back is handled on key release only and consumed, so the dialog closes only after the
        // queued handlers are cancelled.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) { //点击返回键，取消访问
                        handlePendingSslErrors(0);
                        dialog.dismiss();
                        return true;
                    }
                }
                return false;
            }
        });
        sslErrorDialog = builder.create();
        // The window stays non-focusable while shown so it can first copy the activity's system UI
        // visibility flags; clearing the flag afterwards lets it take focus and key events, which
        // the back-key listener needs.
        sslErrorDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        sslErrorDialog.show();
        sslErrorDialog.getWindow().getDecorView().setSystemUiVisibility(getActivity().getWindow().getDecorView().getSystemUiVisibility());
        sslErrorDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Checks whatever page is loaded now; dismissWithPayResultEnsured uses this before its
     * fallback.
     */
    private boolean tryParsePayResult() {
        if (webView != null) {
            final String url = webView.getUrl();
            if (!TextUtils.isEmpty(url)) {
                return tryParsePayResult(url);
            }
        }
        return false;
    }

    private boolean tryParsePayResult(String url) {
        if (isPayResultPage(url)) {
            parsePayResultByWebPage(url);
            return true;
        }
        return false;
    }

    /**
     * A result page is recognized only by the "/tdp/result" substring anywhere in the URL, query
     * included.
     */
    private boolean isPayResultPage(String url) {
        return !TextUtils.isEmpty(url) && url.contains("/tdp/result");
    }

    private boolean parsePayResultByWebPage(final String url) {
        String caller = "";
        try {
            Throwable throwable = new Throwable();
            StackTraceElement[] elements = throwable.getStackTrace();
            // Starts at index 1 to skip this method's own frame and skips frames whose method name
            // starts with access$, so the log names the first other calling method.
            for (int i = 1; i < elements.length; ++i) {
                StackTraceElement element = elements[i];
                String m = element.getMethodName();
                if (!TextUtils.isEmpty(m) && !m.startsWith("access$")) {
                    caller = element.getClassName() + "." + element.getMethodName() + ":" + element.getLineNumber();
                    break;
                }
            }
            throwable.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, "parseResultByWebPage, caller=" + caller + ", " + url);

        // Once a result was reported, the page is not asked again and true is returned.
        if (alreadyCallback) {
            return true;
        }

        if (isPayResultPage(url)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                LogUtil.i(TAG, "evaluateJs start="+System.currentTimeMillis());
                // The value arrives JSON-encoded, so a number 1 or 0 returned by getResult() gives
                // "1" or "0"; any other result reports nothing.
                webView.evaluateJavascript("javascript:getResult();", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i(TAG, "getResultByJs:" + value);
                        if ("1".equals(value)) {
                            callbackPayment(STATUS_PAY_SUCCESS);
                        } else if ("0".equals(value)) {
                            callbackPayment(STATUS_PAY_FAIL);
                        }
                    }
                });
            } else {
                // Before KitKat the result travels through an alert prefixed with "--result--",
                // caught by onJsAlert.
                webView.loadUrl("javascript:alert('--result--' + getResult());");
            }
            // True means a query was sent, not that a result arrived; the answer comes
            // asynchronously.
            return true;
        }
        return false;
    }

    /**
     * Outside pay mode nothing happens; in pay mode the flag is set before reporting, and failures
     * always go out with code 0 and "failed".
     */
    private void callbackPayment(int code) {
        if (!isPay) {
            return;
        }
        alreadyCallback = true;
        switch (code) {
            case STATUS_PAY_SUCCESS:
                PayPluginManager.getInstance().onPaySuccess(orderId, productId);
                break;

            case STATUS_PAY_FAIL:
                PayPluginManager.getInstance().onPayFailure(0, "failed");
                break;

            case STATUS_PAY_CANCEL:
                PayPluginManager.getInstance().onPayCancel();
                break;

            default:
                break;
        }
    }

    /**
     * The picker always asks for any openable type, whatever accept type the page gave.
     */
    private void showFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(
                Intent.createChooser(i, "File Chooser"),
                FILECHOOSER_REQUESTCODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the low 16 bits are compared, so the chooser's 13520 still matches when higher bits
        // are set on the delivered code.
        int code = requestCode & 0xffff;
        if (code == FILECHOOSER_REQUESTCODE) {
            // A cancelled pick or missing data yields null, which still ends the page's pending
            // request.
            Uri uri = (data != null && resultCode == Activity.RESULT_OK) ? data.getData() : null;
            if (uri != null) {
                // The picked content URI is replaced by a file URI built from the path
                // PhotoUriHelper resolves.
                String absolutePath = PhotoUriHelper.getRealPathFromUri(context, uri);
                uri = Uri.fromFile(new File(absolutePath));
            }
            // The old-style callback takes priority, and only one of the two is answered and
            // cleared per result.
            if (mUploadFile != null) {
                mUploadFile.onReceiveValue(uri);
                mUploadFile = null;
            } else if (mUploadFileLOLLIPOP != null) {
                // A pick becomes a one-element array, and no pick stays null.
                Uri[] uris = uri != null ? new Uri[1] : null;
                if (uris != null) {
                    uris[0] = uri;
                }
                mUploadFileLOLLIPOP.onReceiveValue(uris);
                mUploadFileLOLLIPOP = null;
            }
        }
    }

    @Override
    protected boolean onBackPressed() {
        if (webView != null) {
            if (isPay) {
                if (webView.canGoBack()) {
                    if (!isPayResultPage(webView.getUrl())) {
                        webView.goBack();
                        return true;
                    }
                }

                if (alreadyCallback) {
                    return false;
                }

                showConfirmExitDialog();
                return true;
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
            }
        }
        return false;
    }

    private void showConfirmExitDialog() {
        // On action 1 the fragment closes, reporting a cancel through dismissWithPayResultEnsured
        // when no result was reported yet.
        CommonTipsFragment.show(getActivity(), StringResUtil.get("pay_exit_tips"), true, new AbstractTipsFragment.OnCompleteListener() {
            @Override
            public void onComplete(int action) {
                if (action == 1) {
                    if (alreadyCallback) {
                        dismiss();
                    } else {
                        dismissWithPayResultEnsured(STATUS_PAY_CANCEL);
                    }
                }
            }
        });
    }

    /**
     * Plain browsing; the URL and layout id go into the arguments read in onActivityCreated and by
     * the shared show helper.
     */
    public static BaseFragment show(Activity activity, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        bundle.putInt("KEY_CONTENT_LAYOUT_ID", Resource.layout.dg_web_layout);
        return show(activity, CommonWebFragment.class, bundle);
    }

    /**
     * Pay mode: the order and product ids are kept for onPaySuccess.
     */
    public static BaseFragment show(Activity activity, String url, String orderId, String productId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        bundle.putInt("KEY_CONTENT_LAYOUT_ID", Resource.layout.dg_web_layout);
        bundle.putBoolean(KEY_IS_PAY, true);
        bundle.putString(KEY_ORDER_ID, orderId);
        bundle.putString(KEY_PRODUCT_ID, productId);
        return show(activity, CommonWebFragment.class, bundle);
    }

    private void dismissWithPayResultEnsured(final int fallbackStatus) {
        if (!isPay) {
            dismiss();
            return;
        }

        if (alreadyCallback) {
            dismiss();
            return;
        }

        // The current page gets one more chance to report; if it is a result page returning "1"
        // within 300 ms, success is reported instead of the fallback.
        tryParsePayResult();

        // give the page a short moment to report its result before falling back
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!alreadyCallback) {
                    callbackPayment(fallbackStatus);
                }

                dismiss();
            }
        }, 300);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPay) {
            try {
                // Stores the orientation declared for the activity in its ActivityInfo, not the
                // one currently requested, then forces portrait; onPause puts the stored value
                // back.
                origOrientation = getActivity().getPackageManager().getActivityInfo(getActivity().getComponentName(), PackageManager.GET_META_DATA).screenOrientation;
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isPay && (origOrientation != -1024)) {
            try {
                getActivity().setRequestedOrientation(origOrientation);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed here, after the fragment itself, so no page work continues
        // afterwards.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * Exposed to pages as "android"; it holds the fragment so bridge calls can close it.
     */
    private static class SanwoJsBridge {
        private CommonWebFragment fragment;

        public SanwoJsBridge(CommonWebFragment fragment) {
            this.fragment = fragment;
        }

        @JavascriptInterface
        public void closeDialog() {
            // Bridge calls arrive off the main thread, so the close is posted to the main looper,
            // with failure as the fallback status when the page reported nothing.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    fragment.dismissWithPayResultEnsured(STATUS_PAY_FAIL);
                }
            });
        }
    }
}
