/*
 * Inflates or wraps the fragment_home layout and keeps typed references to its LinearLayout root
 * and sixteen descendants of mixed types, among them a ChipGroup, two RecyclerViews and a
 * SmartRefreshLayout. Both inflate overloads hand the inflated root to bind, which resolves every
 * child by id in one pass and throws a NullPointerException naming the first id it cannot find.
 * Fields are final and set once through bind; the class does no later lookups.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.midevia.major.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for fragment_home: the profile header, its tag group (ivgTip), the service cards
 * and the article feed inside srlMain.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView, so the view with id iv_edit must be a TextView or subclass, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final TextView ivEdit;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView ivToAttestation;

  /**
   * A Material ChipGroup; bind fails with ClassCastException if ivg_tip is any other view type.
   */
  @NonNull
  public final ChipGroup ivgTip;

  @NonNull
  public final LinearLayout llService;

  @NonNull
  public final RelativeLayout rlUserManage;

  @NonNull
  public final RelativeLayout rlWork;

  @NonNull
  public final RecyclerView rvArticle;

  @NonNull
  public final RecyclerView rvService;

  /**
   * Held as a plain reference; this class sets up no refresh listeners or state on it.
   */
  @NonNull
  public final SmartRefreshLayout srlMain;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvRole;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private, with seventeen parameters in field order; only bind calls it, once every lookup is
   * non-null, so adding a bound view means changing the fields, this signature and bind together.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull TextView ivEdit,
      @NonNull ImageView ivHead, @NonNull TextView ivToAttestation, @NonNull ChipGroup ivgTip,
      @NonNull LinearLayout llService, @NonNull RelativeLayout rlUserManage,
      @NonNull RelativeLayout rlWork, @NonNull RecyclerView rvArticle,
      @NonNull RecyclerView rvService, @NonNull SmartRefreshLayout srlMain,
      @NonNull TextView tvCount, @NonNull TextView tvFollow, @NonNull TextView tvPhone,
      @NonNull TextView tvRate, @NonNull TextView tvRole, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.ivHead = ivHead;
    this.ivToAttestation = ivToAttestation;
    this.ivgTip = ivgTip;
    this.llService = llService;
    this.rlUserManage = rlUserManage;
    this.rlWork = rlWork;
    this.rvArticle = rvArticle;
    this.rvService = rvService;
    this.srlMain = srlMain;
    this.tvCount = tvCount;
    this.tvFollow = tvFollow;
    this.tvPhone = tvPhone;
    this.tvRate = tvRate;
    this.tvRole = tvRole;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's root rather than parent so bind can cast it;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Tracks the id currently sought, so the error path after a break names exactly that view.
    int id;
    // On the first missing view, break out and report its resource name.
    missingId: {
      id = R.id.iv_edit;
      // Lookups search the subtree below the root, so views nested inside other containers are
      // found too; only the root itself is not matched.
      TextView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_to_attestation;
      TextView ivToAttestation = ViewBindings.findChildViewById(rootView, id);
      if (ivToAttestation == null) {
        break missingId;
      }

      id = R.id.ivg_tip;
      // The view found must be a ChipGroup; a match of another type throws ClassCastException on
      // this assignment rather than returning null.
      ChipGroup ivgTip = ViewBindings.findChildViewById(rootView, id);
      if (ivgTip == null) {
        break missingId;
      }

      id = R.id.ll_service;
      LinearLayout llService = ViewBindings.findChildViewById(rootView, id);
      if (llService == null) {
        break missingId;
      }

      id = R.id.rl_user_manage;
      RelativeLayout rlUserManage = ViewBindings.findChildViewById(rootView, id);
      if (rlUserManage == null) {
        break missingId;
      }

      id = R.id.rl_work;
      RelativeLayout rlWork = ViewBindings.findChildViewById(rootView, id);
      if (rlWork == null) {
        break missingId;
      }

      id = R.id.rv_article;
      // rvArticle and rvService share a type, so they are told apart only by id; swapping the ids
      // in the layout would silently swap the lists.
      RecyclerView rvArticle = ViewBindings.findChildViewById(rootView, id);
      if (rvArticle == null) {
        break missingId;
      }

      id = R.id.rv_service;
      RecyclerView rvService = ViewBindings.findChildViewById(rootView, id);
      if (rvService == null) {
        break missingId;
      }

      id = R.id.srl_main;
      SmartRefreshLayout srlMain = ViewBindings.findChildViewById(rootView, id);
      if (srlMain == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tv_role;
      TextView tvRole = ViewBindings.findChildViewById(rootView, id);
      if (tvRole == null) {
        break missingId;
      }

      id = R.id.tv_status;
      // tv_status is the sixteenth and last lookup, so it is reported missing only if all fifteen
      // earlier views resolved.
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentHomeBinding((LinearLayout) rootView, ivEdit, ivHead, ivToAttestation,
          ivgTip, llService, rlUserManage, rlWork, rvArticle, rvService, srlMain, tvCount, tvFollow,
          tvPhone, tvRate, tvRole, tvStatus);
    }
    // With sixteen sequential checks only the first miss surfaces: if iv_head and tv_role are both
    // absent, the message ends in id/iv_head, and tv_role is reported only once iv_head is
    // present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
