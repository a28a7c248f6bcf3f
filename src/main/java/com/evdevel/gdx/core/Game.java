/*
 * Extends the libGDX game with a global instance, a stage drawn over whichever screen is current,
 * and screen changes whose data loads off the render thread. create must run before showProgress,
 * hiddenProgress or render, since it builds the upper stage and its hidden progress image. change
 * calls the screen's create on the caller, loadData on a new thread, then swaps screens back on
 * the render thread.
 */
package com.evdevel.gdx.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.evdevel.gdx.core.enums.LoadType;
import com.evdevel.gdx.core.handler.GameScreen;
import com.evdevel.gdx.utils.SkinFactory;

/** The framework's game: screen changes, and a stage drawn above every screen. */
public class Game extends com.badlogic.gdx.Game {

    private static Game instance;
    public Stage upperStage;
    public Controller controller;
    private Image progress;

    public Game() {
        // The last constructed game wins, so getIntance returns whichever instance was made most
        // recently.
        instance = this;
    }

    public static Game getIntance() {
        return instance;
    }

    @Override
    public void create() {
        upperStage = new Stage(new StretchViewport(800, 480));
        progress = new Image(SkinFactory.getSkinFactory().getDrawable("progress",
                TextureRegion.class));
        progress.setPosition(368, 208);
        progress.setVisible(false);
        upperStage.addActor(progress);
    }

    public void showProgress() {
        progress.setVisible(true);
    }

    public void hiddenProgress() {
        progress.setVisible(false);
    }

    /** Loads the screen's data on a worker thread, then shows it. */
    public void change(final GameScreen screen, final LoadType type, final int time,
            final boolean dispose) {
        // The new screen's stages are built before the thread starts, while the old screen keeps
        // rendering until the posted swap runs.
        screen.create();
        new Thread(new Runnable() {
            @Override
            public void run() {
                screen.loadData();
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        Screen old = getScreen();
                        // setScreen hides the old screen and shows the new one, so its build and
                        // input routing happen here on the render thread.
                        setScreen(screen);
                        if (dispose && old != null) {
                            old.dispose();
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void render() {
        ScreenUtils.clear(0, 0, 0, 1);
        super.render();
        // Drawn after super.render, so the progress image and anything else on this stage sit
        // above every screen.
        upperStage.act();
        upperStage.draw();
    }
}
