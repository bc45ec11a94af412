/*
 * Finds the views of a long-post detail screen inside a given root view and stores each one in a
 * field of the target activity. It also sends taps on twelve of those views to the activity's
 * single onViewClicked method. The constructor does all lookup and wiring in one pass, and keeps
 * the twelve clickable views in their own fields. unbind reverses this: it nulls the activity's
 * fields, removes the twelve listeners and drops the target. Construct once per root view and call
 * unbind at most once; a second call fails.
 */
package com.dalreno.made.ui.activity;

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

import cn.jzvd.JZVideoPlayerStandard;

import com.dalreno.made.R;
import com.dalreno.made.widget.GradationScrollView;
import com.dalreno.made.widget.HeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T lets the same binding fill a subclass of LongPostsDetailActivity, because every field it
 * writes is declared there.
 */
public class LongPostsDetailActivity_ViewBinding<T extends LongPostsDetailActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared only at the end of unbind, so a null value here is what
   * marks the binding as already cleared.
   */
  protected T target;

  /**
   * Each of the twelve view fields below holds one clickable view. They are kept only so unbind
   * can remove its listener. The numeric names are used as they stand, and each is assigned
   * exactly once, in the constructor.
   */
  private View view2131296743;

  private View view2131297078;

  private View view2131297033;

  private View view2131296479;

  private View view2131296353;

  private View view2131296434;

  private View view2131296438;

  private View view2131296675;

  private View view2131297022;

  private View view2131297028;

  private View view2131296988;

  private View view2131297090;

  /**
   * Must run on the UI thread, and source must contain every id used below. The quoted strings
   * name the field and method for the error raised when a view is missing or has the wrong type,
   * so a layout change fails here at bind time rather than later with a null.
   */
  @UiThread
  public LongPostsDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    // Reused for every clickable view with the same four steps: find the view untyped, cast it
    // into the activity field, keep it in a view field, attach a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'userAvatar' and method 'onViewClicked'");
    target.userAvatar = Utils.castView(view, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
    view2131297078 = view;
    // Every listener in this constructor forwards the tapped view to the same
    // target.onViewClicked, so the activity must tell them apart by the view it is given. The
    // debouncing base class ignores a tap that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.name_TextView, "field 'nameTextView' and method 'onViewClicked'");
    target.nameTextView = Utils.castView(view, R.id.name_TextView, "field 'nameTextView'", TextView.class);
    view2131296743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up but never given a listener, so taps on it reach no handler here and unbind has no
    // listener to remove for it.
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_TextView, "field 'timeTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.attention_TextView, "field 'attentionTextView' and method 'onViewClicked'");
    target.attentionTextView = Utils.castView(view, R.id.attention_TextView, "field 'attentionTextView'", TextView.class);
    view2131296353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_ImageView, "field 'coverImageView' and method 'onViewClicked'");
    target.coverImageView = Utils.castView(view, R.id.cover_ImageView, "field 'coverImageView'", ImageView.class);
    view2131296479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views from here to refreshLayout are display-only and fetched already typed; a layout
    // element of another class fails at this call.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    target.longPostsRecyclerView = Utils.findRequiredViewAsType(source, R.id.long_posts_RecyclerView, "field 'longPostsRecyclerView'", RecyclerView.class);
    target.postsWorksRecyclerView = Utils.findRequiredViewAsType(source, R.id.posts_works_RecyclerView, "field 'postsWorksRecyclerView'", RecyclerView.class);
    // The refresh layout is only stored; any pull-to-refresh or load-more callbacks must be set up
    // by the activity itself.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.collectImageView = Utils.findRequiredViewAsType(source, R.id.collect_ImageView, "field 'collectImageView'", ImageView.class);
    target.collectTextView = Utils.findRequiredViewAsType(source, R.id.collect_TextView, "field 'collectTextView'", TextView.class);
    // The whole collect row is the click target, while the icon and label inside it are bound
    // separately above so the activity can change them without handling their taps.
    view = Utils.findRequiredView(source, R.id.collect_Layout, "field 'collectLayout' and method 'onViewClicked'");
    target.collectLayout = Utils.castView(view, R.id.collect_Layout, "field 'collectLayout'", LinearLayout.class);
    view2131296434 = view;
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
    view2131296438 = view;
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
    view2131296675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolsLayout = Utils.findRequiredViewAsType(source, R.id.tools_Layout, "field 'toolsLayout'", RelativeLayout.class);
    // Stored typed as GradationScrollView, so the layout must declare that widget or a subclass of
    // it, not a plain scroll view.
    target.gradationScrollView = Utils.findRequiredViewAsType(source, R.id.gradation_ScrollView, "field 'gradationScrollView'", GradationScrollView.class);
    target.theEndImageView = Utils.findRequiredViewAsType(source, R.id.the_end_ImageView, "field 'theEndImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_Back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_Back, "field 'titleBack'", ImageView.class);
    view2131297022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title bar avatar and name are display-only, while the title_info container holding them
    // is the clickable view bound below.
    target.titleAvatar = Utils.findRequiredViewAsType(source, R.id.title_avatar, "field 'titleAvatar'", CircleImageView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_info, "field 'titleInfo' and method 'onViewClicked'");
    target.titleInfo = Utils.castView(view, R.id.title_info, "field 'titleInfo'", LinearLayout.class);
    view2131297028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_tools, "field 'titleTools' and method 'onViewClicked'");
    target.titleTools = Utils.castView(view, R.id.title_tools, "field 'titleTools'", ImageView.class);
    view2131297033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_Layout, "field 'titleLayout'", RelativeLayout.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_Layout, "field 'headerLayout'", RelativeLayout.class);
    // The layout element must be a JZVideoPlayerStandard or a subclass; the separate play image
    // below is what receives taps.
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JZVideoPlayerStandard.class);
    view = Utils.findRequiredView(source, R.id.video_play_ImageView, "field 'videoPlayImageView' and method 'onViewClicked'");
    target.videoPlayImageView = Utils.castView(view, R.id.video_play_ImageView, "field 'videoPlayImageView'", ImageView.class);
    view2131297090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Has only a click handler and no activity field, so this view field is its only reference,
    // and unbind needs it to remove the listener.
    view = Utils.findRequiredView(source, R.id.stick_ImageView, "method 'onViewClicked'");
    view2131296988 = view;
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
    // A second call, or a call after a failed clear, throws here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulls all thirty-one activity fields set in the constructor. Activity code that runs after
    // unbind sees null in these fields, not detached views.
    target.headerView = null;
    target.userAvatar = null;
    target.nameTextView = null;
    target.timeTextView = null;
    target.attentionTextView = null;
    target.coverImageView = null;
    target.titleTextView = null;
    target.longPostsRecyclerView = null;
    target.postsWorksRecyclerView = null;
    target.refreshLayout = null;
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
    target.gradationScrollView = null;
    target.theEndImageView = null;
    target.titleBack = null;
    target.titleAvatar = null;
    target.titleName = null;
    target.titleInfo = null;
    target.titleTools = null;
    target.titleLayout = null;
    target.headerLayout = null;
    target.videoplayer = null;
    target.videoPlayImageView = null;

    // Clears each listener before dropping the reference. The listeners capture target, so a view
    // that outlives the activity would otherwise keep the activity reachable. The order among the
    // twelve views does not matter.
    view2131297078.setOnClickListener(null);
    view2131297078 = null;
    view2131296743.setOnClickListener(null);
    view2131296743 = null;
    view2131296353.setOnClickListener(null);
    view2131296353 = null;
    view2131296479.setOnClickListener(null);
    view2131296479 = null;
    view2131296434.setOnClickListener(null);
    view2131296434 = null;
    view2131296438.setOnClickListener(null);
    view2131296438 = null;
    view2131296675.setOnClickListener(null);
    view2131296675 = null;
    view2131297022.setOnClickListener(null);
    view2131297022 = null;
    view2131297028.setOnClickListener(null);
    view2131297028 = null;
    view2131297033.setOnClickListener(null);
    view2131297033 = null;
    view2131297090.setOnClickListener(null);
    view2131297090 = null;
    view2131296988.setOnClickListener(null);
    view2131296988 = null;

    // Done last so that the check at the top of unbind rejects any later call.
    this.target = null;
  }
}
