/*
 * Holds an editable lash layout as five rows of divs whose widths in each row are meant to fit a
 * total of 30, plus a name, a background value, a short random id and the last change time in
 * seconds. The constructors build five empty rows or deep-copy another scheme's rows. addDiv,
 * removeDiv and validate edit one row through Row, while getWidth and getFreeSpace measure it
 * against the 30-unit limit. The Gson annotations name the stored fields, and getShowLink
 * serializes the whole object into a shareable address.
 */
package com.lorravia.eyelashesconstructor.constructor.objects;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorravia.eyelashesconstructor.constructor.utils.Utils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

public class Scheme implements Serializable {
    @SerializedName("id_str")
    @Expose
    private String id_str = UUID.randomUUID().toString().split("-")[4];
    @SerializedName("name")
    @Expose
    private String name = "";
    @SerializedName("date_change")
    @Expose
    private Long dateChange = 0L;
    @SerializedName("background")
    @Expose
    private int background = 0;
    @SerializedName("rows")
    @Expose
    private List<Row> rows;

    public Scheme() {
        init();
    }

    /**
     * Copies the first five rows div by div, including the has flags and ombre, so later edits to
     * the copy do not reach the source's Row objects; the id and change time are kept as well.
     */
    public Scheme(Scheme scheme) {
        name = scheme.getName();
        rows = new LinkedList<>();
        for (int r = 0; r < 5; r++) {
            rows.add(new Row());
            for (int d = 0; d < scheme.getRow(r).getSize(); d++) {
                rows.get(r).addDiv(d, scheme.getRow(r).getDiv(d).width, scheme.getRow(r).getDiv(d).height);
                rows.get(r).getDiv(d).setBend(scheme.getRow(r).getDiv(d).getBend());
                rows.get(r).getDiv(d).setThickness(scheme.getRow(r).getDiv(d).getThickness());
                rows.get(r).getDiv(d).setD(scheme.getRow(r).getDiv(d).getD());
                rows.get(r).getDiv(d).setColor(scheme.getRow(r).getDiv(d).getColor());
                rows.get(r).getDiv(d).hasBend = scheme.getRow(r).getDiv(d).hasBend;
                rows.get(r).getDiv(d).hasThickness = scheme.getRow(r).getDiv(d).hasThickness;
                rows.get(r).getDiv(d).hasD = scheme.getRow(r).getDiv(d).hasD;
                rows.get(r).getDiv(d).hasColor = scheme.getRow(r).getDiv(d).hasColor;
                rows.get(r).getDiv(d).ombre = scheme.getRow(r).getDiv(d).ombre;
            }
        }
        id_str = scheme.getId_str();
        dateChange = scheme.dateChange;
        background = scheme.background;
    }

    public Scheme(String name) {
        this.name = name;
        init();
    }

    /**
     * Every scheme starts with five empty rows, and the copy constructor, isEmpty and equals index
     * rows 0 to 4 directly.
     */
    private void init() {
        rows = new LinkedList<>();
        for (int i = 0; i < 5; i++) rows.add(new Row());
        meta_date_change();
    }

    /**
     * Handles three cases: appending at the end of the row, inserting at the front of a non-empty
     * row only while the row is narrower than 30, or inserting inside the row. Any other index, or
     * a row index past the last row, adds nothing. When less than 1 unit is free, the remaining
     * free space replaces the requested length, so a row at width 29.5 gets a div of width 0.5.
     * When at least 1 unit is free, the length is added in full even if it exceeds that space.
     */
    public void addDiv(int indexRow, int indexDiv, int length, int height) {
        if (indexRow < rows.size()) {
            if (rows.get(indexRow).getSize() == indexDiv) {
                if (getFreeSpace(indexRow) >= 1) {
                    rows.get(indexRow).addDiv(indexDiv, length, height);
                } else{
                    rows.get(indexRow).addDiv(indexDiv, getFreeSpace(indexRow), height);
                }
            } else if (indexDiv == 0 && rows.get(indexRow).getSize() >= 1) {
                if (validWidthRow(indexRow)){
                    if (getFreeSpace(indexRow) >= 1){
                        rows.get(indexRow).addDiv(indexDiv, length, height);
                    } else{
                        rows.get(indexRow).addDiv(indexDiv, getFreeSpace(indexRow), height);
                    }
                }
            } else if (rows.get(indexRow).getSize() > 0 && indexDiv < rows.get(indexRow).getSize()) {
                if (getFreeSpace(indexRow) >= 1){
                    rows.get(indexRow).addDiv(indexDiv, length, height);
                } else{
                    rows.get(indexRow).addDiv(indexDiv, getFreeSpace(indexRow), height);
                }
            }
        }
    }

