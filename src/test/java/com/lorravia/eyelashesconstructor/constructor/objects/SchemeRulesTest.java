/*
 * Checks the scheme's model rules as plain JUnit with no Android runtime. The tests cover the
 * 30-unit row limit in addDiv, the merging of equal neighbours in validate and its remapping of a
 * selection, removal of several indexes at once, and which fields take part in equality for
 * divisions and copied schemes. widths() lists a row's division widths in order so that results
 * can be compared as lists.
 */
package com.lorravia.eyelashesconstructor.constructor.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class SchemeRulesTest {

    private static List<Float> widths(Scheme scheme, int row) {
        List<Float> widths = new ArrayList<>();
        for (Division div : scheme.getRow(row).getDivs()) {
            widths.add(div.width);
        }
        return widths;
    }

    @Test
    public void addDivKeepsEachRowWithinThirtyUnits() {
        Scheme scheme = new Scheme("Width");
        // With 29.5 of 30 units used the row still passes validWidthRow; it fails only once the
        // row is completely full.
        scheme.addDiv(0, 0, 1, 1);
        scheme.getRow(0).getDiv(0).width = 29.5f;
        assertTrue(scheme.validWidthRow(0));
        // Under one unit free: the new division takes what is left.
        scheme.addDiv(0, 1, 1, 2);
        assertEquals(List.of(29.5f, 0.5f), widths(scheme, 0));
        assertFalse(scheme.validWidthRow(0));

        // A full row takes nothing at its start, and indexes out of range are ignored.
        scheme.addDiv(0, 0, 1, 4);
        // Index 7 lies past the row's end and row 9 does not exist; both calls leave the scheme
        // unchanged.
        scheme.addDiv(0, 7, 1, 4);
        scheme.addDiv(9, 0, 1, 4);
        assertEquals(2, scheme.getRow(0).getSize());

        // The third argument is the width: inserting 1 at index 0, then 2 at index 0, then 3 at
        // index 1 gives [2, 3, 1], leaving 30 - 6 = 24 free.
        scheme.addDiv(1, 0, 1, 4);
        scheme.addDiv(1, 0, 2, 5);
        scheme.addDiv(1, 1, 3, 6);
        assertEquals(List.of(2f, 3f, 1f), widths(scheme, 1));
        assertEquals(24f, scheme.getFreeSpace(1), 0);
    }

    @Test
    public void validateMergesRunsOfEqualNeighboursAndShiftsTheSelection() {
        Scheme scheme = new Scheme("Merge");
        // Widths are 1 to 6. The three divisions of height 2 merge into one of width 1 + 2 + 3 =
        // 6. The two of height 5 stay apart, since index 4 carries a bend, so the row becomes [6,
        // 4, 5, 6].
        float[] heights = {2, 2, 2, 5, 5, 7};
        for (int i = 0; i < heights.length; i++) {
            scheme.getRow(0).addDiv(i, 1f + i, heights[i]);
        }
        scheme.getRow(0).getDiv(4).setBend("C");
        ArrayList<Integer> choice = new ArrayList<>(List.of(1, 2, 5));

        scheme.validate(choice);

        assertEquals(List.of(6f, 4f, 5f, 6f), widths(scheme, 0));
        // 1 and 2 both pointed into the merged run and became one; 5 followed it down.
        assertEquals(List.of(0, 3), choice);
    }

    @Test
    public void removeDivTakesSeveralIndexesInAnyOrder() {
        Scheme scheme = new Scheme("Remove");
        for (int i = 0; i < 5; i++) {
            scheme.getRow(2).addDiv(i, 1f + i, i);
        }
        ArrayList<Integer> choice = new ArrayList<>(List.of(3, 0, 1));

        // From widths 1 to 5, indexes 3, 0 and 1 are removed even though the list is not sorted,
        // leaving widths 3 and 5.
        scheme.removeDiv(2, choice);

        assertEquals(List.of(3f, 5f), widths(scheme, 2));
        // Index 5 is past the end of the two remaining divisions and -1 is negative; neither
        // removes anything.
        scheme.removeDiv(2, 5);
        scheme.removeDiv(2, -1);
        assertEquals(2, scheme.getRow(2).getSize());
    }

    @Test
    public void divisionsCompareTheParametersTheirFlagsSay() {
        Division a = new Division(2, 5);
        Division b = new Division(2, 5);
        // Thickness counts in equality only while it is set; removeThickness makes the two
        // divisions equal again.
        a.setThickness("0.10");
        assertNotEquals(a, b);
        a.removeThickness();
        assertEquals(a, b);

        a.setColor(new int[]{1, 2, 3});
        b.setColor(new int[]{1, 2, 4});
        assertNotEquals(a, b);
        b.setColor(new int[]{1, 2, 3});
        a.ombre = true;
        assertNotEquals(a, b);
        b.ombre = true;
        assertEquals(a, b);

        // Width counts in equals but not in equalsParam, whereas a bend counts in both.
        b.width = 3;
        assertNotEquals(a, b);
        assertTrue(a.equalsParam(b));
        b.setBend("L");
        assertFalse(a.equalsParam(b));
    }

    @Test
    public void aCopyEqualsItsSourceAndChangesApart() {
        Scheme source = new Scheme("Source");
        source.addDiv(0, 0, 1, 3);
        source.getRow(0).getDiv(0).setD("4");
        source.setBackground(2);

        Scheme copy = new Scheme(source);
        assertEquals(source, copy);
        // The change date plays no part in scheme equality; the copy's divisions are separate
        // objects, so changing the copy's height leaves the source at 3.
        copy.setDateChange(source.getDateChange() + 100);
        assertEquals(source, copy);

        copy.getRow(0).getDiv(0).height = 9;
        assertNotEquals(source, copy);
        assertEquals(3f, source.getRow(0).getDiv(0).height, 0);
        assertNotEquals(source, new Scheme("Source"));
    }
}
