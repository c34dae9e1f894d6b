/*
 * Stand-in for the app's web service (getData.php, putData.php and the pictures under rmpandroid/)
 * and for its FTP server, which can't be had here. The real ones are a PHP service and an FTP
 * host; this one keeps users, pictures, votes, tags, comments, messages, interests and pins in
 * memory and answers from them as ../shared/PROTOCOL.md sets out from the app's callers. Only the
 * pin board's ads are seeded (stubs/server/seed). The FTP side is Apache FtpServer on
 * 127.0.0.1:21, user FTP_USERNAME, password FTP_PASSWORD; the HTTP side serves the pictures it
 * stores. The app reaches the HTTP side through Java's http.proxyHost/http.proxyPort settings,
 * so it takes proxy-form requests, and request lines whose target holds spaces.
 *
 * Start it alone with: mvn -q test-compile exec:java   (HTTP on 127.0.0.1:18080)
 */
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

public class StandIn {

	static final int PAGE = 10;
	static final String[] PIN = { "id", "title", "post", "location", "email", "filename" };
	static final Map<String, String[]> KIND_FIELDS = Map.of("events", new String[] { "estart", "eend" },
			"rent", new String[] { "renter", "rentamt", "sqft", "cat" },
			"personal", new String[] { "gender", "seeking", "age" },
			"jobs", new String[] { "lf", "exp" });
	/** What each kind's list is filtered on. */
	static final Map<String, String> FILTER = Map.of("rent", "renter", "personal", "seeking", "jobs", "type");

