/*
 * Inflates or wraps the dialog_select_navigation layout and keeps typed references to its
 * LinearLayout root and four TextViews. bind finds them by id in a fixed order and either returns
 * a binding holding all four or throws a NullPointerException naming the first id not found.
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
 * Binding for dialog_select_navigation: one row per map app and a cancel row.
 */
public final class DialogSelectNavigationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAmap;

  @NonNull
  public final TextView tvBaidu;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTencent;

  /**
   * Private; bind calls it only after all four lookups returned non-null.
   */
  private DialogSelectNavigationBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAmap,
      @NonNull TextView tvBaidu, @NonNull TextView tvCancel, @NonNull TextView tvTencent) {
    this.rootView = rootView;
    this.tvAmap = tvAmap;
    this.tvBaidu = tvBaidu;
    this.tvCancel = tvCancel;
    this.tvTencent = tvTencent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is the layout root that bind casts; attaching by hand
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_select_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectNavigationBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out of this block past the return, leaving id set to the missing
    // view's id.
    missingId: {
      id = R.id.tv_amap;
      TextView tvAmap = ViewBindings.findChildViewById(rootView, id);
      if (tvAmap == null) {
        break missingId;
      }

      id = R.id.tv_baidu;
      TextView tvBaidu = ViewBindings.findChildViewById(rootView, id);
      if (tvBaidu == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_tencent;
      TextView tvTencent = ViewBindings.findChildViewById(rootView, id);
      if (tvTencent == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new DialogSelectNavigationBinding((LinearLayout) rootView, tvAmap, tvBaidu, tvCancel,
          tvTencent);
    }
    // tv_tencent is checked last, so its id is reported only when the other three were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
