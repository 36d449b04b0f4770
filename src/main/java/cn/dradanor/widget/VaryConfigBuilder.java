package cn.dradanor.widget;

import android.view.View;

public class VaryConfigBuilder {
    private final VaryConfig config = new VaryConfig();

    /**
     * View.VISIBLE, INVISIBLE or GONE for the empty view's button.
     */
    public VaryConfigBuilder setEmptyBtnVisible(int visibility) {
        config.emptyBtnVisible = visibility;
        return this;
    }

    /**
     * Runs when the error view's retry button is tapped.
     */
    public VaryConfigBuilder setErrorClickListener(View.OnClickListener listener) {
        config.errorClickListener = listener;
        return this;
    }

    public VaryConfig createVaryConfig() {
        return config;
    }
}
