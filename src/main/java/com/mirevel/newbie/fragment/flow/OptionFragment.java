/*
 * Shows one question of a multi-step flow as a title over a list of tappable options, and opens
 * the tapped option's url after a short pause. onViewCreated reads the QuestionBean and step from
 * the arguments and fills SelectAdapter. A row tap swaps in the selected icon and calls doNext,
 * and a zoom tap opens the option image in ImageShow. doNext waits 500 ms, opens the url through
 * Router, then restores the unselected icon 500 ms later. initView must have found the title and
 * list views before onViewCreated uses them.
 */
package com.mirevel.newbie.fragment.flow;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirevel.newbie.R;
import com.mirevel.newbie.bean.QuestionBean;
import com.mirevel.tlsdk.foundation.heasyutils.AntiShakeUtils;
import com.mirevel.tlsdk.services.router.Router;
import com.mirevel.tlsdk.ui.base.TLFragment;
import com.mirevel.tlsdk.ui.watchimageview.ImageLoad;
import com.mirevel.tlsdk.ui.watchimageview.ImageShow;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * @Description: 选项
 */
public class OptionFragment extends TLFragment {


    /**
     * Read with getSerializable and cast to QuestionBean; onViewCreated uses it without a null
     * check, so arguments that lack this key fail there.
     */
    public static final String OPTION_KEY = "option_key";//必须，问题数据
    /**
     * The step count is read with getInt, so it is 0 when absent. It is sent on, plus one, as
     * currentStep when an option's url has reloadSelf=true.
     */
    public static final String OPTION_STEP = "OPTION_STEP";//第几次加载
    /**
     * Created in onViewCreated and used by the zoom handler to enlarge an option image;
     * onBackPressedSupport allows for it being null.
     */
    public ImageShow imageShow;
    private SelectAdapter mAdapter;
    private QuestionBean data;
    private TextView optionTitle;
    private RecyclerView optionList;
    private int currentStep;
    /**
     * The pending doNext; it is dropped when the view goes.
     */
    private Disposable nextDisposable;


    public static OptionFragment newInstance(Bundle args) {
        OptionFragment fragment = new OptionFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments nothing is set up: the list gets no adapter, the title stays as laid
        // out and imageShow stays null.
        Bundle arguments = getArguments();
        if (arguments == null) return;


        data = (QuestionBean) arguments.getSerializable(OPTION_KEY);
        currentStep = arguments.getInt(OPTION_STEP);

        mAdapter = new SelectAdapter(data.getOptions());

        optionList.setLayoutManager(new LinearLayoutManager(getContext()));
        optionList.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Taps that AntiShakeUtils judges invalid are dropped before any icon change or
                // navigation.
                if (AntiShakeUtils.isInvalidClick(view)) return;

                ImageView selectIcon = view.findViewById(R.id.id_item_flow_option_select);

                QuestionBean.OptionsBean item = (QuestionBean.OptionsBean) adapter.getItem(position);
                // Options with iconType 1 switch to their remote selected icon, and when they have
                // no selected-icon url the tap ends here without navigating; every other option
                // gets the local selected drawable.
                if (item != null && item.getIconType() == 1) {

                    if (item.getIconSelectURL() == null) return;

                    ImageLoad.loadSmallIamge(selectIcon.getContext(), item.getIconSelectURL(), selectIcon);
                } else {

                    ImageLoad.loadSmallIamge(selectIcon.getContext(), getResources().getDrawable(R.drawable.svg_flow_select), selectIcon);

                }
                doNext(item.getUrl(), selectIcon, item);

            }
        });

        mAdapter.bindToRecyclerView(optionList);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {

                    case R.id.id_item_flow_option_zoom:
                        QuestionBean.OptionsBean optionsBean = (QuestionBean.OptionsBean) adapter.getData().get(position);

                        // The row's option image is the view the enlarged image opens from.
                        ImageView oldImage = (ImageView) adapter.getViewByPosition(position, R.id.id_item_flow_option_img);

                        imageShow.show(oldImage, Uri.parse(optionsBean.getImageURL()));
                        break;
                    default:
                        break;
                }
            }
        });

        imageShow = new ImageShow(getContext());

        // The helped-count suffix is added only for a final question with a positive count:
        // helpCount 3 with isFinalX true adds it with 3, while helpCount 0 or isFinalX false
        // leaves the plain title.
        int helpCount = data.getHelpCount();
        String suffix = "";
        if (helpCount > 0)
            suffix = "（已帮助" + helpCount + "人成功修复）";
        optionTitle.setText(data.getOptionTitle() + (data.isFinalX() ? suffix : ""));
    }


    private void doNext(final String url, final ImageView iconView, final QuestionBean.OptionsBean option) {
        // An empty Observable emits no items, so nothing reaches onNext; delay shifts its
        // completion by 500 ms, and the work runs in onComplete on the main thread.
        Observable.empty()
                .delay(500, TimeUnit.MILLISECONDS)//延迟一段时间后再跳转
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        nextDisposable = d;
                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {


                    }

                    @Override
                    public void onComplete() {
                        // With no url the tap leads nowhere and the icon is not restored, so the
                        // row keeps showing as selected.
                        if (url == null || "".equals(url)) return;

                        String nextUrl = null;
                        Uri uri = Uri.parse(url);
                        // reloadSelf=true reopens this flow with the next step. With currentStep
                        // 1, "x?reloadSelf=true" becomes "x?reloadSelf=true&currentStep=2".
                        if (uri.getQueryParameter("reloadSelf") != null && uri.getQueryParameter("reloadSelf").equals("true")) {
                            // The plain '&' join works because reloadSelf was found as a query
                            // parameter, so the url already has a query.
                            nextUrl = uri.toString() + "&" + "currentStep=" + (currentStep + 1);
                        }

                        // The target is shown through the parent fragment's FragmentManager, so
                        // this fragment must be nested inside another.
                        Router.showFragment(getParentFragment().getFragmentManager(), Uri.parse(nextUrl == null ? url : nextUrl));

                        // A further 500 ms after showing the target, the icon reverts to iconURL
                        // for iconType 1 or to the local unselected drawable otherwise, the same
                        // choice SelectAdapter makes on bind.
                        iconView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //显示完Fragment后,恢复未选中的图标
                                if (option.getIconType() == 1) {
                                    ImageLoad.loadSmallIamge(iconView.getContext(), option.getIconURL(), iconView);

                                } else {
                                    ImageLoad.loadSmallIamge(iconView.getContext(), iconView.getResources().getDrawable(R.drawable.svg_flow_unselect), iconView);
                                }
                            }
                        }, 500);
                    }
                });
    }


    @Override
    protected void initView(View view) {
        optionTitle = view.findViewById(R.id.id_txt_flow_option_title);
        optionList = view.findViewById(R.id.id_list_flow_option);
    }

    /**
     * Disposing stops a doNext still within its 500 ms wait, so no navigation follows once the
     * view is gone; the icon reset posted afterwards is not covered by this.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (nextDisposable != null)
            nextDisposable.dispose();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // 设置无动画
        return new DefaultNoAnimator();
    }

    @Override
    public boolean onBackPressedSupport() {
        if (imageShow != null && imageShow.onBackPressed()) {
            return true;
        }
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_flow_option;
    }

}
