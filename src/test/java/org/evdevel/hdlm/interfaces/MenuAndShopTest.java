/*
 * Drives the real game headlessly against a local server process, tapping actors by name or text
 * and stepping frames by hand. It checks screens, shared data, saved preferences and platform
 * calls. Class setup starts the server and an application with a GL mock. Each test builds a new
 * GameManager, waits for the menu and clears preferences. Helpers fire touches straight at actors,
 * run posted runnables between renders, and search both stages until an actor appears.
 */
package org.evdevel.hdlm.interfaces;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.*;
import com.badlogic.gdx.backends.headless.*;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.*;
import com.badlogic.gdx.scenes.scene2d.ui.*;
import com.evdevel.gdx.core.Controller;
import com.evdevel.gdx.core.handler.GameScreen;

import java.lang.reflect.Field;
import java.nio.IntBuffer;

import org.evdevel.hdlm.DesktopLauncher;
import org.evdevel.hdlm.cores.GameManager;
import org.evdevel.hdlm.screens.HomeScreen;
import org.evdevel.hdlm.ui.GroupOnly;
import org.evdevel.hdlm.utils.Singleton;
import org.junit.*;
import org.mockito.invocation.InvocationOnMock;
import org.mockito.stubbing.Answer;

/** The menu and the shop, tapped in the game against the stand-in server. */
public class MenuAndShopTest {

    private static Process server;
    private final GameManager game = new GameManager();
    private final Singleton data = Singleton.getIntance();

    /** Starts the server, and an application with no loop: the tests run the frames. */
    @BeforeClass
    public static void startServer() throws Exception {
        // Set before any DesktopLauncher is built, since its server field reads the property at
        // construction.
        System.setProperty("server", "http://127.0.0.1:8097/");
        server = new ProcessBuilder("java", "stubs/GameServer.java", "8097").start();
        // Blocks until the process writes its first byte, so no request is sent before it answers.
        server.getInputStream().read();
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.preferencesDirectory = ".prefs/hdlm-test/";
        config.updatesPerSecond = -1;
        // The application's own listener does nothing; the game itself is rendered only by
        // frame().
        new HeadlessApplication(new ApplicationAdapter() { }, config);
        // Every GL call returns 1 for ints and writes 1 into IntBuffer arguments, so status
        // queries report success and generated handles are non-zero.
        Gdx.gl = Gdx.gl20 = mock(GL20.class, new Answer<Object>() {
            @Override
            public Object answer(InvocationOnMock call) throws Throwable {
                for (Object argument : call.getArguments()) {
                    if (argument instanceof IntBuffer) {
                        ((IntBuffer) argument).put(0, 1);
                    }
                }
                Class<?> type = call.getMethod().getReturnType();
                return type == int.class ? 1 : type == String.class ? "" : null;
            }
        });
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Before
    public void start() throws Exception {
        // A spy lets tests verify exitGame while keeping the real launcher's behaviour.
        game.bridgeListener = spy(new DesktopLauncher());
        game.controller = new Controller(System.getProperty("server"));
        game.create();
        // Waits out the screen change posted by create; clearing preferences afterwards leaves
        // each test with no saved account.
        find("0");
        data.prefs.clear();
    }

    @Test
    public void startLoadsTheTablesAndBuildsTheMenu() throws Exception {
        assertEquals("[1, 10]", data.getEquipMap().keySet().toString());
        assertTrue(data.getCardsMap().containsKey(11) && data.getTaMap().containsKey(2));
        assertEquals(2, data.animMap.get("anim").getKeyFrames().length);
        assertTrue(find("5").getParent().getParent() instanceof GroupOnly);
    }

    @Test
    public void arrowsSlideOneSlotAtATimeWithinTheRow() throws Exception {
        Actor row = find("0").getParent();
        // Two taps in one frame move only one 202-unit slot. Five more stop at -1010, so the row
        // ends after five slots, and six left taps clamp at zero.
        tap(arrow(1), arrow(1));
        assertEquals(-202, row.getX(), 0);
        tap(arrow(1), 5);
        assertEquals(-1010, row.getX(), 0);
        tap(arrow(2), 6);
        assertEquals(0, row.getX(), 0);
    }

    @Test
    public void loginRegistersKeepsTheAccountAndTheShopSellsOnlyWhenPaid() throws Exception {
        tap("0");
        tap("法师");
        tap("购买 礼包");
        find("购买失败,请重新购买!");
        // Reads the flushed file directly, to check that the account reached storage and not only
        // memory.
        String name = new HeadlessPreferences("hdlm", ".prefs/hdlm-test/").getString("loginname");
        assertEquals(name, data.getUserData().loginname);
        assertEquals(2, data.getUserData().role);
        HomeScreen home = (HomeScreen) game.getScreen();
        // Runs the answer handler directly with an empty reply, then a paid one; the bought card
        // is expected at index 1.
        new Shop$1$1(null, new JSONObject("{}"), 0, home).run();
        new Shop$1$1(null, new JSONObject("{\"mess\":0,\"datas\":[{\"id\":10}]}"), 0, home).run();
        assertEquals(10, data.getUserCardsData().get(1).id);
    }

    @Test
    public void moreGamesOpensTheServersPageAndExitEndsTheGame() throws Exception {
        Gdx.net = mock(Net.class);
        tap("1");
        verify(Gdx.net).openURI("http://127.0.0.1:8097/moregame");
        assertTrue(game.controller.connect("moregame").contains("<html>"));
        tap("5");
        assertTrue(data.isExit);
        verify(game.bridgeListener).exitGame();
    }

    @Test
    public void helpAndAboutOpenAndClose() throws Exception {
        tap("2");
        tap("关闭");
        tap("3");
        find("关于");
    }

    @Test
    public void musicSwitchIsAppliedAndKept() throws Exception {
        // Replaced with a spy before tapping, since setMusic reads this field each time.
        game.music = spy(game.music);
        tap("4");
        tap("背景音乐");
        verify(game.music).pause();
        assertFalse(data.prefs.getBoolean("music"));
        tap("背景音乐");
        verify(game.music).play();
    }

    @Test
    public void wrongPasswordShowsTheLoginRowWhoseItemsWork() throws Exception {
        data.setAccount("nobody", "x");
        tap("0");
        find("用户名或密码错误");
        // Here five right taps stop at -808, four slots of 202, so this row is one slot shorter.
        tap(arrow(1), 5);
        assertEquals(-808, find("7").getParent().getX(), 0);
        tap("11");
        tap("0");
        data.prefs.clear();
        tap("7");
        find("未检测到您的用户名和密码，请选择切换账号登陆！~");
        tap("10");
        tap("注册");
        find("用户名不能为空");
        tap("8");
        tap("注册");
        ((TextField) find(TextField.class)).setText("nobody");
        tap("注册");
        find("弓手");
        assertEquals("nobody", data.getAccount()[0]);
        tap("9");
        assertTrue(data.getAccount()[0].startsWith("guest"));
        tap("10");
        ((TextField) find(TextField.class)).setText("nobody");
        tap("注册");
        find("用户名已存在");
        tap("8");
        ((TextField) find(TextField.class)).setText("nobody");
        tap("登录");
        find("购买 礼包");
        assertEquals("nobody", data.getUserData().loginname);
    }

    /** 1: the right arrow, 2: the left one. */
    private Actor arrow(int fromLast) throws Exception {
        return stage().getActors().get(stage().getActors().size - fromLast);
    }

    private Stage stage() throws Exception {
        // gameStage is protected, so reflection reads it from the current screen.
        Field gameStage = GameScreen.class.getDeclaredField("gameStage");
        gameStage.setAccessible(true);
        return (Stage) gameStage.get(game.getScreen());
    }

    private void tap(Actor actor, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            tap(actor);
        }
    }

