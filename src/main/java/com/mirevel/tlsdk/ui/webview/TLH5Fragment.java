/*
 * A routed container for the same URL as H5Fragment. When the enter animation ends, it wraps the
 * raw route URI in a new bundle and loads an H5Fragment as the root child in id_container. Back
 * presses go to that child while it is the only child fragment, so its image viewer and page
 * history take them first.
 */
package com.mirevel.tlsdk.ui.webview;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mirevel.tlsdk.R;
import com.mirevel.tlsdk.ui.base.TLFragment;
import com.mirevel.tlsdk.ui.watchimageview.ImageShow;

import java.util.List;

public class TLH5Fragment extends TLFragment {
    public static final String URL_KEY = "url";
    private String html;

    private FrameLayout mLayout;
    private ImageShow imageShow;
    private android.view.View line;

    private WebView mWebView;


    TextView toolbarTitle;
    private ContentLoadingProgressBar mBar;

    public static TLH5Fragment newInstance(Bundle bundle) {
        TLH5Fragment fragment = new TLH5Fragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_emtpy;
    }

    @Override
    protected void initView(android.view.View view) {
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        Uri uri = Uri.parse(getArguments().getString(ARouter.RAW_URI));

        Bundle bundle = new Bundle();
        // Only the raw URI is carried over; any other argument given to this fragment does not
        // reach the child.
        bundle.putString(ARouter.RAW_URI,uri.toString());
        H5Fragment mFragment = H5Fragment.newInstance(bundle);


        loadRootFragment(R.id.id_container, mFragment);

    }


    public interface OnListener {
        void showTitle(String title);
    }

    @Override
    public boolean onBackPressedSupport() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();

        // With exactly one child, the child's answer is final, including its own default when it
        // has no history. With no child (before the enter animation ends) or more than one, this
        // fragment's default handles the press.
        if (fragments.size() == 1) {
            return ((TLFragment) fragments.get(0)).onBackPressedSupport();
        } else return super.onBackPressedSupport();


    }
}
