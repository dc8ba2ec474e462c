/*
 * Binds the exit_without_save_dialog layout to typed final fields. The layout has a
 * ConstraintLayout root holding exit, save and stay MaterialButtons and a title and text label.
 * inflate builds the tree and passes its root to bind. bind looks up all five children in order
 * and returns an instance only when each is present. The constructor is private, so no instance
 * has a null field.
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

@SuppressWarnings("all")
public final class ExitWithoutSaveDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to ConstraintLayout only after all five lookups pass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton exit;

  @NonNull
  public final MaterialButton save;

  @NonNull
  public final MaterialButton stay;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private ExitWithoutSaveDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton exit, @NonNull MaterialButton save, @NonNull MaterialButton stay,
      @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.exit = exit;
    this.save = save;
    this.stay = stay;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitWithoutSaveDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The tree is left detached, so the caller attaches getRoot() to a dialog or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitWithoutSaveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than the parent. A non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.exit_without_save_dialog, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitWithoutSaveDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Breaking out skips the constructor with id holding the first missing view. When save and
    // stay are both absent, only save is named because it is checked first.
    missingId: {
      id = R.id.exit;
      MaterialButton exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.save;
      // The generic lookup means a view with this id that is not a MaterialButton throws
      // ClassCastException at this assignment.
      MaterialButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.stay;
      MaterialButton stay = ViewBindings.findChildViewById(rootView, id);
      if (stay == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five views were found. A root of another class fails at this cast.
      return new ExitWithoutSaveDialogBinding((ConstraintLayout) rootView, exit, save, stay, text,
          title);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
