/*
 * Assigns the comment dialog's three view fields from the inflated layout. It sets no click
 * listeners, because the dialog handles input through an editor action listener instead.
 */
package com.dalreno.made.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalreno.made.R;
import com.dalreno.made.widget.TextEditTextView;

public class CommentInputEditDialog_ViewBinding<T extends CommentInputEditDialog> implements Unbinder {
  protected T target;

  @UiThread
  public CommentInputEditDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or if the view has another type.
    target.commentEditText = Utils.findRequiredViewAsType(source, R.id.comment_EditText, "field 'commentEditText'", TextEditTextView.class);
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.edit_Layout, "field 'editLayout'", RelativeLayout.class);
    target.dialogLayout = Utils.findRequiredViewAsType(source, R.id.dialog_Layout, "field 'dialogLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind can run only once: a second call throws because target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commentEditText = null;
    target.editLayout = null;
    target.dialogLayout = null;

    this.target = null;
  }
}
