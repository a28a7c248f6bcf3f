/*
 * Lists what the hosting platform provides: ending the app, opening a more-games page, and SQL
 * queries returned as rows keyed by a column.
 */
package org.evdevel.hdlm.interfaces;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import java.util.Map;

/** What the platform does for the game. */
public interface BridgeListener {

    void exitGame();

    void moreGame();

    /** Maps each row's keyColumn value, as a keyClass, to the row. */
    <K> Map<K, JSONObject> getMapForJson(String sql, String keyColumn, Class<K> keyClass)
            throws JSONException;
}
