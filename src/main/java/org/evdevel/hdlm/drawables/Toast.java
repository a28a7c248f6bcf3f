/*
 * Shows a skinned label centred across its stage at height 180. It stays two seconds, fades over
 * half a second, then removes itself. makeText only builds it; show positions it, schedules the
 * fade and adds it.
 */
package org.evdevel.hdlm.drawables;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.utils.SkinFactory;

/** A short text that fades out. */
public class Toast extends Label {

    private final Stage stage;

    private Toast(Stage stage, String text) {
        super(text, SkinFactory.getSkinFactory().getSkin());
        this.stage = stage;
    }

    public static Toast makeText(Stage stage, String text) {
        return new Toast(stage, text);
    }

    public void show() {
        setPosition(stage.getWidth() / 2 - getPrefWidth() / 2, 180);
        addAction(Actions.sequence(Actions.delay(2), Actions.fadeOut(0.5f),
                Actions.removeActor()));
        stage.addActor(this);
    }
}
