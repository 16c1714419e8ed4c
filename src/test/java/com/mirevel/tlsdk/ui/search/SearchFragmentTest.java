package com.mirevel.tlsdk.ui.search;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mirevel.tlsdk.ARouterHost;
import com.mirevel.tlsdk.R;
import com.mirevel.tlsdk.TLSDK;
import com.mirevel.tlsdk.services.initmanage.initdefaultsdk.InitRouter;
import com.mirevel.tlsdk.services.router.Router;
import com.mirevel.tlsdk.ui.base.HostActivity;
import com.mirevel.tlsdk.ui.base.Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    private static final String LIST = "/list/questionFragment";

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Points the list route at dest (ARouter's dynamic routes replace one of the same path). */
    private static void routeList(Class<?> dest) {
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put(LIST,
                RouteMeta.build(RouteType.FRAGMENT, dest, LIST, "list", null, -1, Integer.MIN_VALUE)));
    }

    @Test
    public void searchShowsTheListForTheWordsClearDropsItAndBackLeaves() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TLSDK.init(app);
        ARouterHost.seedRouteCache(app);
        new InitRouter().init(app);
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        Page page = new Page();
        activity.loadRootFragment(android.R.id.content, page);
        idle();
        Postcard real = ARouter.getInstance().build(LIST);
        try {
            LogisticsCenter.completion(real);
        } catch (RuntimeException noRoute) {
            real = null;
        }
        routeList(Page.class);
        try {
            SearchFragment search = (SearchFragment) Router.getFragment("/pushsdk/searchfragment");
            page.start(search);
            idle();
            EditText input = search.getView().findViewById(R.id.id_search_input);
            input.setText("no power");
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            idle();
            Fragment result = search.getChildFragmentManager().findFragmentById(R.id.id_search_container);
            assertTrue(result.getArguments().getBoolean(SearchFragment.SEARCH_KEY));
            assertEquals("no power", result.getArguments().getString(SearchFragment.KEY_WORK));

            search.getView().findViewById(R.id.id_search_clear).performClick();
            idle();
            assertEquals("", input.getText().toString());
            assertNull(search.getChildFragmentManager().findFragmentById(R.id.id_search_container));

            search.getView().findViewById(R.id.id_search_back).performClick();
            idle();
            assertFalse(search.isAdded());
            assertFalse(page.isHidden());
        } finally {
            if (real != null) routeList(real.getDestination());
        }
    }
}
