/*
 * Fills ModifyCustomDialActivity's view fields from the views under a source view. It routes
 * clicks on five of those views to the target's single onClick, each through a debouncing
 * listener. unbind reverses this: it nulls the fields, detaches the listeners and marks itself
 * cleared, so a second unbind throws.
 */
package cn.dradanor.mvp.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralravik.view.MyItemView;
import cn.ralravik.view.MyWatchCustomView;

import com.lt.watch.R;

public class ModifyCustomDialActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a second unbind is detected.
   */
  private ModifyCustomDialActivity target;

  /**
   * These five views are kept only so that unbind can remove their click listeners.
   */
  private View view_item_time_position;
  private View view_item_above_time;
  private View view_item_below_time;
  private View view_tv_restore_watch;
  private View view_select_pic;

  @UiThread
  public ModifyCustomDialActivity_ViewBinding(ModifyCustomDialActivity target) {
    // The decor view is used as the source, so the ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyCustomDialActivity_ViewBinding(final ModifyCustomDialActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent from source, findRequiredView throws, and the description string names
    // the field and method in the error.
    view = Utils.findRequiredView(source, R.id.tv_restore_watch, "field 'tvRestoreWatch' and method 'onClick'");
    // castView throws if the view found is not a TextView.
    target.tvRestoreWatch = Utils.castView(view, R.id.tv_restore_watch, "field 'tvRestoreWatch'", TextView.class);
    view_tv_restore_watch = view;
    // ButterKnife's debouncing listeners share one enabled flag, which is reset on the next frame.
    // A second click on any of these views before that reset is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views call the same target.onClick, so that method has to tell them
        // apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_pic, "field 'selectPic' and method 'onClick'");
    target.selectPic = Utils.castView(view, R.id.select_pic, "field 'selectPic'", TextView.class);
    view_select_pic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_time_position, "field 'itemTimePosition' and method 'onClick'");
    target.itemTimePosition = Utils.castView(view, R.id.item_time_position, "field 'itemTimePosition'", MyItemView.class);
    view_item_time_position = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_above_time, "field 'itemAboveTime' and method 'onClick'");
    target.itemAboveTime = Utils.castView(view, R.id.item_above_time, "field 'itemAboveTime'", MyItemView.class);
    view_item_above_time = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_below_time, "field 'itemBelowTime' and method 'onClick'");
    target.itemBelowTime = Utils.castView(view, R.id.item_below_time, "field 'itemBelowTime'", MyItemView.class);
    view_item_below_time = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views take no listener, so they are looked up and cast in one step.
    target.myWatchView = Utils.findRequiredViewAsType(source, R.id.my_watch_view, "field 'myWatchView'", MyWatchCustomView.class);
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", LinearLayout.class);
    target.rvColorChoice = Utils.findRequiredViewAsType(source, R.id.rv_color_choice, "field 'rvColorChoice'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyCustomDialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so an unbind that throws partway still
    // counts as done.
    this.target = null;

    target.tvRestoreWatch = null;
    target.selectPic = null;
    target.itemTimePosition = null;
    target.itemAboveTime = null;
    target.itemBelowTime = null;
    target.myWatchView = null;
    target.root_view = null;
    target.rvColorChoice = null;

    // Removing the listeners stops the views from keeping the activity reachable through these
    // closures.
    view_tv_restore_watch.setOnClickListener(null);
    view_tv_restore_watch = null;
    view_select_pic.setOnClickListener(null);
    view_select_pic = null;
    view_item_time_position.setOnClickListener(null);
    view_item_time_position = null;
    view_item_above_time.setOnClickListener(null);
    view_item_above_time = null;
    view_item_below_time.setOnClickListener(null);
    view_item_below_time = null;
  }
}
