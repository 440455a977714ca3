/*
 * Drives one shared Act3D, loaded once with the score server running, by setting up stage 1 by
 * hand and calling GameMain, StageClear and the mouse handlers directly rather than through the
 * game thread. Stage leaves the puzzle solved but for the empty last cell and turns the timer on.
 * PlayClicking then holds the left button over one cell for a single GameMain call. The tests
 * share the applet's state, so each one starts with Stage or sets the fields it reads. The
 * staff-roll test runs StaffRoll on a thread of its own and answers its name panel and its closing
 * click.
 */
import static org.junit.Assert.*;

import java.io.File;
import javax.imageio.ImageIO;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 4, 5, 6, 7, 9 and 10: a stage as GameMain plays it, its ends, the finish and the sound toggle. */
public class GameTest
{
	static AppletHost s_Host;
	static Act3D s_App;

	@BeforeClass
	public static void SetUp() throws Exception
	{
		s_Host = AppletHost.Loaded(true);
		s_App = s_Host.m_App;
	}

	@AfterClass
	public static void TearDown()
	{
		s_Host.Close();
	}

	/** Stage 1 with its puzzle solved but for the empty last cell, and the timer running. */
	static void Stage(int nTime)
	{
		s_App.m_Stage.InitStage(0);
		// Rebuilds the grid in solved order at m_nPieceNum, which InitStage(0) sets to 3;
		// EraseLastPiece then empties the last cell, the state PuzzleTest calls solved.
		s_App.m_Kina.Create(Act3D.PUZZLE_WIDTH, Act3D.PUZZLE_HEIGHT, s_App.m_nPieceNum, Act3D.PUZZLE_ORGX, Act3D.PUZZLE_ORGY, Act3D.PUZZLE_DISPX, Act3D.PUZZLE_DISPY);
		s_App.m_Kina.EraseLastPiece();
		s_App.m_bDispPuzzle = true;
		// Turns the timer on so GameMain counts m_nGameTime down; TimeRunningOutEndsTheGame
		// depends on it.
		s_App.m_Flag.SetFlag(Act3D.SYS_TIMECOUNT);
		s_App.m_nGameTime = nTime;
	}

	/** GameMain with the left button held at the centre of cell c of the 3x3 grid. */
	static int PlayClicking(int nCell, int nTime)
	{
		s_App.m_nGameTime = nTime;
		// Cells are 100 pixels on the 3x3 grid, so cell 7 (column 1, row 2) is hit at PUZZLE_DISPX
		// + 150, PUZZLE_DISPY + 250, its centre.
		int x = Act3D.PUZZLE_DISPX + 50 + nCell % 3 * 100;
		int y = Act3D.PUZZLE_DISPY + 50 + nCell / 3 * 100;
		// Pressed before GameMain runs so the call finds the button held; released afterwards so
		// the next call starts from a fresh press.
		s_Host.Press(x, y);
		int nResult = s_App.GameMain();
		s_Host.Release(x, y);
		return nResult;
	}

	@Test
	public void ClickSlidesAPieceAndTheCompletingClickClearsTheStage()
	{
		Stage(15);
		// With only 15 ticks GameMain returns 0 when time runs out, having slid the piece in cell
		// 7 into the gap at cell 8.
		assertEquals("time runs out", 0, PlayClicking(7, 15));
		assertFalse("the piece beside the gap slid into it", s_App.m_Kina.IsComplete());
		// The gap is now cell 7; cell 0 is on neither its row nor its column, so nothing moves.
		assertEquals("a cell off the gap's row and column", 0, PlayClicking(0, 15));
		// Cell 8 now holds the moved piece, so clicking it slides the piece back, completes the
		// picture and returns 1 long before 300 ticks run out.
		assertEquals("sliding the piece back completes the picture", 1, PlayClicking(8, 300));
		assertTrue(s_App.m_nGameTime > 250);
	}

	@Test
	public void ClickWhileAPieceSlidesIsIgnored()
	{
		Stage(5000);
		// Starts a slide from cell 7 directly, so the piece is still moving when GameMain sees the
		// click on cell 8.
		assertTrue(s_App.m_Kina.DoMouse(Act3D.PUZZLE_DISPX + 150, Act3D.PUZZLE_DISPY + 250));
		assertEquals("the click back is not taken while the piece moves", 0, PlayClicking(8, 2));
		while (s_App.m_Kina.MovePiece());
		// If the click back had been taken, the picture would be complete once the slides end.
		assertFalse(s_App.m_Kina.IsComplete());
	}

