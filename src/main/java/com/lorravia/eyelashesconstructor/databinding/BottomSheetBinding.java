/*
 * Binds the bottom_sheet layout, whose root is a LinearLayout, to typed final fields. The layout
 * holds a name and creation date text and four LinearLayout rows for rename, remove, change color
 * and copy link. inflate builds the tree and passes its root to bind. bind looks up seven children
 * by id and reuses the root itself for one more field. Instances come only from bind, so all
 * fields are non-null.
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

import com.lorravia.eyelashesconstructor.R;

@SuppressWarnings("all")
public final class BottomSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot. This is the same object as fragmentHistoryMenuBottom, because bind casts
   * the same root view for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheetName;

  @NonNull
  public final LinearLayout changeColor;

  @NonNull
  public final LinearLayout copyShowLink;

  @NonNull
  public final TextView dateCreate;

  /**
   * The root view itself rather than a child, so it is always present once the root cast succeeds.
   */
  @NonNull
  public final LinearLayout fragmentHistoryMenuBottom;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout remove;

  @NonNull
  public final LinearLayout rename;

  private BottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout bottomSheetName, @NonNull LinearLayout changeColor,
      @NonNull LinearLayout copyShowLink, @NonNull TextView dateCreate,
      @NonNull LinearLayout fragmentHistoryMenuBottom, @NonNull TextView name,
      @NonNull LinearLayout remove, @NonNull LinearLayout rename) {
    this.rootView = rootView;
    this.bottomSheetName = bottomSheetName;
    this.changeColor = changeColor;
    this.copyShowLink = copyShowLink;
    this.dateCreate = dateCreate;
    this.fragmentHistoryMenuBottom = fragmentHistoryMenuBottom;
    this.name = name;
    this.remove = remove;
    this.rename = rename;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the layout root rather than the parent. Attaching is done
    // afterwards only when asked.
    View root = inflater.inflate(R.layout.bottom_sheet, parent, false);
    // A true flag requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Each missing child breaks out with id set to its own id, so the message names the first one
    // missing in the written order. For example, when date_create and rename are both absent, only
    // date_create is reported.
    missingId: {
      id = R.id.bottom_sheet_name;
      ConstraintLayout bottomSheetName = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetName == null) {
        break missingId;
      }

      id = R.id.change_color;
      LinearLayout changeColor = ViewBindings.findChildViewById(rootView, id);
      if (changeColor == null) {
        break missingId;
      }

      id = R.id.copy_show_link;
      LinearLayout copyShowLink = ViewBindings.findChildViewById(rootView, id);
      if (copyShowLink == null) {
        break missingId;
      }

      id = R.id.date_create;
      TextView dateCreate = ViewBindings.findChildViewById(rootView, id);
      if (dateCreate == null) {
        break missingId;
      }

      // No lookup is made for the root, so id is not updated here and this step cannot break out.
      // A root that is not a LinearLayout throws ClassCastException at this cast, before the
      // remaining lookups run.
      LinearLayout fragmentHistoryMenuBottom = (LinearLayout) rootView;

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.remove;
      LinearLayout remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.rename;
      LinearLayout rename = ViewBindings.findChildViewById(rootView, id);
      if (rename == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The root is passed twice, as rootView and
      // as fragmentHistoryMenuBottom.
      return new BottomSheetBinding((LinearLayout) rootView, bottomSheetName, changeColor,
          copyShowLink, dateCreate, fragmentHistoryMenuBottom, name, remove, rename);
    }
    // Converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
