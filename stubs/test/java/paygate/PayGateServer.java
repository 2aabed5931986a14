package paygate;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * STAND-IN for the pay servers, which can't be had here: one HTTPS server on loopback port 443 that
 * plays the login, billing and checkout hosts (answering by CommandID), the update host (the pay
 * app's latest build and its APK) and the statistics host (recording each report). The host names
 * reach it through the hosts file stubs/hosts (-Djdk.net.hosts.file) and its certificate, made by
 * keytool at build time, through -Djavax.net.ssl.trustStore. Replies are built from each request.
 */
public class PayGateServer {
	public static final List<String> commands = new CopyOnWriteArrayList<>();
	public static final List<JSONObject> requests = new CopyOnWriteArrayList<>();
	public static final List<JSONObject> reports = new CopyOnWriteArrayList<>();
	/** The pay app's APK that the update host serves; a test may point it elsewhere. */
	public static volatile File apk = new File(System.getProperty("paygate.apk", "target/android/payapp.apk"));
	/** When set, the update host answers with this md5 instead of the APK's own. */
	public static volatile String md5Override;
	/** When set, the update host leaves apkUrl out of its answer. */
	public static volatile boolean omitApkUrl;
	/** When set, the checkout host answers with this HTTP status and no body. */
	public static volatile int checkoutStatus;

	private static HttpsServer server;
	private static RSAPrivateKey privateKey;
	private static RSAPublicKey publicKey;
	private static final Map<String, String> sessions = new ConcurrentHashMap<>();
	private static final Map<String, String> pricingTimeTokens = new ConcurrentHashMap<>();

	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		java.security.KeyPair pair = generator.generateKeyPair();
		privateKey = (RSAPrivateKey) pair.getPrivate();
		publicKey = (RSAPublicKey) pair.getPublic();

		char[] pass = System.getProperty("paygate.storepass", "changeit").toCharArray();
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("paygate.keystore", "target/android/paygate.p12"))) {
			store.load(in, pass);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(store, pass);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", PayGateServer::handle);
		server.start();
	}

	public static void reset() {
		commands.clear();
		requests.clear();
		reports.clear();
		md5Override = null;
		omitApkUrl = false;
		checkoutStatus = 0;
	}

	/** The first report received with this src, waiting up to ten seconds for it; null if none came. */
	public static JSONObject awaitReport(String src) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			for (JSONObject report : reports) {
				if (src.equals(report.getJSONObject("body").getJSONArray("app").getJSONObject(0).getString("src"))) {
					return report;
				}
			}
			Thread.sleep(50);
		}
		return null;
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String host = ex.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
			String path = ex.getRequestURI().getPath();
			String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			if (host.startsWith("update.") && path.startsWith("/apk/")) {
				send(ex, Files.readAllBytes(apk.toPath()));
			} else if (host.startsWith("update.")) {
				send(ex, upgrade(new JSONObject(text)));
			} else if (host.startsWith("stats.")) {
				reports.add(new JSONObject(text));
				send(ex, new JSONObject().put("RetCode", 0));
			} else if (host.startsWith("checkout.") && checkoutStatus != 0) {
				ex.sendResponseHeaders(checkoutStatus, -1);
				ex.close();
			} else {
				send(ex, command(host, ex.getRequestHeaders().getFirst("Body-Sign"), text));
			}
		} catch (Exception e) {
			send(ex, new JSONObject().put("RetCode", 500).put("Error", String.valueOf(e)));
		}
	}

	private static void send(HttpExchange ex, JSONObject json) throws IOException {
		send(ex, json.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, byte[] bytes) throws IOException {
		ex.sendResponseHeaders(200, bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}

	private static JSONObject upgrade(JSONObject query) throws Exception {
		String[] info = apkInfo(apk);
		JSONObject reply = new JSONObject().put("RetCode", 0);
		if (!info[0].equals(query.optString("pkgName"))) {
			return reply.put("RetCode", 404);
		}
		reply.put("pkgName", info[0]).put("versionCode", Integer.parseInt(info[1]))
				.put("size", apk.length())
				.put("fileMd5", md5Override != null ? md5Override : md5(Files.readAllBytes(apk.toPath())));
		if (!omitApkUrl) {
			reply.put("apkUrl", "https://update.paygate.example/apk/" + apk.getName());
		}
		return reply;
	}

	private static JSONObject command(String host, String sign, String text) throws Exception {
		JSONObject req = new JSONObject(text);
		int command = req.getInt("CommandID");
		commands.add(host + " " + command);
		requests.add(req);
		JSONObject body = req.optJSONObject("Body");
		JSONObject reply = new JSONObject().put("CommandID", command).put("MsgID", req.optInt("MsgID")).put("RetCode", 0);
		if (sign == null || sign.isEmpty()) {
			return reply.put("RetCode", 1001);
		}
		String expectedHost = command == 258 ? "billing" : command == 886 ? "checkout" : "login";
		if (!host.startsWith(expectedHost + ".")) {
			return reply.put("RetCode", 1002);
		}
		if (command == 769) {
			return reply.put("Body", new JSONObject().put("SignKeySeq", body.optString("SignKeySeq"))
					.put("ServPublicKey", publicKey.getPublicExponent().toString())
					.put("ServModKey", publicKey.getModulus().toString()));
		}
		if (command == 1) {
			String token = UUID.randomUUID().toString();
			sessions.put(token, decrypt(body.getString("TempKey"), privateKey));
			return reply.put("TokenID", token).put("Body", new JSONObject().put("CfgVersion", "1")
					.put("ServerTime", String.valueOf(System.currentTimeMillis())));
		}
		String token = req.optString("TokenID");
		String tempKey = sessions.get(token);
		if (tempKey == null) {
			return reply.put("RetCode", 1003);
		}
		if (!sign.equals(md5((tempKey + text + tempKey).getBytes(StandardCharsets.UTF_8)))) {
			return reply.put("RetCode", 1004);
		}
		reply.put("TokenID", token);
		if (command == 258) {
			int price = body.optInt("Price");
			if (price <= 0) {
				return reply.put("RetCode", 2001);
			}
			int quantity = Math.max(1, body.optInt("Quantity"));
			String pricingTimeToken = String.valueOf(System.currentTimeMillis());
			pricingTimeTokens.put(token, pricingTimeToken);
			JSONArray fees = new JSONArray().put(new JSONObject().put("FeeID", body.optInt("ChargePoint"))
					.put("FeeType", 1).put("Price", price));
			return reply.put("Body", new JSONObject().put("TransID", UUID.randomUUID().toString())
					.put("FeeinfoNum", 1).put("FeeinfoList", fees).put("Realprice", price * quantity)
					.put("ChargePointName", "point " + body.optInt("ChargePoint"))
					.put("Cpid", 7001).put("Appuserid", "user-" + token.substring(0, 8))
					.put("PricingTimeToken", pricingTimeToken));
		}
		if (command == 886) {
			if (!body.optString("PricingTimeToken").equals(pricingTimeTokens.get(token))) {
				return reply.put("RetCode", 2002);
			}
			String payTransId = "PT" + UUID.randomUUID().toString().replace("-", "");
			return reply.put("Body", new JSONObject().put("PayTransID", payTransId)
					.put("PayInfo", "fee=" + body.optLong("Fee")).put("OrderTime", String.valueOf(System.currentTimeMillis())));
		}
		if (command == 7 || command == 17) {
			return reply;
		}
		return reply.put("RetCode", 1005);
	}

	/** Undoes the SDK's block RSA: hex blocks, each a URL-encoded piece padded with spaces. */
	public static String decrypt(String blocks, RSAPrivateKey privateKey) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (String block : blocks.trim().split(" ")) {
			byte[] bytes = new BigInteger(block, 16).modPow(privateKey.getPrivateExponent(), privateKey.getModulus()).toByteArray();
			out.write(bytes);
		}
		return URLDecoder.decode(out.toString(StandardCharsets.UTF_8).trim(), "UTF-8");
	}

	public static String md5(byte[] bytes) throws Exception {
		return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(bytes));
	}

	/** The package and versionCode of an APK, read from its binary manifest by aapt's dump. */
	static String[] apkInfo(File file) throws Exception {
		Process p = new ProcessBuilder("aapt", "dump", "badging", file.getPath()).start();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		p.waitFor();
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("package: name='([^']+)' versionCode='(\\d+)'").matcher(out);
		if (!m.find()) {
			throw new IOException("not an APK: " + file);
		}
		return new String[] { m.group(1), m.group(2) };
	}
}