    private void tap(String key) throws Exception {
        tap(find(key));
    }

    /** Taps in one frame, then plays 1.2 seconds. */
    private void tap(Actor... actors) throws Exception {
        // Taken before firing, since a tap may hide a dialog and clear its stage.
        Stage stage = actors[0].getStage();
        for (Actor actor : actors) {
            // Events are fired straight at the actor, so no hit-testing picks the target.
            for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown,
                InputEvent.Type.touchUp}) {
                InputEvent event = new InputEvent();
                event.setType(type);
                actor.fire(event);
            }
        }
        // Twelve frames, each followed by 0.1 seconds of the tapped stage's actions, give the 1.2
        // seconds that let slides and fades finish.
        for (int i = 0; i < 12; i++) {
            frame();
            stage.act(0.1f);
        }
    }

    private void frame() throws Exception {
        // Sleeping lets worker threads reach the server; executeRunnables then runs what they
        // posted, and render draws one frame with both stages.
        Thread.sleep(20);
        ((HeadlessApplication) Gdx.app).executeRunnables();
        game.render();
    }

    /** Plays until an actor of the name, text or class shows. */
    private Actor find(Object key) throws Exception {
        // Up to 400 frames, so at least eight seconds of sleep. The upper stage is searched first,
        // and the screen's stage only once a screen is set, since stage() needs one.
        for (int i = 0; i < 400; i++) {
            frame();
            Actor actor = search(game.upperStage.getRoot(), key);
            actor = actor == null && game.getScreen() != null ? search(stage().getRoot(), key)
                    : actor;
            if (actor != null) {
                return actor;
            }
        }
        throw new AssertionError("not shown: " + key);
    }

    private static Actor search(Actor actor, Object key) {
        // Matches by name, by a label's exact text or by class, then searches children depth-first
        // in order and returns the first hit.
        if (key.equals(actor.getName()) || actor instanceof Label
                && ((Label) actor).textEquals(key.toString())
                || key instanceof Class && ((Class<?>) key).isInstance(actor)) {
            return actor;
        }
        for (Actor child : actor instanceof Group ? ((Group) actor).getChildren().toArray()
                : new Actor[0]) {
            Actor found = search(child, key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