    public void removeDiv(int indexRow, int indexDiv) {
        // Out-of-range div indices are ignored.
        if (rows.get(indexRow).getSize() > indexDiv && indexDiv >= 0) {
            rows.get(indexRow).removeDiv(indexDiv);
        }
    }

    /**
     * Sorts the caller's list in place, then subtracts the number of divs already removed, because
     * each removal shifts later divs left. For [1, 3], div 1 is removed first, then index 2, which
     * held the original div 3.
     */
    public void removeDiv(int indexRow, ArrayList<Integer> choice_div) {
        Collections.sort(choice_div);
        int i = 0;
        for (Integer index : choice_div) {
            removeDiv(indexRow, index - i);
            ++i;
        }
    }

    public boolean validWidthRow (int indexRow) {
        // 30 is the row capacity shared with getFreeSpace; a row with widths 10 and 12 totals 22,
        // so it is valid and has 8 free.
        return (getWidth(indexRow) < 30);
    }

    public float getFreeSpace(int indexRow) {
        return 30 - getWidth(indexRow);
    }

    public float getWidth(int indexRow) {
        float width = 0;
        for (int j = 0; j < rows.get(indexRow).getSize(); j++) {
            width += rows.get(indexRow).getDiv(j).width;
        }
        return width;
    }

    /**
     * Merges each run of neighbouring divs with matching parameters (equalsParam) into the first
     * div by summing widths, so widths 4 and 6 become one div of width 10. Each merge lowers
     * selected indices above j by one so choice_div keeps pointing at the same divs. The second
     * loop then drops adjacent equal entries: a selection of [0, 1] merged at j = 0 becomes [0, 0]
     * and then [0]. That drop only catches duplicates that sit next to each other, as in a sorted
     * list.
     */
    public void validate(ArrayList<Integer> choice_div) {
        for (int i = 0; i < rows.size(); i++) {
            int j = 0;
            // j advances only when no merge happened, so a merged div is compared again with its
            // new neighbour and runs of three or more collapse fully.
            while (j < rows.get(i).getSize() - 1) {
                if (rows.get(i).getDiv(j).equalsParam(rows.get(i).getDiv(j + 1))) {
                    for (int l = 0; l < choice_div.size(); l++){
                        if (choice_div.get(l) > j){
                            choice_div.set(l, choice_div.get(l) - 1);
                        }
                    }
                    rows.get(i).getDiv(j).width += rows.get(i).getDiv(j + 1).width;
                    rows.get(i).removeDiv(j + 1);
                } else {
                    j++;
                }
            }
            int z = 0;
            while (z < choice_div.size() - 1) {
                if (choice_div.get(z).equals(choice_div.get(z + 1))) {
                    choice_div.remove(z + 1);
                } else {
                    z++;
                }
            }
        }
    }

    /**
     * Stores whole seconds since the epoch; the UTC calendar does not change the instant, only the
     * fields read from it.
     */
    public void meta_date_change() {
        dateChange = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis() / 1000;
    }

    public int size() {
        return rows.size();
    }

    public String getId_str() {
        return id_str;
    }

    public String getName() {
        return name;
    }

    public Long getDateChange() {
        return dateChange;
    }

    public String getDateChangeStr() {
        // Converts the seconds back to milliseconds and formats day, month and two-digit year in
        // the formatter's default time zone.
        return new SimpleDateFormat("dd.MM.yy").format(getDateChange() * 1000);
    }

    public int getBackground() {
        return background;
    }

    public List<Row> getRows() {
        return rows;
    }

    public Row getRow(int position) {
        return rows.get(position);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public void setDateChange(Long date_change) {
        this.dateChange = date_change;
    }

    public void setId_str(String id_str) {
        this.id_str = id_str;
    }

    public void setRows(List<Row> rows) {
        this.rows = rows;
    }

    /**
     * Once any of the first five rows holds a div, e stays false, so the result is true only when
     * all five are empty.
     */
    public boolean isEmpty() {
        boolean e = true;
        for (int i = 0; i < 5; i++) {
            if (!e || rows.get(i).getSize() != 0) {
                e = false;
            } else {
                e = true;
            }
        }
        return e;
    }

    /**
     * Compares the first five rows, the name, the background and the id, but not the change time,
     * so a copy with a newer date still matches.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Scheme)){
            return false;
        }
        boolean e = true;
        Scheme scheme = (Scheme) obj;
        for(int i = 0; i < 5; i++){
            if (!e || !rows.get(i).equals(scheme.getRows().get(i))){
                e = false;
            } else {
                e = true;
            }
        }
        return e && name.equals(scheme.getName()) && background == scheme.getBackground() && id_str.equals(scheme.id_str);
    }

    public String getShowLink(){
        return "https://schemes.example/EyelashesConstructor/show?scheme=" +
                Utils.encodeBase64(new GsonBuilder().create().toJson(this));
    }
}
