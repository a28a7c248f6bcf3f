/*
 * Starts a buy on a worker thread through GameManager, so the blocking request never stalls
 * rendering; ShopInterface is the listener passed along for the result.
 */
package org.evdevel.hdlm.interfaces;

import atg.taglib.json.util.JSONArray;

import org.evdevel.hdlm.cores.GameManager;

/** The shop's buy call; no anonymous class here, as Shop$1 and Shop$1$1 are files. */
public class Shop {

    public interface ShopInterface {
        void buySuccess(JSONArray datas);
    }

    public static void buy(int goodsId, int type, ShopInterface shopInterface) {
        GameManager.getIntance().startThread(new Shop$1(goodsId, type, shopInterface));
    }
}
