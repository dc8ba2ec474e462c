/*
 * Keeps the ordered list of Division objects that make up one row, with insertion at an index,
 * lookup, removal and size. A copy constructor builds a new list of new divisions from another
 * row. A row can be compared division by division or written to org.json as an object holding a
 * divs array.
 */
package com.lorravia.eyelashesconstructor.constructor.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Row implements Serializable {

    @Expose
    @SerializedName("divs")
    private List<Division> divs;

    public Row() {
        divs = new LinkedList<>();
    }

    public Row(Row row) {
        divs = new LinkedList<>();
        for (int i = 0; i < row.getSize(); i++) {
            this.addDiv(i, row.getDiv(i).width, row.getDiv(i).height);

            // The setters mark every attribute as present, and color keeps the source division's
            // array. The flag copies that follow restore the source's real presence flags, so they
            // must run after the setters.
            this.getDiv(i).setBend(row.getDiv(i).getBend());
            this.getDiv(i).setThickness(row.getDiv(i).getThickness());
            this.getDiv(i).setD(row.getDiv(i).getD());
            this.getDiv(i).setColor(row.getDiv(i).getColor());

            this.getDiv(i).hasBend = row.getDiv(i).hasBend;
            this.getDiv(i).hasThickness = row.getDiv(i).hasThickness;
            this.getDiv(i).hasD = row.getDiv(i).hasD;
            this.getDiv(i).hasColor = row.getDiv(i).hasColor;

            this.getDiv(i).ombre = row.getDiv(i).ombre;
        }
    }


    /**
     * Appends when index equals the size, inserts before the division at index when it lies within
     * 0 to size-1, and otherwise does nothing. Example: with 3 divisions, index 3 appends, index 1
     * shifts the old 1 and 2 up, and index 5 or -1 is ignored.
     */
    public void addDiv(int index, int width, float height)
    {
        if (index == divs.size()) {
            Division newDiv = new Division(width, height);
            divs.add(newDiv);
        }
        else if (index < divs.size() && index >= 0) {
            Division newDiv = new Division(width, height);
            divs.add(index, newDiv);
        }
    }
    public void addDiv(int index, float width, float height)
    {
        if (index == divs.size()) {
            Division newDiv = new Division(width, height);
            divs.add(newDiv);
        }
        else if (index < divs.size() && index >= 0) {
            Division newDiv = new Division(width, height);
            divs.add(index, newDiv);
        }
    }

    /**
     * Follows the same rule as above; the int sizes are widened to float by the Division
     * constructor.
     */
    public void addDiv(int index, int width, int height)
    {
        if (index == divs.size()) {
            Division newDiv = new Division(width, height);
            divs.add(newDiv);
        }
        else if (index < divs.size() && index >= 0) {
            Division newDiv = new Division(width, height);
            divs.add(index, newDiv);
        }
    }


    public Division getDiv(int index){
        return this.divs.get(index);
    }


    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to size-1, unlike addDiv, which
     * ignores bad indexes.
     */
    public void removeDiv(int index)
    {
        divs.remove(index);
    }


    public int getSize(){
        return this.divs.size();
    }


    /**
     * Returns the live list, so changes made through it change this row.
     */
    public List<Division> getDivs()
    {
        return this.divs;
    }

    public JSONObject toJSON()
    {
        JSONObject result = new JSONObject();
        JSONArray rowJSON = new JSONArray();
        try {
            for (Division div: this.divs) {
                JSONObject divJson = div.toJSON();
                rowJSON.put(divJson);
            }
            result.put("divs", rowJSON);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Row))
            return false;

        Row row = (Row) obj;
        // Rows of different size are unequal; otherwise each pair at the same position must
        // satisfy Division.equals.
        if (this.getSize() == row.getSize()) {
            boolean flag = true;
            for (int i = 0; i < this.getSize(); i++)
                flag = flag && (this.getDiv(i).equals(row.getDiv(i)));
            return flag;
        }
        return false;
    }
}
