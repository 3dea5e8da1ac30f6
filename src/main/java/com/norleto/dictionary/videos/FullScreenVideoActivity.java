/*
 * Plays one YouTube video full screen inside a WebView by loading a generated HTML page whose only
 * content is an embed iframe. onCreate turns the incoming "videoId" extra into a bare ID,
 * configures the WebView clients, then builds and loads the page. The clients keep navigation
 * inside embed pages, and after each finished page they inject a popup-blocking script twice. The
 * shared useNocookie flag picks the embed host: the first load error from the privacy-enhanced
 * host flips it and schedules one reload on the regular host. Every delayed step runs through the
 * single handler, which onDestroy clears before destroying the WebView.
 */
package com.norleto.dictionary.videos;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class FullScreenVideoActivity extends Activity {
    /**
     * Null when the layout lacks the player view; in that case nothing is configured or loaded.
     */
    private WebView webView;
    /**
     * Bare ID produced by extractVideoId in onCreate and read by every loadVideo call, including
     * the fallback reload.
     */
    private String videoId;
    /**
     * Created during construction on the activity's thread, so its callbacks run there; it carries
     * the delayed script injections and the fallback reload.
     */
    private Handler handler = new Handler();
    /**
     * Only ever goes from true to false, so the error handler schedules at most one fallback
     * reload.
     */
    private boolean useNocookie = true; // Start with nocookie, fall back to regular youtube.com on error

    /**
     * Reduces a raw ID or a YouTube link to the bare video ID. A null or empty input gives the
     * fixed default ID. Input matching no known YouTube pattern is returned trimmed and unchanged.
     * Otherwise the /embed/, watch?v= and youtu.be/ forms are tried in that order, and each cuts
     * the ID at the first ? or & after it.
     */
    private String extractVideoId(String input) {
        if (input == null || input.isEmpty()) {
            return "UFBruVTs61I";
        }
        // Trimming first keeps surrounding whitespace out of both the pattern checks and the
        // returned ID.
        input = input.trim();
        // Check if it's a YouTube URL
        if (!input.contains("youtube.com") && !input.contains("youtu.be") &&
                !input.contains("watch?v=") && !input.contains("/embed/")) {
            return input;
        }

        if (input.contains("/embed/")) {
            // 7 is the length of "/embed/", so ".../embed/abc?rel=0" gives a start at 'a' and an
            // end at '?', returning "abc".
            int start = input.indexOf("/embed/") + 7;
            int end = input.indexOf("?", start);
            // In the embed form a ? wins over a later &, and the ID runs to the end of the string
            // when neither follows.
            if (end == -1) end = input.indexOf("&", start);
            if (end == -1) end = input.length();
            // A link ending exactly in "/embed/" would give an empty ID, so it skips this branch
            // and falls through to the later checks.
            if (start < input.length()) {
                return input.substring(start, end);
            }
        }

        // Try with v= parameter
        if (input.contains("watch?v=")) {
            int start = input.indexOf("v=") + 2;
            // Here & is checked before ?, the reverse of the other two branches.
            int end = input.indexOf("&", start);
            if (end == -1) end = input.indexOf("?", start);
            if (end == -1) end = input.length();
            if (start < input.length() && end <= input.length()) {
                return input.substring(start, end);
            }
        }
        if (input.contains("youtu.be/")) {
            int start = input.indexOf("youtu.be/") + 9;
            int end = input.indexOf("?", start);
            if (end == -1) end = input.indexOf("&", start);
            if (end == -1) end = input.length();
            if (start < input.length() && end <= input.length()) {
                return input.substring(start, end);
            }
        }
        // Reached by a YouTube link in none of the three handled forms, such as a youtube.com
        // channel page, which is passed on whole.
        return input;
    }

    /**
     * Builds the embed URL for the host the flag currently selects and loads it wrapped in a
     * full-screen page. Calling it again, as the error fallback does, replaces the page that is
     * showing.
     */
    private void loadVideo() {
        String host = useNocookie ? "www.youtube-nocookie.com" : "www.youtube.com";
        StringBuilder videoUrl = new StringBuilder("https://").append(host).append("/embed/");
        // Percent-encoding the ID keeps characters such as & or / from an unparsed input from
        // adding query parameters or path segments.
        videoUrl.append(Uri.encode(videoId));
        // Autoplay can start without a tap because setupWebView turns off the user-gesture
        // requirement for media.
        videoUrl.append("?autoplay=1");
        videoUrl.append("&playsinline=1");
        videoUrl.append("&rel=0");
        videoUrl.append("&modestbranding=1");
        videoUrl.append("&controls=1");
        videoUrl.append("&enablejsapi=1");

        // The origin parameter is always the regular host, whichever host serves the embed.
        videoUrl.append("&origin=").append(Uri.encode("https://www.youtube.com"));

        // The page script runs in the capture phase. It cancels message events whose string data
        // starts with an app scheme, and clicks on links to app schemes or to non-embed watch
        // pages. It also stubs window.open to return null. The iframe fills the viewport on a
        // black background.
        String html = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"><meta http-equiv=\"Referrer-Policy\" content=\"strict-origin-when-cross-origin\"><style>body { margin: 0; padding: 0; background-color: #000; overflow: hidden; }iframe { position: absolute; top: 0; left: 0; width: 100%; height: 100%; border: none; pointer-events: auto; }</style><script>window.addEventListener('message', function(event) {  if (event.data && typeof event.data === 'string' &&       (event.data.indexOf('intent:') === 0 ||        event.data.indexOf('vnd.youtube:') === 0 ||        event.data.indexOf('youtube:') === 0)) {    event.preventDefault();    event.stopPropagation();    return false;  }}, true);window.open = function() { return null; };document.addEventListener('click', function(e) {  var target = e.target;  while (target && target.tagName !== 'A') {    target = target.parentElement;  }  if (target && target.href) {    var href = target.href.toLowerCase();    if (href.indexOf('intent:') === 0 ||         href.indexOf('vnd.youtube:') === 0 ||         href.indexOf('youtube:') === 0 ||         (href.indexOf('youtube.com/watch') !== -1 && href.indexOf('/embed/') === -1)) {      e.preventDefault();      e.stopPropagation();      return false;    }  }}, true);</script></head><body><iframe id=\"ytplayer\" src=\""
                + videoUrl.toString()
                + "\" frameborder=\"0\" allow=\"accelerometer; autoplay; clipboard-write; encrypted-media; gyroscope; picture-in-picture\" allowfullscreen referrerpolicy=\"strict-origin-when-cross-origin\"></iframe></body></html>";

        // Using the chosen host as the base URL gives the page an https origin on that host
        // instead of an opaque data origin. No history URL is passed.
        webView.loadDataWithBaseURL("https://" + host, html, "text/html", "UTF-8", null);
    }

    /**
     * Must run before the first load. It enables JavaScript for the player and the page scripts,
     * lets media start without a gesture and disallows extra windows. It also attaches clients
     * that filter navigation, inject the blocking script and drive the host fallback.
     */
    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // Lets http subresources load inside the https page.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        
        webSettings.setSupportMultipleWindows(false); // We don't need new windows, just catch and block them
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // Block new window creation - prevent ad popups
                return false;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The scheme and watch-page tests use a lower-cased copy, while the later
                // youtube.com and /embed/ tests use the URL as given and are case-sensitive.
                String url = request.getUrl().toString();
                
                // Block URLs that open the YouTube app or YouTube watch pages
                if (url.toLowerCase().startsWith("intent:") ||
                    url.toLowerCase().startsWith("market:") ||
                    url.toLowerCase().startsWith("vnd.youtube:") ||
                    url.toLowerCase().startsWith("youtube:") ||
                    url.toLowerCase().startsWith("youtu.be:") ||
                    url.toLowerCase().contains("://youtube.com/watch") ||
                    url.toLowerCase().contains("://m.youtube.com/watch") ||
                    url.toLowerCase().contains("://www.youtube.com/watch")) {
                    // Block completely - do nothing
                    return true;
                }
                
                // Only HTTP/HTTPS URLs are loaded in this WebView
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // YouTube pages outside the embed player are blocked
                    if (url.contains("youtube.com") && !url.contains("/embed/")) {
                        return true;
                    }
                    // The URL goes through loadUrl, and returning true stops the WebView from also
                    // starting its own navigation for it.
                    view.loadUrl(url);
                    return true;
                }
                // Any other scheme, such as mailto: or tel:, is swallowed.
                return true;
            }

            // Older-platform variant with the same rules; a null URL is swallowed like any other
            // rejected one.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Block URLs that open the YouTube app or YouTube watch pages
                if (url != null) {
                    String urlLower = url.toLowerCase();
                    if (urlLower.startsWith("intent:") ||
                        urlLower.startsWith("market:") ||
                        urlLower.startsWith("vnd.youtube:") ||
                        urlLower.startsWith("youtube:") ||
                        urlLower.startsWith("youtu.be:") ||
                        urlLower.contains("://youtube.com/watch") ||
                        urlLower.contains("://m.youtube.com/watch") ||
                        urlLower.contains("://www.youtube.com/watch")) {
                        // Block completely - do nothing
                        return true;
                    }
                    // Only allow HTTP/HTTPS URLs
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        // YouTube pages outside the embed player are blocked
                        if (url.contains("youtube.com") && !url.contains("/embed/")) {
                            return true;
                        }
                        view.loadUrl(url);
                        return true;
                    }
                    // Block all other URL schemes
                    return true;
                }
                return true;
            }

            // Fires for every finished page, including the fallback reload, so each load gets its
            // own pair of delayed injections.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Inject JavaScript to block popups
                triggerBlockingScript(FullScreenVideoActivity.this);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Reports failures of subresources as well as of the main page, so a failed script
                // or image on the nocookie host also triggers the switch.
                super.onReceivedError(view, request, error);
                // If nocookie version fails, try regular youtube.com
                if (useNocookie && request.getUrl().toString().contains("youtube-nocookie.com")) {
                    // The flag is cleared before the reload is queued, so later errors from the
                    // nocookie host no longer match and only one fallback reload is scheduled.
                    disableNocookie(FullScreenVideoActivity.this);
                    // Reload with regular youtube.com
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs half a second later on the handler; loadVideo now picks the
                            // regular host because the flag is false. onDestroy removes this
                            // callback if the activity closes first.
                            triggerLoadVideo(FullScreenVideoActivity.this);
                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * Static accessors that reach the activity's private state through an instance; the anonymous
     * clients and delayed runnables call them.
     */
    public static Handler getHandler(FullScreenVideoActivity fullScreenVideoActivity) {
        return fullScreenVideoActivity.handler;
    }

    public static boolean isUseNocookie(FullScreenVideoActivity fullScreenVideoActivity) {
        return fullScreenVideoActivity.useNocookie;
    }

    public static WebView getWebView(FullScreenVideoActivity fullScreenVideoActivity) {
        return fullScreenVideoActivity.webView;
    }

    /**
     * Nothing in the class sets the flag back to true, so once cleared the regular host stays in
     * use for this activity.
     */
    public static void disableNocookie(FullScreenVideoActivity fullScreenVideoActivity) {
        fullScreenVideoActivity.useNocookie = false;
    }

    public static void triggerBlockingScript(FullScreenVideoActivity fullScreenVideoActivity) {
        fullScreenVideoActivity.injectBlockingScript();
    }

    public static void triggerLoadVideo(FullScreenVideoActivity fullScreenVideoActivity) {
        fullScreenVideoActivity.loadVideo();
    }

    /**
     * Posts the same script twice, at 0.5 s and at 2 s after the call, and each run first checks
     * that the WebView still exists. The script stubs window.open again and adds a capture-phase
     * click filter that also checks iframe src values. Every second it re-attaches onload handlers
     * to all iframes that cancel clicks inside same-origin iframe documents; cross-origin access
     * throws and is ignored. Each injection adds another listener and interval to the current
     * page.
     */
    private void injectBlockingScript() {
        // Wait a bit for iframe to load, then inject blocking script
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getWebView(FullScreenVideoActivity.this) != null) {
                    // This script is injected after page load to catch any dynamic popups
                    String finalScript = "(function() {  window.open = function() { return null; };  var originalOpen = window.open;  window.open = function(url, name, features) {    if (url && (url.indexOf('intent:') === 0 || url.indexOf('vnd.youtube:') === 0 || url.indexOf('youtube:') === 0)) {      return null;    }    return null;  };  document.addEventListener('click', function(e) {    var target = e.target;    while (target && target.tagName !== 'A' && target.tagName !== 'IFRAME') {      target = target.parentElement;    }    if (target) {      var href = target.href || target.src || '';      if (href.indexOf('intent:') === 0 ||           href.indexOf('vnd.youtube:') === 0 ||           href.indexOf('youtube:') === 0 ||           (href.indexOf('youtube.com/watch') !== -1 && href.indexOf('/embed/') === -1)) {        e.preventDefault();        e.stopPropagation();        e.stopImmediatePropagation();        return false;      }    }  }, true);  setInterval(function() {    var iframes = document.getElementsByTagName('iframe');    for (var i = 0; i < iframes.length; i++) {      iframes[i].onload = function() {        try {          var iframeDoc = this.contentDocument || this.contentWindow.document;          if (iframeDoc) {            iframeDoc.addEventListener('click', function(e) {              e.preventDefault();              e.stopPropagation();            }, true);          }        } catch(e) {}      };    }  }, 1000);})();";
                    
                    // evaluateJavascript runs the script in the top-level page, and the callback
                    // is null because no result is read back.
                    getWebView(FullScreenVideoActivity.this).evaluateJavascript(finalScript, null);
                }
            }
        }, 500);
        
        // Also inject again after a delay to catch late-loading elements
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getWebView(FullScreenVideoActivity.this) != null) {
                    String finalScript = "(function() {  window.open = function() { return null; };  var originalOpen = window.open;  window.open = function(url, name, features) {    if (url && (url.indexOf('intent:') === 0 || url.indexOf('vnd.youtube:') === 0 || url.indexOf('youtube:') === 0)) {      return null;    }    return null;  };  document.addEventListener('click', function(e) {    var target = e.target;    while (target && target.tagName !== 'A' && target.tagName !== 'IFRAME') {      target = target.parentElement;    }    if (target) {      var href = target.href || target.src || '';      if (href.indexOf('intent:') === 0 ||           href.indexOf('vnd.youtube:') === 0 ||           href.indexOf('youtube:') === 0 ||           (href.indexOf('youtube.com/watch') !== -1 && href.indexOf('/embed/') === -1)) {        e.preventDefault();        e.stopPropagation();        e.stopImmediatePropagation();        return false;      }    }  }, true);  setInterval(function() {    var iframes = document.getElementsByTagName('iframe');    for (var i = 0; i < iframes.length; i++) {      iframes[i].onload = function() {        try {          var iframeDoc = this.contentDocument || this.contentWindow.document;          if (iframeDoc) {            iframeDoc.addEventListener('click', function(e) {              e.preventDefault();              e.stopPropagation();            }, true);          }        } catch(e) {}      };    }  }, 1000);})();";
                    
                    getWebView(FullScreenVideoActivity.this).evaluateJavascript(finalScript, null);
                }
            }
        }, 2000);
    }

    @Override
    public void onBackPressed() {
        // Use WebView's back navigation if available, otherwise finish activity
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            // No WebView history, close activity
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_video);
        Bundle extras = getIntent().getExtras();
        // The extra may be a bare ID or a full link. A missing bundle and a missing key both fall
        // back to the fixed default ID, the same one extractVideoId returns for empty input.
        String videoIdString = extras != null ? extras.getString("videoId", "UFBruVTs61I") : "UFBruVTs61I";
        
        // Extract video ID if a full URL was passed
        videoId = extractVideoId(videoIdString);

        // Initialize WebView
        webView = (WebView) findViewById(R.id.webview_player);
        
        // setupWebView must come first so the first page already has JavaScript enabled and the
        // filtering clients attached. Without the view, only the layout is shown.
        if (webView != null) {
            setupWebView();
            loadVideo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing every pending callback stops the delayed injections and the fallback reload
        // from reaching the WebView after destroy().
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (webView != null) {
            webView.destroy();
        }
    }
}
