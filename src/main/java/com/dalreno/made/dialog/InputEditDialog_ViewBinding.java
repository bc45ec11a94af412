/*
 * Fills the four @BindView fields of InputEditDialog by finding each id in the inflated view and
 * casting it to the declared type, and it clears them again on unbind.
 * Utils.findRequiredViewAsType throws if an id is missing or the view has another type, so the
 * layout must contain all four.
 */
package com.dalreno.made.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalreno.made.R;
import com.dalreno.made.widget.TextEditTextView;

public class InputEditDialog_ViewBinding<T extends InputEditDialog> implements Unbinder {
  protected T target;

  @UiThread
  public InputEditDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.commentEditText = Utils.findRequiredViewAsType(source, R.id.comment_EditText, "field 'commentEditText'", TextEditTextView.class);
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.edit_Layout, "field 'editLayout'", RelativeLayout.class);
    target.dialogLayout = Utils.findRequiredViewAsType(source, R.id.dialog_Layout, "field 'dialogLayout'", LinearLayout.class);
    target.imageRecyclerView = Utils.findRequiredViewAsType(source, R.id.image_RecyclerView, "field 'imageRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws IllegalStateException, because target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commentEditText = null;
    target.editLayout = null;
    target.dialogLayout = null;
    target.imageRecyclerView = null;

    this.target = null;
  }
}
