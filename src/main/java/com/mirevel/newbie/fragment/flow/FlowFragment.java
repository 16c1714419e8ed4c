package com.mirevel.newbie.fragment.flow;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mirevel.newbie.R;
import com.mirevel.newbie.bean.FlowBean;
import com.mirevel.tlsdk.ui.base.TLMVPFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * A troubleshooting flow: shows the question that api/detail gives for the route's query params
 * (flowId, qid, currentStep …) in an OptionFragment. An option's url with reloadSelf=true reloads
 * this page with the next question.
 */
@Route(path = "/push/contentBrowser")
public class FlowFragment extends TLMVPFragment<Contract.Presenter> implements Contract.View {

    /**
     * The step shown, from the route's currentStep; the first question is step 1.
     */
    private int currentStep;

    /**
     * Runs when the page has entered and again on each reloadSelf, with the new route URI in the
     * arguments.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        loadData();
    }

    private void loadData() {
        statusLayoutLoading();
        String step = getParams("currentStep");
        currentStep = step == null ? 1 : Integer.parseInt(step);
        Map<String, String> params = new HashMap<>();
        if (uri != null) {
            for (String key : uri.getQueryParameterNames()) {
                params.put(key, uri.getQueryParameter(key));
            }
        }
        mPresenter.getData(params);
    }

    @Override
    public void getDataSuccess(FlowBean data) {
        statusLayoutRemove();
        Bundle args = new Bundle();
        args.putSerializable(OptionFragment.OPTION_KEY, data.getQuestion());
        args.putInt(OptionFragment.OPTION_STEP, currentStep);
        // A later step replaces the question shown.
        loadRootFragment(R.id.id_flow_container, OptionFragment.newInstance(args), false, false);
    }

    @Override
    public void getDataonError(Throwable e) {
        View.OnClickListener retry = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        };
        if (e != null && e.getMessage() != null && e.getMessage().contains("Net_NO")) {
            statusLayoutErrorNet(retry);
        } else {
            statusLayoutErrorData(retry);
        }
    }

    @Override
    protected Contract.Presenter createPresenter() {
        return new Presenter(this);
    }

    @Override
    protected void initView(View view) {
        statusLayoutBindView(view.findViewById(R.id.id_flow_container));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_flow;
    }
}
