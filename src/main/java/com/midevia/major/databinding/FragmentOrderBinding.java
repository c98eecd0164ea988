/*
 * Binds the fragment_order layout, whose root is a FrameLayout holding a RecyclerView and a
 * SmartRefreshLayout. inflate builds the tree, optionally adds it to a parent, and then calls
 * bind. bind resolves the two ids in order and either returns the holder or throws, naming the
 * missing id. getRoot returns the FrameLayout type, so callers get the concrete container without
 * casting.
 */
package com.midevia.major.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.midevia.major.R;

public final class FragmentOrderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvOrder;

  @NonNull
  public final SmartRefreshLayout srlOrder;

  private FragmentOrderBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvOrder,
      @NonNull SmartRefreshLayout srlOrder) {
    this.rootView = rootView;
    this.rvOrder = rvOrder;
    this.srlOrder = srlOrder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can shape layout parameters; the view is added to it, if
    // requested, just after this call.
    View root = inflater.inflate(R.layout.fragment_order, parent, false);
    if (attachToParent) {
      // If attachToParent is false the returned tree stays detached, and the caller must add
      // getRoot() to a container before it shows.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.rv_order;
      RecyclerView rvOrder = ViewBindings.findChildViewById(rootView, id);
      if (rvOrder == null) {
        break missingId;
      }

      // Checked after rv_order, so when both ids are missing the message names rv_order.
      id = R.id.srl_order;
      SmartRefreshLayout srlOrder = ViewBindings.findChildViewById(rootView, id);
      if (srlOrder == null) {
        break missingId;
      }

      // This is the only place the FrameLayout cast happens; a root of another type fails here
      // with ClassCastException.
      return new FragmentOrderBinding((FrameLayout) rootView, rvOrder, srlOrder);
    }
    // Reached only through a break, with id set to the lookup that failed. The resulting message
    // reads like "Missing required view with ID: package:id/srl_order".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
