/*
 * Binds each flow option to a row that shows its unselected icon and its text. When the option has
 * an image, the row also shows that image and a zoom button whose clicks reach the adapter's
 * child-click listener. selectPostion marks one row, -1 for none, whose rebind is skipped while
 * its holder still shows the same item.
 */
package com.mirevel.newbie.fragment.flow;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirevel.newbie.R;
import com.mirevel.newbie.bean.QuestionBean;
import com.mirevel.tlsdk.ui.watchimageview.ImageLoad;

import java.util.List;

public class SelectAdapter extends BaseQuickAdapter<QuestionBean.OptionsBean, BaseViewHolder> {

    public SelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Uses item_flow_option and starts with no items, whatever layoutResId and data are passed.
     */
    public SelectAdapter(int layoutResId, @Nullable QuestionBean data) {
        super(R.layout.item_flow_option, null);
    }

    public int getSelectPostion() {
        return selectPostion;
    }

    /**
     * Every row is rebound after the change, so the skip in convert takes effect for the new
     * position.
     */
    public void setSelectPostion(int postion) {
        selectPostion = postion;
        notifyDataSetChanged();
    }

    int selectPostion = -1;

    public SelectAdapter(List<QuestionBean.OptionsBean> data) {
        super(R.layout.item_flow_option, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, QuestionBean.OptionsBean item) {

        // The selected row is skipped on rebind while its holder still shows it, so its current
        // icon and content stay as they are.
        if (selectPostion != -1 && helper.getAdapterPosition() == selectPostion && helper.itemView.getTag() == item) {
            return;
        }
        // The tag records which item this holder shows, for the identity check above.
        helper.itemView.setTag(item);

        ImageView optionSelect = helper.getView(R.id.id_item_flow_option_select);
        helper.addOnClickListener(R.id.id_item_flow_option_zoom);

        // iconType 1 loads the remote iconURL; every other type gets the local unselected
        // drawable.
        if (item.getIconType() == 1) {
            ImageLoad.loadSmallIamge(optionSelect.getContext(), item.getIconURL(), optionSelect);
        } else {
            ImageLoad.loadSmallIamge(optionSelect.getContext(), optionSelect.getContext().getResources().getDrawable(R.drawable.svg_flow_unselect), optionSelect);
        }

        helper.setText(R.id.id_item_flow_option_title, item.getText());

        // A null or empty imageURL hides both the image and the zoom button, so no zoom click can
        // come from such a row.
        if (item.getImageURL() == null || "".equals(item.getImageURL())) {//没有图片
            helper.getView(R.id.id_item_flow_option_img).setVisibility(View.GONE);
            helper.getView(R.id.id_item_flow_option_zoom).setVisibility(View.GONE);
        } else {
            ImageView optionImage = helper.getView(R.id.id_item_flow_option_img);
            ImageLoad.loadBigImage(optionImage.getContext(), item.getImageURL(), optionImage);
            optionImage.setVisibility(View.VISIBLE);
            helper.getView(R.id.id_item_flow_option_zoom).setVisibility(View.VISIBLE);
        }

    }
}
