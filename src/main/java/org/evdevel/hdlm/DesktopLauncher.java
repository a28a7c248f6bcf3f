/*
 * Starts the desktop window with a game wired to this launcher and to a Controller on the
 * configured server. It also serves the game's platform calls: exiting, opening the more-games
 * page, and SQL queries answered as JSON rows keyed by a column. Queries share one in-memory
 * SQLite database, filled from data.sql on the first call and reused after.
 */
package org.evdevel.hdlm;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.evdevel.gdx.core.Controller;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.evdevel.hdlm.cores.GameManager;
import org.evdevel.hdlm.interfaces.BridgeListener;

/** Opens the game's window and bridges it to the desktop; settings: -Dserver, -Dmoregame. */
public class DesktopLauncher implements BridgeListener {

    /**
     * Read once per launcher, at construction; the system property overrides the local default.
     */
    private final String server = System.getProperty("server", "http://localhost:8090/");
    private Connection database;

    public static void main(String[] args) {
        DesktopLauncher launcher = new DesktopLauncher();
        // Both fields are set before the Lwjgl3Application, whose constructor runs the game.
        GameManager game = new GameManager();
        game.bridgeListener = launcher;
        game.controller = new Controller(launcher.server);
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(800, 480);
        config.setResizable(false);
        new Lwjgl3Application(game, config);
    }

    @Override
    public void exitGame() {
        Gdx.app.exit();
    }

    @Override
    public void moreGame() {
        // Without -Dmoregame, the page is the server base followed by "moregame".
        Gdx.net.openURI(System.getProperty("moregame", server + "moregame"));
    }

    /** Runs the SQL on an in-memory database, filled from data.sql on first use. */
    @Override
    public <K> Map<K, JSONObject> getMapForJson(String sql, String keyColumn, Class<K> keyClass)
            throws JSONException {
        Map<K, JSONObject> map = new HashMap<K, JSONObject>();
        try {
            if (database == null) {
                database = DriverManager.getConnection("jdbc:sqlite::memory:");
                database.createStatement().executeUpdate(
                        Gdx.files.internal("data.sql").readString("UTF-8"));
            }
            ResultSet rows = database.createStatement().executeQuery(sql);
            while (rows.next()) {
                JSONObject row = new JSONObject();
                for (int i = 1; i <= rows.getMetaData().getColumnCount(); i++) {
                    row.put(rows.getMetaData().getColumnName(i), rows.getObject(i));
                }
                // A later row with the same key overwrites an earlier one. With keyColumn "id" and
                // Integer.class, a row with id 3 and name "a" maps 3 to {"id":3,"name":"a"}.
                map.put(rows.getObject(keyColumn, keyClass), row);
            }
            rows.close();
        } catch (SQLException e) {
            // SQL errors, a failing data.sql load included, surface as JSONException, the one
            // checked type the interface allows.
            throw new JSONException(e);
        }
        return map;
    }
}
