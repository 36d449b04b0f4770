/*
 * Static factories for the app's dialogs. CustomDialog variants go through getCustomDialog, which
 * sets texts by type and makes the dialog neither cancelable nor closable by an outside touch, so
 * it stays open until code dismisses it. Select dialogs are configured through chained setters
 * followed by buildDialog(). Button texts come from string resources, through WordUtil for custom
 * dialogs and through the context's resources for select dialogs. showInfoDialog and
 * showDoubleDialog only build and return the dialog; calling show() is left to the caller.
 */
package cn.dradanor.dialog;

import android.content.Context;

import cn.dradanor.utils.WordUtil;

import com.lt.watch.R;

public class DialogHelper {
    private static final int INFODIALOG = 0;
    private static final int SINGLEDIALOG = 1;
    private static final int DOUBLEDIALOG = 2;

    /**
     * Type 2 shows both buttons; types 0 and 1 hide the left button and set its text to empty, so
     * leftBtn is ignored. Any other type sets no text at all.
     */
    public static CustomDialog getCustomDialog(Context context, String title, String content,
                                                String leftBtn, String rigthBtn, int type) {
        CustomDialog customDialog = new CustomDialog(context);
        switch (type) {
            case DOUBLEDIALOG:
                customDialog.setText(title, content, leftBtn, rigthBtn);
                break;
            case INFODIALOG:
            case SINGLEDIALOG:
                customDialog.hiddenLeftBtn();
                customDialog.setText(title, content, "", rigthBtn);
                break;
        }
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        return customDialog;
    }

    /**
     * The cancel text passed here is discarded for the info type, leaving only the affirm button.
     */
    public static CustomDialog showInfoDialog(Context context, String title, String content) {
        return getCustomDialog(context, title, content,
                WordUtil.getString(R.string.CE_Cancel), WordUtil.getString(R.string.CE_Affirm),
                INFODIALOG);
    }

    public static CustomDialog showDoubleDialog(Context context, String title, String content) {
        return getCustomDialog(context, title, content,
                WordUtil.getString(R.string.CE_Cancel), WordUtil.getString(R.string.CE_Affirm),
                DOUBLEDIALOG);
    }

    public static SelectSingleDialog showSelectSingleDialog(Context context, String title, String unit) {
        return getSelectSingleDialog(context, title, unit,
                context.getResources().getString(R.string.CE_Cancel),
                context.getResources().getString(R.string.Comment_sure));
    }

    /**
     * Each setter returns the dialog for chaining, and buildDialog runs last, after the title,
     * unit and button texts are set.
     */
    private static SelectSingleDialog getSelectSingleDialog(Context context, String title, String unit, String leftBtn, String rigthBtn) {
        SelectSingleDialog selectSingleDialog = new SelectSingleDialog(context);
        selectSingleDialog.setTitle(title).setUnit(unit).setLeftText(leftBtn).setRightText(rigthBtn).buildDialog();
        return selectSingleDialog;
    }

    public static SelectDoubleDialog showSelectDoubleDialog(Context context, String title) {
        return getSelectDoubleDialog(context, title,
                context.getResources().getString(R.string.CE_Cancel),
                context.getResources().getString(R.string.Comment_sure));
    }

    private static SelectDoubleDialog getSelectDoubleDialog(Context context, String title, String leftBtn, String rigthBtn) {
        SelectDoubleDialog selectDoubleDialog = new SelectDoubleDialog(context);
        selectDoubleDialog.setTitle(title).setLeftText(leftBtn).setRightText(rigthBtn).buildDialog();
        return selectDoubleDialog;
    }
}
