/*
 * Shows a paged list of questions in a RecyclerView, either as the main feed with banner, menu and
 * title headers or as search results when the fragment arguments carry the search flag and
 * keyword. initView builds the adapter and headers, onViewCreated shows a loading state and asks
 * the presenter for the first page, and the presenter answers through getDataSuccess or
 * getDataonError. Those callbacks share total, currentPage and pageSize: while total is 0, a
 * result replaces the list and an error fills the whole status layout; after that, results append
 * rows and errors switch the footer to a retry view. Item, banner and button clicks open routes
 * through the parent fragment.
 */
package com.mirevel.newbie.fragment.mianlist;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirevel.newbie.R;
import com.mirevel.newbie.bean.QuestionListBean;
import com.mirevel.newbie.constant.API;
import com.mirevel.newbie.view.NewbieDividerItemDecoration;
import com.mirevel.tlsdk.foundation.heasyutils.AntiShakeUtils;
import com.mirevel.tlsdk.services.router.Router;
import com.mirevel.tlsdk.services.router.SDKRouterConstant;
import com.mirevel.tlsdk.ui.bannerview.BannerBo;
import com.mirevel.tlsdk.ui.bannerview.BannerView;
import com.mirevel.tlsdk.ui.base.TLMVPFragment;
import com.mirevel.tlsdk.ui.list.ListLoadMoreView;
import com.mirevel.tlsdk.ui.search.SearchFragment;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

