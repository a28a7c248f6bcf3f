/*
 * Handles the server reply to a shop purchase. When the JSON field "mess" is 0, it shows a toast,
 * calls `getUserData` on `Singleton`, and passes the reply's "datas" array to the `ShopInterface`
 * callback. Any other value shows a purchase-failed toast. JSON errors are printed and never reach
 * the caller.
 */
package org.evdevel.hdlm.interfaces;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import org.evdevel.hdlm.cores.GameManager;
import org.evdevel.hdlm.utils.Singleton;

class Shop$1$1 implements Runnable {
    final Shop$1 outer;
    private final JSONObject info;
    private final int type;
    private final Shop.ShopInterface shopInterface;

    Shop$1$1(final Shop$1 outer, final JSONObject info, final int type, final Shop.ShopInterface shopInterface) {
        this.outer = outer;
        this.info = info;
        this.type = type;
        this.shopInterface = shopInterface;
    }

    @Override
    public void run() {
        try {
            // `getInt` throws `JSONException` when "mess" is absent, so neither toast appears and
            // `run` ends in the catch block.
            if (info.getInt("mess") == 0) {
                GameManager.getIntance().showToast("自三楼www.forum.example/member张三机修破解!");
                Singleton.getIntance().getUserData();
                // The switch has only a default branch, so every `type` value reaches
                // `buySuccess`.
                switch (type) {
                    default:
                        shopInterface.buySuccess(info.getJSONArray("datas"));
                        break;
                }
            } else {
                GameManager.getIntance().showToast("购买失败,请重新购买!");
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }
}
