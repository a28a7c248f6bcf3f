/*
 * Lets a subclass handle ClickListener's clicked callback by implementing only onClick, which gets
 * the same event and coordinates.
 */
package com.evdevel.gdx.core.interfaces;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/** Hands each click to onClick. */
public abstract class SingleClickListener extends ClickListener {

    @Override
    public void clicked(InputEvent event, float x, float y) {
        onClick(event, x, y);
    }

    public abstract void onClick(InputEvent event, float x, float y);
}
