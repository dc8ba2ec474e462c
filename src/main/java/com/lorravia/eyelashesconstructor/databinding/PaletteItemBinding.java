/*
 * Binds the palette_item layout: its LinearLayout root and the single color button inside it.
 * inflate builds the view and passes it to bind, which finds the button by id and returns a
 * holder, or throws naming the id when the button is absent.
 */
package com.lorravia.eyelashesconstructor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorravia.eyelashesconstructor.R;

public final class PaletteItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton color;

  @NonNull
  public final LinearLayout linearLayout;

  private PaletteItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton color,
      @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.color = color;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaletteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaletteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the root comes back from inflate; parent only supplies layout
    // params and is attached below when requested.
    View root = inflater.inflate(R.layout.palette_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaletteItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.color;
      AppCompatButton color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      // The root doubles as linearLayout, so this field and getRoot refer to one view; a root that
      // is not a LinearLayout throws ClassCastException here.
      LinearLayout linearLayout = (LinearLayout) rootView;

      return new PaletteItemBinding((LinearLayout) rootView, color, linearLayout);
    }
    // The only id that can fail is R.id.color, so a missing color button is the sole case reported
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
