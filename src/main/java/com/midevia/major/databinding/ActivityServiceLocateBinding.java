/*
 * Binds the activity_service_locate layout: an EditText, a LinearLayout, a RelativeLayout and two
 * TextViews under a RelativeLayout root. Both inflate overloads inflate the layout and end in
 * bind, which checks the five IDs in order and either constructs the binding or throws naming the
 * first missing view.
 */
package com.midevia.major.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midevia.major.R;

/**
 * Immutable once built; each reference points into the tree passed to bind.
 */
public final class ActivityServiceLocateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etExpend;

  @NonNull
  public final LinearLayout llLocate;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final TextView tvLocate;

  @NonNull
  public final TextView tvSave;

  /**
   * Private so that only bind, after its null checks, can create an instance.
   */
  private ActivityServiceLocateBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etExpend, @NonNull LinearLayout llLocate, @NonNull RelativeLayout rlBottom,
      @NonNull TextView tvLocate, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.etExpend = etExpend;
    this.llLocate = llLocate;
    this.rlBottom = rlBottom;
    this.tvLocate = tvLocate;
    this.tvSave = tvSave;
  }

  /**
   * Covariant override giving callers the RelativeLayout root directly.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServiceLocateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServiceLocateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; a non-null parent only
    // provides layout params.
    View root = inflater.inflate(R.layout.activity_service_locate, parent, false);
    // Requires a non-null parent when attaching, as addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServiceLocateBinding bind(@NonNull View rootView) {
    // Holds the current lookup's ID; the failure path reads it after a break.
    int id;
    missingId: {
      id = R.id.et_expend;
      EditText etExpend = ViewBindings.findChildViewById(rootView, id);
      if (etExpend == null) {
        break missingId;
      }

      id = R.id.ll_locate;
      LinearLayout llLocate = ViewBindings.findChildViewById(rootView, id);
      if (llLocate == null) {
        break missingId;
      }

      // rl_bottom and tv_locate also appear in other layouts; the search is limited to this root,
      // so they do not clash.
      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.tv_locate;
      TextView tvLocate = ViewBindings.findChildViewById(rootView, id);
      if (tvLocate == null) {
        break missingId;
      }

      // tv_save is checked last, so it is named only when the four earlier views were all found.
      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // ClassCastException here if the layout root is not a RelativeLayout.
      return new ActivityServiceLocateBinding((RelativeLayout) rootView, etExpend, llLocate,
          rlBottom, tvLocate, tvSave);
    }
    // Builds the readable package:type/entry name for the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
