/*
 * Inflates or wraps the activity_edit_phone layout and keeps typed references to its LinearLayout
 * root, two EditTexts and three TextViews. bind resolves the five children by id in a fixed order,
 * and a binding exists only once all five are found; otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.midevia.major.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midevia.major.R;

/**
 * Binding for activity_edit_phone: the phone label and input, the code input and its button,
 * and the submit button.
 */
public final class ActivityEditPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvOldPhone;

  /**
   * Private and called only from bind, so every field it sets is known to be non-null.
   */
  private ActivityEditPhoneBinding(@NonNull LinearLayout rootView, @NonNull EditText etCode,
      @NonNull EditText etPhone, @NonNull TextView tvCode, @NonNull TextView tvLogin,
      @NonNull TextView tvOldPhone) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.tvCode = tvCode;
    this.tvLogin = tvLogin;
    this.tvOldPhone = tvOldPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from returning the parent, so bind gets the layout's root to
    // cast; with attachToParent true, parent must not be null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_edit_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPhoneBinding bind(@NonNull View rootView) {
    // Updated before every lookup; the error path relies on it naming the lookup that failed.
    int id;
    // On the first missing view, break out and report its resource name.
    missingId: {
      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_old_phone;
      // tv_old_phone is looked up last, so it is reported only when the four earlier views are all
      // present.
      TextView tvOldPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPhone == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityEditPhoneBinding((LinearLayout) rootView, etCode, etPhone, tvCode, tvLogin,
          tvOldPhone);
    }
    // A missing et_code gives a message ending in id/et_code whatever else is absent, because it
    // is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
