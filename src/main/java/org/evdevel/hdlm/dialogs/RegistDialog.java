/*
 * Lays out a name field above a password field masked with asterisks, both in one style, and sends
 * their text to GameManager.regist when a button is chosen. The protected constructor adds no
 * buttons, so subclasses choose their own. result is where the request starts.
 */
package org.evdevel.hdlm.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.cores.GameManager;
import org.evdevel.hdlm.interfaces.IRegist;

/** Registers a typed name and password. */
public class RegistDialog extends Dialog {

    protected final TextField name = new TextField("", SkinFactory.getSkinFactory().getSkin());
    /**
     * Takes name's style, so name must be declared first.
     */
    protected final TextField password = new TextField("", name.getStyle());
    protected final IRegist regist;

    public RegistDialog(IRegist regist) {
        this("注册账号", regist);
        button("注册");
    }

    protected RegistDialog(String title, IRegist regist) {
        super(title, SkinFactory.getSkinFactory().getSkin());
        this.regist = regist;
        password.setPasswordMode(true);
        password.setPasswordCharacter('*');
        getContentTable().add(name).row();
        getContentTable().add(password);
    }

    @Override
    protected void result(Object object) {
        GameManager.getIntance().regist(name.getText(), password.getText(), regist);
    }
}
