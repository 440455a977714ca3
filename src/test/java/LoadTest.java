/*
 * Loads the applet without the score server and checks that each of the MAX_IMAGE images finished
 * loading with no error. It also checks that the progress bar reached PER_WIDTH with its last
 * column drawn, and that DrawTitle puts image 01 at (16,16) with a zero pixel at (8,8) around it.
 */
import static org.junit.Assert.*;

import java.awt.MediaTracker;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Test;

/** Job 1: the loading screen fills its bar while the 62 images load, then the title shows. */
public class LoadTest
{
	@Test
	public void LoadsEveryImageThenDrawsTheTitle() throws Exception
	{
		AppletHost host = new AppletHost(false);
		try
		{
			Act3D app = host.m_App;
			app.InitProc();
			app.InitApplet();
			assertFalse("no image failed to load", app.m_MediaT.isErrorAny());
			for (int i = 0; i < Act3D.MAX_IMAGE; i++)
			{
				assertEquals("image " + i, MediaTracker.COMPLETE, app.m_MediaT.statusID(i, false));
			}
			assertEquals("the bar ends full", Act3D.PER_WIDTH, app.m_nLoadTotal);
			assertEquals("its last column is drawn", 0x0100fe, host.Pixel(Act3D.PER_XPOS + Act3D.PER_WIDTH - 1, Act3D.PER_YPOS + 12));

			new CTitle(app).DrawTitle();
			int nTitle = ImageIO.read(new File("data/data01.gif")).getRGB(0, 0) & 0xffffff;
			assertEquals("image 01 at (16,16)", nTitle, host.Pixel(16, 16));
			assertEquals("image 00 around it", 0, host.Pixel(8, 8));
		}
		finally
		{
			// Disposes of the frame even when an assertion fails.
			host.Close();
		}
	}
}
