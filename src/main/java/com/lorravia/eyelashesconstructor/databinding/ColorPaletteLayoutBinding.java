/*
 * Binds the color_palette_layout layout to typed final fields. The layout has a RelativeLayout
 * root holding a title, a LinearLayout of buttons and a RecyclerView of colors. inflate builds the
 * tree and passes its root to bind. bind looks up three children and stores the root a second time
 * as colorpickerBase. An instance is returned only when every lookup succeeds.
 */
package com.lorravia.eyelashesconstructor.databinding;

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

import com.lorravia.eyelashesconstructor.R;

@SuppressWarnings("all")
public final class ColorPaletteLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. This is the same object as colorpickerBase.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  /**
   * Only the view is bound here. The RecyclerView's adapter and layout manager must be set by the
   * caller.
   */
  @NonNull
  public final RecyclerView colorPalette;

  @NonNull
  public final RelativeLayout colorpickerBase;

  @NonNull
  public final TextView title;

  private ColorPaletteLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull RecyclerView colorPalette,
      @NonNull RelativeLayout colorpickerBase, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.colorPalette = colorPalette;
    this.colorpickerBase = colorpickerBase;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPaletteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPaletteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root rather than the parent. A true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.color_palette_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPaletteLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A missing child breaks out with id set to that child's id. For example, with color_palette
    // absent, title is never looked up and the message names color_palette.
    missingId: {
      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.color_palette;
      RecyclerView colorPalette = ViewBindings.findChildViewById(rootView, id);
      if (colorPalette == null) {
        break missingId;
      }

      // The root itself, so this step makes no lookup and cannot break out. A root that is not a
      // RelativeLayout throws ClassCastException before title is looked up.
      RelativeLayout colorpickerBase = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ColorPaletteLayoutBinding((RelativeLayout) rootView, buttonsLayout, colorPalette,
          colorpickerBase, title);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
