/*
 * Converts a JSON object to a typed object through its text with libGDX Json, ignoring fields the
 * type lacks, and builds text buttons in a named skin style.
 */
package com.evdevel.gdx.utils;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Json;

/** Small helpers. */
public class Tools {

    public static <T> T getObjectByMap(JSONObject object, Class<T> type) {
        Json json = new Json();
        json.setIgnoreUnknownFields(true);
        return json.fromJson(type, object.toString());
    }

    public static TextButton createTextButton(String text, Skin skin, String styleName) {
        return new TextButton(text, skin, styleName);
    }
}
