/*
 * Main menu screen. `build` lays out a 202-pixel-wide window that shows one image of a horizontal
 * strip at a time; arrow buttons slide the strip in 202-pixel steps, and each image click is
 * routed by its actor name through `menuClickListener`. Login and registration requests go through
 * `GameManager` and report back through the `ILogin`, `IQuickRegist` and `IRegist` methods here. A
 * successful login stores the user and card data in `Singleton` and switches to `HomeScreen`,
 * while a failed login swaps in the login strip. `loadData` fills the `Singleton` lookup maps from
 * database queries before connecting the controller.
 */
package org.evdevel.hdlm.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.enums.LoadType;
import com.evdevel.gdx.core.handler.GameScreen;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.ui.Adapter;
import com.evdevel.gdx.utils.SkinFactory;
import com.evdevel.gdx.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.evdevel.hdlm.cores.GameManager;
import org.evdevel.hdlm.datas.UserCardsData;
import org.evdevel.hdlm.datas.UserData;
import org.evdevel.hdlm.dialogs.AboutDialog;
import org.evdevel.hdlm.dialogs.HelpDialog;
import org.evdevel.hdlm.dialogs.LoginDialog;
import org.evdevel.hdlm.dialogs.MusicSetDialog;
import org.evdevel.hdlm.dialogs.RegistDialog;
import org.evdevel.hdlm.dialogs.SelectRoleDialog;
import org.evdevel.hdlm.drawables.Toast;
import org.evdevel.hdlm.effects.Effect;
import org.evdevel.hdlm.interfaces.ILogin;
import org.evdevel.hdlm.interfaces.IQuickRegist;
import org.evdevel.hdlm.interfaces.IRegist;
import org.evdevel.hdlm.ui.GroupOnly;
import org.evdevel.hdlm.utils.Singleton;

