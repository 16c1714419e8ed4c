package com.mirevel.newbie;

import com.mirevel.tlsdk.ui.base.TLActivity;

/**
 * The main screen (route /push/main), where Bugly may show its upgrade dialog.
 */
public class MainActivity extends TLActivity {

    @Override
    protected int getContentViewLayoutID() {
        return 0;
    }
}
