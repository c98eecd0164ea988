/*
 * Holds typed references to the views of the fragment_home_plan layout: a LinearLayout root
 * containing a RecyclerView and a SmartRefreshLayout. Both inflate overloads build the view tree
 * and pass it to bind. bind looks up each child by id and either builds the holder or throws,
 * naming the first id it could not find. Callers then reach the tree through getRoot and the two
 * final public fields, which never change after bind returns.
 */
package com.midevia.major.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.midevia.major.R;

public final class FragmentHomePlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPlan;

  @NonNull
  public final SmartRefreshLayout srlData;

  private FragmentHomePlanBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvPlan,
      @NonNull SmartRefreshLayout srlData) {
    this.rootView = rootView;
    this.rvPlan = rvPlan;
    this.srlData = srlData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater create layout parameters that fit it, but attaching is left to
    // the next step, so a null parent still inflates a detached tree.
    View root = inflater.inflate(R.layout.fragment_home_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because attachToRoot was false, root is the layout's own top view and not the parent, so
    // bind always receives the tree it expects.
    return bind(root);
  }

  @NonNull
  public static FragmentHomePlanBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      // Each lookup stores its id before searching, so the error path below can report whichever
      // id failed last.
      id = R.id.rv_plan;
      RecyclerView rvPlan = ViewBindings.findChildViewById(rootView, id);
      if (rvPlan == null) {
        break missingId;
      }

      id = R.id.srl_data;
      SmartRefreshLayout srlData = ViewBindings.findChildViewById(rootView, id);
      if (srlData == null) {
        break missingId;
      }

      // The cast means a tree whose top view is not a LinearLayout throws ClassCastException, even
      // when both ids are found.
      return new FragmentHomePlanBinding((LinearLayout) rootView, rvPlan, srlData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
