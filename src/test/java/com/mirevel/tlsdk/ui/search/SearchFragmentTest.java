/*
 * Opens the search page from the router over a root Page and submits a query through the editor's
 * search action. It checks the result fragment's arguments, that the clear button empties the
 * field and drops the result, and that back removes the search page and shows the root again. Each
 * step idles the main looper so fragment transactions and posted work finish before the asserts.
 */
package com.mirevel.tlsdk.ui.search;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.mirevel.tlsdk.R;
import com.mirevel.newbie.MainScreen;
import com.mirevel.tlsdk.services.router.Router;
import com.mirevel.tlsdk.ui.base.HostActivity;
import com.mirevel.tlsdk.ui.base.Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchShowsTheListForTheWordsClearDropsItAndBackLeaves() throws Exception {
        // Router.getFragment below resolves a path, so the app's router setup step must have run
        // first.
        MainScreen.waitFor(() -> MainScreen.ran("InitRouter"));
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        Page page = new Page();
        activity.loadRootFragment(android.R.id.content, page);
        idle();
        SearchFragment search = (SearchFragment) Router.getFragment("/pushsdk/searchfragment");
        page.getSupportDelegate().start(search);
        idle();
        EditText input = search.getView().findViewById(R.id.id_search_input);
        input.setText("no power");
        // IME_ACTION_SEARCH plays the keyboard's search key, which submits the typed words.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        Fragment result = search.getChildFragmentManager().findFragmentById(R.id.id_search_container);
        // The result fragment placed in the search container carries the search flag and the typed
        // words in its arguments.
        assertTrue(result.getArguments().getBoolean(SearchFragment.SEARCH_KEY));
        assertEquals("no power", result.getArguments().getString(SearchFragment.KEY_WORK));

        search.getView().findViewById(R.id.id_search_clear).performClick();
        idle();
        assertEquals("", input.getText().toString());
        // Clearing removes the result fragment from the container, not just the text.
        assertNull(search.getChildFragmentManager().findFragmentById(R.id.id_search_container));

        search.getView().findViewById(R.id.id_search_back).performClick();
        idle();
        assertFalse(search.isAdded());
        assertFalse(page.isHidden());
    }
}
