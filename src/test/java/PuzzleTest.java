/*
 * Tests CKinakoSys on its own, without the applet. Each test paints a picture whose cell i has red
 * 20 + 8i into a private image, builds a solved puzzle over it, and reads the board back by
 * colour. Puzzle paints the source area at PUZZLE_ORG. Cells runs MovePiece until the slides end,
 * draws the display area at PUZZLE_DISP and decodes each cell's centre. The tests cover slides
 * along a row and along a column toward the gap, refused clicks, and pointer positions off the
 * grid.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import org.junit.Test;

/** The rules of the sliding puzzle (CKinakoSys) that jobs 2, 4 and 5 rest on. */
public class PuzzleTest
{
	final BufferedImage m_Image = new BufferedImage(Act3D.SCR_WIDTH, Act3D.SCR_HEIGHT2, BufferedImage.TYPE_INT_RGB);
	final Graphics m_Grp = m_Image.getGraphics();
	final CKinakoSys m_Kina = new CKinakoSys();
	/**
	 * The grid size that Cells needs to find cell centres; Puzzle sets it.
	 */
	int m_nNum;

	/** A solved n x n puzzle over a picture whose cell i has a colour of its own, as InitPuzzle makes it. */
	void Puzzle(int nNum)
	{
		m_nNum = nNum;
		// Over the 300-pixel puzzle, 3 gives 100-pixel cells and 5 gives 60-pixel cells.
		int nSize = Act3D.PUZZLE_WIDTH / nNum;
		for (int i = 0; i < nNum * nNum; i++)
		{
			// Red 20 + 8i keeps every cell distinct and never black; cell 24 of a 5x5 grid gets
			// red 212.
			m_Grp.setColor(new Color(20 + i * 8, 60, 90));
			m_Grp.fillRect(Act3D.PUZZLE_ORGX + i % nNum * nSize, Act3D.PUZZLE_ORGY + i / nNum * nSize, nSize, nSize);
		}
		m_Kina.Create(Act3D.PUZZLE_WIDTH, Act3D.PUZZLE_HEIGHT, nNum, Act3D.PUZZLE_ORGX, Act3D.PUZZLE_ORGY, Act3D.PUZZLE_DISPX, Act3D.PUZZLE_DISPY);
		m_Kina.EraseLastPiece();
	}

	/** The piece each cell shows once the slides have ended, -1 for the empty cell. */
	int[] Cells()
	{
		while (m_Kina.MovePiece());
		// Drawn only after every slide has ended, so no piece is caught between two cells.
		m_Kina.DrawDisplay(m_Grp);
		int nSize = Act3D.PUZZLE_WIDTH / m_nNum;
		int[] anCell = new int[m_nNum * m_nNum];
		for (int i = 0; i < anCell.length; i++)
		{
			int rgb = m_Image.getRGB(Act3D.PUZZLE_DISPX + i % m_nNum * nSize + nSize / 2, Act3D.PUZZLE_DISPY + i / m_nNum * nSize + nSize / 2) & 0xffffff;
			// Black marks the erased cell; otherwise red 44, for example, decodes to piece (44 -
			// 20) / 8 = 3.
			anCell[i] = rgb == 0 ? -1 : ((rgb >> 16) - 20) / 8;
		}
		return anCell;
	}

	static int[] Solved(int nNum)
	{
		int[] anCell = new int[nNum * nNum];
		for (int i = 0; i < anCell.length; i++) anCell[i] = i;
		// Solved order leaves the last cell empty, as EraseLastPiece makes it.
		anCell[anCell.length - 1] = -1;
		return anCell;
	}

	@Test
	public void SlidesAlongTheRowTowardTheGap()
	{
		Puzzle(3);
		// Cell 6 is on the gap's row (the gap is at 8), so pieces 6 and 7 each shift one cell
		// right.
		assertTrue(m_Kina.IsMovePiece(6, 25));
		assertArrayEquals("two pieces slide right", new int[] {0, 1, 2, 3, 4, 5, -1, 6, 7}, Cells());
		assertFalse(m_Kina.IsComplete());
		assertTrue(m_Kina.IsMovePiece(8, 25));
		assertArrayEquals("and back left", Solved(3), Cells());
		assertTrue(m_Kina.IsComplete());
	}

	@Test
	public void SlidesAlongTheColumnTowardTheGap()
	{
		Puzzle(4);
		// Cell 3 of a 4x4 grid is in the gap's column, above it at 15, so pieces 3, 7 and 11 shift
		// down.
		assertTrue(m_Kina.IsMovePiece(3, 25));
		assertArrayEquals("three pieces slide down", new int[] {0, 1, 2, -1, 4, 5, 6, 3, 8, 9, 10, 7, 12, 13, 14, 11}, Cells());
		assertFalse(m_Kina.IsComplete());
		assertTrue(m_Kina.IsMovePiece(15, 25));
		assertArrayEquals("and back up", Solved(4), Cells());
		assertTrue(m_Kina.IsComplete());
	}

	@Test
	public void RefusesTheGapAndCellsOffItsRowAndColumn()
	{
		Puzzle(5);
		assertFalse("the gap itself", m_Kina.IsMovePiece(24, 20));
		// The gap is at row 4, column 4; cell 0 and cell 18 (row 3, column 3) are on neither.
		assertFalse(m_Kina.IsMovePiece(0, 20));
		assertFalse(m_Kina.IsMovePiece(18, 20));
		assertArrayEquals(Solved(5), Cells());
	}

	@Test
	public void ClicksOutsideTheGridMoveNothing()
	{
		Puzzle(3);
		// Positions outside the display area, including (-1,-1), return false and move nothing.
		assertFalse("left of the grid", m_Kina.DoMouse(5, 266));
		assertFalse("above it", m_Kina.DoMouse(266, 5));
		assertFalse("the pointer gone (mouseExit)", m_Kina.DoMouse(-1, -1));
		assertFalse("right of it", m_Kina.DoMouse(320, 266));
		assertFalse("below it", m_Kina.DoMouse(166, 320));
		assertArrayEquals(Solved(3), Cells());
		// With the display at (16,16) and 100-pixel cells, (166,266) is cell 7, beside the gap at
		// 8.
		assertTrue("a piece beside the gap", m_Kina.DoMouse(166, 266));
		assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 6, -1, 7}, Cells());
	}
}
