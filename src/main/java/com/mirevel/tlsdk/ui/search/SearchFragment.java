/*
 * Hosts a search bar and loads a question list fragment, given the query, into a child container.
 * onViewCreated wires three SearchView callbacks. Search hides the keyboard and loads the list
 * fragment with arguments, back hides the keyboard and pops this fragment, and the extra clear
 * callback pops the child stack. The status bar style is set each time the fragment becomes
 * visible.
 */
package com.mirevel.tlsdk.ui.search;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mirevel.tlsdk.R;
import com.mirevel.tlsdk.services.router.Router;
import com.mirevel.tlsdk.services.router.SDKRouterConstant;
import com.mirevel.tlsdk.ui.base.TLFragment;
import com.mirevel.tlsdk.ui.search.view.ExtClearCallBack;
import com.mirevel.tlsdk.ui.search.view.ICallBack;
import com.mirevel.tlsdk.ui.search.view.SearchView;
import com.mirevel.tlsdk.ui.search.view.bCallBack;
import com.gyf.immersionbar.ImmersionBar;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * ARouter registers this class under the path on the annotation.
 */
@Route(path = "/pushsdk/searchfragment")
public class SearchFragment extends TLFragment {

    /**
     * Argument keys put into the list fragment's Bundle: SEARCH_KEY holds a true flag and KEY_WORK
     * holds the query text.
     */
    public static final String KEY_WORK = "KEY_WORK";
    public static final String SEARCH_KEY = "ISFORMSEARCH";

    private SearchView searchView;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // This runs in onSupportVisible rather than once, so the bar style is applied again each
        // time this fragment becomes visible.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化 view
        searchView = view.findViewById(R.id.id_search_view);

        // 设置搜索点击事件
        searchView.setOnClickSearch(new ICallBack() {

            @Override
            public void SearchAciton(String string) {
                // 隐藏键盘
                hideSoftInput();

                Fragment fragment = Router.getFragment(SDKRouterConstant.QUESTION_LIST_FRAGMENT);
                Bundle bundle = new Bundle();
                bundle.putBoolean(SEARCH_KEY, true);
                bundle.putString(KEY_WORK, string);
                fragment.setArguments(bundle);
                // The router's fragment must implement ISupportFragment or this cast throws. It is
                // loaded as the root of the child container with no back stack entry and no
                // animation.
                loadRootFragment(R.id.id_search_container, (ISupportFragment) fragment, false, false);

            }
        });

        // 设置后退键点击事件
        searchView.setOnClickBack(new bCallBack() {

            @Override
            public void BackAciton() {
                // 隐藏键盘
                hideSoftInput();
                pop();
            }
        });

        searchView.setOneCallBack(new ExtClearCallBack() {
            @Override
            public void extClearCallBack() {
                popChild();
            }
        });
    }

}
