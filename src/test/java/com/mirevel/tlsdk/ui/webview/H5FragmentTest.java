/*
 * Exercises the web page fragments opened through Router.showFragment. Plain https links and
 * webBrowser router links with popToRoot and reloadSelf are checked, with the toolbar's title and
 * refresh, the script injected at full progress and the 404 asset on a load error. Further tests
 * cover in-page link handling, the image viewer opened from a JavaScript message and closed by
 * back, a page hosted inside TLH5Fragment, and the embedded WebViewFragment. setUp waits for
 * router setup, then builds a root Page in the activity with a child Page in its container. top()
 * reads the activity's back stack top and web() finds the shown WebView's Robolectric shadow.
 */
package com.mirevel.tlsdk.ui.webview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mirevel.tlsdk.R;
import com.mirevel.tlsdk.foundation.heasyutils.ConvertUtils;
import com.mirevel.newbie.MainScreen;
import com.mirevel.tlsdk.services.router.Router;
import com.mirevel.tlsdk.ui.base.HostActivity;
import com.mirevel.tlsdk.ui.base.Page;
import com.mirevel.tlsdk.ui.watchimageview.imagewatcher.ImageWatcher;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.yokeyword.fragmentation.SupportHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class H5FragmentTest {
    private HostActivity activity;
    /**
     * page is the activity's root; child is loaded into page's container, giving a nested fragment
     * to route from.
     */
    private final Page page = new Page();
    private final Page child = new Page();

    @Before
    public void setUp() throws Exception {
        MainScreen.waitFor(() -> MainScreen.ran("InitRouter"));
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        activity.loadRootFragment(android.R.id.content, page);
        idle();
        page.loadRootFragment(Page.CONTAINER, child);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private H5Fragment top() {
        return (H5Fragment) SupportHelper.getBackStackTopFragment(activity.getSupportFragmentManager());
    }

    /** The last view of this type: a reloaded page's new web view shows over the earlier one. */
    private static <T extends View> T find(View root, Class<T> type) {
        // Depth first from the last child back, so the latest added view of the type wins; a
        // non-group starts the loop at -1 and skips it.
        if (type.isInstance(root)) return type.cast(root);
        for (int i = root instanceof ViewGroup ? ((ViewGroup) root).getChildCount() - 1 : -1; i >= 0; i--) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static ShadowWebView web(H5Fragment f) {
        return shadowOf(find(f.getView(), WebView.class));
    }

    @Test
    public void linksOpenTheWebPageInPlaceAtTheRootOrOverItself() {
        Router.showFragment(child, Uri.parse("https://example.com/a?x=1&y=2"));
        idle();
        // An https link from child opens in page's own child fragment manager, in place rather
        // than at the activity level.
        H5Fragment inChild = (H5Fragment) SupportHelper.getBackStackTopFragment(page.getChildFragmentManager());
        assertEquals("https://example.com/a?x=1&y=2", web(inChild).getLastLoadedUrl());

        // The url parameter is percent-encoded and decodes to the https url with both query
        // parameters. popToRoot=true opens it at the activity level, hiding page.
        Router.showFragment(child, Uri.parse("tl://router/push/webBrowser?url=https%3A%2F%2Fexample.com%2Fb%3Fx%3D1%26y%3D2&popToRoot=true"));
        idle();
        H5Fragment h5 = top();
        assertTrue(page.isHidden());
        assertEquals("https://example.com/b?x=1&y=2", web(h5).getLastLoadedUrl());

        String again = "tl://router/push/webBrowser?url=https%3A%2F%2Fexample.com%2Fc&reloadSelf=true";
        Router.showFragment(h5, Uri.parse(again));
        idle();
        // reloadSelf=true reuses the same H5Fragment: it stays on top, takes the new raw uri into
        // its arguments and loads the new url.
        assertSame(h5, top());
        assertEquals(again, h5.getArguments().getString(ARouter.RAW_URI));
        assertEquals("https://example.com/c", web(h5).getLastLoadedUrl());
    }

    @Test
    public void toolbarProgressScriptsRefreshErrorsAndLinks() throws Exception {
        Router.showFragment(page, Uri.parse("https://example.com/a"));
        idle();
        H5Fragment h5 = top();
        ShadowWebView web = web(h5);
        WebView view = find(h5.getView(), WebView.class);
        web.getWebChromeClient().onReceivedTitle(view, "Steps");
        assertEquals("Steps", ((TextView) h5.getView().findViewById(R.id.id_txt_toolbar_title)).getText().toString());

        // At progress 100 the fragment loads a javascript url that carries a base64 script inside
        // atob('...').
        web.getWebChromeClient().onProgressChanged(view, 100);
        String js = web.getLastLoadedUrl();
        // Adding 6 skips the six characters of atob(' so the substring starts at the encoded text.
        int from = js.indexOf("atob('") + 6;
        String b64 = js.substring(from, js.indexOf("'", from));
        String script = new String(Base64.decode(b64, Base64.DEFAULT), "UTF-8");
        // The decoded script must define the info object with the package filled in and no
        // ##info## placeholder left.
        assertTrue(script.contains("TL.info = {") && script.contains("\"package\":\"com.mirevel.newbie\"") && !script.contains("##info##"));

        h5.getView().findViewById(R.id.id_ll_toolbar_right).performClick();
        // The toolbar's right button reloads the page exactly once.
        assertEquals(1, web.getReloadInvocations());

        WebViewClient client = web.getWebViewClient();
        client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "no host", "https://example.com/a");
        assertEquals("file:///android_asset/404/index.html", web.getLastLoadedUrl());
        // Opening and closing the asset fails the test if the 404 page is not bundled.
        activity.getAssets().open("404/index.html").close();

        // true means the fragment loads the link itself in the same web view.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://example.com/next"));
        assertEquals("https://example.com/next", web.getLastLoadedUrl());
        web.getWebChromeClient().onProgressChanged(view, 10);
        web.getWebChromeClient().onProgressChanged(view, 100); // the next page gets the scripts too
        assertTrue(web.getLastLoadedUrl().contains("atob('"));
    }

    @Test
    public void aTappedImageOpensTheViewerAtItsFrameAndBackClosesItFirst() throws Exception {
        Router.showFragment(page, Uri.parse("https://example.com/a"));
        idle();
        H5Fragment h5 = top();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A data url of a 6 by 4 PNG; the viewer is later checked by the src url, not by this
        // data.
        String data = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        AndroidToJs js = (AndroidToJs) web(h5).getJavascriptInterface("tl");
        // The frame is x 10, y 20, 30 wide and 15 high; the placeholder checks below read it as
        // dp, giving width dp2px(30) and top margin dp2px(20).
        js.postMessage("{\"name\":\"picture\",\"params\":{\"frame\":{\"x\":10,\"y\":20,\"width\":30,\"height\":15},"
                + "\"data\":\"" + data + "\",\"src\":\"https://img.example/p.png\"}}");
        idle();
        List<Throwable> errors = new ArrayList<>();
        // Any RxJava error from the frameless message is collected instead of thrown, and the list
        // must stay empty.
        RxJavaPlugins.setErrorHandler(errors::add);
        js.postMessage("{\"name\":\"picture\",\"params\":{}}"); // no frame: no viewer, no crash
        idle();
        RxJavaPlugins.reset();
        assertEquals(List.of(), errors);

        View placeholder = h5.getView().findViewById(R.id.image_show);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) placeholder.getLayoutParams();
        assertEquals(ConvertUtils.dp2px(30), lp.width);
        assertEquals(ConvertUtils.dp2px(20), lp.topMargin);
        ImageWatcher watcher = find(activity.findViewById(android.R.id.content), ImageWatcher.class);
        assertEquals(Uri.parse("https://img.example/p.png"), watcher.getUri(0));

        // The first back closes only the viewer: it is detached, the placeholder is gone and the
        // H5Fragment stays on top.
        activity.onBackPressed();
        idle();
        assertNull(watcher.getParent());
        assertNull(h5.getView().findViewById(R.id.image_show));
        assertSame(h5, top());

        // The second back closes the web page and shows page again.
        activity.onBackPressed();
        idle();
        assertFalse(h5.isAdded());
        assertFalse(page.isHidden());

        Router.showFragment(page, Uri.parse("https://example.com/a"));
        // Back comes after the transaction runs but before the looper idles, and it must still
        // leave page shown.
        activity.getSupportFragmentManager().executePendingTransactions(); // shown, not yet set up
        activity.onBackPressed();
        idle();
        assertFalse(page.isHidden());
    }

    @Test
    public void theHostedPageClosesWithItsHostOnBack() {
        Bundle args = new Bundle();
        // The url parameter of the pushsdk H5 link is the page loaded inside the host.
        args.putString(ARouter.RAW_URI, "tl://router/pushsdk/H5?url=https%3A%2F%2Fexample.com%2Fe");
        TLH5Fragment host = TLH5Fragment.newInstance(args);
        page.getSupportDelegate().start(host);
        idle();
        // The host holds the H5Fragment as its first child fragment.
        H5Fragment h5 = (H5Fragment) host.getChildFragmentManager().getFragments().get(0);
        assertEquals("https://example.com/e", web(h5).getLastLoadedUrl());

        // One back removes the host together with the page inside it.
        activity.onBackPressed();
        idle();
        assertFalse(host.isAdded());
        assertFalse(page.isHidden());
    }

    @Test
    public void anEmbeddedPageShowsItsHtmlTellsItsTitleAndRoutesFromItsParent() {
        Bundle args = new Bundle();
        // URL_KEY carries HTML here, not a url; with URL_KEY_BASE it is loaded through
        // loadDataWithBaseURL.
        args.putString(WebViewFragment.URL_KEY, "<p>Check the fuse</p>");
        args.putString(WebViewFragment.URL_KEY_BASE, "https://example.com/");
        List<String> titles = new ArrayList<>();
        // The second argument receives each page title; titles::add collects them for the check.
        WebViewFragment fragment = WebViewFragment.newInstance(args, titles::add);
        page.loadRootFragment(Page.CONTAINER, fragment);
        idle();
        WebView view = find(fragment.getView(), WebView.class);
        assertEquals("<p>Check the fuse</p>", shadowOf(view).getLastLoadDataWithBaseURL().data);
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "Fuse");
        assertEquals(Arrays.asList("Fuse"), titles);
        assertFalse(WebViewFragment.newInstance(null).onBackPressedSupport()); // without a page, back is not taken

        // A router link from inside the embedded page routes through its parent page, hiding page
        // and putting a new H5Fragment on top of the activity's stack.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tl://router/push/webBrowser?url=https%3A%2F%2Fexample.com%2Ff");
        idle();
        assertTrue(page.isHidden());
        assertEquals("https://example.com/f", web(top()).getLastLoadedUrl());
    }
}
