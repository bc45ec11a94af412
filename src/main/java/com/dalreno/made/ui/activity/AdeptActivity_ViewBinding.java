/*
 * Connects AdeptActivity's annotated fields to the views in its layout and wires a debounced click
 * on custom_Layout to onViewClicked. The constructor finds each required view by id and stores it
 * on the target; unbind undoes this by nulling the same fields and detaching the listener. The
 * target reference doubles as a bound flag, so unbind may be called only once.
 */
package com.dalreno.made.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.made.R;
import com.dalreno.made.widget.HeaderView;

public class AdeptActivity_ViewBinding<T extends AdeptActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener after the target's own customLayout field has
     * been nulled.
     */
    private View customLayoutView;

    @UiThread
    public AdeptActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the layout or has the wrong view type,
        // naming the field in the message.
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
        target.adeptLabelRecyclerView = Utils.findRequiredViewAsType(source, R.id.adept_label_RecyclerView, "field 'adeptLabelRecyclerView'", RecyclerView.class);
        target.customLabelTextView = Utils.findRequiredViewAsType(source, R.id.custom_label_TextView, "field 'customLabelTextView'", TextView.class);
        target.customLabelRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_label_RecyclerView, "field 'customLabelRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.custom_Layout, "field 'customLayout' and method 'onViewClicked'");
        target.customLayout = Utils.castView(view, R.id.custom_Layout, "field 'customLayout'", RelativeLayout.class);
        customLayoutView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so onViewClicked fires once per
        // burst.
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
        // A second call finds target null and throws instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.headerView = null;
        target.adeptLabelRecyclerView = null;
        target.customLabelTextView = null;
        target.customLabelRecyclerView = null;
        target.customLayout = null;

        customLayoutView.setOnClickListener(null);
        customLayoutView = null;

        this.target = null;
    }
}
