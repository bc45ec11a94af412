/*
 * Binds the views of a HomePostsDetailFragment layout to the fragment's fields and sends clicks on
 * twelve of those views to one handler, onViewClicked. The constructor finds each view by resource
 * id inside the source hierarchy and casts it to the field's type. For each clickable view it also
 * keeps the raw View in a private field and attaches a debouncing click listener. unbind reverses
 * these steps: it nulls every fragment field the constructor set, detaches each stored listener,
 * and clears target, so a second unbind call fails.
 */
package com.dalreno.made.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.made.R;
import com.dalreno.made.widget.HomeDetailScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T is bounded by HomePostsDetailFragment, so the same binding also serves subclasses that inherit
 * these fields.
 */
public class HomePostsDetailFragment_ViewBinding<T extends HomePostsDetailFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled as the last step of unbind; a null value is how unbind
   * detects that the bindings are already cleared.
   */
  protected T target;

  /**
   * These private View fields keep the clickable views so that unbind can remove their listeners
   * after the fragment's own fields are nulled.
   */
  private View userAvatarView;

  private View nameTextViewView;

  private View attentionTextViewView;

  private View coverImageViewView;

  private View collectLayoutView;

  private View commentLayoutView;

  private View likeLayoutView;

  private View titleUserAvatarView;

  private View titleNameTextViewView;

  private View titleToolsImageViewView;

  private View videoPlayImageViewView;

  /**
   * stick_ImageView has no matching field on the fragment, so this is the only reference to it
   * that unbind can use to detach its listener.
   */
  private View stickImageView;

  /**
   * findRequiredView and castView throw if the id is missing from the source hierarchy or the view
   * has the wrong class, and the description strings appear in that error; a layout change that
   * drops any of these ids therefore fails here, when the binding is created.
   */
  @UiThread
  public HomePostsDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'userAvatar' and method 'onViewClicked'");
    target.userAvatar = Utils.castView(view, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
    userAvatarView = view;
    // Every listener calls the same onViewClicked with the clicked view, so the fragment must tell
    // the views apart, for example by getId(). DebouncingOnClickListener ignores a click that
    // comes right after another, so a quick double tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.name_TextView, "field 'nameTextView' and method 'onViewClicked'");
    target.nameTextView = Utils.castView(view, R.id.name_TextView, "field 'nameTextView'", TextView.class);
    nameTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are not clickable use findRequiredViewAsType, which looks up and casts in one
    // call and keeps no extra reference.
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_TextView, "field 'timeTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.attention_TextView, "field 'attentionTextView' and method 'onViewClicked'");
    target.attentionTextView = Utils.castView(view, R.id.attention_TextView, "field 'attentionTextView'", TextView.class);
    attentionTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_ImageView, "field 'coverImageView' and method 'onViewClicked'");
    target.coverImageView = Utils.castView(view, R.id.cover_ImageView, "field 'coverImageView'", ImageView.class);
    coverImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    target.longPostsRecyclerView = Utils.findRequiredViewAsType(source, R.id.long_posts_RecyclerView, "field 'longPostsRecyclerView'", RecyclerView.class);
    target.theEndImageView = Utils.findRequiredViewAsType(source, R.id.the_end_ImageView, "field 'theEndImageView'", ImageView.class);
    target.postsWorksRecyclerView = Utils.findRequiredViewAsType(source, R.id.posts_works_RecyclerView, "field 'postsWorksRecyclerView'", RecyclerView.class);
    target.gradationScrollView = Utils.findRequiredViewAsType(source, R.id.gradation_ScrollView, "field 'gradationScrollView'", HomeDetailScrollView.class);
    target.collectImageView = Utils.findRequiredViewAsType(source, R.id.collect_ImageView, "field 'collectImageView'", ImageView.class);
    target.collectTextView = Utils.findRequiredViewAsType(source, R.id.collect_TextView, "field 'collectTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.collect_Layout, "field 'collectLayout' and method 'onViewClicked'");
    target.collectLayout = Utils.castView(view, R.id.collect_Layout, "field 'collectLayout'", LinearLayout.class);
    collectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commentImageView = Utils.findRequiredViewAsType(source, R.id.comment_ImageView, "field 'commentImageView'", ImageView.class);
    target.commentTextView = Utils.findRequiredViewAsType(source, R.id.comment_TextView, "field 'commentTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment_Layout, "field 'commentLayout' and method 'onViewClicked'");
    target.commentLayout = Utils.castView(view, R.id.comment_Layout, "field 'commentLayout'", LinearLayout.class);
    commentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.likeImageView = Utils.findRequiredViewAsType(source, R.id.like_ImageView, "field 'likeImageView'", ImageView.class);
    target.likeTextView = Utils.findRequiredViewAsType(source, R.id.like_TextView, "field 'likeTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.like_layout, "field 'likeLayout' and method 'onViewClicked'");
    target.likeLayout = Utils.castView(view, R.id.like_layout, "field 'likeLayout'", LinearLayout.class);
    likeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolsLayout = Utils.findRequiredViewAsType(source, R.id.tools_Layout, "field 'toolsLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.title_user_avatar, "field 'titleUserAvatar' and method 'onViewClicked'");
    target.titleUserAvatar = Utils.castView(view, R.id.title_user_avatar, "field 'titleUserAvatar'", CircleImageView.class);
    titleUserAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_name_TextView, "field 'titleNameTextView' and method 'onViewClicked'");
    target.titleNameTextView = Utils.castView(view, R.id.title_name_TextView, "field 'titleNameTextView'", TextView.class);
    titleNameTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_tools_ImageView, "field 'titleToolsImageView' and method 'onViewClicked'");
    target.titleToolsImageView = Utils.castView(view, R.id.title_tools_ImageView, "field 'titleToolsImageView'", ImageView.class);
    titleToolsImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_Layout, "field 'titleLayout'", RelativeLayout.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_Layout, "field 'headerLayout'", RelativeLayout.class);
    target.titleInfo = Utils.findRequiredViewAsType(source, R.id.title_info, "field 'titleInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.video_play_ImageView, "field 'videoPlayImageView' and method 'onViewClicked'");
    target.videoPlayImageView = Utils.castView(view, R.id.video_play_ImageView, "field 'videoPlayImageView'", ImageView.class);
    videoPlayImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description names only the method, because this view is bound for its click and never
    // stored on the fragment.
    view = Utils.findRequiredView(source, R.id.stick_ImageView, "method 'onViewClicked'");
    stickImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so calling unbind twice reaches this throw
    // instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.userAvatar = null;
    target.nameTextView = null;
    target.timeTextView = null;
    target.attentionTextView = null;
    target.coverImageView = null;
    target.titleTextView = null;
    target.longPostsRecyclerView = null;
    target.theEndImageView = null;
    target.postsWorksRecyclerView = null;
    target.gradationScrollView = null;
    target.collectImageView = null;
    target.collectTextView = null;
    target.collectLayout = null;
    target.commentImageView = null;
    target.commentTextView = null;
    target.commentLayout = null;
    target.likeImageView = null;
    target.likeTextView = null;
    target.likeLayout = null;
    target.toolsLayout = null;
    target.titleUserAvatar = null;
    target.titleNameTextView = null;
    target.titleToolsImageView = null;
    target.titleLayout = null;
    target.headerLayout = null;
    target.titleInfo = null;
    target.videoPlayImageView = null;

    // The anonymous listeners capture target, so removing them drops each view's reference to the
    // fragment. Nulling the field afterwards releases the view itself.
    userAvatarView.setOnClickListener(null);
    userAvatarView = null;
    nameTextViewView.setOnClickListener(null);
    nameTextViewView = null;
    attentionTextViewView.setOnClickListener(null);
    attentionTextViewView = null;
    coverImageViewView.setOnClickListener(null);
    coverImageViewView = null;
    collectLayoutView.setOnClickListener(null);
    collectLayoutView = null;
    commentLayoutView.setOnClickListener(null);
    commentLayoutView = null;
    likeLayoutView.setOnClickListener(null);
    likeLayoutView = null;
    titleUserAvatarView.setOnClickListener(null);
    titleUserAvatarView = null;
    titleNameTextViewView.setOnClickListener(null);
    titleNameTextViewView = null;
    titleToolsImageViewView.setOnClickListener(null);
    titleToolsImageViewView = null;
    videoPlayImageViewView.setOnClickListener(null);
    videoPlayImageViewView = null;
    stickImageView.setOnClickListener(null);
    stickImageView = null;

    // Cleared last, after every use of target above, so that the guard at the top works on any
    // later call.
    this.target = null;
  }
}
