/*
 * Binds the fragment_news layout: a LinearLayout root, a view under the notice id wrapped in an
 * ItemMessageBinding, a RecyclerView and a TextView. bind checks the three ids in order and builds
 * the holder. Otherwise it throws NullPointerException naming the first id it could not find. The
 * nested binding is created inside bind, so one call yields both holders together.
 */
package com.midevia.major.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midevia.major.R;

public final class FragmentNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemMessageBinding notice;

  @NonNull
  public final RecyclerView rvMessage;

  @NonNull
  public final TextView tvRight;

  /**
   * notice holds a binding object rather than a view, so callers reach the views inside that block
   * through its own fields.
   */
  private FragmentNewsBinding(@NonNull LinearLayout rootView, @NonNull ItemMessageBinding notice,
      @NonNull RecyclerView rvMessage, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.notice = notice;
    this.rvMessage = rvMessage;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.notice;
      // Fetched as a plain View because it is handed whole to ItemMessageBinding.bind. Only its
      // presence is checked here, not its type.
      View notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }
      // The nested bind runs before rv_message is looked up, so any exception it throws leaves
      // this method before the remaining ids are checked, and no holder is built.
      ItemMessageBinding binding_notice = ItemMessageBinding.bind(notice);

      id = R.id.rv_message;
      RecyclerView rvMessage = ViewBindings.findChildViewById(rootView, id);
      if (rvMessage == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      // The cast requires the top view to be a LinearLayout; any other root throws
      // ClassCastException after all lookups have passed.
      return new FragmentNewsBinding((LinearLayout) rootView, binding_notice, rvMessage, tvRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
