/*
 * Binds the bottom_dialog_seek layout to typed final fields. The layout has a LinearLayout root
 * holding a title, a parameter label, decrement and increment buttons, a SeekBar, a
 * SegmentedControl, a MaterialSwitch and the RelativeLayouts around them. inflate builds the tree
 * and hands its root to bind. bind resolves eleven required children in a fixed order and returns
 * an instance only when every one is found. The private constructor means no instance exists with
 * a null field, so callers read the public fields directly.
 */
package com.lorravia.eyelashesconstructor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.lorravia.eyelashesconstructor.R;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

@SuppressWarnings("all")
public final class BottomDialogSeekBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to LinearLayout after all lookups pass, so
   * another root type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bottomSheetName;

  /**
   * Declared as a plain Button, so code needing MaterialButton methods cannot use it without a
   * cast.
   */
  @NonNull
  public final Button dec;

  @NonNull
  public final RelativeLayout dialogParamIncDec;

  @NonNull
  public final RelativeLayout dialogParamIncDecSeek;

  @NonNull
  public final Button inc;

  @NonNull
  public final TextView parameter;

  @NonNull
  public final SeekBar seek;

  /**
   * A widget class from the segmentedcontrol library. Only its presence under the root is checked
   * here.
   */
  @NonNull
  public final SegmentedControl segmentedBendControl;

  @NonNull
  public final RelativeLayout swicthOmbreLayout;

  /**
   * A MaterialSwitch from the materialswitch package. A view with this id of another class fails
   * with ClassCastException when assigned in bind.
   */
  @NonNull
  public final MaterialSwitch switchOmbre;

  @NonNull
  public final TextView title;

  private BottomDialogSeekBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bottomSheetName, @NonNull Button dec,
      @NonNull RelativeLayout dialogParamIncDec, @NonNull RelativeLayout dialogParamIncDecSeek,
      @NonNull Button inc, @NonNull TextView parameter, @NonNull SeekBar seek,
      @NonNull SegmentedControl segmentedBendControl, @NonNull RelativeLayout swicthOmbreLayout,
      @NonNull MaterialSwitch switchOmbre, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomSheetName = bottomSheetName;
    this.dec = dec;
    this.dialogParamIncDec = dialogParamIncDec;
    this.dialogParamIncDecSeek = dialogParamIncDecSeek;
    this.inc = inc;
    this.parameter = parameter;
    this.seek = seek;
    this.segmentedBendControl = segmentedBendControl;
    this.swicthOmbreLayout = swicthOmbreLayout;
    this.switchOmbre = switchOmbre;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogSeekBinding inflate(@NonNull LayoutInflater inflater) {
    // The tree stays detached with no parent, so the caller must place getRoot() into a dialog or
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogSeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater return the layout root rather than the parent, so bind
    // always gets the LinearLayout. The parent only contributes layout params.
    View root = inflater.inflate(R.layout.bottom_dialog_seek, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogSeekBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block with id set to that view's id, skipping the
    // remaining lookups and the constructor. If both seek and title are missing, the message names
    // only seek.
    missingId: {
      id = R.id.bottom_sheet_name;
      RelativeLayout bottomSheetName = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetName == null) {
        break missingId;
      }

      id = R.id.dec;
      Button dec = ViewBindings.findChildViewById(rootView, id);
      if (dec == null) {
        break missingId;
      }

      id = R.id.dialog_param_inc_dec;
      RelativeLayout dialogParamIncDec = ViewBindings.findChildViewById(rootView, id);
      if (dialogParamIncDec == null) {
        break missingId;
      }

      id = R.id.dialog_param_inc_dec_seek;
      RelativeLayout dialogParamIncDecSeek = ViewBindings.findChildViewById(rootView, id);
      if (dialogParamIncDecSeek == null) {
        break missingId;
      }

      id = R.id.inc;
      Button inc = ViewBindings.findChildViewById(rootView, id);
      if (inc == null) {
        break missingId;
      }

      id = R.id.parameter;
      TextView parameter = ViewBindings.findChildViewById(rootView, id);
      if (parameter == null) {
        break missingId;
      }

      id = R.id.seek;
      // The SeekBar's range and listeners are not set here. Anything configured in the layout XML
      // is all it has until a caller changes it.
      SeekBar seek = ViewBindings.findChildViewById(rootView, id);
      if (seek == null) {
        break missingId;
      }

      id = R.id.segmented_bend_control;
      SegmentedControl segmentedBendControl = ViewBindings.findChildViewById(rootView, id);
      if (segmentedBendControl == null) {
        break missingId;
      }

      id = R.id.swicth_ombre_layout;
      RelativeLayout swicthOmbreLayout = ViewBindings.findChildViewById(rootView, id);
      if (swicthOmbreLayout == null) {
        break missingId;
      }

      id = R.id.switch_ombre;
      MaterialSwitch switchOmbre = ViewBindings.findChildViewById(rootView, id);
      if (switchOmbre == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found their views. The root cast happens here, last.
      return new BottomDialogSeekBinding((LinearLayout) rootView, bottomSheetName, dec,
          dialogParamIncDec, dialogParamIncDecSeek, inc, parameter, seek, segmentedBendControl,
          swicthOmbreLayout, switchOmbre, title);
    }
    // Converts the int id into its resource name, so the NullPointerException message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
