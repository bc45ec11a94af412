/*
 * Binds the activity's header, edit field and notice label to their views by ID, and sets them
 * back to null on unbind; a binding holds one target and can be unbound only once.
 */
package com.dalreno.made.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalreno.made.R;
import com.dalreno.made.widget.HeaderView;

public class SettingNameActivity_ViewBinding<T extends SettingNameActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SettingNameActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing from source or the view is not of the given type;
    // the quoted field name appears in that error.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.contentEditText = Utils.findRequiredViewAsType(source, R.id.content_EditText, "field 'contentEditText'", EditText.class);
    target.noticeTextView = Utils.findRequiredViewAsType(source, R.id.notice_TextView, "field 'noticeTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerView = null;
    target.contentEditText = null;
    target.noticeTextView = null;

    this.target = null;
  }
}
