/*
 * Stand-in for the Microsoft Translator service, which can't be reached here: its token and
 * Ajax.svc/Translate calls, served on 127.0.0.1, where stubs/hosts points the service's host names.
 * It translates nothing: it answers with the text sent, marked with the language code asked for.
 */
package translator;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import javax.net.ssl.SSLContext;
import org.json.simple.JSONValue;

public class TranslatorStub {
	public static void start() throws Exception {
		HttpsServer oauth = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		oauth.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		oauth.createContext("/v2/OAuth2-13",
				x -> reply(x, "{\"access_token\":\"stub\",\"expires_in\":\"600\"}"));
		oauth.start();
		HttpServer api = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		api.createContext("/V2/Ajax.svc/Translate", x -> {
			Map<String, String> q = new HashMap<>();
			for (String p : x.getRequestURI().getRawQuery().split("&")) {
				String[] kv = p.split("=", 2);
				if (kv.length == 2)
					q.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
			reply(x, JSONValue.toJSONString("[" + q.get("to") + "] " + q.get("text")));
		});
		api.start();
	}

	private static void reply(HttpExchange x, String body) throws java.io.IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		x.sendResponseHeaders(200, b.length);
		x.getResponseBody().write(b);
		x.close();
	}
}
