import static org.junit.Assert.*;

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
		s_Host = new AppletHost(false);
		s_App = s_Host.m_App;
		s_App.InitProc();
	}

	@AfterClass
	public static void TearDown()
	{
		s_Host.Close();
	}

	/** Pixels of the picture that are not the stage's background colour. */
	static int CountNotBack()
	{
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
}
