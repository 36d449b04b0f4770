/*
 * Abstract binding that holds the six views of R.layout.v2_activity_photo1 as final fields, each
 * set once by the constructor. Every static inflate and bind overload funnels into
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent(). A concrete subclass
 * supplies the views from its mapped slots.
 */
package cn.dortafen.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.dortafen.sport.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class V2ActivityPhoto1Binding extends ViewDataBinding {
  @NonNull
  public final Button btnRetry;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout rootView;

  /**
   * Parameters are the field names in sorted order, so a subclass must pass its cast slots in this
   * order; the adjacent LinearLayout parameters would accept a swapped view without a compile
   * error.
   */
  protected V2ActivityPhoto1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRetry, LinearLayout llData, LinearLayout llNoData, RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout, LinearLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRetry = btnRetry;
    this.llData = llData;
    this.llNoData = llNoData;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rootView = rootView;
  }

  @NonNull
  public static V2ActivityPhoto1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static V2ActivityPhoto1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static V2ActivityPhoto1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (V2ActivityPhoto1Binding)ViewDataBinding.inflateInternal(inflater, R.layout.v2_activity_photo1, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static V2ActivityPhoto1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root view is not attached
    // anywhere.
    return (V2ActivityPhoto1Binding)ViewDataBinding.inflateInternal(inflater, R.layout.v2_activity_photo1, null, false, component);
  }

  public static V2ActivityPhoto1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static V2ActivityPhoto1Binding bind(@NonNull View view, @Nullable Object component) {
    // component may be null; the layout id tells ViewDataBinding.bind which binding to create for
    // view.
    return (V2ActivityPhoto1Binding)ViewDataBinding.bind(component, view, R.layout.v2_activity_photo1);
  }
}
