/*
 * Binds an ImagePagerActivity's header, image pager and indicator container from a view tree, and
 * releases them in unbind().
 */
package com.dalreno.made.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalreno.made.R;
import com.dalreno.made.widget.HeaderView;
import com.dalreno.made.widget.ImageViewPager;

public class ImagePagerActivity_ViewBinding<T extends ImagePagerActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread. A missing id or a view of the wrong class makes the lookup throw
   * IllegalStateException naming the field.
   */
  @UiThread
  public ImagePagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ImageViewPager.class);
    target.guideGroup = Utils.findRequiredViewAsType(source, R.id.guideGroup, "field 'guideGroup'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here, because the first one nulled target at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerView = null;
    target.pager = null;
    target.guideGroup = null;

    this.target = null;
  }
}