public class MenuScreen extends GameScreen implements ILogin, IQuickRegist,
        IRegist {

    /**
     * `menuGroup` holds the six main images, named "0" to "5". `dengluGroup` holds the five login
     * images, named "7" to "11".
     */
    private HorizontalGroup menuGroup, dengluGroup;
    private GroupOnly totalGroup;
    private Adapter<Image> dengluAdapter;
    /**
     * Cleared while a slide animation runs, so arrow clicks are ignored until the move ends.
     */
    private boolean isclick = true;

    private Group currentGroup;
    /**
     * Leftmost x the current strip may reach, counted in 202-pixel steps. With six images, -5 ×
     * 202 = -1010 leaves the sixth image in the window.
     */
    private int currentcount = -5;
    Effect effect;

    @Override
    public void Login_Fail(JSONObject object) {
        try {
            Toast.makeText(Game.getIntance().upperStage,
                    object.getString("info")).show();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // The login row holds five images, so its limit is -4.
        showGroup(dengluGroup, -4);
    }

    @Override
    public void Login_Success(JSONObject object) {
        try {
            UserData userData = Tools.getObjectByMap(
                    object.getJSONObject("user"), UserData.class);
            Singleton.getIntance().setUserData(userData);
            JSONArray cardsArray = object.getJSONArray("cards");
            int card_collect = object.getInt("card_collect");
            int lingqu = object.getInt("lingqu");
            Singleton.getIntance().setShoujiLingqu(lingqu);
            Singleton.getIntance().setCard_collect(card_collect);
            List<UserCardsData> userCards = new ArrayList<UserCardsData>();
            // Each entry of "cards" is mapped to a `UserCardsData` in server order, and the
            // finished list replaces the stored one.
            for (int i = 0, len = cardsArray.size(); i < len; i++) {
                UserCardsData cards = Tools.getObjectByMap(
                        cardsArray.getJSONObject(i),
                        UserCardsData.class);
                userCards.add(cards);
            }
            Singleton.getIntance().setUserCardsData(userCards);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Game.getIntance().change(new HomeScreen(), LoadType.DISS_LOAD, 3, true);
    }

    @Override
    public void QuickRegist_Fail(JSONObject object) {

    }

    @Override
    public void QuickRegist_Success(JSONObject object) {
        try {
            Singleton.getIntance().setAccount(object.getString("loginname"),
                    object.getString("password"));
            new SelectRoleDialog(object, this).show(gameStage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Regist_Fail(JSONObject object) {
        try {
            GameManager.getIntance().showToast(object.getString("info"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Regist_Success(JSONObject object) {
        try {
            Singleton.getIntance().setAccount(object.getString("loginname"),
                    object.getString("password"));
            new SelectRoleDialog(object, this).show(gameStage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void build() {
        super.build();

        // Cleared on each build, so an exit flag set by item 5 on an earlier visit does not carry
        // over.
        Singleton.getIntance().isExit = false;
        TextureRegion zhandouRegion = SkinFactory.getSkinFactory().getDrawable(
                "169", TextureRegion.class);
        Image zhandouImage = new Image(zhandouRegion);
        zhandouImage.setPosition(480, 220);
        gameStage.addActor(zhandouImage);
        TextureRegion backRegion = SkinFactory.getSkinFactory().getDrawable(
                "170", TextureRegion.class);
        Image backImage = new Image(backRegion);
        // Centres the image horizontally 20 pixels above the bottom. The window, arrows and
        // shields below are all placed relative to its x.
        backImage.setPosition(gameStage.getWidth() / 2 - backImage.getWidth()
                / 2, 20);
        gameStage.addActor(backImage);

        totalGroup = new GroupOnly();
        totalGroup.setSize(202, 100);
        menuGroup = new HorizontalGroup();
        menuGroup.setTouchable(Touchable.childrenOnly);
        // Image 1 takes region "179" while the others use 173 + i, for example 175 for i = 2. Its
        // name is still "1", so click routing by index is unchanged.
        for (int i = 0; i < 6; i++) {
            if (i != 1) {
                TextureRegion region = SkinFactory.getSkinFactory().getDrawable(
                        i + 173 + "", TextureRegion.class);
                Image image = new Image(region);
                image.setWidth(202);
                image.setName(i + "");
                image.addListener(menuClickListener);
                menuGroup.addActor(image);
            } else {
                TextureRegion region = SkinFactory.getSkinFactory().getDrawable(
                        "179", TextureRegion.class);
                Image image = new Image(region);
                image.setWidth(202);
                image.setName("1");
                image.addListener(menuClickListener);
                menuGroup.addActor(image);
            }
        }
        totalGroup.addActor(menuGroup);

        // The strip starts at x = 0 inside the window, so image 0 is the one in view.
        menuGroup.setPosition(0, 20);
        totalGroup.setPosition(backImage.getX() + 98, 55);
        gameStage.addActor(totalGroup);

        dengluGroup = new HorizontalGroup();
        for (int i = 0; i < 5; i++) {
            TextureRegion region = SkinFactory.getSkinFactory().getDrawable(
                    i + 180 + "", TextureRegion.class);
            Image image = new Image(region);
            image.setWidth(202);
            image.setName(i + 7 + "");
            image.addListener(menuClickListener);
            dengluGroup.addActor(image);
        }
        dengluGroup.setPosition(0, 20);
        // The arrows and `showGroup` act on whichever strip `currentGroup` holds; the main strip
        // is the first.
        currentGroup = menuGroup;

        // This empty group is added after `totalGroup`, so it lies above it and takes touches to
        // the right of the 202-pixel window. Images slid out of view there cannot be clicked.
        Group rightShield = new Group();
        rightShield.setSize(500, 100);
        rightShield.setPosition(backImage.getX() + 98 + 202, 55);
        gameStage.addActor(rightShield);

        // This group covers the stage from x = 0 up to the window's left edge, absorbing touches
        // on that side in the same way.
        Group leftShield = new Group();
        leftShield.setSize(backImage.getX() + 98, 100);
        leftShield.setPosition(0, 55);
        gameStage.addActor(leftShield);

        TextButton left = Tools
                .createTextButton("", SkinFactory.getSkinFactory().getSkin(),
                        "menu_jiantou");
        left.addListener(new SingleClickListener() {

            @Override
            public void onClick(InputEvent event, float x, float y) {
                if (isclick) {
                    isclick = false;
                    // Moves one image back, clamped at 0. For example, x = -404 goes to -202, and
                    // x = 0 would give 202, which becomes 0.
                    float mx = currentGroup.getX() + 202;
                    float anx = mx > 0 ? 0 : mx;
                    RunnableAction display = new RunnableAction();
                    // The `RunnableAction` runs after the 0.5 s move finishes and re-enables the
                    // arrows.
                    currentGroup.addAction(Actions.sequence(
                            Actions.moveTo(anx, 20, 0.5f), display));
                    display.setRunnable(new Runnable() {
                        @Override
                        public void run() {
                            isclick = true;
                        }
                    });
                }
            }
        });
        left.setPosition(backImage.getX() + 30, 45);
        gameStage.addActor(left);
        TextButton right = Tools
                .createTextButton("", SkinFactory.getSkinFactory().getSkin(),
                        "menu_jiantoufan");
        right.addListener(new SingleClickListener() {

            @Override
            public void onClick(InputEvent event, float x, float y) {
                if (isclick) {
                    isclick = false;
                    float mx = currentGroup.getX() - 202;
                    // Moves one image forward, clamped at `currentcount` × 202. On the main strip,
                    // x = -1010 would give -1212, which stays at -1010.
                    float anx = mx < currentcount * 202 ? currentcount * 202 : mx;
                    RunnableAction display = new RunnableAction();
                    currentGroup.addAction(Actions.sequence(
                            Actions.moveTo(anx, 20, 0.5f), display));
                    display.setRunnable(new Runnable() {
                        @Override
                        public void run() {
                            isclick = true;
                        }
                    });
                }
            }
        });
        right.setPosition(backImage.getX() + backImage.getWidth() - 75, 45);
        gameStage.addActor(right);

    }

    /**
     * Shared by every image in both strips. The switch works because each image's name is a unique
     * integer string.
     */
    private SingleClickListener menuClickListener = new SingleClickListener() {

        @Override
        public void onClick(InputEvent event, float x, float y) {
            // Each menu image carries its menu index as the actor name
            int index = Integer.parseInt(event.getListenerActor().getName());
            switch (index) {
                case 0:
                    System.out.println("登陆游戏");
                    // Runs on a thread from `startThread`. With no stored account it
                    // quick-registers; otherwise it logs in with the stored name and password.
                    // Either result arrives through the callbacks above.
                    GameManager.getIntance().startThread(new Runnable() {

                        @Override
                        public void run() {
                            String[] txt = Singleton.getIntance().getAccount();
                            if (txt == null) {
                                GameManager.getIntance().quickRegist(
                                        MenuScreen.this);
                            } else {
                                GameManager.getIntance().login(txt[0], txt[1],
                                        MenuScreen.this);
                            }
                        }
                    });
                    break;
                case 1:
                    GameManager.getIntance().moreGame();
                    break;
                case 2:
                    new HelpDialog().show(gameStage);
                    break;
                case 3:
                    new AboutDialog().show(gameStage);
                    break;
                case 4:
                    new MusicSetDialog().show(gameStage);
                    break;
                case 5:
                    // Set before `exitGame` so other code reading `Singleton` can see the exit is
                    // in progress.
                    Singleton.getIntance().isExit = true;
                    GameManager.getIntance().bridgeListener.exitGame();
                    break;
                // Returns from the login strip to the main strip. A limit of -5 matches its six
                // images.
                case 11:
                    showGroup(menuGroup, -5);
                    break;

                case 7:
                    // Uses the stored account like item 0 but never registers; with no account it
                    // only shows a toast asking the player to switch accounts.
                    GameManager.getIntance().startThread(new Runnable() {

                        @Override
                        public void run() {
                            String[] txt = Singleton.getIntance().getAccount();
                            if (txt == null) {
                                GameManager
                                        .getIntance()
                                        .showToast(
                                                "未检测到您的用户名和密码，请选择切换账号登陆！~");
                            } else {
                                GameManager.getIntance().login(txt[0], txt[1],
                                        MenuScreen.this);
                            }
                        }
                    });

                    break;
                case 8:
                    // This screen is passed twice, once for each listener the dialog takes.
                    new LoginDialog(MenuScreen.this, MenuScreen.this)
                            .show(gameStage);
                    break;
                case 9:
                    // Unlike items 0 and 7, this call runs directly in the click handler rather
                    // than through `startThread`.
                    GameManager.getIntance().quickRegist(MenuScreen.this);
                    break;
                case 10:
                    new RegistDialog(MenuScreen.this).show(gameStage);
                    break;
                // Names 6 and above 11 are never assigned, so no image reaches this branch.
                default:
                    break;
            }
        }
    };

    /**
     * Swaps which strip is shown. Resetting x to 0 shows its first image, and setting `isclick` to
     * true re-enables the arrows even if a slide on the old strip never finished.
     */
    private void showGroup(HorizontalGroup group, int count) {
        currentGroup = group;
        currentcount = count;
        isclick = true;
        // Clearing first keeps only one strip inside `totalGroup` at a time.
        totalGroup.clear();
        currentGroup.setX(0);
        totalGroup.addActor(currentGroup);
    }

    @Override
    public void create() {
        super.create();
    }

    @Override
    public void loadData() {
        try {
            // Each map is loaded only while its `Singleton` slot is null, so returning to this
            // screen reuses the stored maps. The key column is "id", read as Integer for cards and
            // lou and as String for the rest.
            Game.getIntance().showProgress();
            if (Singleton.getIntance().getCardsMap() == null) {
                Map cardMap = GameManager.getIntance().bridgeListener
                        .getMapForJson("select * from cards", "id",
                                Integer.class);
                Singleton.getIntance().setCardsMap(cardMap);
            }
            if (Singleton.getIntance().getSkillMap() == null) {
                Map skillMap = GameManager.getIntance().bridgeListener
                        .getMapForJson("select * from skill", "id",
                                String.class);
                Singleton.getIntance().setSkillMap(skillMap);
            }
            if (Singleton.getIntance().getGuanMap() == null) {
                Map guanMap = GameManager.getIntance().bridgeListener
                        .getMapForJson("select * from guan", "id", String.class);
                Singleton.getIntance().setGuanMap(guanMap);
            }
            if (Singleton.getIntance().getGoodsMap() == null) {
                Map goodsMap = GameManager.getIntance().bridgeListener
                        .getMapForJson("select * from shop ", "id",
                                String.class);
                Singleton.getIntance().setGoodsMap(goodsMap);
            }
            if (Singleton.getIntance().getEquipMap() == null) {
                // Uses the same cards table, limited to ids 1 through 10.
                Map equipMap = GameManager.getIntance().bridgeListener
                        .getMapForJson(
                                "select * from cards where id>0 and id<11",
                                "id", String.class);
                Singleton.getIntance().setEquipMap(equipMap);
            }
            if (Singleton.getIntance().getLiBaoMap() == null) {
                Map libaoMap = GameManager.getIntance().bridgeListener
                        .getMapForJson("select * from shop where type=0",
                                "id", String.class);
                Singleton.getIntance().setLiBaoMap(libaoMap);
            }
            if (Singleton.getIntance().getDaoJuMap() == null) {
                Map daojuMap = GameManager.getIntance().bridgeListener
                        .getMapForJson("select * from shop where type=2",
                                "id", String.class);
                Singleton.getIntance().setDaoJuMap(daojuMap);
            }
            if (Singleton.getIntance().getTaMap() == null) {
                Map taMap = GameManager.getIntance().bridgeListener
                        .getMapForJson("select * from lou ", "id",
                                Integer.class);
                Singleton.getIntance().setTaMap(taMap);
            }
            if (Singleton.getIntance().animMap == null) {
                Singleton.getIntance().initAnimations();
            }
            // Reached only when every query succeeds; a `JSONException` skips this, leaving the
            // `Game` progress shown.
            Game.getIntance().hiddenProgress();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after the catch, so the controller connects whether or not the map loading
        // succeeded.
        GameManager.getIntance().showProgress();
        Game.getIntance().controller.connect("");
        GameManager.getIntance().hiddenProgress();
    }

    @Override
    protected Group setBackgroud() {
        // Stretches the "menubackground" region to the full size of `backStage` and sizes the
        // wrapping group to match.
        TextureRegion drawable = SkinFactory.getSkinFactory().getDrawable(
                "menubackground", TextureRegion.class);
        Image image = new Image(drawable);
        image.setSize(backStage.getWidth(), backStage.getHeight());
        Group bg = new Group();
        bg.addActor(image);
        bg.setSize(image.getWidth(), image.getHeight());
        return bg;
    }
}
