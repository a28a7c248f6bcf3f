/*
 * Holds state shared across screens in one eagerly made instance: the preferences named "hdlm",
 * the logged-in user and cards, loaded tables as raw maps, and animations from the skin's atlas.
 * The instance is made on first class use and opens preferences then, so Gdx.app must exist before
 * anything touches it. Most members are plain get and set pairs with no checks.
 */
package org.evdevel.hdlm.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evdevel.gdx.utils.SkinFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.evdevel.hdlm.datas.UserCardsData;
import org.evdevel.hdlm.datas.UserData;

/** The game's shared state and saved settings. */
public class Singleton {

    private static final Singleton INSTANCE = new Singleton();
    /**
     * Shared by the music and account settings; writes reach storage only on flush.
     */
    public final Preferences prefs = Gdx.app.getPreferences("hdlm");
    public boolean isExit;
    /**
     * Null until initAnimations runs.
     */
    public Map<String, Animation<TextureRegion>> animMap;
    private UserData userData;
    private List<UserCardsData> userCardsData;
    private int shoujiLingqu, card_collect;
    /**
     * Raw and unchecked; HomeScreen expects goodsMap values to be JSONObject rows.
     */
    private Map cardsMap, skillMap, guanMap, goodsMap, equipMap, liBaoMap, daoJuMap, taMap;

    public static Singleton getIntance() {
        return INSTANCE;
    }

    /** An animation for each indexed region set of the atlas. */
    public void initAnimations() {
        animMap = new HashMap<String, Animation<TextureRegion>>();
        TextureAtlas atlas = SkinFactory.getSkinFactory().getSkin().getAtlas();
        for (AtlasRegion region : atlas.getRegions()) {
            // Only a sequence's first frame starts an entry, so each name is added once, and
            // unindexed regions, whose index is -1, are skipped. A name with frames 0 and 1
            // becomes a 0.2-second animation of both, in index order.
            if (region.index == 0) {
                animMap.put(region.name, new Animation<TextureRegion>(0.1f,
                        atlas.findRegions(region.name)));
            }
        }
    }

    public void setAccount(String name, String password) {
        // Flushed at once so the account survives a restart.
        prefs.putString("loginname", name).putString("password", password).flush();
    }

    /** {name, password}, or null. */
    public String[] getAccount() {
        // Null when no login name is saved, such as after prefs.clear().
        return prefs.contains("loginname") ? new String[] {prefs.getString("loginname"),
            prefs.getString("password")} : null;
    }

    public UserData getUserData() { return userData; }
    public void setUserData(UserData userData) { this.userData = userData; }
    public List<UserCardsData> getUserCardsData() { return userCardsData; }
    public void setUserCardsData(List<UserCardsData> cards) { userCardsData = cards; }
    public void setShoujiLingqu(int shoujiLingqu) { this.shoujiLingqu = shoujiLingqu; }
    public void setCard_collect(int card_collect) { this.card_collect = card_collect; }
    public Map getCardsMap() { return cardsMap; }
    public void setCardsMap(Map cardsMap) { this.cardsMap = cardsMap; }
    public Map getSkillMap() { return skillMap; }
    public void setSkillMap(Map skillMap) { this.skillMap = skillMap; }
    public Map getGuanMap() { return guanMap; }
    public void setGuanMap(Map guanMap) { this.guanMap = guanMap; }
    public Map getGoodsMap() { return goodsMap; }
    public void setGoodsMap(Map goodsMap) { this.goodsMap = goodsMap; }
    public Map getEquipMap() { return equipMap; }
    public void setEquipMap(Map equipMap) { this.equipMap = equipMap; }
    public Map getLiBaoMap() { return liBaoMap; }
    public void setLiBaoMap(Map liBaoMap) { this.liBaoMap = liBaoMap; }
    public Map getDaoJuMap() { return daoJuMap; }
    public void setDaoJuMap(Map daoJuMap) { this.daoJuMap = daoJuMap; }
    public Map getTaMap() { return taMap; }
    public void setTaMap(Map taMap) { this.taMap = taMap; }
}
