/*
 * Connects the views of a post-detail layout to the fields of a CommonPostsDetailActivity target
 * and sends clicks on ten of those views to target.onViewClicked. The constructor looks up each
 * view by resource id under source and casts it to the field's type. For each clickable view it
 * keeps a private reference and attaches a DebouncingOnClickListener. unbind reverses this: it
 * nulls every bound field, detaches the listeners from the kept views and then clears target, so
 * it works once per binding and a second call throws.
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

import com.dalreno.made.R;
import com.dalreno.made.widget.GradationNestedScrollView;
import com.dalreno.made.widget.HeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommonPostsDetailActivity_ViewBinding<T extends CommonPostsDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared last by unbind; a null value is how unbind detects that the
   * bindings were already cleared.
   */
  protected T target;

  /**
   * Each view field below holds one clickable view, kept only so unbind can detach its listener;
   * this one is the R.id.user_avatar view.
   */
  private View view2131297078;

  private View view2131296743;

  private View view2131296353;

  private View view2131296434;

  private View view2131296438;

  private View view2131296675;

  private View view2131297022;

  private View view2131297028;

  private View view2131297033;

  /**
   * Holds the R.id.stick_ImageView view, which gets a click handler but no target field.
   */
  private View view2131296988;

  @UiThread
  public CommonPostsDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, because that view is needed three times:
    // for the cast, for the kept reference and for the listener.
    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    // The lookup and the cast are split so the same View instance is both stored in the field and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'userAvatar' and method 'onViewClicked'");
    target.userAvatar = Utils.castView(view, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
    view2131297078 = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until the current one
    // has been handled, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners call the same method, so target has to tell the buttons apart by the
        // id of p0.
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
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    target.postsRecyclerView = Utils.findRequiredViewAsType(source, R.id.posts_RecyclerView, "field 'postsRecyclerView'", RecyclerView.class);
    target.collectImageView = Utils.findRequiredViewAsType(source, R.id.collect_ImageView, "field 'collectImageView'", ImageView.class);
    target.collectTextView = Utils.findRequiredViewAsType(source, R.id.collect_TextView, "field 'collectTextView'", TextView.class);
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
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content_TextView, "field 'contentTextView'", TextView.class);
    target.gradationScrollView = Utils.findRequiredViewAsType(source, R.id.gradation_ScrollView, "field 'gradationScrollView'", GradationNestedScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.coverImageView = Utils.findRequiredViewAsType(source, R.id.cover_ImageView, "field 'coverImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_Back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_Back, "field 'titleBack'", ImageView.class);
    view2131297022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // Bound as a plain View with no cast, so any view type at R.id.empty_View is accepted.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_View, "field 'emptyView'");
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_Layout, "field 'headerLayout'", RelativeLayout.class);
    // Bound for clicks only, so unbind has no field to null for it and only detaches its listener.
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
    // Copied to a local so the fields can be nulled before this.target is cleared at the end.
    T target = this.target;
    // Guards against a second unbind, which would otherwise fail with a NullPointerException on
    // the listener views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field leaves the activity holding no view references once unbind returns.
    target.headerView = null;
    target.userAvatar = null;
    target.nameTextView = null;
    target.timeTextView = null;
    target.attentionTextView = null;
    target.titleTextView = null;
    target.postsRecyclerView = null;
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
    target.contentTextView = null;
    target.gradationScrollView = null;
    target.refreshLayout = null;
    target.coverImageView = null;
    target.titleBack = null;
    target.titleAvatar = null;
    target.titleName = null;
    target.titleInfo = null;
    target.titleTools = null;
    target.titleLayout = null;
    target.emptyView = null;
    target.headerLayout = null;

    // Each listener captures target, so detaching them breaks the link from the views back to the
    // activity; the reference is then dropped as well.
    view2131297078.setOnClickListener(null);
    view2131297078 = null;
    view2131296743.setOnClickListener(null);
    view2131296743 = null;
    view2131296353.setOnClickListener(null);
    view2131296353 = null;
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
    view2131296988.setOnClickListener(null);
    view2131296988 = null;

    // Cleared last; this is what makes the next unbind call throw.
    this.target = null;
  }
}
