/*
 * Buys one item on a worker thread: it sends the saved account and the item id as a buy request
 * and parses the answer. The parsed answer, the type and the listener then go to Shop$1$1 through
 * the render thread's queue. A reply that fails to parse only prints a trace.
 */
package org.evdevel.hdlm.interfaces;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;

import org.evdevel.hdlm.cores.GameManager;
import org.evdevel.hdlm.utils.Singleton;

/** Asks the server to buy; Shop$1$1 takes the answer. */
class Shop$1 implements Runnable {
    private final int goodsId, type;
    private final Shop.ShopInterface shopInterface;

    Shop$1(int goodsId, int type, Shop.ShopInterface shopInterface) {
        this.goodsId = goodsId;
        this.type = type;
        this.shopInterface = shopInterface;
    }

    @Override
    public void run() {
        String[] account = Singleton.getIntance().getAccount();
        try {
            JSONObject info = new JSONObject(GameManager.getIntance().controller.connect(
                    "buy", "loginname", account[0], "password", account[1], "id", goodsId + ""));
            Gdx.app.postRunnable(new Shop$1$1(this, info, type, shopInterface));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
