/*
 * Builds a full-screen column of buy buttons, one per row of the shared goods map, over the
 * inherited background, and serves as the shop listener for them. Each click starts a buy with the
 * row's id and type. buySuccess turns each bought JSON object into a UserCardsData and appends it
 * to the shared card list.
 */
package org.evdevel.hdlm.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.evdevel.gdx.core.handler.GameScreen;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.utils.SkinFactory;
import com.evdevel.gdx.utils.Tools;

import org.evdevel.hdlm.datas.UserCardsData;
import org.evdevel.hdlm.interfaces.Shop;
import org.evdevel.hdlm.utils.Singleton;

/** The screen after login: a buy button for each of the goods. */
public class HomeScreen extends GameScreen implements Shop.ShopInterface {

    @Override
    protected void build() {
        super.build();
        Table shop = new Table();
        shop.setFillParent(true);
        // The goods map is raw, so each value is cast to a JSONObject row; it must be set before
        // this screen shows.
        for (Object row : Singleton.getIntance().getGoodsMap().values()) {
            final JSONObject goods = (JSONObject) row;
            TextButton buy = Tools.createTextButton("购买 " + goods.optString("name"),
                    SkinFactory.getSkinFactory().getSkin(), "default");
            buy.addListener(new SingleClickListener() {
                @Override
                public void onClick(InputEvent event, float x, float y) {
                    Shop.buy(goods.optInt("id"), goods.optInt("type"), HomeScreen.this);
                }
            });
            shop.add(buy).pad(5).row();
        }
        gameStage.addActor(shop);
    }

    @Override
    public void buySuccess(JSONArray datas) {
        for (int i = 0, len = datas.size(); i < len; i++) {
            // The card list must already exist; datas [{"id":10}] appends one card with id 10.
            Singleton.getIntance().getUserCardsData().add(
                    Tools.getObjectByMap(datas.optJSONObject(i), UserCardsData.class));
        }
    }
}
