/*
 * Follows a cold start from the splash screen to the main list. The splash must start MainActivity
 * and finish itself. The main activity, built from the very intent the splash sent, must then fill
 * its list with a first page of 20 questions from the server.
 */
package com.mirevel.newbie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirevel.newbie.bean.QuestionListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void theSplashHandsOverToTheMainScreenWhoseListShowsTheFirstPage() throws Exception {
        StandInServer.ensureStarted();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The peek leaves the intent in place, so getNextStartedActivity below can take it.
        MainScreen.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView list = main.findViewById(R.id.id_fragment_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The test waits on the adapter's data rather than on the views, because the first page
        // arrives asynchronously.
        MainScreen.waitFor(() -> adapter.getData().size() == 20);
        assertEquals("手机无法开机", ((QuestionListBean.ListBean) adapter.getData().get(0)).getTitle());
    }
}
