/*
 * Holds the logged-in player's login name and chosen role number.
 */
package org.evdevel.hdlm.datas;

/** The player. */
public class UserData {
    public String loginname;
    public int role;
}
