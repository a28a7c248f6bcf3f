/*
 * Shows a titled dialog with one line of text and a close button; the protected constructor lets
 * subclasses supply other titles and texts.
 */
package org.evdevel.hdlm.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.evdevel.gdx.utils.SkinFactory;

/** A short text and a close button: how the game is played. */
public class HelpDialog extends Dialog {

    public HelpDialog() {
        this("帮助", "收集卡牌，闯关爬塔。");
    }

    protected HelpDialog(String title, String text) {
        super(title, SkinFactory.getSkinFactory().getSkin());
        text(text);
        button("关闭");
    }
}
