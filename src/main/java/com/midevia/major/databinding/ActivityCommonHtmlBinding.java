/*
 * Inflates or wraps the activity_common_html layout and keeps its RelativeLayout root and the
 * MyWebView child found by id, throwing a NullPointerException from bind when that child is
 * absent.
 */
package com.midevia.major.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midevia.major.R;
import com.midevia.major.wiget.MyWebView;

/**
 * Binding for activity_common_html whose root is a RelativeLayout holding the MyWebView.
 */
public final class ActivityCommonHtmlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyWebView webView;

  private ActivityCommonHtmlBinding(@NonNull RelativeLayout rootView, @NonNull MyWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root itself; attachToParent true requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_common_html, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonHtmlBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error below.
    missingId: {
      id = R.id.web_view;
      // The found view must be a MyWebView or a subclass of it; any other view type with this id
      // throws ClassCastException on this assignment.
      MyWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityCommonHtmlBinding((RelativeLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
