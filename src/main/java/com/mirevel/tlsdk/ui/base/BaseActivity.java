/*
 * Base activity whose subclasses supply a layout id, which onCreate sets as the content view; when
 * the id is 0, no content view is set.
 */
package com.mirevel.tlsdk.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getContentViewLayoutID() != 0) {
            setContentView(getContentViewLayoutID());
        } else {
            new IllegalArgumentException("参数不合法:getContentViewLayoutID()必须返回viewID");
        }
    }

    /**
     * 必须返回forId 的int值
     */
    protected abstract int getContentViewLayoutID();




}
