/*
 * Stand-in for the ad server, which cannot be had here. It listens on loopback only and answers
 * the plug-in's block request (POST <server>api/<command><token>) with the JSON reply that
 * BlockInfo reads, naming the first file of its folder whose name starts with "icon", "screen"
 * and "video"; a GET serves a file of the folder by name, 404 when it is missing.
 * Run: java stubs/AdServerStub.java PORT FOLDER   (e.g. java stubs/AdServerStub.java 8080 stubs/ad)
 */
package yovostub;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.StringJoiner;

public class AdServerStub
{
	/** Starts the server on loopback; port 0 takes a free one (getAddress().getPort() tells it) */
	public static HttpServer Start(int port, File folder) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
			byte[] body = new byte[0];
			int status = 200;
			if (exchange.getRequestMethod().equals("POST") && path.startsWith("/api/")) body = Block(folder).getBytes(StandardCharsets.UTF_8);
			else if (exchange.getRequestMethod().equals("GET") && file.isFile()) body = Files.readAllBytes(file.toPath());
			else status = 404;
			exchange.getRequestBody().readAllBytes();
			exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
		});
		server.start();
		return server;
	}

	/** The block reply, e.g. {"icon":"icon.png","screen":"screen.png","video":"video.mp4"} */
	static String Block(File folder)
	{
		String[] names = folder.list();
		Arrays.sort(names);
		StringJoiner json = new StringJoiner(",", "{", "}");
		for (String role : new String[] {"icon", "screen", "video"})
			for (String name : names)
				if (name.startsWith(role)) { json.add("\"" + role + "\":\"" + name + "\""); break; }
		return json.toString();
	}

	public static void main(String[] args) throws IOException
	{
		HttpServer server = Start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("ad server stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}
}
