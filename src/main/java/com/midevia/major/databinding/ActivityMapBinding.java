/*
 * Binds the activity_map layout: an EditText, a MapView, a RelativeLayout, a RecyclerView and a
 * TextView under a LinearLayout root. bind checks the five IDs in order and either builds the
 * binding or throws naming the first missing one; the inflate overloads inflate the layout and
 * delegate to bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps2d.MapView;
import com.midevia.major.R;

/**
 * All view references are final and fixed at construction, so holding the binding keeps the whole
 * view tree reachable.
 */
public final class ActivityMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final MapView map;

  @NonNull
  public final RelativeLayout rlMap;

  @NonNull
  public final RecyclerView rvPoi;

  @NonNull
  public final TextView tvLocate;

  /**
   * Reachable only from bind, after every lookup has returned non-null.
   */
  private ActivityMapBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull MapView map, @NonNull RelativeLayout rlMap, @NonNull RecyclerView rvPoi,
      @NonNull TextView tvLocate) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.map = map;
    this.rlMap = rlMap;
    this.rvPoi = rvPoi;
    this.tvLocate = tvLocate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; attaching, if asked,
    // happens next through addView.
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    // Last ID tried; on a break it identifies the missing view for the message.
    int id;
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      // The map view is found like any other child; this binding stores it and does nothing more
      // with it.
      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.rl_map;
      RelativeLayout rlMap = ViewBindings.findChildViewById(rootView, id);
      if (rlMap == null) {
        break missingId;
      }

      id = R.id.rv_poi;
      RecyclerView rvPoi = ViewBindings.findChildViewById(rootView, id);
      if (rvPoi == null) {
        break missingId;
      }

      id = R.id.tv_locate;
      TextView tvLocate = ViewBindings.findChildViewById(rootView, id);
      if (tvLocate == null) {
        break missingId;
      }

      // Cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new ActivityMapBinding((LinearLayout) rootView, etSearch, map, rlMap, rvPoi, tvLocate);
    }
    // Only reached by a break, where id is the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
