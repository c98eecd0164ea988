/*
 * Binds the activity_setting layout: six LinearLayouts and two TextViews under a LinearLayout
 * root. Callers either inflate through an overload, which then calls bind, or bind an existing
 * tree. bind looks up the eight IDs in declaration order and throws on the first one not found, so
 * a successfully returned binding has a non-null reference for every field.
 */
package com.midevia.major.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midevia.major.R;

/**
 * Fields are final and public; the root is private and read through getRoot.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAboutUs;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final LinearLayout llClearCache;

  @NonNull
  public final LinearLayout llEditBind;

  @NonNull
  public final LinearLayout llLogOff;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final TextView tvCache;

  @NonNull
  public final TextView tvLogOut;

  /**
   * Private; bind passes in views it has already checked against null.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAboutUs,
      @NonNull LinearLayout llAgreement, @NonNull LinearLayout llClearCache,
      @NonNull LinearLayout llEditBind, @NonNull LinearLayout llLogOff,
      @NonNull LinearLayout llPrivacy, @NonNull TextView tvCache, @NonNull TextView tvLogOut) {
    this.rootView = rootView;
    this.llAboutUs = llAboutUs;
    this.llAgreement = llAgreement;
    this.llClearCache = llClearCache;
    this.llEditBind = llEditBind;
    this.llLogOff = llLogOff;
    this.llPrivacy = llPrivacy;
    this.tvCache = tvCache;
    this.tvLogOut = tvLogOut;
  }

  /**
   * Returns the LinearLayout root given to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates with no parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value even when a parent is given.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups and validation live in bind.
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Set before each lookup so the failure path knows which ID failed.
    int id;
    // Any missing view breaks out of this block to the throw; success returns inside it.
    missingId: {
      // Example: if all six LinearLayouts exist but tv_cache does not, id holds R.id.tv_cache at
      // the break and tv_log_out is never searched.
      id = R.id.ll_about_us;
      LinearLayout llAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (llAboutUs == null) {
        break missingId;
      }

      id = R.id.ll_agreement;
      LinearLayout llAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llAgreement == null) {
        break missingId;
      }

      id = R.id.ll_clear_cache;
      LinearLayout llClearCache = ViewBindings.findChildViewById(rootView, id);
      if (llClearCache == null) {
        break missingId;
      }

      id = R.id.ll_edit_bind;
      LinearLayout llEditBind = ViewBindings.findChildViewById(rootView, id);
      if (llEditBind == null) {
        break missingId;
      }

      id = R.id.ll_log_off;
      LinearLayout llLogOff = ViewBindings.findChildViewById(rootView, id);
      if (llLogOff == null) {
        break missingId;
      }

      id = R.id.ll_privacy;
      LinearLayout llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      // A view with this ID of a type other than TextView gives ClassCastException, not a null
      // result.
      id = R.id.tv_cache;
      TextView tvCache = ViewBindings.findChildViewById(rootView, id);
      if (tvCache == null) {
        break missingId;
      }

      id = R.id.tv_log_out;
      TextView tvLogOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLogOut == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout, or the cast throws.
      return new ActivitySettingBinding((LinearLayout) rootView, llAboutUs, llAgreement,
          llClearCache, llEditBind, llLogOff, llPrivacy, tvCache, tvLogOut);
    }
    // Runs only after a break; turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