	/** The folder the FTP user stores into and the HTTP side serves pictures from. */
	public static File pictures;
	final Map<String, List<Map<String, String>>> tables = new HashMap<>();
	int nextId = 1;

	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(System.getProperty("http.proxyPort", "18080")));
		System.out.println("Stand-in web service on 127.0.0.1:" + System.getProperty("http.proxyPort", "18080")
				+ ", FTP on 127.0.0.1:21, pictures in " + pictures);
		Thread.currentThread().join();
	}

	/** Starts both servers once per JVM (the tests of a run share them). */
	public static synchronized void start(int port) throws Exception {
		if (System.getProperty("standin.started") != null) {
			pictures = new File(System.getProperty("standin.started"));
			return;
		}
		pictures = new File(System.getProperty("standin.dir", "target/standin-pictures")).getAbsoluteFile();
		pictures.mkdirs();
		for (File f : pictures.listFiles()) {
			f.delete();
		}
		StandIn service = new StandIn();
		service.seed(new File("stubs/server/seed"));
		startFtp();
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		ExecutorService pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stand-in");
			t.setDaemon(true);
			return t;
		});
		pool.submit(() -> {
			while (true) {
				Socket socket = server.accept();
				pool.submit(() -> service.serve(socket));
			}
		});
		System.setProperty("standin.started", pictures.getPath());
	}

	static void startFtp() throws Exception {
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(21);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("FTP_USERNAME");
		user.setPassword("FTP_PASSWORD");
		user.setHomeDirectory(pictures.getPath());
		user.setAuthorities(List.<Authority>of(new WritePermission()));
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		users.save(user);
		factory.setUserManager(users);
		factory.createServer().start();
	}

	/** The ads: one line each, title|email|picture, the pictures beside the list. */
	void seed(File dir) throws IOException {
		for (String line : Files.readAllLines(new File(dir, "ads.txt").toPath())) {
			String[] f = line.split("\\|");
			if (f.length == 3) {
				add("addsn", row("title", f[0], "email", f[1], "filename", f[2]));
				Files.copy(new File(dir, f[2]).toPath(), new File(pictures, f[2]).toPath(),
						StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	void serve(Socket socket) {
		try (socket) {
			InputStream in = socket.getInputStream();
			String requestLine = readLine(in);
			// Only the request line is used. Headers are skipped, and a request body is never
			// read. An HTTP server that honours Content-Length would also take a POST body, but
			// here parameters count only when they are in the query string.
			while (readLine(in).length() > 0) {
				// headers are not needed
			}
			int first = requestLine.indexOf(' '), last = requestLine.lastIndexOf(' ');
			String target = first < last ? requestLine.substring(first + 1, last) : "/";
			if (target.startsWith("http://")) {
				int slash = target.indexOf('/', 7);
				target = slash < 0 ? "/" : target.substring(slash);
			}
			int q = target.indexOf('?');
			String path = q < 0 ? target : target.substring(0, q);
			Map<String, String> params = params(q < 0 ? "" : target.substring(q + 1));
			OutputStream out = socket.getOutputStream();
			if (path.endsWith("/getData.php")) {
				reply(out, 200, "text/xml", get(params).getBytes(StandardCharsets.UTF_8));
			} else if (path.endsWith("/putData.php")) {
				reply(out, 200, "text/xml", put(params).getBytes(StandardCharsets.UTF_8));
			} else if (path.contains("/rmpandroid/")) {
				File picture = new File(pictures, new File(decode(path.substring(path.lastIndexOf('/') + 1))).getName());
				if (picture.isFile()) {
					reply(out, 200, "image/jpeg", Files.readAllBytes(picture.toPath()));
				} else {
					reply(out, 404, "text/plain", "no such picture".getBytes(StandardCharsets.UTF_8));
				}
			} else {
				reply(out, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int c; (c = in.read()) != -1 && c != '\n';) {
			if (c != '\r') {
				line.write(c);
			}
		}
		return line.toString(StandardCharsets.UTF_8);
	}

	static void reply(OutputStream out, int status, String type, byte[] body) throws IOException {
		// Each connection answers one request and is then closed, marked by Connection: close,
		// whereas HTTP/1.1 otherwise keeps connections open. Any status other than 200 is labelled
		// Not Found.
		String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type
				+ "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
		out.write(head.getBytes(StandardCharsets.ISO_8859_1));
		out.write(body);
		out.flush();
	}

	static Map<String, String> params(String query) {
		Map<String, String> params = new HashMap<>();
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), decode(pair.substring(eq + 1)).trim());
			}
		}
		return params;
	}

	static String decode(String value) {
		try {
			return URLDecoder.decode(value, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return value;
		}
	}

	static Map<String, String> row(String... keysAndValues) {
		Map<String, String> row = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			row.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return row;
	}

	List<Map<String, String>> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	Map<String, String> add(String table, Map<String, String> row) {
		row.put("id", String.valueOf(nextId++));
		table(table).add(row);
		return row;
	}

	Map<String, String> find(String table, String... keysAndValues) {
		for (Map<String, String> row : table(table)) {
			boolean match = true;
			for (int i = 0; i < keysAndValues.length; i += 2) {
				match &= keysAndValues[i + 1] != null && keysAndValues[i + 1].equalsIgnoreCase(row.get(keysAndValues[i]));
			}
			if (match) {
				return row;
			}
		}
		return null;
	}

	/** The user's newest picture, or an empty row. */
	Map<String, String> latestPicture(String userid) {
		Map<String, String> latest = row("id", "", "filename", "");
		for (Map<String, String> image : table("image")) {
			if (image.get("userid").equals(userid)) {
				latest = image;
			}
		}
		return latest;
	}

	static String xml(List<Map<String, String>> rows, String... fields) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><parameters>");
		for (Map<String, String> row : rows) {
			xml.append("<row>");
			for (String field : fields) {
				String value = row.getOrDefault(field, "");
				xml.append('<').append(field).append('>')
						.append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
						.append("</").append(field).append('>');
			}
			xml.append("</row>");
		}
		return xml.append("</parameters>").toString();
	}

	static String xml(String field, String value) {
		return xml(List.of(row(field, value)), field);
	}

	synchronized String get(Map<String, String> p) {
		String table = p.getOrDefault("db_table", "");
		List<Map<String, String>> rows = new ArrayList<>();
		switch (table) {
		case "users": {
			String task = p.getOrDefault("task", "");
			Map<String, String> user = task.equals("signin") ? find("users", "uname", p.get("un"))
					: task.equals("fp") ? find("users", "uname", p.get("un"), "email", p.get("email"))
					: find("users", "id", p.get("userid"));
			if (user != null && (!task.equals("signin") || user.get("pwd").equals(p.get("pd")))) {
				rows.add(user);
			}
			return task.equals("signin") ? xml(rows, "id", "uname", "pwd", "gender", "email")
					: task.equals("fp") ? xml(rows, "id", "uname", "email")
					: xml(rows, "uname", "country", "dob", "dateregistered");
		}
		case "image": {
			String task = p.getOrDefault("task", "");
			for (Map<String, String> image : table("image")) {
				boolean keep = p.containsKey("cat")
						? image.get("category").equals(p.get("cat").equalsIgnoreCase("male") ? "1" : "0")
						: task.equals("fav") ? find("tags", "userid", p.get("userid"), "picid", image.get("id"), "fav", "1") != null
						: task.equals("album") ? image.get("userid").equals(p.get("userid")) : true;
				if (keep) {
					Map<String, String> row = new HashMap<>(image);
					row.put("uname", find("users", "id", image.get("userid")).get("uname"));
					rows.add(row);
				}
			}
			return xml(rows, "id", "userid", "uname", "filename", "category");
		}
		case "voting": {
			String action = p.getOrDefault("action", "");
			int votes = 0, sum = 0;
			for (Map<String, String> vote : table("voting")) {
				if (vote.get("picid").equals(p.get("picid"))) {
					votes++;
					sum += Integer.parseInt(vote.get("rate"));
				}
			}
			if (action.equals("averagerate")) {
				double average = votes == 0 ? 0 : (double) sum / votes;
				return xml("average", average == Math.rint(average) ? String.valueOf((long) average)
						: String.format("%.2f", average));
			}
			if (action.equals("totalvotes")) {
				return xml("totalvotes", String.valueOf(votes));
			}
			Map<String, String> vote = find("voting", "device", p.get("device"), "picid", p.get("picid"));
			if (vote != null) {
				rows.add(row("deviceid", vote.get("device")));
			}
			return xml(rows, "deviceid");
		}
		case "tags": {
			Map<String, String> tag = find("tags", "userid", p.get("userid"), "picid", p.get("picid"));
			rows.add(tag != null ? tag : row("fav", "0", "fake", "0"));
			return xml(rows, "fav", "fake");
		}
		case "comments":
			for (Map<String, String> comment : table("comments")) {
				if (comment.get("image_id").equals(p.get("image"))) {
					Map<String, String> row = new HashMap<>(comment);
					Map<String, String> picture = latestPicture(comment.get("userid"));
					row.put("filename", picture.get("filename"));
					row.put("profile_image_id", picture.get("id"));
					rows.add(row);
				}
			}
			return xml(rows, "id", "image_id", "userid", "comment", "filename", "profile_image_id");
		case "pm":
			for (Map<String, String> pm : table("pm")) {
				if (pm.get("recieverid").equals(p.get("recieverid"))) {
					Map<String, String> row = new HashMap<>(pm);
					row.put("uname", find("users", "id", pm.get("senderid")).get("uname"));
					row.put("senderimage", latestPicture(pm.get("senderid")).get("filename"));
					rows.add(row);
				}
			}
			return xml(rows, "id", "message", "senderid", "uname", "senderimage");
		case "interest": {
			Map<String, String> interest = find("interest", "userid", p.get("userid"));
			if (interest != null) {
				rows.add(interest);
			}
			return xml(rows, "id", "music", "movies", "tvshows", "favbook", "favfood", "turnoff", "turnon");
		}
		case "addsn":
			return xml(table("addsn"), "title", "email", "filename");
		default:
			return pins(table, p);
		}
	}

	String pins(String table, Map<String, String> p) {
		if (!KIND_FIELDS.containsKey(table)) {
			return xml(List.of());
		}
		String search = p.containsKey("countsearchtag") ? p.get("countsearchtag") : p.get("searchtag");
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> pin : table(table)) {
			boolean keep;
			if (p.containsKey("user")) {
				keep = pin.get("userid").equals(p.get("user"));
			} else if (search != null) {
				keep = false;
				for (String field : new String[] { "title", "post", "location" }) {
					keep |= pin.getOrDefault(field, "").toLowerCase().contains(search.toLowerCase());
				}
			} else {
				String filter = FILTER.get(table);
				keep = filter == null || !p.containsKey(filter) || p.get(filter).equals(pin.get(filter));
			}
			if (keep) {
				rows.add(pin);
			}
		}
		if (p.containsKey("countsearchtag")) {
			return xml("count", String.valueOf(rows.size()));
		}
		Collections.reverse(rows);
		if (p.containsKey("page")) {
			int from = (Integer.parseInt(p.get("page")) - 1) * PAGE;
			rows = rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE, rows.size()));
		}
		List<String> fields = new ArrayList<>(List.of(PIN));
		fields.addAll(List.of(KIND_FIELDS.get(table)));
		return xml(rows, fields.toArray(new String[0]));
	}

	synchronized String put(Map<String, String> p) {
		String table = p.getOrDefault("db_table", "");
		String task = p.getOrDefault("task", "");
		switch (table) {
		case "users": {
			String[] fields = { "uname", "pwd", "email", "fname", "lname", "gender", "dob", "country", "zip", "relstatus" };
			if (task.equals("cp")) {
				Map<String, String> user = find("users", "id", p.get("userid"));
				if (user != null && !(user.get("uname").equalsIgnoreCase(p.getOrDefault("un", ""))
						&& user.get("email").equalsIgnoreCase(p.getOrDefault("email", "")))) {
					user = null;
				}
				if (user != null) {
					user.put("pwd", p.get("pwd"));
				}
				return xml("done", user != null ? "yes" : "no");
			}
			Map<String, String> user = task.equals("update") ? find("users", "id", p.get("userid")) : row();
			Map<String, String> sameName = find("users", "uname", p.get("uname"));
			Map<String, String> sameEmail = find("users", "email", p.get("email"));
			if (user == null || (sameName != null && sameName != user) || (sameEmail != null && sameEmail != user)) {
				return xml("done", "no");
			}
			for (String field : fields) {
				user.put(field, p.getOrDefault(field, ""));
			}
			if (task.equals("signup")) {
				user.put("dateregistered", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
				add("users", user);
			}
			return xml("done", "yes");
		}
		case "image":
			add("image", row("userid", p.get("userid"), "filename", p.get("filename"), "category", p.get("category")));
			return xml("done", "yes");
		case "interest": {
			Map<String, String> interest = find("interest", "userid", p.get("userid"));
			if (interest == null) {
				interest = add("interest", row("userid", p.get("userid")));
			}
			for (String field : new String[] { "music", "movies", "tvshows", "favbook", "favfood", "turnoff", "turnon" }) {
				interest.put(field, p.getOrDefault(field, ""));
			}
			return xml("done", "yes");
		}
		case "voting": {
			Map<String, String> vote = find("voting", "device", p.get("device"), "picid", p.get("picid"));
			if ("update".equals(p.get("case")) && vote != null) {
				vote.put("rate", p.get("rate"));
				vote.put("userid", p.get("userid"));
			} else {
				add("voting", row("device", p.get("device"), "userid", p.get("userid"), "picid", p.get("picid"), "rate", p.get("rate")));
			}
			return xml("done", "yes");
		}
		case "tags": {
			String field = p.get("field");
			Map<String, String> tag = find("tags", "userid", p.get("userid"), "picid", p.get("picid"));
			if (tag == null) {
				tag = add("tags", row("userid", p.get("userid"), "picid", p.get("picid"), "fav", "0", "fake", "0"));
			}
			tag.put(field, tag.get(field).equals("1") ? "0" : "1");
			return xml(field, tag.get(field));
		}
		case "comments":
			add("comments", row("image_id", p.get("image"), "userid", p.get("user"), "comment", p.get("comment")));
			return xml("done", "yes");
		case "pm":
			add("pm", row("senderid", p.get("senderid"), "recieverid", p.get("recieverid"), "message", p.get("message")));
			return xml("done", "yes");
		default:
			if (!KIND_FIELDS.containsKey(table)) {
				return xml("done", "no");
			}
			Map<String, String> pin = task.equals("insert") ? row("userid", p.get("userid"))
					: find(table, "id", p.get("id"), "userid", p.get("userid"));
			if (pin == null) {
				return xml("insert", "NO");
			}
			if (task.equals("remove")) {
				table(table).remove(pin);
				return xml("insert", "YES");
			}
			for (Map.Entry<String, String> e : p.entrySet()) {
				if (!List.of("db_table", "task", "id", "userid").contains(e.getKey())) {
					pin.put(e.getKey(), e.getValue());
				}
			}
			if (task.equals("insert")) {
				add(table, pin);
			}
			return xml("insert", "YES");
		}
	}
}
