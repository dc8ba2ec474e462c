/*
 * Builds the seek dialog and the name dialog directly in a themed context and checks what they
 * show and accept. For the seek dialog the tests read the label and the seek bar's range, with and
 * without an unset slot and a sum. For the name dialog they check the error text while typing,
 * that save refuses the same texts, and the text handed to the save listener.
 */
package com.lorravia.eyelashesconstructor.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.lorravia.eyelashesconstructor.R;
import com.lorravia.eyelashesconstructor.constructor.objects.ObjectsConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogRulesTest {
    /**
     * The material text field is inflated only under an app theme, so the plain application
     * context is wrapped in AppTheme.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    private static String label(ConstructorSeekDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.parameter)).getText().toString();
    }

    @Test
    public void seekDialogLabelsTheUndefinedSlotAndSums() {
        // The unset slot adds one position, so the bar's max equals the number of options; slot 0
        // reads "Not set", and progress 2 shows option 1 followed by a space and the postfix.
        ConstructorSeekDialog thickness = new ConstructorSeekDialog(context)
                .setUndefinedValue()
                .setValues(ObjectsConstants.THICKNESS_OPTIONS)
                .setParameterPostfix("mm")
                .setProgress(0);
        thickness.show();
        assertEquals("Not set", label(thickness));
        assertEquals(ObjectsConstants.THICKNESS_OPTIONS.length, ((SeekBar) thickness.findViewById(R.id.seek)).getMax());
        thickness.setProgress(2);
        assertEquals(ObjectsConstants.THICKNESS_OPTIONS[1] + " mm", label(thickness));

        // With no unset slot the max is the size minus one, here 2. The label shows the sum plus
        // the chosen value: 10 + 0.25 = 10.25, displayed as "10.3".
        ConstructorSeekDialog width = new ConstructorSeekDialog(context)
                .setValues(new ArrayList<>(List.of("-0.5", "0.0", "0.25")))
                .setSumValue(10)
                .setProgress(2);
        width.show();
        assertEquals("10.3", label(width));
        assertEquals(2, ((SeekBar) width.findViewById(R.id.seek)).getMax());
    }

    @Test
    public void nameDialogTakesOneTo112CharactersAfterStripping() {
        List<String> saved = new ArrayList<>();
        NameDialog dialog = new NameDialog(context).setOnSaveListener(saved::add);
        dialog.show();
        TextInputLayout field = dialog.findViewById(R.id.text_layout);

        // The error follows the text as it is typed: empty after stripping spaces, or over 112
        // characters once stripped. A save pressed while the text is refused never reaches the
        // listener.
        dialog.findViewById(R.id.save).performClick();
        field.getEditText().setText("  ");
        assertEquals(context.getString(R.string.dialog_name_empty), field.getError());
        field.getEditText().setText(" " + "x".repeat(113));
        assertEquals(context.getString(R.string.dialog_name_excess_length), field.getError());
        dialog.findViewById(R.id.save).performClick();
        assertTrue(saved.isEmpty());

        // 112 characters between spaces are accepted, the listener receives the text with its
        // spaces kept, and the dialog closes.
        field.getEditText().setText(" " + "x".repeat(112) + " ");
        assertNull(field.getError());
        dialog.findViewById(R.id.save).performClick();
        assertEquals(List.of(" " + "x".repeat(112) + " "), saved);
        assertFalse(dialog.isShowing());
    }
}
