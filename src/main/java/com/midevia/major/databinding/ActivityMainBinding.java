/*
 * Keeps direct references to the views of the activity_main layout so callers reach them without
 * repeated lookups. A caller either inflates the layout through one of the inflate overloads,
 * which both end in bind, or hands an already inflated tree straight to bind. bind looks up
 * seventeen child views by ID in a fixed order and builds an instance only when every one is
 * found; otherwise it throws naming the first missing ID. Once built, the instance never changes,
 * and getRoot hands back the RelativeLayout at the top of the tree.
 */
package com.midevia.major.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.midevia.major.R;

/**
 * Every field is final and set once by the private constructor, and that constructor is only
 * called from bind, so each instance points into a single view tree.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Top of the tree, kept private and exposed only through getRoot to meet the ViewBinding
   * contract.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivMine;

  @NonNull
  public final ImageView ivWorkOrder;

  @NonNull
  public final LinearLayout llHome;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final LinearLayout llMine;

  @NonNull
  public final LinearLayout llOpenPlan;

  @NonNull
  public final LinearLayout llTools;

  @NonNull
  public final LinearLayout llWork;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvMine;

  @NonNull
  public final TextView tvNewsCount;

  @NonNull
  public final TextView tvWorkOrder;

  @NonNull
  public final ViewPager2 vpMain;

  /**
   * Private so that construction goes through bind, which has already rejected null for every
   * argument; each argument is stored unchanged in the field of the same name.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivHome,
      @NonNull ImageView ivMessage, @NonNull ImageView ivMine, @NonNull ImageView ivWorkOrder,
      @NonNull LinearLayout llHome, @NonNull LinearLayout llMessage, @NonNull LinearLayout llMine,
      @NonNull LinearLayout llOpenPlan, @NonNull LinearLayout llTools,
      @NonNull LinearLayout llWork, @NonNull RelativeLayout rlBottom, @NonNull TextView tvHome,
      @NonNull TextView tvMessage, @NonNull TextView tvMine, @NonNull TextView tvNewsCount,
      @NonNull TextView tvWorkOrder, @NonNull ViewPager2 vpMain) {
    this.rootView = rootView;
    this.ivHome = ivHome;
    this.ivMessage = ivMessage;
    this.ivMine = ivMine;
    this.ivWorkOrder = ivWorkOrder;
    this.llHome = llHome;
    this.llMessage = llMessage;
    this.llMine = llMine;
    this.llOpenPlan = llOpenPlan;
    this.llTools = llTools;
    this.llWork = llWork;
    this.rlBottom = rlBottom;
    this.tvHome = tvHome;
    this.tvMessage = tvMessage;
    this.tvMine = tvMine;
    this.tvNewsCount = tvNewsCount;
    this.tvWorkOrder = tvWorkOrder;
    this.vpMain = vpMain;
  }

  /**
   * The narrower RelativeLayout return type is a covariant override of ViewBinding.getRoot, so
   * callers get the concrete layout type without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root receives no layout params from a container and the
    // caller must place getRoot into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the layout's own root rather than the
    // parent; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths funnel into bind, so freshly inflated views go through the same ID checks
    // as a tree bound directly.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up right now; after a break it still holds the one that was
    // missing, which is what the error message reports.
    int id;
    // Labeled block: any failed lookup breaks out to the throw below, skipping construction, while
    // a pass where every view is found returns from inside it.
    missingId: {
      id = R.id.iv_home;
      // findChildViewById searches below rootView and returns null when nothing carries the ID;
      // the result is assigned to the declared type, so a view of another type under this ID fails
      // with ClassCastException.
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.iv_message;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      // Example: if iv_home and iv_message are found but iv_mine is not, id equals R.id.iv_mine at
      // the break, so the exception names iv_mine and later IDs are never searched.
      id = R.id.iv_mine;
      ImageView ivMine = ViewBindings.findChildViewById(rootView, id);
      if (ivMine == null) {
        break missingId;
      }

      id = R.id.iv_work_order;
      ImageView ivWorkOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkOrder == null) {
        break missingId;
      }

      id = R.id.ll_home;
      LinearLayout llHome = ViewBindings.findChildViewById(rootView, id);
      if (llHome == null) {
        break missingId;
      }

      id = R.id.ll_message;
      LinearLayout llMessage = ViewBindings.findChildViewById(rootView, id);
      if (llMessage == null) {
        break missingId;
      }

      id = R.id.ll_mine;
      LinearLayout llMine = ViewBindings.findChildViewById(rootView, id);
      if (llMine == null) {
        break missingId;
      }

      id = R.id.ll_open_plan;
      LinearLayout llOpenPlan = ViewBindings.findChildViewById(rootView, id);
      if (llOpenPlan == null) {
        break missingId;
      }

      id = R.id.ll_tools;
      LinearLayout llTools = ViewBindings.findChildViewById(rootView, id);
      if (llTools == null) {
        break missingId;
      }

      id = R.id.ll_work;
      LinearLayout llWork = ViewBindings.findChildViewById(rootView, id);
      if (llWork == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.tv_home;
      TextView tvHome = ViewBindings.findChildViewById(rootView, id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_mine;
      TextView tvMine = ViewBindings.findChildViewById(rootView, id);
      if (tvMine == null) {
        break missingId;
      }

      id = R.id.tv_news_count;
      TextView tvNewsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsCount == null) {
        break missingId;
      }

      id = R.id.tv_work_order;
      TextView tvWorkOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkOrder == null) {
        break missingId;
      }

      id = R.id.vp_main;
      ViewPager2 vpMain = ViewBindings.findChildViewById(rootView, id);
      if (vpMain == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityMainBinding((RelativeLayout) rootView, ivHome, ivMessage, ivMine,
          ivWorkOrder, llHome, llMessage, llMine, llOpenPlan, llTools, llWork, rlBottom, tvHome,
          tvMessage, tvMine, tvNewsCount, tvWorkOrder, vpMain);
    }
    // getResourceName turns the integer ID into its full package:type/entry name so the message is
    // readable; this runs only on failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
