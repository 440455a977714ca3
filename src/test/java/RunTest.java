/*
 * Plays a whole game through the real game thread. start() launches run(), which the test finds by
 * scanning every thread's stack for Act3D.run. The test clicks past the title, waits for stage 1's
 * timer, presses the give-up button, then types and submits a name. It stops the applet at the
 * ranking. It then asks the server for the name's stored score and checks that redrawing the
 * ranking from that answer gives the very screen the game showed.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Jobs 1, 2, 6 and 8 as a user meets them: run() from start(), its clicks, then the name panel. */
public class RunTest
{
	static Thread GameThread()
	{
		for (Thread thread : Thread.getAllStackTraces().keySet())
		{
			if (AppletHost.InMethod(thread, "Act3D.run")) return thread;
		}
		return null;
	}

	@Test
	public void UserStartsAGameGivesUpAndRegisters() throws Exception
	{
		AppletHost host = new AppletHost(true);
		Act3D app = host.m_App;
		try
		{
			app.start();
			AppletHost.WaitFor("the game thread", () -> GameThread() != null);
			Thread runner = GameThread();
			AppletHost.WaitFor("the title", () -> AppletHost.InMethod(runner, "CTitle.Main"));
			Thread.sleep(500);
			host.Press(150, 150);
			// The press is held until run() has left CTitle.Main, so the title cannot miss it.
			AppletHost.WaitFor("the click to be seen", () -> !AppletHost.InMethod(runner, "CTitle.Main"));
			host.Release(150, 150);

			AppletHost.WaitFor("the start of stage 1", () -> app.m_Flag.GetFlag(Act3D.SYS_TIMECOUNT));
			assertEquals(0, app.m_nStage);
			assertEquals(3, app.m_nPieceNum);
			assertFalse("the puzzle is shuffled", app.m_Kina.IsComplete());
			// m_nGameTime falling below 4990 shows the timer is running.
			AppletHost.WaitFor("the timer", () -> app.m_nGameTime < 4990);

			host.Press(Act3D.GIVE_DISPX + 10, Act3D.GIVE_DISPY + 10);
			AppletHost.WaitFor("game over and the name panel", () -> app.m_bInputName && app.m_Panel.isVisible());
			host.Release(Act3D.GIVE_DISPX + 10, Act3D.GIVE_DISPY + 10);
			host.Type("runner");
			host.Click(app.m_Submit);
			AppletHost.WaitFor("the ranking", () -> AppletHost.InMethod(runner, "Act3D.WaitKeyClick"));
			// Captured before stop(), so it holds the ranking that the game thread drew.
			int[] screen = host.Screen();
			app.stop();
			runner.join(10000);

			int[] anAnswer = host.Ask("runner", 0);
			assertEquals("the game's score reached the server", app.m_nScore, anAnswer[1]);
			CioCGI cgi = new CioCGI(host.m_DocBase);
			cgi.m_nScore = anAnswer[1];
			new CTitle(app).DrawRanking(anAnswer[0], cgi);
			assertArrayEquals("the rank from the server is drawn", host.Screen(), screen);
		}
		finally
		{
			host.Close();
		}
	}
}
