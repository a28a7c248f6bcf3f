/*
 * Receives registration answers; renaming a method breaks GameManager's reflective call.
 */
package org.evdevel.hdlm.interfaces;

import atg.taglib.json.util.JSONObject;

/** Hears a registration's answer. */
public interface IRegist {

    void Regist_Success(JSONObject object);

    void Regist_Fail(JSONObject object);
}
