/*
 * Binds the item_home_article layout: a RelativeLayout root with an ImageView and two TextViews.
 * inflate creates the tree and calls bind. bind resolves iv_title, tv_author and tv_title in that
 * order and returns the holder or throws, naming the first absent id. getRoot is typed as
 * RelativeLayout, so callers can use that container directly.
 */
package com.midevia.major.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midevia.major.R;

public final class ItemHomeArticleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind with all three views confirmed present.
   */
  private ItemHomeArticleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivTitle,
      @NonNull TextView tvAuthor, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivTitle = ivTitle;
    this.tvAuthor = tvAuthor;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the layout's own RelativeLayout comes back as root,
    // which the cast in bind relies on.
    View root = inflater.inflate(R.layout.item_home_article, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails at this call; a caller that only wants a
      // detached view should pass false or use the one-argument overload.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeArticleBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      // Checked before tv_title, so if both are missing only tv_author is reported.
      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the top view to be a RelativeLayout; another root type throws
      // ClassCastException even when all ids resolve.
      return new ItemHomeArticleBinding((RelativeLayout) rootView, ivTitle, tvAuthor, tvTitle);
    }
    // id still holds the failed lookup, so the message names it in package:id/entry form, for
    // example ending ":id/iv_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
