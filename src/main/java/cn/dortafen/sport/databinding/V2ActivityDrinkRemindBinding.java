/*
 * Holds the views of the v2_activity_drink_remind layout for its binding implementation. The
 * constructor stores each view the subclass passes in. The static inflate and bind methods create
 * or attach a binding through ViewDataBinding with this layout's id and cast the result to this
 * type. The forms that are not deprecated pass DataBindingUtil's default component; the deprecated
 * forms take one from the caller.
 */
package cn.dortafen.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dortafen.sport.R;
import cn.ralravik.view.MySwitchButton;

/**
 * Base type for the v2_activity_drink_remind layout; the fields follow the constructor's alphabetical order.
 */
public abstract class V2ActivityDrinkRemindBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout allLl;

  @NonNull
  public final TextView itemSubTitle;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final LinearLayout llEndTime;

  @NonNull
  public final LinearLayout llSittingTime;

  @NonNull
  public final LinearLayout llStartTime;

  @NonNull
  public final LinearLayout rootView;

  /**
   * MySwitchButton is the app's own switch view, not a platform widget.
   */
  @NonNull
  public final MySwitchButton swRemind;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvSittingTime;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Several parameters share a type, so passing two TextViews or LinearLayouts in the wrong order
   * still compiles but stores the wrong views. _localFieldCount goes unchanged to ViewDataBinding.
   */
  protected V2ActivityDrinkRemindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout allLl, TextView itemSubTitle, TextView itemTitle, LinearLayout llEndTime, LinearLayout llSittingTime, LinearLayout llStartTime, LinearLayout rootView, MySwitchButton swRemind, TextView textView10, TextView textView8, TextView tvEndTime, TextView tvSittingTime, TextView tvStartTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allLl = allLl;
    this.itemSubTitle = itemSubTitle;
    this.itemTitle = itemTitle;
    this.llEndTime = llEndTime;
    this.llSittingTime = llSittingTime;
    this.llStartTime = llStartTime;
    this.rootView = rootView;
    this.swRemind = swRemind;
    this.textView10 = textView10;
    this.textView8 = textView8;
    this.tvEndTime = tvEndTime;
    this.tvSittingTime = tvSittingTime;
    this.tvStartTime = tvStartTime;
  }

  /**
   * With attachToRoot true, the inflated layout is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static V2ActivityDrinkRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static V2ActivityDrinkRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static V2ActivityDrinkRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on DataBinderMapperImpl returning V2ActivityDrinkRemindBindingImpl for this
    // layout id.
    return (V2ActivityDrinkRemindBinding)ViewDataBinding.inflateInternal(inflater, R.layout.v2_activity_drink_remind, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static V2ActivityDrinkRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (V2ActivityDrinkRemindBinding)ViewDataBinding.inflateInternal(inflater, R.layout.v2_activity_drink_remind, null, false, component);
  }

  /**
   * Binds a view that was already inflated; DataBinderMapperImpl.getDataBinder refuses it unless
   * its tag is "layout/v2_activity_drink_remind_0".
   */
  public static V2ActivityDrinkRemindBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static V2ActivityDrinkRemindBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing null as the component here is what the library treats as no component.
    return (V2ActivityDrinkRemindBinding)ViewDataBinding.bind(component, view, R.layout.v2_activity_drink_remind);
  }
}
