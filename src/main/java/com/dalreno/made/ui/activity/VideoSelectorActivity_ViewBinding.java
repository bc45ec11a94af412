/*
 * Binds the selector's header and grid to their views by ID and sets them back to null on unbind;
 * a second unbind throws because the target is already null.
 */
package com.dalreno.made.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalreno.made.R;
import com.dalreno.made.widget.HeaderView;

public class VideoSelectorActivity_ViewBinding<T extends VideoSelectorActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoSelectorActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if either ID is missing from source or its view has the wrong type, naming the field
    // in the message.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.videoRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_RecyclerView, "field 'videoRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerView = null;
    target.videoRecyclerView = null;

    // Dropping the target is what makes a repeated unbind fail.
    this.target = null;
  }
}
