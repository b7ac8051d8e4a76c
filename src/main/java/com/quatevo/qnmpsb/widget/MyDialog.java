package com.quatevo.qnmpsb.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A dialog in the given style that shows the given view.
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, int theme, View view) {
        super(context, theme);
        setContentView(view);
    }
}
