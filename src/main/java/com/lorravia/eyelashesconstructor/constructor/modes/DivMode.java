/*
 * Lists three division modes, NONE, BUILD and PARAM, with no attached data.
 */
package com.lorravia.eyelashesconstructor.constructor.modes;

public enum DivMode {
    NONE,
    BUILD,
    PARAM
}
