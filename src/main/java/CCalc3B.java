/**
 * Rotates and translates integer vertices in place, using sine and cosine tables with one entry
 * per whole degree. Init must run first because it builds both tables that Rotate reads. Rotate
 * turns a vertex about Z, then Y, then X, each step feeding the next, and truncates the results
 * back to int.
 */
class CCalc3B
{
	double[] m_adSinTable;
	double[] m_adCosTable;
	int m_nOutXPos;
	int m_nOutYPos;
	int m_nOutZPos;

	// 初期化
	public void Init()
	{
		MakeSinTable();
	}

	// 回転
	public void Rotate(CBertex ver, int a_rx, int a_ry, int a_rz)
	{
		// Each angle must be 0 to 359 to index the tables; e.g. a_rz 90 turns (10,0,z) into
		// (0,10,z) before the Y and X steps.
		double x = ver.m_nXPos;
		double y = ver.m_nYPos;
		double sinval = m_adSinTable[a_rz];
		double cosval = m_adCosTable[a_rz];
		double w1 = (x * cosval - y * sinval);
		double w2 = (x * sinval + y * cosval);
		y = w2;
		x = w1;
		double z = ver.m_nZPos;
		sinval = m_adSinTable[a_ry];
		cosval = m_adCosTable[a_ry];
		w1 = (x * cosval + z * sinval);
		double w3 = (-x * sinval + z * cosval);
		x = w1;
		z = w3;
		sinval = m_adSinTable[a_rx];
		cosval = m_adCosTable[a_rx];
		w2 = (y * cosval - z * sinval);
		w3 = (y * sinval + z * cosval);
		ver.m_nXPos = (int) w1;
		ver.m_nYPos = (int) w2;
		ver.m_nZPos = (int) w3;
	}

	// サイン テーブルを作る
	public void MakeSinTable()
	{
		double kaku;
		int idx;

		m_adSinTable = new double[360];
		m_adCosTable = new double[360];

		for (idx = 0; idx < 360; idx++)
		{
			// There is one entry per degree: idx 90 gives kaku of pi/2, so its sine is 1.
			kaku = Math.PI * idx / 180.0;
			m_adSinTable[idx] = Math.sin(kaku);
			m_adCosTable[idx] = Math.cos(kaku);
		}

	}

	// 頂点を移動させる
	// 第二引数･･移動量X
	// 第三引数･･移動量Y
	// 第四引数･･移動量Z
	public void Move(CBertex vect, int nX, int nY, int nZ)
	{
		vect.m_nXPos += nX;
		vect.m_nYPos += nY;
		vect.m_nZPos += nZ;
	}

}
