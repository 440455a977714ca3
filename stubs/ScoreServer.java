// Stand-in for the game's web host: it serves the files under the folder it was started in
// (the page Act3D.jnlp, target/act3d.jar and data/) and plays the ranking CGI scoreio.cgi that
// CioCGI.AddScore calls. Each name's best score is kept in memory only.
// Run from the checkout root: java stubs/ScoreServer.java [port]   (default 8080, localhost only)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class ScoreServer
{
	static final Path ROOT = Path.of("").toAbsolutePath();
	static final Map<String, Integer> m_Best = new HashMap<>();	// name -> best score

	public static void main(String[] args) throws IOException
	{
		int nPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", nPort), 0);
		server.createContext("/", ScoreServer::Handle);
		server.start();
		System.out.println("ScoreServer: http://localhost:" + nPort + "/ serving " + ROOT);
	}

	static void Handle(HttpExchange ex) throws IOException
	{
		try (ex)
		{
			String strPath = ex.getRequestURI().getPath();
			if (strPath.endsWith("/scoreio.cgi"))
			{
				AddScore(ex);
				return;
			}
			Path file = ROOT.resolve(strPath.substring(1)).normalize();
			if (!file.startsWith(ROOT) || !Files.isRegularFile(file))
			{
				Reply(ex, 404, "text/plain", "not found\n".getBytes(StandardCharsets.UTF_8));
				return;
			}
			Reply(ex, 200, ContentType(file.toString()), Files.readAllBytes(file));
		}
	}

	// scoreio.cgi?name=…&score=…&stage=…: keeps the name's best score, answers its rank and that score
	static void AddScore(HttpExchange ex) throws IOException
	{
		Map<String, String> query = new HashMap<>();
		String strQuery = ex.getRequestURI().getRawQuery();
		for (String strPair : strQuery == null ? new String[0] : strQuery.split("&"))
		{
			int n = strPair.indexOf('=');
			if (n > 0)
			{
				query.put(strPair.substring(0, n), URLDecoder.decode(strPair.substring(n + 1), StandardCharsets.UTF_8));
			}
		}
		String strName = query.get("name");
		int nScore;
		try
		{
			nScore = Integer.parseInt(query.get("score"));
		}
		catch (NumberFormatException e)
		{
			strName = null;
			nScore = 0;
		}
		if (strName == null || strName.isEmpty())
		{
			Reply(ex, 400, "text/plain", "bad query\n".getBytes(StandardCharsets.UTF_8));
			return;
		}
		int nBest;
		int nRank = 0;
		synchronized (m_Best)
		{
			nBest = m_Best.merge(strName, nScore, Math::max);
			for (int n : m_Best.values())
			{
				if (n > nBest) nRank++;
			}
		}
		Reply(ex, 200, "text/plain", (nRank + "\n" + nBest + "\n").getBytes(StandardCharsets.UTF_8));
	}

	static String ContentType(String strName)
	{
		if (strName.endsWith(".jnlp")) return "application/x-java-jnlp-file";
		if (strName.endsWith(".jar")) return "application/java-archive";
		if (strName.endsWith(".gif")) return "image/gif";
		return "application/octet-stream";
	}

	static void Reply(HttpExchange ex, int nStatus, String strType, byte[] body) throws IOException
	{
		ex.getResponseHeaders().set("Content-Type", strType);
		if (ex.getRequestMethod().equals("HEAD"))
		{
			ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
			ex.sendResponseHeaders(nStatus, -1);
			return;
		}
		ex.sendResponseHeaders(nStatus, body.length);
		try (OutputStream os = ex.getResponseBody())
		{
			os.write(body);
		}
	}
}
