/*
 * Keeps a background stage and an input stage, both 800 by 480 and stretched, and create must run
 * before show, render or dispose because it makes them. show builds the content and routes input
 * to the game stage only. render draws the background first, so game actors cover it.
 */
package com.evdevel.gdx.core.handler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/** A screen of two stages: the background, and the game taking the input. */
public class GameScreen extends ScreenAdapter {

    protected Stage backStage, gameStage;

    public void create() {
        backStage = new Stage(new StretchViewport(800, 480));
        gameStage = new Stage(new StretchViewport(800, 480));
    }

    public void loadData() {
    }

    protected void build() {
        backStage.addActor(setBackgroud());
    }

    protected Group setBackgroud() {
        return new Group();
    }

    @Override
    public void show() {
        build();
        Gdx.input.setInputProcessor(gameStage);
    }

    @Override
    public void render(float delta) {
        backStage.act(delta);
        backStage.draw();
        gameStage.act(delta);
        gameStage.draw();
    }

    @Override
    public void dispose() {
        backStage.dispose();
        gameStage.dispose();
    }
}
