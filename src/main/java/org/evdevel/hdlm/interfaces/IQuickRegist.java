/*
 * Receives quick registration answers by the names GameManager derives reflectively.
 */
package org.evdevel.hdlm.interfaces;

import atg.taglib.json.util.JSONObject;

/** Hears a quick registration's answer. */
public interface IQuickRegist {

    void QuickRegist_Success(JSONObject object);

    void QuickRegist_Fail(JSONObject object);
}
