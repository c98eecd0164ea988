/*
 * Inflates or wraps the activity_chat layout and keeps typed references to its LinearLayout root,
 * the input field, two RecyclerViews and the send view. bind looks the four children up by id in a
 * fixed order and either returns a complete binding or throws on the first one it cannot find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midevia.major.R;

/**
 * Binding for R.layout.activity_chat: babies list, message list, input and send button.
 */
public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final RecyclerView rvBaby;

  @NonNull
  public final RecyclerView rvMessage;

  @NonNull
  public final TextView tvSend;

  private ActivityChatBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput,
      @NonNull RecyclerView rvBaby, @NonNull RecyclerView rvMessage, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.rvBaby = rvBaby;
    this.rvMessage = rvMessage;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root that bind casts; a true
    // attachToParent then needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block and skips the return, with id still set to the
    // view that was missing.
    missingId: {
      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.rv_baby;
      // Both RecyclerViews are matched by id alone, so swapping rv_baby and rv_message in the
      // layout would bind each field to the other list without any error.
      RecyclerView rvBaby = ViewBindings.findChildViewById(rootView, id);
      if (rvBaby == null) {
        break missingId;
      }

      id = R.id.rv_message;
      RecyclerView rvMessage = ViewBindings.findChildViewById(rootView, id);
      if (rvMessage == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout's root is another view
      // type.
      return new ActivityChatBinding((LinearLayout) rootView, etInput, rvBaby, rvMessage, tvSend);
    }
    // getResourceName yields the package:id/entry form, so a missing tv_send gives a message
    // ending in id/tv_send.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
