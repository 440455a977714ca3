/*
 * Tests name registration against the score server that the host starts. CTitle.RectScore sends
 * the score and draws the ranking, and GameOver puts the name panel around it. Register types a
 * name, runs RectScore on its own thread, waits until it returns or blocks in WaitKeyClick,
 * captures the screen into s_Screen, then clicks and joins. Expected screens come from
 * DrawRanking, fed the rank and best score that Ask reports for score 0; that leaves any stored
 * best of zero or more unchanged. All tests share one server, so names and scores sent earlier
 * stay in its table.
 */
import static org.junit.Assert.*;

import java.util.Arrays;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Job 8: registering the score with the ranking CGI, here the ScoreServer stand-in. */
public class ScoreTest
{
	static AppletHost s_Host;
	static Act3D s_App;
	static CTitle s_Title;
	/**
	 * The screen captured by the latest Register call, whichever host it was given.
	 */
	static int[] s_Screen;

	@BeforeClass
	public static void SetUp() throws Exception
	{
		s_Host = AppletHost.Loaded(true);
		s_App = s_Host.m_App;
		s_Title = new CTitle(s_App);
	}

	@AfterClass
	public static void TearDown()
	{
		s_Host.Close();
	}

	/** RectScore in a thread of its own, as GameOver runs it; s_Screen is what it leaves shown. */
	static boolean Register(AppletHost host, CTitle title, String strName) throws Exception
	{
		host.Type(strName);
		boolean[] abResult = new boolean[1];
		// A one-element array lets the lambda hand RectScore's result back to this thread.
		Thread thread = new Thread(() -> abResult[0] = title.RectScore());
		thread.start();
		// The wait ends on either condition, so a call that returns without showing the ranking
		// does not time out.
		AppletHost.WaitFor("RectScore", () -> !thread.isAlive() || AppletHost.InMethod(thread, "Act3D.WaitKeyClick"));
		s_Screen = host.Screen();
		host.ClickAndJoin(thread);
		return abResult[0];
	}

	/** The screen that DrawRanking shows for a rank and the score the server answered. */
	static int[] RankingScreen(int nRank, int nScore)
	{
		CioCGI cgi = new CioCGI(s_Host.m_DocBase);
		cgi.m_nScore = nScore;
		s_Title.DrawRanking(nRank, cgi);
		return s_Host.Screen();
	}

	@Test
	public void SendDrawsTheRankThatTheServerComputed() throws Exception
	{
		s_Host.Ask("ahead1", 9000000);
		s_Host.Ask("ahead2", 8000000);
		s_App.m_nScore = 5000000;
		assertTrue(Register(s_Host, s_Title, "newcomer"));
		int[] screen = s_Screen;
		int[] anAnswer = s_Host.Ask("newcomer", 0);
		assertEquals("the server kept the score sent", 5000000, anAnswer[1]);
		// Two higher scores are already stored, so newcomer ranks 2 or below.
		assertTrue(anAnswer[0] >= 2);
		assertArrayEquals(RankingScreen(anAnswer[0], anAnswer[1]), screen);
		// A rank one lower draws differently, so the rank number is part of the picture.
		assertFalse("the rank number shows", Arrays.equals(RankingScreen(anAnswer[0] + 1, anAnswer[1]), screen));
	}

	@Test
	public void RankingShowsNewRankUnchangedBestOrOutside() throws Exception
	{
		s_App.m_nScore = 6000000;
		assertTrue(Register(s_Host, s_Title, "twice"));
		int[] newRank = s_Screen;
		int[] anAnswer = s_Host.Ask("twice", 0);
		assertEquals(6000000, anAnswer[1]);
		assertArrayEquals(RankingScreen(anAnswer[0], anAnswer[1]), newRank);

		s_App.m_nScore = 10;
		assertTrue(Register(s_Host, s_Title, "twice"));
		int[] unchanged = s_Screen;
		// A lower score leaves the server's best at 6000000, so the same answer as before is
		// expected.
		assertArrayEquals("the earlier best stays", RankingScreen(anAnswer[0], anAnswer[1]), unchanged);
		// Same answer, different screen: between the two captures only m_nScore changed, from
		// 6000000 to 10.
		assertFalse(Arrays.equals(newRank, unchanged));

		// A hundred scores of 1000 to 1099 sit above 1 point, so last ranks 100 or lower.
		for (int i = 0; i < 100; i++) s_Host.Ask("other" + i, 1000 + i);
		s_App.m_nScore = 1;
		assertTrue(Register(s_Host, s_Title, "last"));
		int[] outside = s_Screen;
		anAnswer = s_Host.Ask("last", 0);
		assertTrue(anAnswer[0] >= 100);
		assertArrayEquals(RankingScreen(anAnswer[0], anAnswer[1]), outside);
		assertFalse(Arrays.equals(outside, unchanged));
		assertFalse(Arrays.equals(outside, newRank));
	}

