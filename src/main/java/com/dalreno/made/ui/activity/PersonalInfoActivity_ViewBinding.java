/*
 * Connects PersonalInfoActivity's fields to the views in its layout and wires row clicks, under
 * ButterKnife's Unbinder contract. The constructor looks up each id under source, checks its type
 * and stores it in the activity's field. For the eight clickable row layouts it also keeps the
 * view in a private field and installs a DebouncingOnClickListener that calls
 * target.onViewClicked. unbind reverses all of this and clears target, so the object is
 * single-use: bind once, unbind once.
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T lets a subclass of the activity be bound through the same code.
 */
public class PersonalInfoActivity_ViewBinding<T extends PersonalInfoActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; a null value marks the binding as
   * already cleared.
   */
  protected T target;

  /**
   * These eight fields keep the clickable views so unbind can still detach their listeners after
   * the activity's own fields are nulled.
   */
  private View avatarLayoutView;

  private View nameLayoutView;

  private View signatureLayoutView;

  private View adeptLayoutView;

  private View sexLayoutView;

  private View addressLayoutView;

  private View professionLayoutView;

  private View birthdayLayoutView;

  /**
   * Runs on the UI thread. Each required lookup throws as soon as its id is absent or of the wrong
   * type, so a layout missing any of the 23 bound views fails during binding, not at first use.
   */
  @UiThread
  public PersonalInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable layout: it is found untyped first so the same object can be cast
    // into the field and also given a listener.
    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.personalAvatar = Utils.findRequiredViewAsType(source, R.id.personal_avatar, "field 'personalAvatar'", CircleImageView.class);
    // The description string is what the failure message names; it mentions onViewClicked because
    // this view carries the click listener too.
    view = Utils.findRequiredView(source, R.id.avatar_Layout, "field 'avatarLayout' and method 'onViewClicked'");
    target.avatarLayout = Utils.castView(view, R.id.avatar_Layout, "field 'avatarLayout'", RelativeLayout.class);
    avatarLayoutView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // re-enabled on the main thread, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, whose id onViewClicked switches on.
        target.onViewClicked(p0);
      }
    });
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_TextView, "field 'nameTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.name_Layout, "field 'nameLayout' and method 'onViewClicked'");
    target.nameLayout = Utils.castView(view, R.id.name_Layout, "field 'nameLayout'", RelativeLayout.class);
    nameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.signatureTextView = Utils.findRequiredViewAsType(source, R.id.signature_TextView, "field 'signatureTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.signature_Layout, "field 'signatureLayout' and method 'onViewClicked'");
    target.signatureLayout = Utils.castView(view, R.id.signature_Layout, "field 'signatureLayout'", RelativeLayout.class);
    signatureLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.adeptRecyclerView = Utils.findRequiredViewAsType(source, R.id.adept_RecyclerView, "field 'adeptRecyclerView'", RecyclerView.class);
    // Same find, cast, store and listen pattern as the avatar row; the skills row itself is
    // clickable, separate from its RecyclerView bound above.
    view = Utils.findRequiredView(source, R.id.adept_Layout, "field 'adeptLayout' and method 'onViewClicked'");
    target.adeptLayout = Utils.castView(view, R.id.adept_Layout, "field 'adeptLayout'", RelativeLayout.class);
    adeptLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sexTextView = Utils.findRequiredViewAsType(source, R.id.sex_TextView, "field 'sexTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sex_Layout, "field 'sexLayout' and method 'onViewClicked'");
    target.sexLayout = Utils.castView(view, R.id.sex_Layout, "field 'sexLayout'", RelativeLayout.class);
    sexLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.address_TextView, "field 'addressTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address_Layout, "field 'addressLayout' and method 'onViewClicked'");
    target.addressLayout = Utils.castView(view, R.id.address_Layout, "field 'addressLayout'", RelativeLayout.class);
    addressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.professionTextView = Utils.findRequiredViewAsType(source, R.id.profession_TextView, "field 'professionTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.profession_Layout, "field 'professionLayout' and method 'onViewClicked'");
    target.professionLayout = Utils.castView(view, R.id.profession_Layout, "field 'professionLayout'", RelativeLayout.class);
    professionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.birthdayTextView = Utils.findRequiredViewAsType(source, R.id.birthday_TextView, "field 'birthdayTextView'", TextView.class);
    // Birthday is the last of the eight clickable layouts; all eight forward to the same
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.birthday_Layout, "field 'birthdayLayout' and method 'onViewClicked'");
    target.birthdayLayout = Utils.castView(view, R.id.birthday_Layout, "field 'birthdayLayout'", RelativeLayout.class);
    birthdayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Title TextViews are bound as fields only, with no listeners; the activity reads some of
    // their text to pass to the presenter.
    target.nameTitle = Utils.findRequiredViewAsType(source, R.id.name_title, "field 'nameTitle'", TextView.class);
    target.signatureTitle = Utils.findRequiredViewAsType(source, R.id.signature_title, "field 'signatureTitle'", TextView.class);
    target.adeptTitle = Utils.findRequiredViewAsType(source, R.id.adept_title, "field 'adeptTitle'", TextView.class);
    target.addressTitle = Utils.findRequiredViewAsType(source, R.id.address_title, "field 'addressTitle'", TextView.class);
    target.professionTitle = Utils.findRequiredViewAsType(source, R.id.profession_title, "field 'professionTitle'", TextView.class);
    target.birthdayTitle = Utils.findRequiredViewAsType(source, R.id.birthday_title, "field 'birthdayTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, a second unbind fails here with a clear message rather
    // than on a null listener view further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling all 23 fields drops the activity's references to the views once the binding is
    // released.
    target.headerView = null;
    target.personalAvatar = null;
    target.avatarLayout = null;
    target.nameTextView = null;
    target.nameLayout = null;
    target.signatureTextView = null;
    target.signatureLayout = null;
    target.adeptRecyclerView = null;
    target.adeptLayout = null;
    target.sexTextView = null;
    target.sexLayout = null;
    target.addressTextView = null;
    target.addressLayout = null;
    target.professionTextView = null;
    target.professionLayout = null;
    target.birthdayTextView = null;
    target.birthdayLayout = null;
    target.nameTitle = null;
    target.signatureTitle = null;
    target.adeptTitle = null;
    target.addressTitle = null;
    target.professionTitle = null;
    target.birthdayTitle = null;

    // Listeners are removed through the saved views because the activity's layout fields were just
    // nulled above.
    avatarLayoutView.setOnClickListener(null);
    avatarLayoutView = null;
    nameLayoutView.setOnClickListener(null);
    nameLayoutView = null;
    signatureLayoutView.setOnClickListener(null);
    signatureLayoutView = null;
    adeptLayoutView.setOnClickListener(null);
    adeptLayoutView = null;
    sexLayoutView.setOnClickListener(null);
    sexLayoutView = null;
    addressLayoutView.setOnClickListener(null);
    addressLayoutView = null;
    professionLayoutView.setOnClickListener(null);
    professionLayoutView = null;
    birthdayLayoutView.setOnClickListener(null);
    birthdayLayoutView = null;

    // Done last, so the guard at the top only trips after a complete unbind.
    this.target = null;
  }
}
