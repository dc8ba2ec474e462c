package com.lorravia.eyelashesconstructor;

/**
 * An action handed on to run later, such as when an animation, a dialog or an ad ends.
 */
@FunctionalInterface
public interface EventHandler {
    void execute();
}
