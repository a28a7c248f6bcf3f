/*
 * Loads ui/skin.json once, when the class is first used, so Gdx.files must already be set;
 * getDrawable fetches any named resource of the given type from that skin.
 */
package com.evdevel.gdx.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/** Holds the game's skin, ui/skin.json. */
public class SkinFactory {

    private static final SkinFactory SKIN_FACTORY = new SkinFactory();
    private final Skin skin = new Skin(Gdx.files.internal("ui/skin.json"));

    public static SkinFactory getSkinFactory() {
        return SKIN_FACTORY;
    }

    public Skin getSkin() {
        return skin;
    }

    public <T> T getDrawable(String name, Class<T> type) {
        return skin.get(name, type);
    }
}
