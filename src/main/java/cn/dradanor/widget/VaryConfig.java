package cn.dradanor.widget;

import android.view.View;

/**
 * Settings of the empty and error views; made by VaryConfigBuilder.
 */
public class VaryConfig {
    int emptyBtnVisible = View.VISIBLE;
    View.OnClickListener errorClickListener;
}
