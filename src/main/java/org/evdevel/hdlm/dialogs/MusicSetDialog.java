/*
 * Shows a checkbox set from the saved music choice; each change goes to GameManager, which saves
 * it and plays or pauses the music at once.
 */
package org.evdevel.hdlm.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.cores.GameManager;

/** Switches the background music; the choice is kept. */
public class MusicSetDialog extends Dialog {

    public MusicSetDialog() {
        super("音乐设置", SkinFactory.getSkinFactory().getSkin());
        final CheckBox music = new CheckBox("背景音乐", getSkin());
        // Set before the listener is added, so this initial value never triggers setMusic.
        music.setChecked(GameManager.getIntance().isMusicOn());
        music.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                GameManager.getIntance().setMusic(music.isChecked());
            }
        });
        getContentTable().add(music);
        button("关闭");
    }
}
