/*
 * A table with clipping on, so drawing and touches outside its bounds are cut off.
 */
package org.evdevel.hdlm.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

/** A group that draws, and takes touches, only inside its bounds. */
public class GroupOnly extends Table {

    public GroupOnly() {
        setClip(true);
    }
}
