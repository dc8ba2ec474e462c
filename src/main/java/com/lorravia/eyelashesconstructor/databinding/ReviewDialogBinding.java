/*
 * Binds the review_dialog layout to typed fields: two buttons, a title and a body text. inflate
 * builds the view tree and hands the root to bind, which finds the four children by id in a fixed
 * order. bind either returns a holder with all fields set or throws a NullPointerException naming
 * the first missing view.
 */
package com.lorravia.eyelashesconstructor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lorravia.eyelashesconstructor.R;

public final class ReviewDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton close;

  @NonNull
  public final MaterialButton positive;

  @NonNull
  public final TextView reviewText;

  @NonNull
  public final TextView reviewTitle;

  private ReviewDialogBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton close,
      @NonNull MaterialButton positive, @NonNull TextView reviewText,
      @NonNull TextView reviewTitle) {
    this.rootView = rootView;
    this.close = close;
    this.positive = positive;
    this.reviewText = reviewText;
    this.reviewTitle = reviewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the dialog root is returned rather than the parent; the
    // parent, if any, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.review_dialog, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, as addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Order is close, positive, review_text, review_title; the first lookup that fails decides
      // which id is reported.
      id = R.id.close;
      MaterialButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.positive;
      MaterialButton positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      id = R.id.review_text;
      TextView reviewText = ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      id = R.id.review_title;
      TextView reviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (reviewTitle == null) {
        break missingId;
      }

      // Reached only when all four views exist; the root must be a ConstraintLayout or the cast
      // throws.
      return new ReviewDialogBinding((ConstraintLayout) rootView, close, positive, reviewText,
          reviewTitle);
    }
    // id still holds the failed lookup, for example R.id.review_text when the body text is absent,
    // and its resource name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
