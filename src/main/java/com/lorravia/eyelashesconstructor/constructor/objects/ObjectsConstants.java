package com.lorravia.eyelashesconstructor.constructor.objects;

/**
 * Option lists of the constructor's dialogs and the palettes of divisions and scheme cards.
 */
public class ObjectsConstants {
    /**
     * Lash length in millimetres; index i labels a division of height i (0..18).
     */
    public static final String[] LENGTH_OPTIONS = {
            "6", "6.5", "7", "7.5", "8", "8.5", "9", "9.5", "10", "10.5",
            "11", "11.5", "12", "12.5", "13", "13.5", "14", "14.5", "15"
    };

    /**
     * Signed offsets added to a division's width; "0.0" leaves it unchanged.
     */
    public static final String[] WIDTH_OPTIONS = {
            "-5.0", "-4.0", "-3.0", "-2.0", "-1.0", "-0.5", "0.0", "0.5", "1.0", "2.0", "3.0", "4.0", "5.0"
    };

    /**
     * Thickness in millimetres.
     */
    public static final String[] THICKNESS_OPTIONS = {"0.05", "0.07", "0.10", "0.12", "0.15", "0.18", "0.20"};

    /**
     * Volume, the number of lashes in a bundle ("D").
     */
    public static final String[] VOLUME_OPTIONS = {"2", "3", "4", "5", "6", "7", "8", "9", "10"};

    public static final String[] BENDS_OPTIONS = {"J", "B", "C", "CC", "D", "L", "M"};

    public static final String[] DIVISION_COLORS = {
            "#000000", "#6D4C41", "#1565C0", "#2E7D32", "#C62828", "#6A1B9A", "#EC407A", "#F9A825"
    };

    /**
     * A scheme's background is an index into this palette. ROWS_LOCAL_COLOR holds the row colour
     * of the same index, so both arrays have the same length.
     */
    public static final String[] BACKGROUND_LOCAL_COLOR = {
            "#F5F5F5", "#FCE4EC", "#E3F2FD", "#E8F5E9", "#FFF8E1", "#EDE7F6"
    };

    public static final String[] ROWS_LOCAL_COLOR = {
            "#9E9E9E", "#F06292", "#64B5F6", "#81C784", "#FFD54F", "#9575CD"
    };
}