	@Test
	public void EmptyNameIsRefused() throws Exception
	{
		assertFalse(Register(s_Host, s_Title, ""));
		int[] screen = s_Screen;
		assertFalse("a line break alone is no name", Register(s_Host, s_Title, "\r\n"));
		s_Title.DrawNameError();
		assertArrayEquals(s_Host.Screen(), screen);
	}

	@Test
	public void NameIsEscapedAndCutToEightCharacters() throws Exception
	{
		// '*' is doubled and U+FF5E becomes "*-", so 5 characters become 7; m_nAddLength counts
		// the 2 added.
		assertEquals("a**b*-c", s_Title.ReplaceCGI("a*b\uff5ec"));
		assertEquals(2, s_Title.m_nAddLength);
		s_App.m_nScore = 4321;
		assertTrue(Register(s_Host, s_Title, "ab*cdefghijk"));
		// The name is cut to eight characters, ab*cdefg, and then escaped to ab**cdefg.
		assertEquals("eight characters and the escape", 4321, s_Host.Ask("ab**cdefg", 0)[1]);
		assertTrue(Register(s_Host, s_Title, "xy\nz"));
		// The name ends at the line break, leaving xy.
		assertEquals("cut at the line break", 4321, s_Host.Ask("xy", 0)[1]);
	}

	@Test
	public void UnreachableServerShowsTheFailure() throws Exception
	{
		// A second host with no server: its port was free when probed, and nothing listens there.
		AppletHost host = AppletHost.Loaded(false);
		try
		{
			CTitle title = new CTitle(host.m_App);
			assertFalse(Register(host, title, "nobody"));
			int[] screen = s_Screen;
			title.DrawScoreError();
			assertArrayEquals(host.Screen(), screen);
		}
		finally
		{
			host.Close();
		}
	}

	@Test
	public void GameOverPanelAsksAgainAfterAnEmptyNameThenSendsOrCancels() throws Exception
	{
		s_App.m_nScore = 777;
		// GameOver blocks on the panel and on the ranking click, so it runs on its own thread.
		Thread thread = new Thread(s_Title::GameOver);
		thread.start();
		AppletHost.WaitFor("the name panel", () -> s_App.m_bInputName && s_App.m_Panel.isVisible());
		s_Host.Type("");
		// An empty submit closes the panel, and GameOver opens it again.
		s_Host.Click(s_App.m_Submit);
		AppletHost.WaitFor("the panel to close", () -> !s_App.m_bInputName);
		AppletHost.WaitFor("the panel again", () -> s_App.m_bInputName && s_App.m_Panel.isVisible());
		s_Host.Type("panel");
		s_Host.Click(s_App.m_Submit);
		AppletHost.WaitFor("the ranking", () -> AppletHost.InMethod(thread, "Act3D.WaitKeyClick"));
		assertEquals(777, s_Host.Ask("panel", 0)[1]);
		s_Host.ClickAndJoin(thread);
		assertFalse("back to the title", thread.isAlive());

		Thread thread2 = new Thread(s_Title::GameOver);
		thread2.start();
		AppletHost.WaitFor("the name panel", () -> s_App.m_bInputName && s_App.m_Panel.isVisible());
		// Cancel lets GameOver end with no further click.
		s_Host.Click(s_App.m_Cancel);
		thread2.join(10000);
		assertFalse("Cancel goes back to the title", thread2.isAlive());
		assertFalse(s_App.m_Panel.isVisible());
	}
}
