/*
 * Binds the activity_select_rule layout: five LinearLayouts, a RelativeLayout, a RecyclerView and
 * a TextView under a RelativeLayout root. Callers get an instance either from an inflate overload,
 * which inflates and then calls bind, or from bind on an existing tree. bind tries the eight IDs
 * in declaration order and builds the binding only when all are present, otherwise throwing with
 * the name of the first missing one.
 */
package com.midevia.major.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midevia.major.R;

/**
 * Fields are final and public for direct access; the root stays private behind getRoot.
 */
public final class ActivitySelectRuleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llDietician;

  @NonNull
  public final LinearLayout llPsychologist;

  @NonNull
  public final LinearLayout llRehabilitation;

  @NonNull
  public final LinearLayout llSelectRole;

  @NonNull
  public final LinearLayout llSelectTag;

  /**
   * rl_bottom is the same ID other layouts use, but lookups are scoped to this binding's root, so
   * only the view inside this tree is found.
   */
  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RecyclerView rvTag;

  @NonNull
  public final TextView tvStart;

  /**
   * Called only from bind once all eight lookups succeeded.
   */
  private ActivitySelectRuleBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llDietician, @NonNull LinearLayout llPsychologist,
      @NonNull LinearLayout llRehabilitation, @NonNull LinearLayout llSelectRole,
      @NonNull LinearLayout llSelectTag, @NonNull RelativeLayout rlBottom,
      @NonNull RecyclerView rvTag, @NonNull TextView tvStart) {
    this.rootView = rootView;
    this.llDietician = llDietician;
    this.llPsychologist = llPsychologist;
    this.llRehabilitation = llRehabilitation;
    this.llSelectRole = llSelectRole;
    this.llSelectTag = llSelectTag;
    this.rlBottom = rlBottom;
    this.rvTag = rvTag;
    this.tvStart = tvStart;
  }

  /**
   * Returns the RelativeLayout passed to bind, typed concretely through a covariant override.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectRuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns this layout's root; attaching is handled
    // next.
    View root = inflater.inflate(R.layout.activity_select_rule, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectRuleBinding bind(@NonNull View rootView) {
    // Tracks the ID being searched so the failure path can name it.
    int id;
    // Breaking out of this block is the only route to the throw below.
    missingId: {
      // Example: with ll_dietician present and ll_psychologist absent, the second check breaks
      // with id set to R.id.ll_psychologist, and the six later lookups never run.
      id = R.id.ll_dietician;
      LinearLayout llDietician = ViewBindings.findChildViewById(rootView, id);
      if (llDietician == null) {
        break missingId;
      }

      id = R.id.ll_psychologist;
      LinearLayout llPsychologist = ViewBindings.findChildViewById(rootView, id);
      if (llPsychologist == null) {
        break missingId;
      }

      id = R.id.ll_rehabilitation;
      LinearLayout llRehabilitation = ViewBindings.findChildViewById(rootView, id);
      if (llRehabilitation == null) {
        break missingId;
      }

      id = R.id.ll_select_role;
      LinearLayout llSelectRole = ViewBindings.findChildViewById(rootView, id);
      if (llSelectRole == null) {
        break missingId;
      }

      id = R.id.ll_select_tag;
      LinearLayout llSelectTag = ViewBindings.findChildViewById(rootView, id);
      if (llSelectTag == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      // A view with this ID that is not a RecyclerView raises ClassCastException on assignment
      // rather than returning null.
      id = R.id.rv_tag;
      RecyclerView rvTag = ViewBindings.findChildViewById(rootView, id);
      if (rvTag == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ActivitySelectRuleBinding((RelativeLayout) rootView, llDietician, llPsychologist,
          llRehabilitation, llSelectRole, llSelectTag, rlBottom, rvTag, tvStart);
    }
    // Reached only via break; getResourceName gives the full resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
