/*
 * Paints the play-area background into the app's offscreen graphics, either as a flat fill or as a
 * swirl of small triangles. Init marks all 96 chip slots free (pattern -1) and resets the write
 * index. Each Draw_Galactic call then writes six new chips into the slots as a ring, overwriting
 * the oldest, and moves, fades, projects and draws every live chip using the app's rotation
 * angles, Perspective and camera offset.
 */
import java.awt.Color;

class CDrawBack
{
	static final int MAX_GCHIP = 96;
	public Act3D m_App = null;
	public int m_nCount1;
	public int[] m_anGXPos = new int[MAX_GCHIP];
	public int[] m_anGZPos = new int[MAX_GCHIP];
	public int[] m_anGPat = new int[MAX_GCHIP];
	public int[] m_anGAngle = new int[MAX_GCHIP];
	public int[] m_anGCount = new int[MAX_GCHIP];

	// 背景パターン
	public int[][] m_anChipPat = {
	{0, -8, -7, 4, 7, 4},
	{-1, -8, -6, 5, 8, 2},
	{-2, -7, -5, 7, 8, 0},
	{-3, -5, -3, 7, 7, -2},
	{-4, -2, -2, 7, 6, -4},
	{-4, 0, 0, 6, 5, -6},
	{-3, 3, 0, 4, 3, -7},
	{-2, 6, 0, 1, 2, -7},
	{-1, 7, 0, -1, 0, -6},
	{0, 8, 0, -4, 0, -4},
	{1, 7, 0, -6, 0, -1},
	{2, 6, -2, -7, 0, 1},
	{3, 3, -3, -7, 0, 4},
	{4, 0, -5, -6, 0, 6},
	{4, -2, -6, -4, 2, 7},
	{3, -5, -7, -2, 3, 7},
	{2, -7, -8, 0, 5, 7},
	{1, -8, -8, 2, 6, 5},
	{0, -8, -7, 4, 7, 4},
	{-1, -8, -6, 5, 8, 3},
	{-2, -7, -5, 5, 8, 2},
	{-3, -7, -3, 5, 7, 2},
	{-4, -7, -2, 5, 6, 2},
	{-4, -7, 0, 4, 5, 3},
	{-3, -7, 0, 4, 3, 3},
	{-2, -8, 0, 4, 2, 4},
	{-1, -8, 0, 4, 0, 4},
	{0, -8, 0, 4, 0, 4},
	{1, -8, 0, 4, 0, 4},
	{2, -8, -1, 4, 0, 4},
	{3, -7, -3, 3, 0, 4},
	{4, -7, -5, 3, 0, 4},
	{4, -7, -6, 2, 2, 5},
	{3, -7, -7, 2, 3, 5},
	{2, -7, -8, 2, 5, 5},
	{1, -8, -8, 3, 6, 5}};

	// 基本色
	static final int GALA_R = 0;
	static final int GALA_G = 24;
	static final int GALA_B = 48;

