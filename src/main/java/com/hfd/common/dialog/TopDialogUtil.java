/*
 * Shared singleton that keeps at most one plain dialog on screen, pinned to the top of the window
 * and showing a line of text. Showing a new one first closes the old one.
 */
package com.hfd.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class TopDialogUtil {

    private static final TopDialogUtil instance = new TopDialogUtil();
    /**
     * Only the latest dialog is tracked; HomeTest dismisses it after each test because the
     * singleton outlives a single test.
     */
    private Dialog dialog;

    public static TopDialogUtil getInstance() {
        return instance;
    }

    public void showTopDialog(String text, Context context) {
        dimissTopDialog();
        TextView textView = new TextView(context);
        textView.setText(text);
        dialog = new Dialog(context);
        dialog.setContentView(textView);
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.show();
    }

    public void dimissTopDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes repeated dismiss calls do nothing.
            dialog = null;
        }
    }
}
