/*
 * Adds login and register buttons to the registration dialog's name and password fields. Login
 * saves the typed account and logs in on a worker thread. Register opens a fresh registration
 * dialog on the same stage.
 */
package org.evdevel.hdlm.dialogs;

import org.evdevel.hdlm.cores.GameManager;
import org.evdevel.hdlm.interfaces.ILogin;
import org.evdevel.hdlm.interfaces.IRegist;
import org.evdevel.hdlm.utils.Singleton;

/** Logs in with a typed account, which is kept, or opens the registration. */
public class LoginDialog extends RegistDialog {

    private final ILogin login;

    public LoginDialog(ILogin login, IRegist regist) {
        super("账号登录", regist);
        this.login = login;
        button("登录", true);
        button("注册", false);
    }

    @Override
    protected void result(Object object) {
        // Button values are true for login and false for register; Dialog hides itself after
        // result either way.
        if (object == Boolean.FALSE) {
            new RegistDialog(regist).show(getStage());
            return;
        }
        final String loginname = name.getText(), secret = password.getText();
        GameManager.getIntance().startThread(new Runnable() {
            @Override
            public void run() {
                Singleton.getIntance().setAccount(loginname, secret);
                GameManager.getIntance().login(loginname, secret, login);
            }
        });
    }
}
