/*
 * Offers three role buttons whose values are 1, 2 and 3. The chosen number goes to
 * GameManager.selectRole with the account's name and password, and the given login listener hears
 * the answer.
 */
package org.evdevel.hdlm.dialogs;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.cores.GameManager;
import org.evdevel.hdlm.interfaces.ILogin;

/** A new account's role choice; then it logs in. */
public class SelectRoleDialog extends Dialog {

    private final JSONObject account;
    private final ILogin login;

    public SelectRoleDialog(JSONObject account, ILogin login) {
        super("选择角色", SkinFactory.getSkinFactory().getSkin());
        this.account = account;
        this.login = login;
        button("战士", 1);
        button("法师", 2);
        button("弓手", 3);
    }

    @Override
    protected void result(Object role) {
        // The result value is the Integer given to button, so any new button must pass one.
        GameManager.getIntance().selectRole(account.optString("loginname"),
                account.optString("password"), (Integer) role, login);
    }
}
