/*
 * Holds one owned card's id, filled from JSON by field name.
 */
package org.evdevel.hdlm.datas;

/** A card of the player's. */
public class UserCardsData {
    public int id;
}
