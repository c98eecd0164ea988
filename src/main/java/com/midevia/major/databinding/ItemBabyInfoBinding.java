/*
 * Binds the item_baby_info layout: a LinearLayout root holding an ImageView, an inner LinearLayout
 * and four TextViews. inflate builds the tree and hands it to bind. bind resolves six ids in a
 * fixed order and throws on the first one absent. Because the fields are final, one holder can be
 * kept with its root view, and later updates reuse the stored references instead of searching the
 * tree again.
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

import com.midevia.major.R;

public final class ItemBabyInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final TextView tvBirth;

  @NonNull
  public final TextView tvDefault;

  @NonNull
  public final TextView tvHeightWeight;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so the only instances are those bind has built, with all six views already found.
   */
  private ItemBabyInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGender,
      @NonNull LinearLayout llParent, @NonNull TextView tvBirth, @NonNull TextView tvDefault,
      @NonNull TextView tvHeightWeight, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivGender = ivGender;
    this.llParent = llParent;
    this.tvBirth = tvBirth;
    this.tvDefault = tvDefault;
    this.tvHeightWeight = tvHeightWeight;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBabyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBabyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given, the root receives that parent's layout parameters even when
    // attachToParent is false, so its width and height attributes take effect once it is added.
    View root = inflater.inflate(R.layout.item_baby_info, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. A caller that lets something else add the view
      // must pass false, or the view would be added twice.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBabyInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // Each failed lookup leaves id pointing at that view, so the error message identifies it
    // directly, without any further checks.
    missingId: {
      id = R.id.iv_gender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      // ll_parent is searched under rootView, so it must be a descendant of the root and not the
      // root view itself.
      id = R.id.ll_parent;
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.tv_birth;
      TextView tvBirth = ViewBindings.findChildViewById(rootView, id);
      if (tvBirth == null) {
        break missingId;
      }

      id = R.id.tv_default;
      TextView tvDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvDefault == null) {
        break missingId;
      }

      id = R.id.tv_height_weight;
      TextView tvHeightWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvHeightWeight == null) {
        break missingId;
      }

      // tv_name is checked last here, so a layout missing both tv_birth and tv_name reports only
      // tv_birth.
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The arguments follow the constructor's order; four are TextViews, so a swap would compile
      // but wire the wrong views into the fields.
      return new ItemBabyInfoBinding((LinearLayout) rootView, ivGender, llParent, tvBirth,
          tvDefault, tvHeightWeight, tvName);
    }
    // The message built below takes the form "Missing required view with ID: package:id/entry" for
    // the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
