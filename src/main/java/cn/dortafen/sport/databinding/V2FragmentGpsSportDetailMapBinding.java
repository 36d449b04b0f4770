/*
 * Typed base binding for the GPS sport map layout, holding its three buttons as final fields set
 * once in the constructor; inflate and bind go through DataBindingUtil, which builds the matching
 * concrete binding.
 */
package cn.dortafen.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dortafen.sport.R;

/**
 * Base type for the v2_fragment_gps_sport_detail_map layout.
 */
public abstract class V2FragmentGpsSportDetailMapBinding extends ViewDataBinding {
  @NonNull
  public final Button goTimer;

  @NonNull
  public final Button location;

  @NonNull
  public final Button map;

  protected V2FragmentGpsSportDetailMapBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button goTimer, Button location, Button map) {
    // The local field count goes to the base class for its observed fields; the concrete subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.goTimer = goTimer;
    this.location = location;
    this.map = map;
  }

  @NonNull
  public static V2FragmentGpsSportDetailMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.v2_fragment_gps_sport_detail_map, root, attachToRoot);
  }

  public static V2FragmentGpsSportDetailMapBinding bind(@NonNull View view) {
    // Returns the binding of a view already inflated from this layout; the generic return type
    // supplies the cast.
    return DataBindingUtil.bind(view);
  }
}
