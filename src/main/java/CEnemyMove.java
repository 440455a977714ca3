/**
 * Holds per-frame behaviours for light particles in Kira's work slots. Mons_003 spawns children
 * whose angle and m_nWork2 are the fields Mons_004 uses as heading and speed. The other behaviours
 * move a light, emit it through MakeLight, and clear WORKUSE when it leaves the area or its life
 * ends.
 */
class CEnemyMove
{
	// フラグ
	static final int WORKUSE = 1;
	static final int DELETE = 2;

	public int m_nMovEnemy;
	// パターンテーブル
	public int[][] m_anAlgo4_Table = {
	{1, 1, 1, 1, 1, 1, 1, 1},
	{1, 1, 1, 1, 1, 1, 1, 0},
	{1, 1, 1, 0, 1, 1, 1, 0},
	{1, 0, 1, 1, 0, 1, 1, 0},
	{1, 0, 1, 0, 1, 0, 1, 0},
	{1, 0, 1, 0, 0, 1, 0, 0},
	{1, 0, 0, 0, 1, 0, 0, 0},
	{1, 0, 0, 0, 0, 0, 0, 0}};

	// 放射状に飛ぶ光
	public void Mons_004(Kira ap, CChrKira chr)
	{
		// 移動
		chr.m_nXPos += ap.m_anSinTable[chr.m_nWork1] * chr.m_nWork2 / 256;
		chr.m_nYPos += ap.m_anCosTable[chr.m_nWork1] * chr.m_nWork2 / 256;

		// 画面外に出たら消す
		if (IsOutSide(ap, chr.m_nXPos, chr.m_nYPos))
		{
			chr.ResetFlag(WORKUSE);
			return;
		}

		chr.m_nCount++;
		// Rows change every four frames and get sparser, so the blinking thins out; at count 32
		// the row reaches 8 and the light is freed. m_nWork1 / 15 offsets the column, so
		// neighbouring rays blink out of step.
		int c = chr.m_nCount >> 2;

		if (c >= 8)
		{
			chr.ResetFlag(WORKUSE);
			return;
		}

		// 点滅パターンに従って光を出す
		if (m_anAlgo4_Table[c][((chr.m_nCount + chr.m_nWork1 / 15) & 7)] == 1)
		{
			ap.MakeLight(1, chr.m_nXPos, chr.m_nYPos, chr.m_nPat, 0);
		}

	}

	public void Mons_007(Kira ap, CChrKira chr)
	{
	}

	public void Mons_006(Kira ap, CChrKira chr)
	{
	}

	// 中心の周りを回りながら縮む光
	public void Mons_002(Kira ap, CChrKira chr)
	{
		chr.m_nWork1 += 10;
		if (chr.m_nWork1 >= 360)
		{
			chr.m_nWork1 -= 360;
		}

		// 半径を縮める
		chr.m_nWork2 -= 2;
		// Starting from radius 100 and losing 2 per frame, the light is drawn 49 times, at radius
		// 98 down to 2, and freed at 0.
		if (chr.m_nWork2 <= 0)
		{
			chr.ResetFlag(WORKUSE);
			return;
		}

		chr.m_nXPos = ap.m_anSinTable[chr.m_nWork1];
		chr.m_nXPos *= chr.m_nWork2;
		chr.m_nXPos /= 256;
		chr.m_nYPos = ap.m_anCosTable[chr.m_nWork1];
		chr.m_nYPos *= chr.m_nWork2;
		chr.m_nYPos /= 256;
		chr.m_nXPos += ap.m_nCenterX;
		chr.m_nYPos += ap.m_nCenterY;

		ap.MakeLight(2, chr.m_nXPos, chr.m_nYPos, chr.m_nPat, 0);
	}

	public void Mons_008(Kira ap, CChrKira chr)
	{

	}

	// 15度ごとに放射状の光を生成する
	public void Mons_003(Kira ap, CChrKira chr)
	{
		int angle = 0;
		while (true)
		{
			// The loop runs for 24 angles, 0 to 345; if no slot is free for an angle, that ray is
			// skipped.
			int nWork = ap.CreateWork(4, Kira.CTRL_CHAR);
			if (nWork != -1)
			{
				CChrKira pWork = ap.m_aWork[nWork];

				pWork.m_nXPos = chr.m_nXPos;
				pWork.m_nYPos = chr.m_nYPos;
				pWork.m_nPat = chr.m_nPat;
				pWork.m_nWork1 = angle;
				pWork.m_nWork2 = chr.m_nWork2;
			}
			if ((angle += 15) >= 360)
			{
				break;
			}

		}

		chr.ResetFlag(WORKUSE);
	}

	// 表示範囲外か
	public boolean IsOutSide(Kira ap, int x, int y)
	{
		// The allowed area is a 364 by 364 square.
		if (x < 42 || x >= 406 ||
			y < 524 || y >= 888)
		{
			return true;
		}

		return false;
	}

	// 一方向に進みながら明滅する光
	public void Mons_001(Kira ap, CChrKira chr)
	{

		int[] seek_x = {0, 2, 0, -2};
		int[] seek_y = {-2, 0, 2, 0};
		chr.m_nXPos += seek_x[chr.m_nVect];
		chr.m_nYPos += seek_y[chr.m_nVect];

		// 明るさの設定
		int[] br = {
		0, 1, 2, 3, 4, 5, 4, 3, 2, 1, 0, -1};

		chr.m_nCount += 1;
		// m_nVect must be 0 to 3. Brightness rises from 1 to 5 and falls back to 0 over counts 1
		// to 10; count 11 reads -1, which frees the slot.
		chr.m_nLight = br[chr.m_nCount];
		if (chr.m_nLight == -1)
		{
			chr.ResetFlag(WORKUSE);
		}

	}

	public void Mons_005(Kira ap, CChrKira chr)
	{

	}

}
