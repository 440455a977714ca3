import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Button;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.function.BooleanSupplier;

/**
 * Plays the applet host for the tests: Act3D sits in a shown Frame (init() needs it displayable),
 * its code base is the checkout root (data/ is there) and its document base is a ScoreServer
 * started from stubs/ on a free port.
 */
class AppletHost implements AppletStub, AppletContext
{
	final Act3D m_App = new Act3D();
	final Frame m_Frame = new Frame("Act3D test");
	final URL m_CodeBase;
	final URL m_DocBase;
	Process m_Server;

	AppletHost(boolean bServer) throws Exception
	{
		m_CodeBase = new File(".").getCanonicalFile().toURI().toURL();
		int nPort;
		try (ServerSocket socket = new ServerSocket(0))
		{
			nPort = socket.getLocalPort();
		}
		m_DocBase = new URL("http://localhost:" + nPort + "/");
		if (bServer)
		{
			m_Server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ScoreServer.java", "" + nPort)
				.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			WaitServer();
		}
		m_App.setStub(this);
		m_Frame.add(m_App);
		m_Frame.setSize(Act3D.SCR_WIDTH + 40, Act3D.SCR_HEIGHT + 80);
		m_Frame.setVisible(true);
		m_App.init();
	}

	/** The applet after InitProc and InitApplet, set up as run() sets it up for a game. */
	static AppletHost Loaded(boolean bServer) throws Exception
	{
		AppletHost host = new AppletHost(bServer);
		host.m_App.InitProc();
		host.m_App.InitApplet();
		host.m_App.m_Panel.hide();
		host.m_App.m_bInputName = false;
		host.m_App.m_Back.Init();
		return host;
	}

	void WaitServer() throws Exception
	{
		for (int i = 0; i < 300; i++)
		{
			try
			{
				HttpURLConnection con = (HttpURLConnection) new URL(m_DocBase, "pom.xml").openConnection();
				con.setRequestMethod("HEAD");
				if (con.getResponseCode() == 200) return;
			}
			catch (java.io.IOException e)
			{
				Thread.sleep(100);
			}
		}
		throw new IllegalStateException("ScoreServer did not start");
	}

	void Close()
	{
		m_App.stop();
		m_Frame.dispose();
		if (m_Server != null) m_Server.destroy();
	}

	/** RGB of the off-screen image at (x,y). */
	int Pixel(int x, int y)
	{
		return Pixels(x, y, 1, 1)[0] & 0xffffff;
	}

	/** The pixels of a rectangle of the off-screen image. */
	int[] Pixels(int x, int y, int w, int h)
	{
		java.awt.image.BufferedImage img = (java.awt.image.BufferedImage) m_App.m_OffsImage;
		return img.getRGB(x, y, w, h, null, 0, w);
	}

	/** Sends a score to the stand-in as a browser would; answers {rank, best score}. */
	int[] Ask(String strName, int nScore) throws Exception
	{
		URL url = new URL(m_DocBase, "scoreio.cgi?name=" + URLEncoder.encode(strName, StandardCharsets.UTF_8) + "&score=" + nScore + "&stage=1");
		try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)))
		{
			return new int[] {Integer.parseInt(in.readLine()), Integer.parseInt(in.readLine())};
		}
	}

	/** The 300x300 picture that the player sees at (16,16). */
	int[] Screen()
	{
		return Pixels(Act3D.PUZZLE_DISPX, Act3D.PUZZLE_DISPY, Act3D.PUZZLE_WIDTH, Act3D.PUZZLE_HEIGHT);
	}

	/** The pointer moves to (x,y) and the left button goes down there, as the host delivers it. */
	void Press(int x, int y)
	{
		m_App.dispatchEvent(new MouseEvent(m_App, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
		m_App.dispatchEvent(new MouseEvent(m_App, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
	}

	void PressRight(int x, int y)
	{
		m_App.dispatchEvent(new MouseEvent(m_App, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON3));
		m_App.dispatchEvent(new MouseEvent(m_App, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, MouseEvent.BUTTON3));
	}

	void Release(int x, int y)
	{
		m_App.dispatchEvent(new MouseEvent(m_App, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/** A click once the thread waits for one (WaitKeyClick after the ranking), and the thread going on to its end. */
	void ClickAndJoin(Thread thread) throws InterruptedException
	{
		Thread.sleep(50);
		Press(0, 0);
		thread.join(10000);
		Release(0, 0);
	}

	/** A name typed into the panel, on the event thread as a user types it. */
	void Type(String strName) throws Exception
	{
		EventQueue.invokeAndWait(() -> m_App.m_TextName.setText(strName));
	}

	/** A click on a button of the name panel. */
	void Click(Button button)
	{
		button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel()));
	}

	/** True while the thread runs the method, named as Class.method. */
	static boolean InMethod(Thread thread, String strMethod)
	{
		for (StackTraceElement e : thread.getStackTrace())
		{
			if ((e.getClassName() + "." + e.getMethodName()).equals(strMethod)) return true;
		}
		return false;
	}

	static void WaitFor(String strWhat, BooleanSupplier cond) throws InterruptedException
	{
		long lEnd = System.currentTimeMillis() + 60000;
		while (!cond.getAsBoolean())
		{
			if (System.currentTimeMillis() > lEnd) throw new AssertionError("timed out waiting for " + strWhat);
			Thread.sleep(10);
		}
	}

	// AppletStub
	public boolean isActive() { return true; }
	public URL getDocumentBase() { return m_DocBase; }
	public URL getCodeBase() { return m_CodeBase; }
	public String getParameter(String name) { return null; }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) { }

	// AppletContext
	public AudioClip getAudioClip(URL url) { return null; }
	public Image getImage(URL url) { return Toolkit.getDefaultToolkit().createImage(url); }
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singletonList((Applet) m_App)); }
	public void showDocument(URL url) { }
	public void showDocument(URL url, String target) { }
	public void showStatus(String status) { }
	public void setStream(String key, InputStream stream) { }
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
