/*
 * Binds the activity_notify_list layout, exposing a RecyclerView and a SmartRefreshLayout under a
 * LinearLayout root. The inflate overloads create the tree and pass it to bind, which looks up
 * both IDs and throws if either is absent.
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

public final class ActivityNotifyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final SmartRefreshLayout srlData;

  /**
   * Private, so the two references always come from a successful bind.
   */
  private ActivityNotifyListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvData,
      @NonNull SmartRefreshLayout srlData) {
    this.rootView = rootView;
    this.rvData = rvData;
    this.srlData = srlData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotifyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotifyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back, not the parent.
    View root = inflater.inflate(R.layout.activity_notify_list, parent, false);
    // Attaching needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotifyListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rv_data is tried before srl_data, so if both are missing the message names rv_data.
      id = R.id.rv_data;
      RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.srl_data;
      SmartRefreshLayout srlData = ViewBindings.findChildViewById(rootView, id);
      if (srlData == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new ActivityNotifyListBinding((LinearLayout) rootView, rvData, srlData);
    }
    // Converts the failing ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
