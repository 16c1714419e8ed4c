package com.mirevel.newbie.fragment.flow;

import com.mirevel.newbie.bean.FlowBean;
import com.mirevel.tlsdk.ui.base.TLPresenter;

import java.util.Map;

/**
 * Contract between the flow view and its presenter.
 */
public class Contract {

    public interface View {
        void getDataSuccess(FlowBean data);

        /**
         * @param e null when the server answered with a non-zero status
         */
        void getDataonError(Throwable e);
    }

    public interface Presenter extends TLPresenter {
        /**
         * Loads the flow's question for these params from api/detail.
         */
        void getData(Map params);
    }
}
