/*
 * Binds the ten required views of the preview-posts screen onto the activity's fields by resource
 * id when constructed, and clears them again on unbind. The constructor looks up each id under the
 * given root and casts it to the field's type. unbind nulls the same fields and drops the target,
 * so each binding can be unbound once.
 */
package com.dalreno.made.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalreno.made.R;
import com.dalreno.made.widget.HeaderView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PreviewPostsActivity_ViewBinding<T extends PreviewPostsActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses its null state to detect a second
   * call.
   */
  protected T target;

  @UiThread
  public PreviewPostsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and type under source. The quoted field name only
    // describes a failed lookup, so a layout missing an id fails here rather than later.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_TextView, "field 'nameTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_TextView, "field 'timeTextView'", TextView.class);
    target.coverImageView = Utils.findRequiredViewAsType(source, R.id.cover_ImageView, "field 'coverImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    target.previewRecyclerView = Utils.findRequiredViewAsType(source, R.id.preview_RecyclerView, "field 'previewRecyclerView'", RecyclerView.class);
    target.postsWorksRecyclerView = Utils.findRequiredViewAsType(source, R.id.posts_works_RecyclerView, "field 'postsWorksRecyclerView'", RecyclerView.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_Layout, "field 'headerLayout'", RelativeLayout.class);
    target.videoPlayImageView = Utils.findRequiredViewAsType(source, R.id.video_play_ImageView, "field 'videoPlayImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the bound views.
    target.headerView = null;
    target.userAvatar = null;
    target.nameTextView = null;
    target.timeTextView = null;
    target.coverImageView = null;
    target.titleTextView = null;
    target.previewRecyclerView = null;
    target.postsWorksRecyclerView = null;
    target.headerLayout = null;
    target.videoPlayImageView = null;

    // Cleared last, so the check above catches any later call.
    this.target = null;
  }
}
