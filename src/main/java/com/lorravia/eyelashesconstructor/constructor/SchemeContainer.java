/*
 * Shared state for the GL view and its callers: the edited scheme, a start_scheme built from it
 * whenever a scheme is set, the selected row index (-1 for none) and the selected division
 * indices.
 */
package com.lorravia.eyelashesconstructor.constructor;

import com.lorravia.eyelashesconstructor.constructor.objects.Row;
import com.lorravia.eyelashesconstructor.constructor.objects.Scheme;

import java.util.ArrayList;

public class SchemeContainer {
    public Scheme scheme = new Scheme();
    public Scheme start_scheme = new Scheme(scheme);
    public int actual_row = -1;
    public ArrayList<Integer> choice_div = new ArrayList<>();

    public void setScheme(Scheme scheme) {
        this.scheme = scheme;
        this.start_scheme = new Scheme(this.scheme);
    }

    /**
     * The callers in this code check actual_row >= 0 before using this.
     */
    public Row getActualRow() {
        return scheme.getRow(actual_row);
    }
}
