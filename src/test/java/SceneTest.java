/*
 * Checks the 3D scene drawn into the puzzle picture at PUZZLE_ORG, on one applet loaded without
 * the score server. CountNotBack counts pixels of that area that differ from the stage's
 * background colour. The tests draw one frame of stage 1, then run 300 frames of each stage. They
 * check that the picture changes, that every slot in use keeps its algorithm, and that the player
 * moves. A last test checks which direction SearchSafetyArea picks in two set-ups.
 */
import static org.junit.Assert.*;

import java.util.Arrays;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Job 3: the live 3D scene that each stage draws into the puzzle's picture at (74,556). */
public class SceneTest
{
	static AppletHost s_Host;
	static Act3D s_App;

	@BeforeClass
	public static void SetUp() throws Exception
	{
		s_Host = AppletHost.Loaded(false);
		s_App = s_Host.m_App;
	}

	@AfterClass
	public static void TearDown()
	{
		s_Host.Close();
	}

	/** Pixels of the picture that are not the stage's background colour. */
	static int CountNotBack()
	{
		// Packs the background components as 0xRRGGBB to match getRGB values masked to 24 bits.
		int nBack = (s_App.m_nBackR << 16) | (s_App.m_nBackG << 8) | s_App.m_nBackB;
		int n = 0;
		for (int rgb : s_Host.Pixels(Act3D.PUZZLE_ORGX, Act3D.PUZZLE_ORGY, Act3D.PUZZLE_WIDTH, Act3D.PUZZLE_HEIGHT))
		{
			if ((rgb & 0xffffff) != nBack) n++;
		}
		return n;
	}

	@Test
	public void FirstStageFrameDrawsTheRingGround()
	{
		s_App.m_Stage.InitStage(0);
		s_App.GameDisplay();
		assertTrue("the squares of the ring ground and the boss are drawn", CountNotBack() > 500);
	}

	@Test
	public void EveryStageSceneRunsWithTheCharactersItPlaces()
	{
		for (int nStage = 0; nStage < Act3D.MAX_STAGE; nStage++)
		{
			s_App.m_Stage.InitStage(nStage);
			int[] anAlgo = new int[Act3D.MAX_CHAR];
			for (int i = 0; i < Act3D.MAX_CHAR; i++)
			{
				// -1 marks an unused slot; the others record m_nAlgo to compare after the frames.
				anAlgo[i] = s_App.m_aWork[i].GetFlag(Act3D.WORKUSE) ? s_App.m_aWork[i].m_nAlgo : -1;
			}
			CBertex start = new CBertex();
			start.Copy(s_App.m_Play.m_Pos);
			int[] picture = null;
			for (int nFrame = 0; nFrame < 300; nFrame++)
			{
				s_App.GameDisplay();
				// Frame 150 is kept to compare with the last frame; equal pictures would mean a
				// still scene.
				if (nFrame == 150) picture = s_Host.Pixels(Act3D.PUZZLE_ORGX, Act3D.PUZZLE_ORGY, 300, 300);
			}
			String strStage = "stage " + (nStage + 1);
			assertFalse(strStage + " is a live scene", Arrays.equals(picture, s_Host.Pixels(Act3D.PUZZLE_ORGX, Act3D.PUZZLE_ORGY, 300, 300)));
			for (int i = 0; i < Act3D.MAX_CHAR; i++)
			{
				if (anAlgo[i] < 0) continue;
				assertTrue(strStage + " slot " + i, s_App.m_aWork[i].GetFlag(Act3D.WORKUSE));
				assertEquals(strStage + " slot " + i, anAlgo[i], s_App.m_aWork[i].m_nAlgo);
			}
			if (anAlgo[0] >= 0)
			{
				// Checked only when slot 0 is in use; a move in x or z counts, and y is not
				// compared.
				assertTrue(strStage + ": the player walks", start.m_nXPos != s_App.m_Play.m_Pos.m_nXPos || start.m_nZPos != s_App.m_Play.m_Pos.m_nZPos);
			}
		}
	}

	@Test
	public void PlayerHeadsAwayFromThreats()
	{
		s_App.m_Stage.InitStage(0);
		s_App.m_Stage.ClearWork();
		s_App.m_Stage.SetPlayer(0, 100);
		s_App.MoveCamera();
		// With the work cleared, the player at (0,100) and this one character, SearchSafetyArea
		// answers 4; with the player alone at (0,140) it answers 0.
		s_App.MakeWork(27, 0, 0, 100);
		assertEquals("an enemy inward: outward", 4, s_App.m_Game.SearchSafetyArea());
		s_App.m_Stage.ClearWork();
		s_App.m_Stage.SetPlayer(0, 140);
		assertEquals("near the outer wall: inward", 0, s_App.m_Game.SearchSafetyArea());
	}
}
