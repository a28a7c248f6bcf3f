/*
 * Runs the game: on create it starts the looping music as saved, then switches to the menu screen.
 * Account calls send a GET through the inherited controller, which blocks the caller. The JSON
 * answer is then delivered on the render thread to the matching listener method, found by
 * reflection. bridgeListener and controller must be set before create or any account call.
 */
package org.evdevel.hdlm.cores;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.enums.LoadType;

import org.evdevel.hdlm.drawables.Toast;
import org.evdevel.hdlm.interfaces.BridgeListener;
import org.evdevel.hdlm.interfaces.ILogin;
import org.evdevel.hdlm.interfaces.IQuickRegist;
import org.evdevel.hdlm.interfaces.IRegist;
import org.evdevel.hdlm.screens.MenuScreen;
import org.evdevel.hdlm.utils.Singleton;

/** The game: the music, the first screen, and the account calls. */
public class GameManager extends Game {

    public BridgeListener bridgeListener;
    public Music music;

    public static GameManager getIntance() {
        // The cast means it works only while a GameManager is the current game.
        return (GameManager) Game.getIntance();
    }

    @Override
    public void create() {
        // Runs first so upperStage exists before any toast is posted.
        super.create();
        music = Gdx.audio.newMusic(Gdx.files.internal("music.wav"));
        music.setLooping(true);
        // Applies and re-saves the stored choice, which defaults to on.
        setMusic(isMusicOn());
        // No screen is current yet, so nothing is disposed.
        change(new MenuScreen(), LoadType.DISS_LOAD, 3, true);
    }

    public boolean isMusicOn() {
        return Singleton.getIntance().prefs.getBoolean("music", true);
    }

    public void setMusic(boolean on) {
        Singleton.getIntance().prefs.putBoolean("music", on).flush();
        if (on) {
            music.play();
        } else {
            music.pause();
        }
    }

    public void showToast(final String text) {
        // Posted to the render thread so worker threads can call this; the toast goes on the upper
        // stage above every screen.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(upperStage, text).show();
            }
        });
    }

    public void startThread(Runnable runnable) {
        new Thread(runnable).start();
    }

    public void moreGame() {
        bridgeListener.moreGame();
    }

    public void login(String name, String password, ILogin login) {
        ask(ILogin.class, login, "login", "loginname", name, "password", password);
    }

    public void selectRole(String name, String password, int role, ILogin login) {
        ask(ILogin.class, login, "selectRole", "loginname", name, "password", password, "role",
                role + "");
    }

    public void quickRegist(IQuickRegist quickRegist) {
        ask(IQuickRegist.class, quickRegist, "quickRegist");
    }

    public void regist(String name, String password, IRegist regist) {
        ask(IRegist.class, regist, "regist", "loginname", name, "password", password);
    }

    /** Asks the server, then on the render thread calls ILogin's Login_Success for mess 0, etc. */
    private <T> void ask(final Class<T> type, final T callback, String path, String... pairs) {
        // Runs on the caller's thread; when the server can't be reached the answer fails to parse,
        // so no callback runs and only a trace is printed.
        final String answer = controller.connect(path, pairs);
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject(answer);
                    String result = object.getInt("mess") == 0 ? "_Success" : "_Fail";
                    // The listener type's simple name without its first letter, plus the suffix,
                    // names the method: IRegist with mess 2 calls Regist_Fail(object). A missing
                    // mess also ends as a parse failure.
                    type.getMethod(type.getSimpleName().substring(1) + result, JSONObject.class)
                            .invoke(callback, object);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ReflectiveOperationException e) {
                    // A listener lacking the named method, or one that throws, ends in an
                    // unchecked exception on the render thread.
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
