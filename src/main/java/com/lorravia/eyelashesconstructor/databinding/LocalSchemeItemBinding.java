/*
 * Binds the views of a local_scheme_item row to typed fields. inflate creates the row from its
 * layout and passes the root to bind, which finds the image, name and options button by id and
 * takes the root itself as schemeItemRelative. bind either returns a complete holder or throws
 * naming the first id it could not find.
 */
package com.lorravia.eyelashesconstructor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorravia.eyelashesconstructor.R;

public final class LocalSchemeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView schemeItemImage;

  @NonNull
  public final TextView schemeItemName;

  @NonNull
  public final ImageButton schemeItemOptions;

  @NonNull
  public final RelativeLayout schemeItemRelative;

  private LocalSchemeItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView schemeItemImage, @NonNull TextView schemeItemName,
      @NonNull ImageButton schemeItemOptions, @NonNull RelativeLayout schemeItemRelative) {
    this.rootView = rootView;
    this.schemeItemImage = schemeItemImage;
    this.schemeItemName = schemeItemName;
    this.schemeItemOptions = schemeItemOptions;
    this.schemeItemRelative = schemeItemRelative;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalSchemeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalSchemeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the row root; the parent only shapes its
    // layout params, and adding it to parent is done below on request.
    View root = inflater.inflate(R.layout.local_scheme_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalSchemeItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.scheme_item_image;
      ImageView schemeItemImage = ViewBindings.findChildViewById(rootView, id);
      if (schemeItemImage == null) {
        break missingId;
      }

      id = R.id.scheme_item_name;
      TextView schemeItemName = ViewBindings.findChildViewById(rootView, id);
      if (schemeItemName == null) {
        break missingId;
      }

      id = R.id.scheme_item_options;
      ImageButton schemeItemOptions = ViewBindings.findChildViewById(rootView, id);
      if (schemeItemOptions == null) {
        break missingId;
      }

      // Not looked up by id: the root is itself the RelativeLayout, so this field and getRoot
      // return the same view.
      RelativeLayout schemeItemRelative = (RelativeLayout) rootView;

      return new LocalSchemeItemBinding((RelativeLayout) rootView, schemeItemImage, schemeItemName,
          schemeItemOptions, schemeItemRelative);
    }
    // id holds the lookup that failed; for example a missing scheme_item_options puts
    // R.id.scheme_item_options into the message as its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
