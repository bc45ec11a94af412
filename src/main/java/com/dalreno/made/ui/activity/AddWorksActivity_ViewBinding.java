/*
 * Connects AddWorksActivity's header, name field and image view to its layout, and routes clicks
 * on the image view to onViewClicked. The constructor finds each view by id and fails on a missing
 * or wrongly typed view. unbind clears the fields, removes the click listener and drops the
 * target.
 */
package com.dalreno.made.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.made.R;
import com.dalreno.made.widget.HeaderView;

public class AddWorksActivity_ViewBinding<T extends AddWorksActivity> implements Unbinder {
      protected T target;

    /**
     * Kept so that unbind can remove the listener from the same view after the target's field is
     * set to null.
     */
    private View addImageView;

    @UiThread
    public AddWorksActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
        target.nameEditText = Utils.findRequiredViewAsType(source, R.id.name_EditText, "field 'nameEditText'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.add_image, "field 'addImage' and method 'onViewClicked'");
        target.addImage = Utils.castView(view, R.id.add_image, "field 'addImage'", ImageView.class);
        addImageView = view;
        // DebouncingOnClickListener drops clicks that arrive too close together, so a quick double
        // tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws on a second call because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.headerView = null;
        target.nameEditText = null;
        target.addImage = null;
        addImageView.setOnClickListener(null);
        addImageView = null;

        this.target = null;
    }
}