	// 銀河
	public void Draw_Galactic()
	{
		m_App.FrameBack(
			new Color(GALA_R, GALA_G, GALA_B),
			new Color(GALA_R, GALA_G + 48, GALA_B + 96));

		for (int i = 0; i < 6; i++)
		{
			m_anGPat[m_nCount1] = (int) (Math.random() * 36.0);
			m_anGXPos[m_nCount1] = 0;
			m_anGZPos[m_nCount1] = 0;
			m_anGCount[m_nCount1] = 225;
			// 方位振り分け
			m_anGAngle[m_nCount1] = 600 * i;
			// ぶれ加え
			m_anGAngle[m_nCount1] += (int) (Math.random() * 200.0);
			// Adding 3500 and wrapping at 3600 keeps the angle a valid table index; e.g. i 1 with
			// jitter 50 gives 600 + 50 + 3500 = 4150, which becomes 550.
			m_anGAngle[m_nCount1] += 3500;
			m_anGAngle[m_nCount1] %= 3600;
			m_nCount1++;
			if (m_nCount1 >= MAX_GCHIP)
			{
				m_nCount1 = 0;
			}
		}

		// 移動
		for (int i = 0; i < MAX_GCHIP; i++)
		{
			if (m_anGPat[i] == -1)
			{
				continue;
			}

			// A chip starts at 225 and loses 15 per frame, including the frame it spawns in. It is
			// drawn 15 times, at 210 down to 0, and freed on the 16th frame.
			m_anGCount[i] -= 15;
			if (m_anGCount[i] < 0)
			{
				m_anGPat[i] = -1;
				continue;
			}

			// スクロール
			int angle = m_anGAngle[i];
			m_anGXPos[i] += m_App.m_anSinTable[angle] / 2800;
			m_anGZPos[i] += m_App.m_anCosTable[angle] / 2800;
			CBertex p = new CBertex();

			p.m_nXPos = m_anGXPos[i];
			p.m_nZPos = m_anGZPos[i];
			m_App.m_Calc3D.Rotate(p, m_App.m_nXw, m_App.m_nYw, m_App.m_nZw);
			m_App.Perspective(p, 0);
			p.m_nXPos += m_App.m_nCameraX;
			p.m_nYPos += m_App.m_nCameraY + Act3D.POLY_YADD;

			// Adding 120 each frame turns the heading, so each chip follows a curve.
			m_anGAngle[i] = m_anGAngle[i] + 120;
			m_anGAngle[i] = m_anGAngle[i] % 3600;
			int col_r = GALA_R + m_anGCount[i];
			int col_g = GALA_G + m_anGCount[i];
			// Colour follows the remaining count, so chips dim as they age. Blue is scaled by 1.4
			// and capped: a count of 210 gives 48 + 294 = 342, which becomes 255.
			int col_b = GALA_B + (int) (m_anGCount[i] * 1.4);
			if (col_b > 255)
			{
				col_b = 255;
			}
			m_App.m_OffsGraph.setColor(new Color(col_r, col_g, col_b));

			// Each frame moves to the next of the 36 rows. A row holds three x,y offsets from the
			// projected point.
			m_anGPat[i]++;
			if (m_anGPat[i] >= 36)
			{
				m_anGPat[i] = 0;
			}

			int pat = m_anGPat[i];

			int x[] = new int[3];
			int y[] = new int[3];

			x[0] = p.m_nXPos + m_anChipPat[pat][0];
			y[0] = p.m_nYPos + m_anChipPat[pat][1];
			x[1] = p.m_nXPos + m_anChipPat[pat][2];
			y[1] = p.m_nYPos + m_anChipPat[pat][3];
			x[2] = p.m_nXPos + m_anChipPat[pat][4];
			y[2] = p.m_nYPos + m_anChipPat[pat][5];

			m_App.m_OffsGraph.fillPolygon(x, y, 3);
		}
	}


	public void Draw(int mode)
	{
		// Modes 0 and 2 share the flat fill; any other mode draws nothing.
		switch (mode)
		{
			case 0:
			case 2:
				// 基本色
				Draw_Normal();
				break;
			case 1:
				// 銀河
				Draw_Galactic();
				break;
		}
	}


	public void Draw_Normal()
	{
		// 背景色の取得
		m_App.m_OffsGraph.setColor(new Color(m_App.m_nBackR, m_App.m_nBackG, m_App.m_nBackB));

		// 背景色でクリア
		m_App.m_OffsGraph.fillRect(Act3D.PUZZLE_ORGX, Act3D.PUZZLE_ORGY, Act3D.PUZZLE_WIDTH, Act3D.PUZZLE_HEIGHT);
	}

	CDrawBack(Act3D app)
	{
		m_App = app;
	}


	public void Init()
	{
		m_nCount1 = 0;
		for (int i = 0; i < MAX_GCHIP; i++)
		{
			m_anGPat[i] = -1;
		}

	}
}
