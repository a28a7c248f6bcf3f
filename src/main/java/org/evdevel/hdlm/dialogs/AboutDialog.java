/*
 * Reuses the help dialog's layout with its own title and text.
 */
package org.evdevel.hdlm.dialogs;

/** A short text and a close button: what the game is. */
public class AboutDialog extends HelpDialog {

    public AboutDialog() {
        super("关于", "卡牌游戏 1.0");
    }
}
