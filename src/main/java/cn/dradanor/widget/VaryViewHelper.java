/*
 * Swaps one of three views into one slot of a parent: the constructor records the data view's
 * parent, child index and layout params once, and each show call removes the child at that index
 * and inserts the chosen view with the same params. The Builder collects the views and an optional
 * VaryConfig, which sets the empty button's visibility and the retry listener.
 */
package cn.dradanor.widget;

import android.view.View;
import android.view.ViewGroup;

import com.lt.watch.R;

/**
 * Shows the data view, the empty view or the error view in the data view's place: the shown one
 * takes the data view's slot and layout params in its parent. The data view must have a parent.
 */
public class VaryViewHelper {
    private final View dataView;
    private final View emptyView;
    private final View errorView;
    private final ViewGroup parent;
    private final int index;
    private final ViewGroup.LayoutParams params;
    private View current;

    private VaryViewHelper(Builder builder) {
        dataView = builder.dataView;
        emptyView = builder.emptyView;
        errorView = builder.errorView;
        parent = (ViewGroup) dataView.getParent();
        // The index is taken once, so the number of the parent's children before it must not
        // change, or show would replace a different child.
        index = parent.indexOfChild(dataView);
        params = dataView.getLayoutParams();
        current = dataView;
        // With a config, the empty view must contain btn_empty and the error view btn_retry;
        // without one, neither view is touched.
        if (builder.config != null) {
            emptyView.findViewById(R.id.btn_empty).setVisibility(builder.config.emptyBtnVisible);
            errorView.findViewById(R.id.btn_retry).setOnClickListener(builder.config.errorClickListener);
        }
    }

    private void show(View view) {
        // Showing the view already in the slot does nothing, so repeated calls cause no remove and
        // re-add.
        if (current == view) {
            return;
        }
        parent.removeViewAt(index);
        parent.addView(view, index, params);
        current = view;
    }

    public void showDataView() {
        show(dataView);
    }

    public void showEmptyView() {
        show(emptyView);
    }

    public void showErrorView() {
        show(errorView);
    }

    /**
     * Drops the retry listener, which holds the activity.
     */
    public void releaseVaryView() {
        errorView.findViewById(R.id.btn_retry).setOnClickListener(null);
    }

    public static class Builder {
        private View dataView;
        private View emptyView;
        private View errorView;
        private VaryConfig config;

        public Builder setDataView(View dataView) {
            this.dataView = dataView;
            return this;
        }

        public Builder setEmptyView(View emptyView) {
            this.emptyView = emptyView;
            return this;
        }

        public Builder setErrorView(View errorView) {
            this.errorView = errorView;
            return this;
        }

        public Builder setVaryConfig(VaryConfig config) {
            this.config = config;
            return this;
        }

        public VaryViewHelper build() {
            return new VaryViewHelper(this);
        }
    }
}