	@Test
	public void GiveUpButtonEndsTheGame() throws Exception
	{
		Stage(300);
		s_Host.Press(Act3D.GIVE_DISPX + 10, Act3D.GIVE_DISPY + 10);
		assertEquals(0, s_App.GameMain());
		s_Host.Release(Act3D.GIVE_DISPX + 10, Act3D.GIVE_DISPY + 10);
		// The timer started at 300, so more than 250 left shows the button ended the game.
		assertTrue("ended by the button, not the timer", s_App.m_nGameTime > 250);
		// The top-left colour of data60.gif, compared with the screen one pixel inside the
		// button's corner.
		int nButton = ImageIO.read(new File("data/data60.gif")).getRGB(0, 0) & 0xffffff;
		assertEquals("the button is drawn released again", nButton, s_Host.Pixel(Act3D.GIVE_DISPX + 1, Act3D.GIVE_DISPY + 1));
	}

	@Test
	public void TimeRunningOutEndsTheGame()
	{
		Stage(3);
		// No button is held, so only the 3 remaining ticks can end the call.
		s_App.m_nMouseLeft = 0;
		assertEquals(0, s_App.GameMain());
		assertEquals(0, s_App.m_nGameTime);
	}

	@Test
	public void StageClearMovesTheTimeIntoTheScoreAndSetsUpTheNext() throws Exception
	{
		Stage(150);
		s_App.m_nStage = 0;
		s_App.m_nScore = 10;
		s_App.StageClear();
		// Score 10 plus the 150 ticks left gives 160, and the time is used up to 0.
		assertEquals(160, s_App.m_nScore);
		assertEquals(0, s_App.m_nGameTime);
		assertEquals(1, s_App.m_nStage);
		int nClear = ImageIO.read(new File("data/data01.gif")).getRGB(0, 0) & 0xffffff;
		assertEquals("the clear picture is shown", nClear, s_Host.Pixel(Act3D.PUZZLE_DISPX, Act3D.PUZZLE_DISPY));
		// Grid size for each stage: stages 1-2 use 3x3, stages 3-5 use 4x4, stages 6-7 use 5x5.
		int[] anGrid = {3, 3, 4, 4, 4, 5, 5};
		for (int i = 0; i < Act3D.MAX_STAGE; i++)
		{
			s_App.m_Stage.InitStage(i);
			assertEquals("stage " + (i + 1), anGrid[i], s_App.m_nPieceNum);
		}
	}

	@Test
	public void AfterTheLastStageTheStaffRollLeadsToRegistration() throws Exception
	{
		Stage(40);
		s_App.m_nStage = Act3D.MAX_STAGE - 1;
		s_App.m_nScore = 31000;
		s_App.StageClear();
		assertEquals("run() then shows the staff roll", Act3D.MAX_STAGE, s_App.m_nStage);
		// StaffRoll blocks on the name panel and then on a click, so it runs on its own thread.
		Thread thread = new Thread(new CTitle(s_App)::StaffRoll);
		thread.start();
		AppletHost.WaitFor("the name panel", () -> s_App.m_bInputName && s_App.m_Panel.isVisible());
		// The displayed 300x300 area must equal the picture built at PUZZLE_ORG.
		assertArrayEquals("the staff roll is shown", s_Host.Pixels(Act3D.PUZZLE_ORGX, Act3D.PUZZLE_ORGY, 300, 300), s_Host.Screen());
		s_Host.Type("finisher");
		s_Host.Click(s_App.m_Submit);
		AppletHost.WaitFor("the ranking", () -> AppletHost.InMethod(thread, "Act3D.WaitKeyClick"));
		// 31000 plus the 40 ticks that StageClear added is 31040, the score the registration sent.
		assertEquals(31040, s_Host.Ask("finisher", 0)[1]);
		s_Host.ClickAndJoin(thread);
		assertFalse(thread.isAlive());
	}

	@Test
	public void RightClickTogglesTheSoundMode()
	{
		s_App.m_nMouseLeft = 0;
		s_App.m_bSoundMode = true;
		// Each right press flips m_bSoundMode and does not count as a left click.
		s_Host.PressRight(100, 100);
		assertFalse(s_App.m_bSoundMode);
		assertEquals("no left click", 0, s_App.m_nMouseLeft);
		s_Host.PressRight(100, 100);
		assertTrue(s_App.m_bSoundMode);
		// A left press leaves the sound mode alone and counts once in m_nMouseLeft.
		s_Host.Press(100, 100);
		assertTrue(s_App.m_bSoundMode);
		assertEquals(1, s_App.m_nMouseLeft);
		s_Host.Release(100, 100);
	}
}
