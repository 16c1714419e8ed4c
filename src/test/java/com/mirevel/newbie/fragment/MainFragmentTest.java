/*
 * Checks that an ad URL passed to MainActivity under SplashFragment.AD_URL opens an H5Fragment on
 * top of the main page.
 */
package com.mirevel.newbie.fragment;

import static com.mirevel.newbie.MainScreen.top;
import static com.mirevel.newbie.MainScreen.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mirevel.newbie.MainActivity;
import com.mirevel.newbie.MainScreen;
import com.mirevel.tlsdk.ui.splashview.SplashFragment;
import com.mirevel.tlsdk.ui.webview.H5Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    @Test
    public void theLaunchAdUrlHandedOnBySplashOpensOverTheMainPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(SplashFragment.AD_URL, "https://img.example/launch.png");
        MainActivity activity = MainScreen.start(intent);
        waitFor(() -> top(activity) instanceof H5Fragment);
        // The route's raw URI is kept in the fragment's arguments under ARouter.RAW_URI, and its
        // url query parameter must carry the ad URL unchanged.
        Uri route = Uri.parse(top(activity).getArguments().getString(ARouter.RAW_URI));
        assertEquals("https://img.example/launch.png", route.getQueryParameter("url"));
        // The first fragment in the web page's manager must be MainFragment, so the web page was
        // pushed over the main page rather than replacing it.
        assertEquals(MainFragment.class, top(activity).getParentFragmentManager().getFragments().get(0).getClass());
    }
}
