/*
 * Abstract binding for R.layout.v2_fragment_equipment that exposes each mapped view as a public
 * final field, typed to its widget class and set once by the constructor. The static inflate and
 * bind overloads all hand that layout id to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind and cast the result back to this type. The overloads taking no component
 * use DataBindingUtil.getDefaultComponent(). A concrete subclass supplies the views, and many of
 * them share the MyItemView type.
 */
package cn.dortafen.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.ralravik.view.MyItemView;
import cn.dortafen.sport.R;

import com.google.android.material.appbar.AppBarLayout;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;

public abstract class V2FragmentEquipmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addDevice;

  @NonNull
  public final MyItemView alarmSetting;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MyItemView appNotification;

  @NonNull
  public final MyItemView applicationSettings;

  @NonNull
  public final MyItemView automaticHeartMonitoring;

  @NonNull
  public final MyItemView backgroundPermission;

  @NonNull
  public final ProgressBar batteryPb;

  /**
   * Typed XUIAlphaTextView, not android.widget.TextView.
   */
  @NonNull
  public final XUIAlphaTextView btnUnbind;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final ImageView deviceIconBg;

  @NonNull
  public final LinearLayout deviceState;

  @NonNull
  public final MyItemView deviceUpdate;

  @NonNull
  public final MyItemView drinkRemind;

  @NonNull
  public final MyItemView findBracelet;

  @NonNull
  public final FrameLayout flDevice;

  @NonNull
  public final LinearLayout flRootview;

  @NonNull
  public final ImageView ivRichscan;

  @NonNull
  public final MyItemView liftWristBright;

  @NonNull
  public final LinearLayout llDeviceDes;

  @NonNull
  public final MyItemView markRemind;

  @NonNull
  public final MyItemView menstrualCycle;

  @NonNull
  public final MyItemView mivContacts;

  @NonNull
  public final MyItemView mivQrCode;

  @NonNull
  public final MyItemView musicControl;

  @NonNull
  public final MyItemView notDisturb;

  @NonNull
  public final MyItemView phoneCall;

  /**
   * Distinct from flRootview: this field is typed CoordinatorLayout, while flRootview is a
   * LinearLayout.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MyItemView settingLong;

  /**
   * Declared as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View settingMark;

  @NonNull
  public final MyItemView takePhoto;

  @NonNull
  public final MyItemView timeFormat;

  @NonNull
  public final TextView tvBindedDevicename;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final MyItemView watchFace;

  @NonNull
  public final MyItemView weatherSetting;

  /**
   * Parameters follow the field names sorted by character code, with uppercase before lowercase:
   * appNotification precedes applicationSettings because 'N' sorts before 'l', and deviceIcon
   * precedes deviceIconBg. A subclass must pass views in exactly this order, since runs of
   * MyItemView parameters would accept swapped views without a compile error.
   */
  protected V2FragmentEquipmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addDevice, MyItemView alarmSetting, AppBarLayout appBar,
      MyItemView appNotification, MyItemView applicationSettings,
      MyItemView automaticHeartMonitoring, MyItemView backgroundPermission, ProgressBar batteryPb,
      XUIAlphaTextView btnUnbind, ImageView deviceIcon, ImageView deviceIconBg,
      LinearLayout deviceState, MyItemView deviceUpdate, MyItemView drinkRemind,
      MyItemView findBracelet, FrameLayout flDevice, LinearLayout flRootview, ImageView ivRichscan,
      MyItemView liftWristBright, LinearLayout llDeviceDes, MyItemView markRemind,
      MyItemView menstrualCycle, MyItemView mivContacts, MyItemView mivQrCode,
      MyItemView musicControl, MyItemView notDisturb, MyItemView phoneCall,
      CoordinatorLayout rootView, MyItemView settingLong, View settingMark, MyItemView takePhoto,
      MyItemView timeFormat, TextView tvBindedDevicename, TextView tvState, MyItemView watchFace,
      MyItemView weatherSetting) {
    // _localFieldCount goes unchanged to ViewDataBinding, which uses it as the number of
    // observable fields the subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.addDevice = addDevice;
    this.alarmSetting = alarmSetting;
    this.appBar = appBar;
    this.appNotification = appNotification;
    this.applicationSettings = applicationSettings;
    this.automaticHeartMonitoring = automaticHeartMonitoring;
    this.backgroundPermission = backgroundPermission;
    this.batteryPb = batteryPb;
    this.btnUnbind = btnUnbind;
    this.deviceIcon = deviceIcon;
    this.deviceIconBg = deviceIconBg;
    this.deviceState = deviceState;
    this.deviceUpdate = deviceUpdate;
    this.drinkRemind = drinkRemind;
    this.findBracelet = findBracelet;
    this.flDevice = flDevice;
    this.flRootview = flRootview;
    this.ivRichscan = ivRichscan;
    this.liftWristBright = liftWristBright;
    this.llDeviceDes = llDeviceDes;
    this.markRemind = markRemind;
    this.menstrualCycle = menstrualCycle;
    this.mivContacts = mivContacts;
    this.mivQrCode = mivQrCode;
    this.musicControl = musicControl;
    this.notDisturb = notDisturb;
    this.phoneCall = phoneCall;
    this.rootView = rootView;
    this.settingLong = settingLong;
    this.settingMark = settingMark;
    this.takePhoto = takePhoto;
    this.timeFormat = timeFormat;
    this.tvBindedDevicename = tvBindedDevicename;
    this.tvState = tvState;
    this.watchFace = watchFace;
    this.weatherSetting = weatherSetting;
  }

  /**
   * Uses the default component; root and attachToRoot are passed through unchanged.
   */
  @NonNull
  public static V2FragmentEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to the component overload, which inflates with no parent and attachToRoot false.
   */
  @NonNull
  public static V2FragmentEquipmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads take the component as Object; the non-deprecated ones route here with
   * DataBindingUtil.getDefaultComponent().
   */
  @Deprecated
  @NonNull
  public static V2FragmentEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (V2FragmentEquipmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.v2_fragment_equipment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static V2FragmentEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the inflated root gets no layout params from a parent.
    return (V2FragmentEquipmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.v2_fragment_equipment, null, false, component);
  }

  /**
   * Binds an already inflated view rather than inflating a new one, using the default component.
   */
  public static V2FragmentEquipmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static V2FragmentEquipmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the fixed layout id, so view should be the root of R.layout.v2_fragment_equipment.
    return (V2FragmentEquipmentBinding)ViewDataBinding.bind(component, view, R.layout.v2_fragment_equipment);
  }
}
