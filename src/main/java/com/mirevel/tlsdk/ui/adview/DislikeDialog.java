/*
 * Builds the dialog's content in code, without a layout file. The content is a vertical column of
 * text rows, one per filter word, each padded 16 dp on all sides. The listener field is read only
 * when a row is tapped, so it may be set at any time after construction.
 */
package com.mirevel.tlsdk.ui.adview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.mirevel.tlsdk.foundation.heasyutils.ConvertUtils;

import java.util.List;

/**
 * 自定义dislike弹窗: lists the ad's filter words; a tap closes the dialog and reports the word.
 */
public class DislikeDialog extends Dialog {
    private OnDislikeItemClick onDislikeItemClick;

    public DislikeDialog(Context context, List<FilterWord> words) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // Converted once with the system density and reused for all four paddings of every row.
        int space = ConvertUtils.dp2px(16);
        // An empty list gives a dialog with no rows. The loop variable is final so each click
        // listener captures its own row's word.
        for (final FilterWord word : words) {
            TextView item = new TextView(context);
            item.setText(word.getName());
            item.setPadding(space, space, space, space);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs. With no listener set, a
                    // tap only closes the dialog.
                    dismiss();
                    if (onDislikeItemClick != null) {
                        onDislikeItemClick.onItemClick(word);
                    }
                }
            });
            list.addView(item);
        }
        setContentView(list);
    }

    /**
     * Passing null makes later taps only close the dialog.
     */
    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        this.onDislikeItemClick = onDislikeItemClick;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }
}
