/*
 * Binds the views of the name_dialog layout to typed fields: two buttons, a title, a text input
 * layout and the LinearLayout around it. inflate builds the tree and passes its root to bind,
 * which looks up the five children in a fixed order and stops at the first one missing. A returned
 * instance therefore has every field set; otherwise a NullPointerException names the missing view.
 */
package com.lorravia.eyelashesconstructor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.lorravia.eyelashesconstructor.R;

public final class NameDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton close;

  @NonNull
  public final LinearLayout renameFieldL;

  @NonNull
  public final TextView renameTitle;

  @NonNull
  public final MaterialButton save;

  @NonNull
  public final TextInputLayout textLayout;

  private NameDialogBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton close,
      @NonNull LinearLayout renameFieldL, @NonNull TextView renameTitle,
      @NonNull MaterialButton save, @NonNull TextInputLayout textLayout) {
    this.rootView = rootView;
    this.close = close;
    this.renameFieldL = renameFieldL;
    this.renameTitle = renameTitle;
    this.save = save;
    this.textLayout = textLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NameDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to make the root's layout params; attach stays false so the inflated
    // root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.name_dialog, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NameDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in order close, rename_field_l, rename_title, save, text_layout; if save and
      // text_layout are both missing, only save is reported, because the first break ends the
      // block.
      id = R.id.close;
      MaterialButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.rename_field_l;
      LinearLayout renameFieldL = ViewBindings.findChildViewById(rootView, id);
      if (renameFieldL == null) {
        break missingId;
      }

      id = R.id.rename_title;
      TextView renameTitle = ViewBindings.findChildViewById(rootView, id);
      if (renameTitle == null) {
        break missingId;
      }

      id = R.id.save;
      MaterialButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.text_layout;
      TextInputLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even though
      // every child was found.
      return new NameDialogBinding((ConstraintLayout) rootView, close, renameFieldL, renameTitle,
          save, textLayout);
    }
    // id was last set to the failing lookup before the break, so getResourceName turns it into the
    // readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
