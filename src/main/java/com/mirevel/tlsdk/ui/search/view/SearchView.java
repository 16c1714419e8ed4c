/*
 * Wraps an inflated search layout and passes its three user actions (the keyboard's search key,
 * the back button and the clear button) to optional listeners. Each listener is read from its
 * field only when its event happens. A setter may therefore be called at any time after
 * construction, and leaving a listener null turns that action off. Clearing still empties the
 * field when no clear listener is set.
 */
package com.mirevel.tlsdk.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirevel.tlsdk.R;

/**
 * Search bar: a back button, the text field (searching on the keyboard's search key) and a
 * clear button.
 */
public class SearchView extends LinearLayout {
    private final EditText etSearch;
    private ICallBack mCallBack;
    private bCallBack bCallBack;
    private ExtClearCallBack clearCallBack;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated into this view before the lookups below, since the input,
        // back and clear views come from layout_search_view.
        LayoutInflater.from(context).inflate(R.layout.layout_search_view, this);
        etSearch = findViewById(R.id.id_search_input);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false for other actions, or when no search listener is set, leaves the
                // key to the text field's default handling; returning true marks the search key as
                // consumed.
                if (actionId != EditorInfo.IME_ACTION_SEARCH || mCallBack == null) {
                    return false;
                }
                // The listener gets the text as typed, with nothing trimmed, so an empty field
                // passes an empty string.
                mCallBack.SearchAciton(etSearch.getText().toString());
                return true;
            }
        });
        findViewById(R.id.id_search_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bCallBack != null) {
                    bCallBack.BackAciton();
                }
            }
        });
        findViewById(R.id.id_search_clear).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is emptied before the listener runs, so the listener already sees the
                // cleared text.
                etSearch.setText("");
                if (clearCallBack != null) {
                    clearCallBack.extClearCallBack();
                }
            }
        });
    }

    public void setOnClickSearch(ICallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public void setOnClickBack(bCallBack bCallBack) {
        this.bCallBack = bCallBack;
    }

    /**
     * In spite of its name, this sets the listener for the clear button.
     */
    public void setOneCallBack(ExtClearCallBack clearCallBack) {
        this.clearCallBack = clearCallBack;
    }
}
