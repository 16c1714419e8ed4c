/*
 * Shows each question list entry as a row of the item_main_question layout whose only bound field
 * is the entry's title.
 */
package com.mirevel.newbie.fragment.mianlist;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirevel.newbie.R;
import com.mirevel.newbie.bean.QuestionListBean;

import java.util.List;

public class QuestionListAdapter extends BaseQuickAdapter<QuestionListBean.ListBean, BaseViewHolder> {

    /**
     * The raw List becomes the initial data and must hold ListBean items, since convert receives
     * them as such.
     */
    public QuestionListAdapter(@Nullable List data) {
        super(R.layout.item_main_question, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, QuestionListBean.ListBean item) {
        helper.setText(R.id.id_item_main_question_title, item.getTitle());
    }
}
