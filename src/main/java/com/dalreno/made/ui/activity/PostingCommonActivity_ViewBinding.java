/*
 * Wires five views of a PostingCommonActivity from an inflated layout into the activity's fields,
 * and clears them again. The constructor resolves each view by id through ButterKnife's required
 * lookup, which fails at once if a view is absent or of another type. unbind nulls the same fields
 * and then drops the target, so it may run only once.
 */
package com.dalreno.made.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalreno.made.R;
import com.dalreno.made.widget.HeaderView;

public class PostingCommonActivity_ViewBinding<T extends PostingCommonActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PostingCommonActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.postsEditText = Utils.findRequiredViewAsType(source, R.id.posts_EditText, "field 'postsEditText'", EditText.class);
    target.addImageRecyclerView = Utils.findRequiredViewAsType(source, R.id.add_Image_RecyclerView, "field 'addImageRecyclerView'", RecyclerView.class);
    target.titleEditText = Utils.findRequiredViewAsType(source, R.id.title_EditText, "field 'titleEditText'", EditText.class);
    target.titleTextCount = Utils.findRequiredViewAsType(source, R.id.title_text_count, "field 'titleTextCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerView = null;
    target.postsEditText = null;
    target.addImageRecyclerView = null;
    target.titleEditText = null;
    target.titleTextCount = null;

    this.target = null;
  }
}
