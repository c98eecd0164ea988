/*
 * Inflates or wraps the activity_login layout and keeps typed references to its LinearLayout root
 * and four children: two EditTexts and two TextViews. Each inflate overload passes through bind,
 * which finds the children by id and throws a NullPointerException naming the first id it cannot
 * resolve.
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
 * Binding for activity_login: phone and SMS code inputs, the code and login buttons.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvLogin;

  /**
   * Only bind calls this, once all four lookups have returned non-null views.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText etPassword,
      @NonNull EditText etPhone, @NonNull TextView tvCode, @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.tvCode = tvCode;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, not parent, so the cast in bind
    // sees the right view; attaching then happens by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // On the first missing view, break out and report its resource name.
    missingId: {
      id = R.id.et_password;
      // The lookup searches below the root by id; a match of a type other than EditText throws
      // ClassCastException here, while no match yields null.
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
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

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityLoginBinding((LinearLayout) rootView, etPassword, etPhone, tvCode,
          tvLogin);
    }
    // Resources.getResourceName gives the package:type/entry form, so a missing tv_login produces
    // a message ending in id/tv_login.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
