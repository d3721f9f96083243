/*
 * Wraps an Android Dialog built from one fixed layout and fills its title, description and points
 * text and fonts during construction. The constructor sets the layout, looks up the views, then
 * applies text and fonts, so the view lookup has to come before every setter. A click on the OK
 * button goes to the listener last given through setPositive, and that listener receives this
 * wrapper so it can call dismiss(). show() puts the dialog on screen.
 */
package com.telrivan.rmutrlearnnext.diolog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.click.SmartDialogClickListener;

public class SmartDialog {
    private Dialog dialog;
    private SmartDialogClickListener okButtonClickListener;
    private LinearLayout cancelButton, okButton;
    private TextView subTitleTv, titleTV,tvOK,txtDes,txtPoints;
    /**
     * Set only by the constructor, and read in show() to decide whether to hide the cancel button.
     */
    private boolean isNegativeBtnHide = false;

    public SmartDialog(Context context, String title, String subtitle, Typeface titleFont, Typeface subTitleFont, boolean isCancelable, boolean isNegativeBtnHide,String points) {
        this.isNegativeBtnHide = isNegativeBtnHide;
        dialog = new Dialog(context);
        // The content must be set before initDialogViw, because findViewById on the dialog
        // searches this layout.
        dialog.setContentView(R.layout.activity_dialog_redeem);
        dialog.setCancelable(isCancelable);
        if (dialog.getWindow() != null) {
            // Clears the window's default background so only the layout's own drawing shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        initDialogViw();
        setTitle(title);
        setSubtitle(subtitle);
        setPoints(points);
        setSubTitleFont(subTitleFont);
        setTitleFont(titleFont);
        initClickEvents();
    }

    private void initClickEvents() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read when the click happens, so a listener set after construction
                // still takes effect. With no listener set, the click does nothing.
                if (okButtonClickListener != null) {
                    okButtonClickListener.onClick(SmartDialog.this);
                }
            }
        });
    }

    private void initDialogViw() {
        titleTV = (TextView) dialog.findViewById(R.id.tv2);
        okButton = (LinearLayout) dialog.findViewById(R.id.btnDialogOk);
        tvOK =dialog.findViewById(R.id.tvok);
        txtPoints =dialog.findViewById(R.id.txtPoints);
        txtDes =dialog.findViewById(R.id.txtDes);
    }

    private void setPositiveLabel(String message) {
        tvOK.setText(message);
    }


    private void setSubTitleFont(Typeface subTitleFont) {
        // A null typeface leaves the layout's default fonts in place. A non-null one is applied to
        // both the description and the OK label.
        if (subTitleFont != null) {
            txtDes.setTypeface(subTitleFont);
            tvOK.setTypeface(subTitleFont);
        }
    }

    private void setTitleFont(Typeface titleFont) {
        if (titleFont != null) {
            titleTV.setTypeface(titleFont);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setPoints(String points) {
        txtPoints.setText(points);
    }


    public void setPositive(String message, SmartDialogClickListener onClickListener) {
        // Replaces any earlier listener, since only one is kept.
        this.okButtonClickListener = onClickListener;
        dismiss();
        setPositiveLabel(message);
    }

    public void setSubtitle(String subtitle) {
        txtDes.setText(subtitle);
    }

    public void setTitle(String title) {
        titleTV.setText(title);
    }


    public void show() {
        // the cancel button is never looked up in the layout, so it may be absent
        if (isNegativeBtnHide && cancelButton != null){
            cancelButton.setVisibility(View.GONE);
        }
        dialog.show();
    }
}
