package cn.dradanor.view.activity.base;

/**
 * Offered a back press before the activity handles it; true when it consumed it.
 */
public interface OnBackPressedCallback {
    boolean handleOnBackPressed();
}
