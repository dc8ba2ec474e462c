/*
 * Binds the bottom_dialog_seek_upd layout to typed final fields. The layout has a LinearLayout
 * root with cancel, done, decrement and increment MaterialButtons, a SeekBar, a SegmentedControl,
 * a SwitchMaterial and two TextViews. inflate creates the tree and passes its root to bind. bind
 * resolves eleven required children in a fixed order and throws NullPointerException naming the
 * first missing one. Instances exist only through bind, so every field is non-null.
 */
package com.lorravia.eyelashesconstructor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.lorravia.eyelashesconstructor.R;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

@SuppressWarnings("all")
public final class BottomDialogSeekUpdBinding implements ViewBinding {
  /**
   * Returned by getRoot. The LinearLayout cast in bind runs after all lookups, so another root
   * class throws ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under the id bend_control. This is a different id from the one used in
   * bottom_dialog_seek, so a binding for one layout cannot find this view in the other.
   */
  @NonNull
  public final SegmentedControl bendControl;

  @NonNull
  public final MaterialButton cancel;

  /**
   * A MaterialButton here, unlike the plain Button under the same id in BottomDialogSeekBinding.
   * Code must use the matching binding type.
   */
  @NonNull
  public final MaterialButton dec;

  @NonNull
  public final MaterialButton done;

  @NonNull
  public final MaterialButton inc;

  @NonNull
  public final RelativeLayout paramIncDec;

  @NonNull
  public final SeekBar seek;

  @NonNull
  public final RelativeLayout swicthOmbreLayout;

  /**
   * A SwitchMaterial from the switchmaterial package. A view with this id of another class fails
   * with ClassCastException on assignment in bind.
   */
  @NonNull
  public final SwitchMaterial switchOmbre;

  @NonNull
  public final TextView textParam;

  @NonNull
  public final TextView title;

  private BottomDialogSeekUpdBinding(@NonNull LinearLayout rootView,
      @NonNull SegmentedControl bendControl, @NonNull MaterialButton cancel,
      @NonNull MaterialButton dec, @NonNull MaterialButton done, @NonNull MaterialButton inc,
      @NonNull RelativeLayout paramIncDec, @NonNull SeekBar seek,
      @NonNull RelativeLayout swicthOmbreLayout, @NonNull SwitchMaterial switchOmbre,
      @NonNull TextView textParam, @NonNull TextView title) {
    this.rootView = rootView;
    this.bendControl = bendControl;
    this.cancel = cancel;
    this.dec = dec;
    this.done = done;
    this.inc = inc;
    this.paramIncDec = paramIncDec;
    this.seek = seek;
    this.swicthOmbreLayout = swicthOmbreLayout;
    this.switchOmbre = switchOmbre;
    this.textParam = textParam;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogSeekUpdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the tree is detached, and the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogSeekUpdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root rather than the parent. Attaching, if
    // requested, happens on the next lines.
    View root = inflater.inflate(R.layout.bottom_dialog_seek_upd, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogSeekUpdBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Breaking out here skips the remaining lookups and the constructor, with id still naming the
    // view just missed. If cancel and done are both absent, only cancel is reported because it is
    // checked first.
    missingId: {
      id = R.id.bend_control;
      SegmentedControl bendControl = ViewBindings.findChildViewById(rootView, id);
      if (bendControl == null) {
        break missingId;
      }

      id = R.id.cancel;
      MaterialButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.dec;
      MaterialButton dec = ViewBindings.findChildViewById(rootView, id);
      if (dec == null) {
        break missingId;
      }

      id = R.id.done;
      MaterialButton done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.inc;
      MaterialButton inc = ViewBindings.findChildViewById(rootView, id);
      if (inc == null) {
        break missingId;
      }

      id = R.id.param_inc_dec;
      RelativeLayout paramIncDec = ViewBindings.findChildViewById(rootView, id);
      if (paramIncDec == null) {
        break missingId;
      }

      id = R.id.seek;
      SeekBar seek = ViewBindings.findChildViewById(rootView, id);
      if (seek == null) {
        break missingId;
      }

      id = R.id.swicth_ombre_layout;
      RelativeLayout swicthOmbreLayout = ViewBindings.findChildViewById(rootView, id);
      if (swicthOmbreLayout == null) {
        break missingId;
      }

      id = R.id.switch_ombre;
      // findChildViewById is generic, so the type check happens at this assignment and not inside
      // the lookup.
      SwitchMaterial switchOmbre = ViewBindings.findChildViewById(rootView, id);
      if (switchOmbre == null) {
        break missingId;
      }

      id = R.id.text_param;
      TextView textParam = ViewBindings.findChildViewById(rootView, id);
      if (textParam == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eleven views were found. The root cast is the last step that can
      // fail.
      return new BottomDialogSeekUpdBinding((LinearLayout) rootView, bendControl, cancel, dec, done,
          inc, paramIncDec, seek, swicthOmbreLayout, switchOmbre, textParam, title);
    }
    // Maps the numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
