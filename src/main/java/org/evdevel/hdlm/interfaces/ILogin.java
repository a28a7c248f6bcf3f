/*
 * Receives login answers; method names must match GameManager's reflective lookup.
 */
package org.evdevel.hdlm.interfaces;

import atg.taglib.json.util.JSONObject;

/** Hears a login's answer. */
public interface ILogin {

    void Login_Success(JSONObject object);

    void Login_Fail(JSONObject object);
}
