/*
 * Binds AddTextActivity's header and text field to the views in its layout, and clears them again
 * on unbind. The constructor looks each view up by id and fails if a required view is missing or
 * has the wrong type. unbind sets both fields and its own target to null.
 */
package com.dalreno.made.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalreno.made.R;
import com.dalreno.made.widget.HeaderView;

public class AddTextActivity_ViewBinding<T extends AddTextActivity> implements Unbinder {
      protected T target;



    @UiThread
    public AddTextActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
        target.textEditText = Utils.findRequiredViewAsType(source, R.id.text_EditText, "field 'textEditText'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.headerView = null;
        target.textEditText = null;

        this.target = null;
    }
}
