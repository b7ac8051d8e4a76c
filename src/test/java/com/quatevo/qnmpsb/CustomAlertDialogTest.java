/*
 * Checks the custom alert dialog under Robolectric. Its setters chain to fill the title, message,
 * button texts and colours. Each button closes the dialog before its hook runs. Back leaves the
 * dialog open, and hiding the left button also hides the divider line.
 */
package com.quatevo.qnmpsb;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quatevo.qnmpsb.util.CustomAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CustomAlertDialogTest {

    @Test
    public void showsTextsAndColoursAndRunsHooksAfterClosing() {
        final List<String> calls = new ArrayList<String>();
        // A one-element array lets the anonymous subclass refer to its own dialog, since the hooks
        // record whether it is still showing when they run.
        final CustomAlertDialog[] dialog = new CustomAlertDialog[1];
        dialog[0] = new CustomAlertDialog(RuntimeEnvironment.getApplication()) {
            @Override
            public void onLeftBtnClick() {
                calls.add("left " + dialog[0].isShowing());
            }

            @Override
            public void onRightBtnClick() {
                calls.add("right " + dialog[0].isShowing());
            }
        };
        dialog[0].setCusTitle(R.string.app_name).setMsg("删除这条记录?").setLeftBtnText(R.string.cancel)
                .setRightBtnText(R.string.ok).setLeftBtnColor(Color.RED).setRightBtnColor(Color.BLUE);
        dialog[0].show();
        assertEquals("名片扫描", ((TextView) dialog[0].findViewById(R.id.tv_title)).getText().toString());
        TextView msg = (TextView) dialog[0].findViewById(R.id.tv_msg);
        assertEquals(View.VISIBLE, msg.getVisibility());
        assertEquals("删除这条记录?", msg.getText().toString());
        Button left = (Button) dialog[0].findViewById(R.id.btn_alert_left);
        Button right = (Button) dialog[0].findViewById(R.id.btn_alert_right);
        assertEquals("取消", left.getText().toString());
        assertEquals(Color.RED, left.getCurrentTextColor());
        assertEquals(Color.BLUE, right.getCurrentTextColor());

        // The dialog is shown again between the clicks so the right button also acts on an open
        // dialog. Both entries read false, so each click dismisses first and then calls
        // onLeftBtnClick or onRightBtnClick.
        left.performClick();
        dialog[0].show();
        right.performClick();
        assertEquals("[left false, right false]", calls.toString());

        dialog[0].show();
        // Back is swallowed, so the dialog stays up.
        dialog[0].onBackPressed();
        assertTrue(dialog[0].isShowing());
        // Hiding the left button hides the divider with it, and the right button still has a
        // background.
        dialog[0].setLeftButtonVisible(false);
        assertEquals(View.GONE, left.getVisibility());
        assertEquals(View.GONE, dialog[0].findViewById(R.id.di_line).getVisibility());
        assertFalse(right.getBackground() == null);
    }
}
