/*
 * Builds a GET URL from the server base, the path and query pairs, reads the whole response as
 * UTF-8 text, and returns "" on any IOException, a malformed URL included.
 */
package com.evdevel.gdx.core;

import com.badlogic.gdx.utils.StreamUtils;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;

/** GETs from the game's server; "" when it can't be reached. */
public class Controller {

    private final String server;

    public Controller(String server) {
        this.server = server;
    }

    /** pairs: query names and values in turn. */
    public String connect(String path, String... pairs) {
        try {
            StringBuilder url = new StringBuilder(server).append(path);
            // Pairs must have even length: ("a", "1", "b", "x y") gives ?a=1&b=x+y, where only the
            // values are encoded and names go in as they are.
            for (int i = 0; i < pairs.length; i += 2) {
                url.append(i == 0 ? '?' : '&').append(pairs[i]).append('=')
                        .append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
            }
            return StreamUtils.copyStreamToString(new URL(url.toString()).openStream(), 64, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
