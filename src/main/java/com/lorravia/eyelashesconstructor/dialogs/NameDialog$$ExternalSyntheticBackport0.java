/*
 * Declares an empty final class with no fields or methods.
 */
package com.lorravia.eyelashesconstructor.dialogs;

public final class NameDialog$$ExternalSyntheticBackport0 {}
