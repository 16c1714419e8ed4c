/*
 * Declares the list screen's view callbacks and the presenter's two fetches, a plain list and a
 * search, each taking a parameter map.
 */
package com.mirevel.newbie.fragment.mianlist;

import com.mirevel.newbie.bean.QuestionListBean;
import com.mirevel.tlsdk.ui.base.TLPresenter;

import java.util.Map;

public class Contract {

    public interface View {
        void getDataSuccess(QuestionListBean data);

        void getDataonError(Throwable e);
    }

    public interface Presenter extends TLPresenter {
        void getData(Map param);

        void getSearchData(Map param);
    }
}
