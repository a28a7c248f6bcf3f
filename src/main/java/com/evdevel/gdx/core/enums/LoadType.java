/*
 * Names the way a screen change shows the next screen.
 */
package com.evdevel.gdx.core.enums;

/** How a screen change shows the new screen. */
public enum LoadType {
    DISS_LOAD
}
