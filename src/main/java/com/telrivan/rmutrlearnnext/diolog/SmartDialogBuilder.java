package com.telrivan.rmutrlearnnext.diolog;

import android.content.Context;
import android.graphics.Typeface;

import com.telrivan.rmutrlearnnext.click.SmartDialogClickListener;

/**
 * Fluent builder of a SmartDialog. Every setter returns the builder; build() creates the dialog
 * with the collected values. No title setter exists, so the title stays null.
 */
public class SmartDialogBuilder {

    private Context context;
    private String title;
    private String subTitle;
    private String points;
    private Typeface titleFont, subTitleFont;
    private boolean isCancelable;
    private boolean isNegativeBtnHide;
    private String positiveLabel;
    private SmartDialogClickListener positiveListener;

    public SmartDialogBuilder(Context context) {
        this.context = context;
    }

    public SmartDialogBuilder setPoints(String points) {
        this.points = points;
        return this;
    }

    public SmartDialogBuilder setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    /**
     * The spelling "Cancalable" is the one the callers use.
     */
    public SmartDialogBuilder setCancalable(boolean isCancelable) {
        this.isCancelable = isCancelable;
        return this;
    }

    public SmartDialogBuilder setTitleFont(Typeface titleFont) {
        this.titleFont = titleFont;
        return this;
    }

    public SmartDialogBuilder setSubTitleFont(Typeface subTitleFont) {
        this.subTitleFont = subTitleFont;
        return this;
    }

    public SmartDialogBuilder setNegativeButtonHide(boolean isNegativeBtnHide) {
        this.isNegativeBtnHide = isNegativeBtnHide;
        return this;
    }

    public SmartDialogBuilder setPositiveButton(String label, SmartDialogClickListener listener) {
        this.positiveLabel = label;
        this.positiveListener = listener;
        return this;
    }

    /**
     * SmartDialog's layout has no cancel view, so the label and listener are not kept.
     */
    public SmartDialogBuilder setNegativeButton(String label, SmartDialogClickListener listener) {
        return this;
    }

    /**
     * Creates the dialog; the caller shows it. The positive button is wired only when one was set.
     */
    public SmartDialog build() {
        SmartDialog dialog = new SmartDialog(context, title, subTitle, titleFont, subTitleFont, isCancelable,
                isNegativeBtnHide, points);
        if (positiveLabel != null || positiveListener != null) {
            dialog.setPositive(positiveLabel, positiveListener);
        }
        return dialog;
    }
}
