/*
 * Stand-in for the game's server: JDK HTTP on 127.0.0.1, accounts in memory; /buy, the billing
 * stand-in, always answers unpaid. Start: java stubs/GameServer.java [port]
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/** Answers the game's calls; passwords holds the accounts. */
public class GameServer implements HttpHandler {

    private final Map<String, String> passwords = new HashMap<String, String>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new GameServer());
        server.start();
        System.out.println("GameServer on " + port);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        String raw = "loginname=&password=&role=0&" + exchange.getRequestURI().getRawQuery();
        for (String pair : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], URLDecoder.decode(parts.length > 1 ? parts[1] : "", "UTF-8"));
        }
        String name = query.get("loginname"), password = query.get("password");
        String path = exchange.getRequestURI().getPath(), answer = "{\"mess\":0}";
        if (path.equals("/moregame")) {
            answer = "<html>更多游戏</html>";
        } else if (path.equals("/quickRegist")) {
            do {
                name = "guest" + new Random().nextInt(1000000);
            } while (passwords.containsKey(name));
            answer = regist(name, "" + new Random().nextInt(1000000));
        } else if (path.equals("/regist")) {
            answer = name.isEmpty() ? "{\"mess\":1,\"info\":\"用户名不能为空\"}"
                    : passwords.containsKey(name) ? "{\"mess\":1,\"info\":\"用户名已存在\"}"
                    : regist(name, password);
        } else if (path.equals("/buy")) {
            answer = "{\"mess\":1}";
        } else if (path.matches("/(login|selectRole)")) {
            answer = !password.equals(passwords.get(name)) ? "{\"mess\":1,\"info\":\"用户名或密码错误\"}"
                    : "{\"mess\":0,\"user\":{\"loginname\":\"" + name + "\",\"role\":\""
                    + query.get("role") + "\"},\"cards\":[{\"id\":1}],\"card_collect\":1,"
                    + "\"lingqu\":0}";
        }
        byte[] body = answer.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private String regist(String name, String password) {
        passwords.put(name, password);
        return "{\"mess\":0,\"loginname\":\"" + name + "\",\"password\":\"" + password + "\"}";
    }
}
