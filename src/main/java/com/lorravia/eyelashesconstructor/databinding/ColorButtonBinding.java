/*
 * Wraps the color_button layout, whose root is a single MaterialButton. The binding has no child
 * views to look up. inflate builds the button and bind only checks it for null and casts it.
 */
package com.lorravia.eyelashesconstructor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.lorravia.eyelashesconstructor.R;

@SuppressWarnings("all")
public final class ColorButtonBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  private ColorButtonBinding(@NonNull MaterialButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorButtonBinding bind(@NonNull View rootView) {
    // A null root must be rejected explicitly here. Casting null does not throw in Java, so
    // without this check a null would be stored and returned by getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than MaterialButton throws ClassCastException here.
    return new ColorButtonBinding((MaterialButton) rootView);
  }
}
