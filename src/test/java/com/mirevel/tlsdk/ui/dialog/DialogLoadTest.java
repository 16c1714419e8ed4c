/*
 * Tests both forms of DialogLoad.showDialog on a HostActivity. The one-button form shows its
 * message and closes when its button is pressed. The two-button form, called with false, stays
 * open when Back is pressed and calls the pressed button's listener with the button id before
 * closing.
 */
package com.mirevel.tlsdk.ui.dialog;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mirevel.tlsdk.ui.base.HostActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogLoadTest {

    @Test
    public void theOneButtonDialogClosesAndTheTwoButtonDialogOnlyByItsButtons() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        DialogLoad.showDialog(activity, "Title", "Message", "OK");
        // ShadowDialog returns the dialog shown most recently, which is the one just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Message", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(BUTTON_POSITIVE).performClick();
        // Idles the main looper so anything the click posted has run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        List<String> clicks = new ArrayList<>();
        DialogLoad.showDialog(activity, "Update", "New version", "Later", (d, which) -> clicks.add("later"),
                "Now", (d, which) -> clicks.add("now " + which), false);
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        // With the last argument false, Back leaves the dialog open.
        update.onBackPressed();
        assertTrue(update.isShowing());
        update.getButton(BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The listener gets BUTTON_POSITIVE as which, and the Later listener is never called.
        assertEquals("[now " + BUTTON_POSITIVE + "]", clicks.toString());
        assertFalse(update.isShowing());
    }
}
