/*
 * Binds the item_home_service layout: a LinearLayout root holding an ImageView, a MaterialCardView
 * and three TextViews. inflate builds the tree and hands it to bind. bind resolves five ids in a
 * fixed order and returns the holder only if all are present, throwing otherwise with the first
 * missing id's resource name. Each lookup searches only this tree, so ids such as iv_head and
 * tv_name, which this package also uses elsewhere, resolve to this layout's own views.
 */
package com.midevia.major.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.midevia.major.R;

public final class ItemHomeServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final MaterialCardView mcvAction;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvServiceTime;

  /**
   * Private, so the only way to obtain an instance is through bind, after all five views have been
   * found.
   */
  private ItemHomeServiceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHead,
      @NonNull MaterialCardView mcvAction, @NonNull TextView tvAction, @NonNull TextView tvName,
      @NonNull TextView tvServiceTime) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.mcvAction = mcvAction;
    this.tvAction = tvAction;
    this.tvName = tvName;
    this.tvServiceTime = tvServiceTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout's LinearLayout root, which
    // bind then casts.
    View root = inflater.inflate(R.layout.item_home_service, parent, false);
    if (attachToParent) {
      // A caller that lets another component add the view should pass false here, or the same view
      // would be added twice.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeServiceBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // After a break, id holds the lookup that returned null, so the error message names exactly
    // that view.
    missingId: {
      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      // mcv_action is only checked for presence here; whether tv_action sits inside it does not
      // affect binding, because both are found from rootView.
      id = R.id.mcv_action;
      MaterialCardView mcvAction = ViewBindings.findChildViewById(rootView, id);
      if (mcvAction == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // tv_service_time is checked last, so it is reported only when the four ids before it were
      // all found.
      id = R.id.tv_service_time;
      TextView tvServiceTime = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceTime == null) {
        break missingId;
      }

      // Three of the arguments are TextViews, so the order must match the constructor exactly; a
      // swap would compile but put views in the wrong fields.
      return new ItemHomeServiceBinding((LinearLayout) rootView, ivHead, mcvAction, tvAction,
          tvName, tvServiceTime);
    }
    // getResourceName returns the package:id/entry form, for example ending ":id/mcv_action", and
    // the exception message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
