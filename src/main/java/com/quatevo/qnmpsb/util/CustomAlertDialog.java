/*
 * Builds a modal dialog from the dialog_custom_alert layout with a title, an optional message and
 * a left and a right button, styled by SW_Dialog. Callers chain the setters, each of which returns
 * the same dialog, before showing it, and subclasses override onLeftBtnClick or onRightBtnClick to
 * react to a choice. A click on either button first dismisses the dialog and then runs the
 * matching hook. The back key is swallowed, so only the two buttons close it.
 */
package com.quatevo.qnmpsb.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quatevo.qnmpsb.R;

public class CustomAlertDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept only so initDialog can get a LayoutInflater after the superclass constructor has run.
     */
    private Context mContext;
    private TextView titleTV, msgTV;
    private Button leftBtn, rightBtn;
    /**
     * Divider view between the two buttons, hidden together with the left button.
     */
    private View diView;

    public CustomAlertDialog(Context context) {
        
        super(context, R.style.SW_Dialog);
        mContext = context;
        initDialog();
    }

    private void initDialog() {
        // Inflated with no parent; setContentView then attaches it as the whole dialog content.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_custom_alert, null);
        setContentView(view);
        titleTV = (TextView) view.findViewById(R.id.tv_title);
        msgTV = (TextView) view.findViewById(R.id.tv_msg);
        leftBtn = (Button) view.findViewById(R.id.btn_alert_left);
        rightBtn = (Button) view.findViewById(R.id.btn_alert_right);
        diView = view.findViewById(R.id.di_line);

        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
    }

    /**
     * set dialog title
     * 
     * @param id
     *            string resource id
     */
    public CustomAlertDialog setCusTitle(int id) {
        titleTV.setText(id);
        return this;
    }

    /**
     * set message
     * 
     * @param id
     *            string resource id
     */
    public CustomAlertDialog setMsg(int id) {
        // Forced visible so the message shows whatever visibility the layout starts with; the
        // title setter does not do this.
        msgTV.setVisibility(View.VISIBLE);
        msgTV.setText(id);
        return this;
    }

    /**
     * set message
     */
    public CustomAlertDialog setMsg(CharSequence msg) {
        msgTV.setVisibility(View.VISIBLE);
        msgTV.setText(msg);
        return this;
    }

    /**
     * set left button text
     * 
     * @param id
     *            string resource id
     */
    public CustomAlertDialog setLeftBtnText(int id) {
        leftBtn.setText(id);
        return this;
    }

    /**
     * set right button text
     * 
     * @param id
     *            string resource id
     */
    public CustomAlertDialog setRightBtnText(int id) {
        rightBtn.setText(id);
        return this;
    }

    /**
     * set left button text color
     * 
     * @param id
     *            the color you set
     */
    public CustomAlertDialog setLeftBtnColor(int id) {
        // Despite the parameter name, setTextColor takes a resolved color value, not a color
        // resource id.
        leftBtn.setTextColor(id);
        return this;
    }

    /**
     * set right button text color
     * 
     * @param id
     *            the color you set
     */
    public CustomAlertDialog setRightBtnColor(int id) {
        rightBtn.setTextColor(id);
        return this;
    }

    /**
     * Returns void, so it ends a setter chain. Hiding the left button also hides the divider and
     * swaps the right button to the btn_dialog_bottom background; showing it again does not
     * restore the right button's earlier background.
     */
    public void setLeftButtonVisible(boolean isv) {
        leftBtn.setVisibility(isv ? View.VISIBLE : View.GONE);
        diView.setVisibility(isv ? View.VISIBLE : View.GONE);
        if (!isv)
            rightBtn.setBackgroundResource(R.drawable.btn_dialog_bottom);
    }

    /**
     * Empty on purpose: without this override the back key would dismiss the dialog without
     * calling either hook.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Empty hook, run after the dialog is dismissed; override it to handle the left button.
     */
    public void onLeftBtnClick() {
    }

    public void onRightBtnClick() {
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes before the hook, so a hook that shows another dialog is not hidden by
        // this one closing.
        switch (v.getId()) {
            case R.id.btn_alert_left:
                dismiss();
                onLeftBtnClick();
                break;
            case R.id.btn_alert_right:
                dismiss();
                onRightBtnClick();
                break;
        }
    }
}
