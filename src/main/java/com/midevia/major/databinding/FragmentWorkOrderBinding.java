/*
 * Binds the fragment_work_order layout: a LinearLayout root holding a TabLayout and a ViewPager2.
 * inflate builds the tree and passes it to bind. bind resolves the tab_type and vp_main ids in
 * that order and returns the holder only if both exist. The class only hands the two widgets over;
 * it does not connect them to each other.
 */
package com.midevia.major.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.midevia.major.R;

public final class FragmentWorkOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabType;

  @NonNull
  public final ViewPager2 vpMain;

  /**
   * Reached only from bind, after both widgets have been found.
   */
  private FragmentWorkOrderBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabType,
      @NonNull ViewPager2 vpMain) {
    this.rootView = rootView;
    this.tabType = tabType;
    this.vpMain = vpMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is accepted, and then no parent-based layout parameters are set on the root.
    View root = inflater.inflate(R.layout.fragment_work_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkOrderBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      // tab_type is checked first, so when both ids are absent the error names tab_type and
      // vp_main is never searched.
      id = R.id.tab_type;
      TabLayout tabType = ViewBindings.findChildViewById(rootView, id);
      if (tabType == null) {
        break missingId;
      }

      id = R.id.vp_main;
      ViewPager2 vpMain = ViewBindings.findChildViewById(rootView, id);
      if (vpMain == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a tree with another top view fails here even though
      // both children were found.
      return new FragmentWorkOrderBinding((LinearLayout) rootView, tabType, vpMain);
    }
    // getResourceName gives the full package:id/name form of whichever id failed, for example
    // ending in ":id/vp_main".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
