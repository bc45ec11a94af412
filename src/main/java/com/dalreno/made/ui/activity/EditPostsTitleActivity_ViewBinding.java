/*
 * Binds EditPostsTitleActivity's header, text field and counter views by id in the constructor.
 * findRequiredViewAsType fails if a view is missing or of the wrong type. unbind nulls those
 * fields and the target.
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

public class EditPostsTitleActivity_ViewBinding<T extends EditPostsTitleActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EditPostsTitleActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.textEditText = Utils.findRequiredViewAsType(source, R.id.text_EditText, "field 'textEditText'", EditText.class);
    target.textCount = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'textCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerView = null;
    target.textEditText = null;
    target.textCount = null;

    this.target = null;
  }
}
