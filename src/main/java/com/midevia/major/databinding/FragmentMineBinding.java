/*
 * Gathers the views of the fragment_mine layout into one holder: an ImageView, six LinearLayouts
 * and six TextViews under a LinearLayout root. inflate builds the tree from the layout, and bind
 * then resolves all thirteen ids in a fixed order. It returns the holder only when every lookup
 * succeeds. The fields are final, so each keeps the same view object for the holder's whole life
 * and callers can reuse them without further lookups.
 */
package com.midevia.major.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midevia.major.R;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final LinearLayout llBankCard;

  @NonNull
  public final LinearLayout llCommonUse;

  @NonNull
  public final LinearLayout llContactCustomer;

  @NonNull
  public final LinearLayout llServiceLocate;

  @NonNull
  public final LinearLayout llSubscribe;

  @NonNull
  public final LinearLayout llSystemSetting;

  @NonNull
  public final TextView tvAllIncome;

  @NonNull
  public final TextView tvMonthIncome;

  @NonNull
  public final TextView tvMyIncome;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRole;

  @NonNull
  public final TextView tvSubscribeCount;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already been
   * checked against null there.
   */
  private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHead,
      @NonNull LinearLayout llBankCard, @NonNull LinearLayout llCommonUse,
      @NonNull LinearLayout llContactCustomer, @NonNull LinearLayout llServiceLocate,
      @NonNull LinearLayout llSubscribe, @NonNull LinearLayout llSystemSetting,
      @NonNull TextView tvAllIncome, @NonNull TextView tvMonthIncome, @NonNull TextView tvMyIncome,
      @NonNull TextView tvName, @NonNull TextView tvRole, @NonNull TextView tvSubscribeCount) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.llBankCard = llBankCard;
    this.llCommonUse = llCommonUse;
    this.llContactCustomer = llContactCustomer;
    this.llServiceLocate = llServiceLocate;
    this.llSubscribe = llSubscribe;
    this.llSystemSetting = llSystemSetting;
    this.tvAllIncome = tvAllIncome;
    this.tvMonthIncome = tvMonthIncome;
    this.tvMyIncome = tvMyIncome;
    this.tvName = tvName;
    this.tvRole = tvRole;
    this.tvSubscribeCount = tvSubscribeCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout parameters from, so the root's own
    // layout_width and layout_height attributes are dropped until the view is added to a container
    // that supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's top view. With true,
    // it would return the parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      // Adding the view after inflation gives the same end result as attaching during inflation,
      // while the binding still wraps the layout's own root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // id always holds the most recently tried id, so after any break it identifies exactly the
    // lookup that returned null.
    missingId: {
      // Lookups run top to bottom, so if both iv_head and tv_role are absent, only iv_head is
      // reported and the later ids are never searched.
      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll_bank_card;
      LinearLayout llBankCard = ViewBindings.findChildViewById(rootView, id);
      if (llBankCard == null) {
        break missingId;
      }

      id = R.id.ll_common_use;
      LinearLayout llCommonUse = ViewBindings.findChildViewById(rootView, id);
      if (llCommonUse == null) {
        break missingId;
      }

      id = R.id.ll_contact_customer;
      LinearLayout llContactCustomer = ViewBindings.findChildViewById(rootView, id);
      if (llContactCustomer == null) {
        break missingId;
      }

      id = R.id.ll_service_locate;
      LinearLayout llServiceLocate = ViewBindings.findChildViewById(rootView, id);
      if (llServiceLocate == null) {
        break missingId;
      }

      id = R.id.ll_subscribe;
      LinearLayout llSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (llSubscribe == null) {
        break missingId;
      }

      id = R.id.ll_system_setting;
      LinearLayout llSystemSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSystemSetting == null) {
        break missingId;
      }

      id = R.id.tv_all_income;
      TextView tvAllIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvAllIncome == null) {
        break missingId;
      }

      id = R.id.tv_month_income;
      TextView tvMonthIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthIncome == null) {
        break missingId;
      }

      id = R.id.tv_my_income;
      TextView tvMyIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvMyIncome == null) {
        break missingId;
      }

      // tv_name is also used by other layouts in this package; each binding searches only its own
      // tree, so the shared id constant does not clash.
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_role;
      TextView tvRole = ViewBindings.findChildViewById(rootView, id);
      if (tvRole == null) {
        break missingId;
      }

      id = R.id.tv_subscribe_count;
      TextView tvSubscribeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeCount == null) {
        break missingId;
      }

      // The argument order must match the private constructor's parameter list. Several parameters
      // share a type, so swapping two of them would still compile but would put views in the wrong
      // fields.
      return new FragmentMineBinding((LinearLayout) rootView, ivHead, llBankCard, llCommonUse,
          llContactCustomer, llServiceLocate, llSubscribe, llSystemSetting, tvAllIncome,
          tvMonthIncome, tvMyIncome, tvName, tvRole, tvSubscribeCount);
    }
    // getResourceName returns the full package:type/entry form, so a missing tv_name gives a
    // message ending in ":id/tv_name". An id with no resource name would instead throw
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