@Route(path = "/list/questionFragment")
public class QuestionListFragment extends TLMVPFragment<Contract.Presenter> implements Contract.View {
    private QuestionListAdapter mAdapter;
    /**
     * Server total from the last non-empty result; 0 selects first-page handling in getDataSuccess
     * and full-screen errors in getDataonError.
     */
    private int total = 0;
    private RecyclerView mList;
    /**
     * 1-based page index. After each success it is overwritten with the server's current page, and
     * load more asks for currentPage + 1.
     */
    private int currentPage=1;
    /**
     * Sent with every request and replaced by the server's page_size after each success.
     */
    private int pageSize=20;
    /**
     * Read from the arguments in initView; in search mode requests use the search call and no
     * headers are added.
     */
    private boolean isFromSearch;
    /**
     * Sent as the keyword parameter in every request; defaults to "" when the bundle lacks it and
     * stays null when there are no arguments.
     */
    private String keyword;
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Either state is followed by the first request, using page 1 and size 20.
        if (isFromSearch) {
            statusLayoutAnalyzing(getResources().getString(R.string.str_status_search_ananlyzing));
        } else {
            statusLayoutLoading();
        }
        getLoadData(pageSize,currentPage,isFromSearch);
    }

    @Override
    protected void initView(View view) {
        // Status states are bound to the list view, so loading, empty and error screens take its
        // place.
        statusLayoutBindView(view.findViewById(R.id.id_fragment_list));
        Bundle bundle = getArguments();
        if(null != bundle){
            isFromSearch = bundle.getBoolean(SearchFragment.SEARCH_KEY);
            keyword = bundle.getString(SearchFragment.KEY_WORK,"");
        }
        mList = view.findViewById(R.id.id_fragment_list);
        // The adapter starts with no rows; data arrives later through setNewData or addData.
        mAdapter = new QuestionListAdapter(null);
        mAdapter.closeLoadAnimation();
        if(!isFromSearch){
            // Headers go above the question rows in the order banner, menu, title, and only on the
            // main feed.
            BannerView head = (BannerView) LayoutInflater.from(getContext()).inflate(R.layout.layout_main_head,null);
            mAdapter.addHeaderView(head);
            head.setBannerListener(new BannerView.ShowBanner() {
                @Override
                public void show(boolean isShow) {
                    // The banner tells this as the listener is set, before the menu and title
                    // below are added, so only the banner header is removed.
                    if (!isShow) {
                        mAdapter.removeAllHeaderView();
                    }
                }
            });
            head.setOnBannerClickListener(new BannerView.ClickListenerBanner() {
                @Override
                public void onClick(BannerBo data) {
                    String url=data.getUrl();
                    // A banner without a url ignores the click; otherwise its url is parsed as a
                    // route and opened from the parent fragment, which must be an
                    // ISupportFragment.
                    if(url==null){
                        return;
                    }
                    Router.showFragment((ISupportFragment) getParentFragment(), Uri.parse(url));
                }
            });

            View menuHead= LayoutInflater.from(getContext()).inflate(R.layout.layout_main_menu,null);
            mAdapter.addHeaderView(menuHead);
            menuHead.findViewById(R.id.id_btn_main_menu_push).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AntiShakeUtils.isInvalidClick(v))
                        return;
                    Router.showFragment((ISupportFragment) getParentFragment(), Uri.parse(API.POST_QUESTION_URL));
                }
            });
            menuHead.findViewById(R.id.id_btn_main_menu_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AntiShakeUtils.isInvalidClick(v))
                        return;
                    // The search screen is started from the parent fragment's transaction with
                    // custom enter, exit and pop animations, so it stacks over the parent rather
                    // than inside this list.
                    ISupportFragment targetFragment = (ISupportFragment) Router.getFragment(SDKRouterConstant.SEARCH_FRAGMENT);
                    ((ISupportFragment) getParentFragment()).extraTransaction().setCustomAnimations(
                            R.anim.v_fragment_enter,
                            R.anim.v_fragment_pop_exit,
                            R.anim.v_fragment_pop_enter,
                            R.anim.v_fragment_exit)
                            .start(targetFragment);
                }
            });
            View titleHead= LayoutInflater.from(getContext()).inflate(R.layout.layout_main_title,null);
            mAdapter.addHeaderView(titleHead);
        }
        // Needs mAdapter, so it must run after the adapter is created.
        setListFoot();
        // A one-column grid, which lays rows out as a vertical list.
        GridLayoutManager manager = new GridLayoutManager(getContext(),1);
        manager.setSmoothScrollbarEnabled(true);
        mList.setNestedScrollingEnabled(false);
        mList.setLayoutManager(manager);
        mList.setAdapter(mAdapter);
        NewbieDividerItemDecoration decoration = new NewbieDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_line));
        mList.addItemDecoration(decoration);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AntiShakeUtils.isInvalidClick(view))
                    return;
                // The item is cast to QuestionListBean.ListBean, so the adapter must hold only
                // that type; rows without a url ignore the click.
                final QuestionListBean.ListBean questionListBean = (QuestionListBean.ListBean) adapter.getItem(position);
                String routStr = questionListBean.getUrl();
                if(routStr==null){
                    return;
                }
                // The route opens 300 ms after the click, posted on the clicked row's view.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Router.showFragment((ISupportFragment) getParentFragment(), Uri.parse(routStr));
                    }
                }, 300);
            }
        });
        // The adapter must be bound to mList before disableLoadMoreIfNotFullPage, which inspects
        // the RecyclerView.
        mAdapter.bindToRecyclerView(mList);
        mAdapter.disableLoadMoreIfNotFullPage();
    }

    /**
     * All parameters are sent as strings; for example a load more after page 1 sends currentPage
     * "2" and pageSize "20". The flag picks the presenter's search or normal call.
     */
    private void getLoadData(int size,int page,boolean isFromSearch) {
        Map<String,String> params= new HashMap<>();
        params.put("currentPage",page+"");
        params.put("pageSize",size+"");
        params.put("keyword",keyword);
        if(isFromSearch){
            mPresenter.getSearchData(params);
        }else{
            mPresenter.getData(params);
        }
    }

    @Override
    public void getDataSuccess(QuestionListBean result) {
        // An empty first result shows the empty state, and its action opens the question posting
        // route. total stays 0, so the next result is still treated as the first page.
        if(total==0 && result.getPagination().getTotal()==0){
            statusLayoutEmptyData(null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.showFragment((ISupportFragment) getParentFragment(), Uri.parse(API.POST_QUESTION_URL));
                }
            });
            return;
        }
        statusLayoutRemove();
        if(total==0) {
            // 总数大于每页条数时开启加载更多
            if (result.getPagination().getTotal() >result.getPagination().getPage_size()){
                mAdapter.loadMoreEnd(true);
                mAdapter.setLoadMoreView(new ListLoadMoreView());
                mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // Requests the page after the last one received. currentPage only advances
                        // when that request succeeds.
                        getLoadData(pageSize,currentPage+1,isFromSearch);
                    }
                }, mList);
            }
            // Replaces any rows, so a first page always starts the list afresh.
            mAdapter.setNewData(result.getList());
        }else{
            // Later pages append. With total 45 and pages of 20, after page 2 the list holds 40
            // rows and loading continues; after page 3 it holds 45 and the end footer shows.
            mAdapter.addData(result.getList());
            if (mAdapter.getData().size() >= result.getPagination().getTotal()) {
                mAdapter.loadMoreEnd();
                // The end footer takes back its place from a failed load more's retry footer.
                mAdapter.setFooterView(footView);
                footView.setVisibility(View.VISIBLE);

            }else {
                mAdapter.loadMoreComplete();
            }

        }
        // Saved after both branches, so the next result counts as a later page and the next load
        // more asks for current + 1.
        total=result.getPagination().getTotal();
        pageSize=result.getPagination().getPage_size();
        currentPage=result.getPagination().getCurrent();
    }

    /**
     * End-of-list footer with a button that opens the question posting route; hidden until every
     * row has loaded.
     */
    View footView;
    private void setListFoot() {
        footView = LayoutInflater.from(getContext()).inflate(R.layout.layout_list_load_end,null);
        footView.setVisibility(View.GONE);
        footView.findViewById(R.id.id_btn_list_load_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.showFragment((ISupportFragment) getParentFragment(), Uri.parse(API.POST_QUESTION_URL));
            }
        });
        // Clears any existing footers so this one is the only footer.
        if (mAdapter.getFooterLayoutCount() >= 1) {
            mAdapter.removeAllFooterView();
        }
        mAdapter.setFooterView(footView);
    }
    @Override
    public void getDataonError(Throwable e) {
        // No page shown yet: the failed first load takes the whole screen, and each retry asks for
        // currentPage, still 1. The state is picked by substrings of the exception message, and a
        // null message falls to the generic data error.
        if (total == 0) {
            String message = e.getMessage();
            if (message != null && message.contains("Wifi_NO")) {
                statusLayoutErrorWifi(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the view with this id retries; any other clicked view opens the
                        // asset web page route.
                        if(v.getId()==R.id.id_btn_status_action_wifi1){
                            statusLayoutLoading();
                            getLoadData(pageSize,currentPage,isFromSearch);
                        }else{
                            Router.showFragment((ISupportFragment) getParentFragment(), Uri.parse("tl://router/push/webBrowser?url=file:///android_asset/web/switch_net/index.html"));
                        }
                    }
                });
            } else if (message != null && message.contains("Net_NO")) {
                statusLayoutErrorNet(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        statusLayoutLoading();
                        getLoadData(pageSize,currentPage,isFromSearch);
                    }
                });
            } else {
                statusLayoutErrorData(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        statusLayoutLoading();
                        getLoadData(pageSize,currentPage,isFromSearch);
                    }
                });
            }
        }else{
            // A failed load more leaves currentPage unchanged, so the retry footer's click asks
            // again for currentPage + 1, the page that failed. This local footView shadows the
            // field.
            mAdapter.loadMoreFail();
            View footView = LayoutInflater.from(getContext()).inflate(R.layout.layout_list_load_end,null);
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getLoadData(pageSize,currentPage+1,isFromSearch);
                }
            });
            mAdapter.setFooterView(footView);
        }
    }

    @Override
    protected Presenter createPresenter() {
        // The presenter is given this fragment as its view and reports results through the two
        // callbacks above.
        return new Presenter(this);
    }

    @Override
    protected int getContentViewLayoutID() {
        // The layout must contain id_fragment_list, which serves as both the list and the status
        // layout target.
        return R.layout.fragment_list;
    }
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // 设置无动画
        return new DefaultNoAnimator();
    }
}
