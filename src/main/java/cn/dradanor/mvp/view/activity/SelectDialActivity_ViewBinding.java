/*
 * Assigns the activity's four view fields by looking up their ids in a source view, by default the
 * window's decor view. unbind clears those fields again.
 */
package cn.dradanor.mvp.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lt.watch.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SelectDialActivity_ViewBinding implements Unbinder {
  private SelectDialActivity target;

  @UiThread
  public SelectDialActivity_ViewBinding(SelectDialActivity target) {
    // Requires the activity's content view to be set already; findRequiredViewAsType throws if an
    // id is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDialActivity_ViewBinding(SelectDialActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.headRcview = Utils.findRequiredViewAsType(source, R.id.headRcview, "field 'headRcview'", RecyclerView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDialActivity target = this.target;
    // A second unbind throws. The target reference is cleared before the fields are set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.headRcview = null;
    target.rootView = null;
    target.refreshLayout = null;
  }
}
