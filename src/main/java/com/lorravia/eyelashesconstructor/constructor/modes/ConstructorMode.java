/*
 * Lists the constructor's two modes, CREATE and EDIT, as plain constants.
 */
package com.lorravia.eyelashesconstructor.constructor.modes;

public enum ConstructorMode {
    CREATE, EDIT;
}
