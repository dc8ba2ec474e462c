/*
 * Holds one division's width and height plus optional bend, thickness, D and color attributes.
 * Each attribute is paired with a has-flag that its setter sets and its remove method clears.
 * equals compares sizes, all flagged attributes and ombre, while equalsParam does the same but
 * ignores width. The object can be cloned, serialized through Gson annotations or Java
 * serialization, and written to org.json by toJSON.
 */
package com.lorravia.eyelashesconstructor.constructor.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Division implements Cloneable, Serializable {
    @Expose
    @SerializedName("bend")
    private String bend;
    @Expose
    @SerializedName("thickness")
    private String thickness;
    @Expose
    @SerializedName("ombre")
    public boolean ombre = false;
    @Expose
    @SerializedName("D")
    private String D;
    @Expose
    @SerializedName("color")
    private int[] color;

    @Expose
    @SerializedName("width")
    public float width;

    @Expose
    @SerializedName("height")
    public float height;


    /**
     * The has-flags carry SerializedName but not Expose, so a Gson instance set to exclude fields
     * without Expose leaves them out.
     */
    @SerializedName("hasBend")
    public boolean hasBend = false;
    @SerializedName("hasThickness")
    public boolean hasThickness = false;
    @SerializedName("hasD")
    public boolean hasD = false;
    @SerializedName("hasColor")
    public boolean hasColor = false;


    public Division(float width, float height)
    {
        this.width = width;
        this.height = height;
    }

    public void setThickness(String thickness){
        this.thickness = thickness;
        this.hasThickness = true;
    }
    public String getThickness(){
        return this.thickness;
    }
    /**
     * Clears only the flag; the old thickness stays stored and is still written by toJSON.
     */
    public void removeThickness()
    {
        this.hasThickness = false;
    }



    public void setD(String D){
        this.D = D;
        this.hasD = true;
    }
    public String getD(){
        return this.D;
    }
    /**
     * As with thickness, the value is kept and is still written by toJSON.
     */
    public void removeD()
    {
        this.hasD = false;
    }

    public void setBend(String bend)
    {
        this.bend = bend;
        this.hasBend = true;
    }
    public String getBend()
    {
        return this.bend;
    }
    /**
     * Unlike thickness and D, bend is nulled as well as unflagged, and so is color in removeColor.
     */
    public void removeBend()
    {
        this.bend = null;
        this.hasBend = false;
    }

    /**
     * Stores the caller's array without copying, so later changes to that array show up in this
     * division.
     */
    public void setColor (int[] color)
    {
        this.color = color;
        this.hasColor = true;
    }
    public int[] getColor() {
        return this.color;
    }
    public void removeColor() {
        this.hasColor = false;
        this.color = null;
    }

    @Override
    public boolean equals(Object obj) {

        if (!(obj instanceof Division))
            return false;

        Division div = (Division) obj;

        // Floats are compared with ==, so sizes must match exactly.
        boolean flag = height == div.height && width == div.width;


            flag = flag && (this.hasBend == div.hasBend);
                // Flags must match first, and an attribute's value is compared only when this
                // division has it flagged.
                if (this.hasBend)
                    flag = flag && (bend.equals(div.getBend()));

            flag = flag && (this.hasThickness == div.hasThickness);
                if (this.hasThickness)
                    flag = flag && (thickness == null ? div.getThickness() == null : thickness.equals(div.getThickness()));


            flag = flag && (this.hasD == div.hasD);
                if (this.hasD)
                    flag = flag && (D.equals(div.getD()));

            flag = flag && (this.hasColor == div.hasColor);
                if (this.hasColor)
                    flag = flag && (
                        color[0] == div.getColor()[0] &&
                        color[1] == div.getColor()[1] &&
                        color[2] == div.getColor()[2]
                    );
            flag = flag && ombre == div.ombre;


        return flag;
    }

    public boolean equalsParam(Object obj) {

        if (!(obj instanceof Division))
            return false;

        Division div = (Division) obj;

        // Width is skipped, so divisions of different width but equal height and attributes match
        // here.
        boolean flag = height == div.height;


        flag = flag && (this.hasBend == div.hasBend);
        if (this.hasBend)
            flag = flag && (bend.equals(div.getBend()));

        flag = flag && (this.hasThickness == div.hasThickness);
        if (this.hasThickness)
            flag = flag && (thickness == null ? div.getThickness() == null : thickness.equals(div.getThickness()));


        flag = flag && (this.hasD == div.hasD);
        if (this.hasD)
            flag = flag && (D.equals(div.getD()));

        flag = flag && (this.hasColor == div.hasColor);
        if (this.hasColor)
            flag = flag && (
                    color[0] == div.getColor()[0] &&
                            color[1] == div.getColor()[1] &&
                            color[2] == div.getColor()[2]
            );
        flag = flag && ombre == div.ombre;


        return flag;
    }

    /**
     * Object.clone copies fields shallowly, so the clone shares the color array with this
     * division.
     */
    public Division clone()
    {
        try {
            return (Division) super.clone();
        } catch (CloneNotSupportedException e) {

            // Cannot happen, because the class implements Cloneable.
            throw new InternalError();
        }
    }


    public JSONObject toJSON()
    {
        JSONObject description = new JSONObject();
        try {
            description.put("width",this.width);
            description.put("height",this.height);

            // Written whatever the has-flags say; the flags below tell readers which values are in
            // use.
            description.put("thickness",this.thickness);
            description.put("bend",this.bend);

            // Color is written only while flagged, as a JSON array of its entries.
            if (this.hasColor) {
                JSONArray colorRGB = new JSONArray();
                for (int i : color) {
                    colorRGB.put(i);
                }
                description.put("color", colorRGB);
            }

            description.put("ombre",this.ombre);

            description.put("D",this.D);


            description.put("hasBend",this.hasBend);
            description.put("hasThickness",this.hasThickness);
            description.put("hasD",this.hasD);
            description.put("hasColor",this.hasColor);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return description;
    }
}
