/*
 * Drives the constructor screen through Robolectric as a user would, then reads the result from
 * the activity's scheme container. open() starts an activity and lets its animations settle;
 * edit() passes a scheme in edit mode, and editRow() also taps the pencil so row 1 is chosen.
 * click() and seekTo() press a control or move the latest seek dialog, each followed by settle()
 * so the assertions see the end state. longPress() turns a point on the eye's arc into pixel
 * coordinates and touches the GL view there. After each test Host.endApp() destroys the activities
 * and clears the app's statics.
 */
package com.lorravia.eyelashesconstructor.constructor;

import static com.lorravia.eyelashesconstructor.Host.container;
import static com.lorravia.eyelashesconstructor.Host.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.lorravia.eyelashesconstructor.Host;
import com.lorravia.eyelashesconstructor.R;
import com.lorravia.eyelashesconstructor.constructor.modes.ConstructorMode;
import com.lorravia.eyelashesconstructor.constructor.objects.Division;
import com.lorravia.eyelashesconstructor.constructor.subjects.Eye;
import com.lorravia.eyelashesconstructor.constructor.subjects.Eyelashes;
import com.lorravia.eyelashesconstructor.constructor.subjects.Heights;
import com.lorravia.eyelashesconstructor.constructor.objects.ObjectsConstants;
import com.lorravia.eyelashesconstructor.constructor.objects.Scheme;
import com.lorravia.eyelashesconstructor.constructor.utils.Utils;
import com.lorravia.eyelashesconstructor.dialogs.ConstructorBendDialog;
import com.lorravia.eyelashesconstructor.dialogs.ConstructorColorDialog;
import com.lorravia.eyelashesconstructor.dialogs.ConstructorSeekDialog;
import com.lorravia.eyelashesconstructor.dialogs.ExitWithoutSaveDialog;
import com.lorravia.eyelashesconstructor.dialogs.NameDialog;
import com.lorravia.eyelashesconstructor.main.MainActivity;
import com.lorravia.eyelashesconstructor.storage.Repository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConstructorTest {

    @After
    public void tearDown() {
        // Without this, the database and repository statics would carry one test's saved schemes
        // into the next, and counts such as the two cards expected on the home grid would drift.
        Host.endApp();
    }

    private static ConstructorActivity open(Intent intent) {
        ConstructorActivity activity = Host.start(ConstructorActivity.class, intent);
        // Settling runs the main looper and waits out the GL view's row animations, so callers see
        // the screen after every transition has ended.
        settle(activity);
        return activity;
    }

    private static ConstructorActivity edit(Scheme scheme) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConstructorActivity.class);
        Bundle bundle = new Bundle();
        // The mode travels as the enum's ordinal boxed to an Integer, and the whole scheme goes
        // serialized in the same bundle.
        bundle.putSerializable("mode", ConstructorMode.EDIT.ordinal());
        bundle.putSerializable("scheme", scheme);
        intent.putExtras(bundle);
        return open(intent);
    }

    /** A saved scheme opened for editing with row 1 chosen, as the pencil button does. */
    private static ConstructorActivity editRow(Scheme scheme) {
        ConstructorActivity activity = edit(scheme);
        // Editing opens with no row chosen and the pencil fab shown; clicking it chooses row 1, as
        // rowsStepFromOneToFiveAndBackToNone checks.
        click(activity, R.id.fab);
        return activity;
    }

    private static Scheme schemeWith(float... heights) {
        Scheme scheme = new Scheme("Brows");
        for (int i = 0; i < heights.length; i++) {
            // Each division is 1 unit wide and appended in order to row 0, so schemeWith(4, 6)
            // gives two adjacent 1-wide divisions of heights 4 and 6.
            scheme.getRow(0).addDiv(i, 1f, heights[i]);
        }
        return scheme;
    }

    private static void click(ConstructorActivity activity, int id) {
        // performClick returns false when the view has no click listener, so a button that isn't
        // wired fails here and not at a later assertion.
        assertTrue(activity.findViewById(id).performClick());
        settle(activity);
    }

    private static <T extends Dialog> T dialog(Class<T> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may be an older one already dismissed; requiring both the type and
        // isShowing makes a dialog that never opened fail at this point.
        assertTrue(type.getSimpleName() + " shown", type.isInstance(dialog) && dialog.isShowing());
        return type.cast(dialog);
    }

    /** Moves the seek bar of the latest seek dialog, then closes the dialog. */
    private static void seekTo(ConstructorActivity activity, int progress) {
        ConstructorSeekDialog dialog = dialog(ConstructorSeekDialog.class);
        ((SeekBar) dialog.findViewById(R.id.seek)).setProgress(progress);
        settle(activity);
        dialog.dismiss();
        settle(activity);
    }

    private static String seekLabel() {
        return ((TextView) dialog(ConstructorSeekDialog.class).findViewById(R.id.parameter)).getText().toString();
    }

    /** A long press on the eye view at the point of the arc at angle degrees and radius. */
    private static void longPress(ConstructorActivity activity, double degrees, double radius) {
        MyGLSurfaceView view = Host.glView(activity);
        // Projects a point on the arc into the view's pixels. Both axes are divided by the view's
        // width, so a world unit spans the same number of pixels across and down. The origin sits
        // at half the width and 0.475 of the height, and y is negated because screen y grows
        // downward. At 90 degrees and radius 1, worldX is 0, so x comes out at exactly view.width
        // / 2.
        float scale = 0.7f;
        double worldX = radius * Math.cos(Math.toRadians(degrees));
        // worldY is shifted by a fixed sine term and by 0.05 / scale before projection; the same
        // shift is applied to every press, so only degrees and radius tell presses apart.
        double worldY = radius * Math.sin(Math.toRadians(degrees)) - Math.sin(2.399827721492203) + 0.05f / scale;
        float x = (float) (worldX * scale * view.width / 1.75 + view.width * 0.5f);
        float y = (float) (-worldY * scale * view.width / 1.75 + view.height * 0.475f);
        long down = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding the press for a second of looper time between down and up makes it count as long
        // rather than as a tap.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.onTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        settle(activity);
    }

    private static boolean shown(ConstructorActivity activity, int id) {
        // Only VISIBLE counts here, and only the view's own flag is read; the fab checks below use
        // isShown, which also requires every ancestor to be visible.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void createAsksANameAndTheSavedSchemeComesFirstOnHome() {
        // One older scheme is stored first, so the grid ends with two cards, and finding the new
        // name at position 0 shows that the newest comes first.
        Repository.getInstance(RuntimeEnvironment.getApplication()).addScheme(new Scheme("Older"));
        MainActivity main = Host.start(MainActivity.class, null);
        main.findViewById(R.id.fab).performClick();
        ConstructorActivity activity = open(shadowOf(main).getNextStartedActivity());
        assertTrue(Host.logged("go_page page=constructor_create"));

        assertEquals("1", ((TextView) activity.findViewById(R.id.row_num)).getText().toString());
        click(activity, R.id.row_add);
        seekTo(activity, 7);
        assertEquals(7f, container(activity).scheme.getRow(0).getDiv(0).height, 0);

        shadowOf(activity).clickMenuItem(R.id.save_action_constructor);
        NameDialog names = dialog(NameDialog.class);
        TextInputLayout field = names.findViewById(R.id.text_layout);
        // Whitespace only and 113 characters are both refused: the dialog stays open and the field
        // carries an error.
        for (String refused : new String[]{"   ", "x".repeat(113)}) {
            field.getEditText().setText(refused);
            names.findViewById(R.id.save).performClick();
            assertTrue(names.isShowing());
            assertNotNull(field.getError());
        }
        // The counter counts up to the same 112 characters that the name may have.
        field.getEditText().setText("x".repeat(20));
        assertEquals(112, field.getCounterMaxLength());
        field.getEditText().setText("Doll eye");
        names.findViewById(R.id.save).performClick();
        // Saving finishes the constructor at once, but the new card reaches the home grid through
        // background work, hence the waits below.
        assertTrue(activity.isFinishing());

        RecyclerView grid = main.findViewById(R.id.recycler_view);
        // The adapter count is awaited first and the attached children second; the grid is then
        // measured and laid out by hand at 320 by 2000 pixels so that a view holder exists for
        // position 0.
        Host.waitFor(() -> grid.getAdapter().getItemCount() == 2);
        Host.waitFor(() -> grid.getChildCount() == 2);
        grid.measure(0, 0);
        grid.layout(0, 0, 320, 2000);
        assertEquals("Doll eye", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.scheme_item_name)).getText().toString());
    }

    @Test
    public void anEmptySchemeSavesNothing() {
        MainActivity main = Host.start(MainActivity.class, null);
        main.findViewById(R.id.fab).performClick();
        ConstructorActivity activity = open(shadowOf(main).getNextStartedActivity());

        shadowOf(activity).clickMenuItem(R.id.save_action_constructor);

        // A scheme with no divisions neither opens the name dialog nor finishes the activity.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rowsStepFromOneToFiveAndBackToNone() {
        ConstructorActivity activity = editRow(new Scheme("Rows"));
        TextView rowNum = activity.findViewById(R.id.row_num);
        assertEquals("1", rowNum.getText().toString());
        assertTrue(shown(activity, R.id.row_view));

        // Four steps up from row 1 reach row 5, where row_inc turns disabled, so five rows is the
        // top.
        for (int i = 0; i < 4; i++) {
            click(activity, R.id.row_inc);
        }
        assertEquals("5", rowNum.getText().toString());
        assertFalse(activity.findViewById(R.id.row_inc).isEnabled());

        // Five steps down from 5 pass row 1 and reach actual_row -1: the row panel hides and the
        // pencil fab comes back.
        for (int i = 0; i < 5; i++) {
            click(activity, R.id.row_dec);
        }
        assertEquals(-1, container(activity).actual_row);
        assertFalse(shown(activity, R.id.row_view));
        assertTrue(activity.findViewById(R.id.fab).isShown());
    }

    @Test
    public void divisionsAreAddedAndRemovedWithinTheRowWidth() {
        ConstructorActivity activity = editRow(new Scheme("Divisions"));
        // This is the live list, so it shows the changes below without being fetched again.
        List<Division> divs = container(activity).scheme.getRow(0).getDivs();

        // The first division gets height 4, the right add gets 6 and the left add gets 2, giving
        // heights [2, 4, 6]: a left add goes in at index 0 and a right add at the end.
        click(activity, R.id.row_add);
        seekTo(activity, 4);
        click(activity, R.id.row_add_right);
        seekTo(activity, 6);
        click(activity, R.id.row_add_left);
        seekTo(activity, 2);
        assertEquals(3, divs.size());
        assertEquals(2f, divs.get(0).height, 0);
        assertEquals(6f, divs.get(2).height, 0);

        // Removing one from each side leaves the middle division of height 4, and row_rem stays
        // shown while the row still has a division.
        click(activity, R.id.row_rem_left);
        click(activity, R.id.row_rem_right);
        assertEquals(1, divs.size());
        assertEquals(4f, divs.get(0).height, 0);
        assertTrue(shown(activity, R.id.row_rem));

        // A row 30 units wide takes no more divisions.
        divs.get(0).width = 30;
        // The width is set directly on the model, so reDraw is called before reading the buttons,
        // which then show the row has no free width left.
        Host.glView(activity).reDraw();
        assertFalse(activity.findViewById(R.id.row_add_left).isEnabled());
        assertFalse(activity.findViewById(R.id.row_add_right).isEnabled());
    }

    @Test
    public void aLongPressOnADivisionTogglesItAndThePanelSlidesIn() {
        ConstructorActivity activity = editRow(schemeWith(4));
        SchemeContainer state = container(activity);

        // Angle 88 at radius 1 lands on the only division; radius 0.5 at the same angle, used
        // further down, lands beside it.
        longPress(activity, 88, 1.0);
        assertEquals(List.of(0), state.choice_div);
        assertTrue(shown(activity, R.id.div_view));
        assertTrue(shown(activity, R.id.div_param));

        // The switch swaps the parameter panel for the build panel; the division panel itself
        // stays in.
        click(activity, R.id.div_switch);
        assertTrue(shown(activity, R.id.div_build));
        assertFalse(shown(activity, R.id.div_param));

        // A second long press on the same division removes it from the selection, and with nothing
        // chosen the division panel slides out.
        longPress(activity, 88, 1.0);
        assertTrue(state.choice_div.isEmpty());
        assertFalse(shown(activity, R.id.div_view));

        shadowOf(activity).clickMenuItem(R.id.select_all_action_constructor);
        settle(activity);
        assertEquals(List.of(0), state.choice_div);
        // A press beside every division clears the selection.
        longPress(activity, 88, 0.5);
        assertTrue(state.choice_div.isEmpty());
        // After the press beside cleared the selection, two select-all clicks in a row leave it
        // empty again: the second click clears what the first selected.
        shadowOf(activity).clickMenuItem(R.id.select_all_action_constructor);
        shadowOf(activity).clickMenuItem(R.id.select_all_action_constructor);
        assertTrue(state.choice_div.isEmpty());
    }

    @Test
    public void parametersOfTheSelectionChangeThroughTheirDialogs() {
        ConstructorActivity activity = editRow(schemeWith(4));
        // With a single division in the row, select-all chooses it, so every dialog below edits
        // that one division.
        shadowOf(activity).clickMenuItem(R.id.select_all_action_constructor);
        settle(activity);
        Division div = container(activity).scheme.getRow(0).getDiv(0);

        click(activity, R.id.div_len);
        // For the length dialog the progress maps straight to the height: progress 9 gives 9.
        seekTo(activity, 9);
        assertEquals(9f, div.height, 0);

        click(activity, R.id.div_width);
        assertEquals("1.0", seekLabel());
        // Offsets that would leave no width are not offered: -0.5 is the first of eight, +5.0 the last.
        seekTo(activity, 7);
        // The division is 1 wide, and progress 7 picks the last offset, +5.0, so the width becomes
        // 1 + 5 = 6.
        assertEquals(6f, div.width, 0);

        click(activity, R.id.div_thickness);
        // Slot 0 is the unset value, so the options sit one position higher: progress 2 picks
        // THICKNESS_OPTIONS[1], and progress 0 clears hasThickness.
        seekTo(activity, 2);
        assertEquals(ObjectsConstants.THICKNESS_OPTIONS[1], div.getThickness());
        assertTrue(div.hasThickness);
        click(activity, R.id.div_thickness);
        seekTo(activity, 0);
        assertFalse(div.hasThickness);

        click(activity, R.id.div_volume);
        // The volume dialog has the same one-slot shift: progress 3 picks VOLUME_OPTIONS[2].
        seekTo(activity, 3);
        assertEquals(ObjectsConstants.VOLUME_OPTIONS[2], div.getD());
        click(activity, R.id.div_volume);
        seekTo(activity, 0);
        assertFalse(div.hasD);

        click(activity, R.id.div_bend);
        ConstructorBendDialog bends = dialog(ConstructorBendDialog.class);
        ((ViewGroup) bends.findViewById(R.id.bend_control)).getChildAt(2).performClick();
        // The bend control's third child sets BENDS_OPTIONS[2]; cancel then removes the bend
        // altogether as well as closing the dialog.
        settle(activity);
        assertEquals(ObjectsConstants.BENDS_OPTIONS[2], div.getBend());
        bends.findViewById(R.id.cancel).performClick();
        settle(activity);
        assertFalse(div.hasBend);
        assertFalse(bends.isShowing());

        click(activity, R.id.div_color);
        ConstructorColorDialog colors = dialog(ConstructorColorDialog.class);
        ((SeekBar) colors.findViewById(R.id.seek)).setProgress(2);
        // The color seek bar has no unset slot, so progress 2 picks DIVISION_COLORS[2] directly;
        // the colors are compared as RGB arrays from hex2Rgb.
        settle(activity);
        assertArrayEquals(Utils.hex2Rgb(ObjectsConstants.DIVISION_COLORS[2]), div.getColor());
        colors.findViewById(R.id.switch_ombre).performClick();
        settle(activity);
        assertTrue(div.ombre);
        // Cancel removes the color, although the ombre switch was set a moment before, and closes
        // the dialog.
        colors.findViewById(R.id.cancel).performClick();
        settle(activity);
        assertFalse(div.hasColor);
        assertFalse(colors.isShowing());
    }

    @Test
    public void equalNeighboursMergeAfterAChange() {
        ConstructorActivity activity = editRow(schemeWith(4, 6));
        // At 120 degrees the press chooses index 0, the division of height 4.
        longPress(activity, 120, 1.0);
        assertEquals(List.of(0), container(activity).choice_div);

        click(activity, R.id.div_len);
        // Raising height 4 to 6 makes it equal to its neighbour, so the two 1-wide divisions merge
        // into one division 2 wide.
        seekTo(activity, 6);

        assertEquals(1, container(activity).scheme.getRow(0).getSize());
        assertEquals(2f, container(activity).scheme.getRow(0).getDiv(0).width, 0);
    }

    @Test
    public void editingASavedCardSavesAtOnceWithANewDate() {
        Scheme saved = schemeWith(4);
        // An old change date of 1000 lets the test see that saving stamped a newer one.
        saved.setDateChange(1000L);
        Repository repository = Repository.getInstance(RuntimeEnvironment.getApplication());
        repository.addScheme(saved);
        MainActivity main = Host.start(MainActivity.class, null);
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        // Waits until the card loaded from the repository is attached to the grid, so there is a
        // child to click.
        Host.waitFor(() -> grid.getChildCount() == 1);

        grid.getChildAt(0).performClick();
        ConstructorActivity activity = open(shadowOf(main).getNextStartedActivity());
        assertTrue(Host.logged("view_item content_type=scheme"));
        assertTrue(Host.logged("go_page page=constructor_edit"));
        // The title is the scheme's name, and schemeWith always names the scheme "Brows".
        assertEquals("Brows", activity.getTitle().toString());
        click(activity, R.id.fab);
        click(activity, R.id.row_add_right);
        seekTo(activity, 8);
        // A scheme that already has a name is saved with no name dialog; the activity finishes,
        // and the stored row holds both divisions.
        shadowOf(activity).clickMenuItem(R.id.save_action_constructor);

        assertTrue(activity.isFinishing());
        Scheme stored = repository.getScheme(saved.getId_str());
        assertEquals(2, stored.getRow(0).getSize());
        assertTrue(stored.getDateChange() > 1000L);
    }

    @Test
    public void leavingWithChangesAsksAndWithoutJustFinishes() {
        ConstructorActivity untouched = edit(schemeWith(4));
        // With nothing changed, back finishes at once without asking.
        untouched.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(untouched.isFinishing());

        ConstructorActivity activity = editRow(schemeWith(4));
        click(activity, R.id.row_add_right);
        seekTo(activity, 8);
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's up button is its ImageButton child; clicking it brings up the same exit
        // dialog as back does.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        ExitWithoutSaveDialog exit = dialog(ExitWithoutSaveDialog.class);
        // Stay closes the dialog and keeps the activity; only the exit button below finishes it.
        exit.findViewById(R.id.stay).performClick();
        assertFalse(activity.isFinishing());

        activity.getOnBackPressedDispatcher().onBackPressed();
        dialog(ExitWithoutSaveDialog.class).findViewById(R.id.exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aShareLinkOpensItsSchemeForEditing() {
        Scheme shared = schemeWith(3, 5);
        shared.getRow(0).getDiv(1).setBend("C");
        // The share link goes in as a VIEW intent. The scheme rebuilt from it must equal the
        // original, bend included, and it opens with no row chosen, so the pencil fab is shown.
        ConstructorActivity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse(shared.getShowLink())));

        assertEquals("Brows", activity.getTitle().toString());
        assertEquals(shared, container(activity).scheme);
        assertTrue(activity.findViewById(R.id.fab).isShown());
    }

    @Test
    public void theEyeAndTheChosenRowAreDrawn() {
        Scheme scheme = schemeWith(4, 8);
        scheme.getRow(0).getDiv(1).setBend("C");
        scheme.getRow(0).getDiv(1).setThickness("0.10");
        scheme.getRow(0).getDiv(1).setD("3");
        scheme.getRow(0).getDiv(1).setColor(Utils.hex2Rgb("#C62828"));
        scheme.getRow(1).addDiv(0, 3f, 2f);
        ConstructorActivity activity = edit(scheme);
        // The eye's outline has 16 coordinates. With no row chosen, each row gets one outline
        // entry per division: two for row 0 and one for row 1.
        assertEquals(16, Eye.triangleCoords.length);
        // With no row chosen every row's divisions are outlined.
        assertEquals(2, Eyelashes.VERTEX.get(0).size());
        assertEquals(1, Eyelashes.VERTEX.get(1).size());

        click(activity, R.id.fab);

        // After row 1 is chosen, reDraw rebuilds the per-division lists of the height view. The
        // first division has 24 length floats and no bend, so its bend list is empty; the second
        // carries all four kinds of mark.
        Host.glView(activity).reDraw();
        assertEquals(2, Heights.LENGTH_VERTEX.size());
        assertEquals(24, Heights.LENGTH_VERTEX.get(0).size());
        assertTrue(Heights.BEND_VERTEX.get(0).isEmpty());
        for (ArrayList<ArrayList<Float>> marks : List.of(Heights.BEND_VERTEX, Heights.THICKNESS_VERTEX, Heights.VOLUME_VERTEX, Heights.COLOR_VERTEX)) {
            assertFalse(marks.get(1).isEmpty());
        }
        assertTrue(Heights.texture_triangleCoords.length > 0);
    }
}
