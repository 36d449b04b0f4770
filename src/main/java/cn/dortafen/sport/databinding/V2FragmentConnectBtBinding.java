/*
 * Holds the views of the v2_fragment_connect_bt layout: one centre icon, three device icons with
 * their names, a radar view, the scan and pair containers, a state text and a cancel button. The
 * constructor stores the views its subclass passes in. DataBinderMapperImpl creates
 * V2FragmentConnectBtBindingImpl when a view's tag is "layout/v2_fragment_connect_bt_0".
 */
package cn.dortafen.sport.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.dradanor.widget.RadarView;

/**
 * Base type for the v2_fragment_connect_bt layout.
 */
public abstract class V2FragmentConnectBtBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ImageView centerIcon;

  @NonNull
  public final ImageView deviceIcon1;

  @NonNull
  public final ImageView deviceIcon2;

  @NonNull
  public final ImageView deviceIcon3;

  @NonNull
  public final TextView deviceName1;

  @NonNull
  public final TextView deviceName2;

  @NonNull
  public final TextView deviceName3;

  @NonNull
  public final LinearLayout pairLayout;

  /**
   * RadarView is the app's own widget, not a platform view.
   */
  @NonNull
  public final RadarView radarView;

  @NonNull
  public final FrameLayout scanLayout;

  @NonNull
  public final TextView stateDescription;

  /**
   * The three device icons and three device names share their types, so their order in this list
   * decides which view each field holds; _localFieldCount goes unchanged to ViewDataBinding.
   */
  protected V2FragmentConnectBtBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelButton, ImageView centerIcon, ImageView deviceIcon1, ImageView deviceIcon2,
      ImageView deviceIcon3, TextView deviceName1, TextView deviceName2, TextView deviceName3,
      LinearLayout pairLayout, RadarView radarView, FrameLayout scanLayout, TextView stateDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.centerIcon = centerIcon;
    this.deviceIcon1 = deviceIcon1;
    this.deviceIcon2 = deviceIcon2;
    this.deviceIcon3 = deviceIcon3;
    this.deviceName1 = deviceName1;
    this.deviceName2 = deviceName2;
    this.deviceName3 = deviceName3;
    this.pairLayout = pairLayout;
    this.radarView = radarView;
    this.scanLayout = scanLayout;
    this.stateDescription = stateDescription;
  }
}
