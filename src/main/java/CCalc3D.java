/**
 * Handles integer vertices for 3D work: it builds sine and cosine tables at tenth-of-degree steps,
 * rotates and translates vertices in place, and derives face normals. Init must run before either
 * rotate method, since both index the tables it fills. CalcNormalVect takes a cross product of two
 * edges, averages the face's points into a centre, and asks CheckOppositeVect whether to negate
 * the normal. All results are truncated to int.
 */
class CCalc3D
{
	double[] m_adSinTable;
	double[] m_adCosTable;
	int m_nOutXPos;
	int m_nOutYPos;
	int m_nOutZPos;

	// ベクトルチェック(法線ベクトルが手前の頂点にかからないか)
	// 引数1…法線ベクトル
	// 引数2…チェックする頂点
	// 備考…法線ベクトルを反転させる必要がある時はtrueが返る
	public boolean CheckOppositeVect(CBertex vect, CBertex ver)
	{
		boolean rsv;
		rsv = false;

		// A positive normal Y keeps it and a negative one flips it. Only when Y is zero do the
		// centre's X, then its Z, decide: the method flips unless the normal has the same sign on
		// that axis. E.g. normal (3,0,0) with centre X -5 returns true, and a centre at X 0, Z 0
		// returns false.
		if (vect.m_nYPos > 0)
		{
			rsv = false;
		}
		else if (vect.m_nYPos < 0)
		{
			rsv = true;
		}
		else if (ver.m_nXPos < 0)
		{
			if (vect.m_nXPos < 0)
			{
				rsv = false;
			}
			else
			{
				rsv = true;
			}
		}
		else if (ver.m_nXPos > 0)
		{
			if (vect.m_nXPos > 0)
			{
				rsv = false;
			}
			else
			{
				rsv = true;
			}
		}
		else if (ver.m_nZPos < 0)
		{
			if (vect.m_nZPos < 0)
			{
				rsv = false;
			}
			else
			{
				rsv = true;
			}
		}
		else if (ver.m_nZPos > 0)
		{
			if (vect.m_nZPos > 0)
			{
				rsv = false;
			}
			else
			{
				rsv = true;
			}
		}

		return rsv;
	}

	// 法積ベクトルを求める
	// 引数1…法線ベクトルが入る領域（返値）
	// 引数2～4…頂点１
	// 引数5～7…頂点２
	// 引数8～10…頂点３
	// 頂点１と頂点２の距離が近い事 頂点３は頂点１→２の直線上に無く
	// 視点に見える面で頂点が反時計回りの事
	//
	//p2-------p3
	//|          |
	//|          |
	//|          |
	//p1-------p4   ↑ｙ
	//     →ｘ
	// Z軸は手前がｚ＋
	// のように頂点を指定する事

	//p3------p4
	//|       |
	//|       |
	//|       |
	//p1------p2 ↑
	//→
	// Z軸は手前がｚ－　の時の指定
	// 頂点３が面から飛び出していては
	// 正しく法線ベクトルが求まりません 凹でないようにする事
	public void CalcNormalVect(CBertex v, int x0, int y0, int z0, int x1, int y1, int z1, int x2, int y2, int z2)
	{

		// The normal is the cross product of edges p0→p1 and p1→p2; e.g. p0 (0,0,0), p1 (1,0,0),
		// p2 (1,1,0) give (0,0,1).
		v.m_nXPos = (y1 - y0) * (z2 - z1) - (z1 - z0) * (y2 - y1);
		v.m_nYPos = (z1 - z0) * (x2 - x1) - (x1 - x0) * (z2 - z1);
		v.m_nZPos = (x1 - x0) * (y2 - y1) - (y1 - y0) * (x2 - x1);

		// 面の中心点
		CBertex ver = new CBertex();
		// Integer division truncates the centre. In that example it is (0,0,0), so every branch is
		// skipped and the normal stays (0,0,1).
		ver.m_nXPos = (x0 + x1 + x2) / 3;
		ver.m_nYPos = (y0 + y1 + y2) / 3;
		ver.m_nZPos = (z0 + z1 + z2) / 3;

		if (CheckOppositeVect(v, ver))
		{

			v.m_nXPos = -v.m_nXPos;
			v.m_nYPos = -v.m_nYPos;
			v.m_nZPos = -v.m_nZPos;
		}
	}

	public void CalcNormalVect(CBertex v, int x0, int y0, int z0, int x1, int y1, int z1, int x2, int y2, int z2, int x3, int y3, int z3)
	{

		// Only the first three points form the normal; the fourth only shifts the centre that
		// decides its sign.
		v.m_nXPos = (y1 - y0) * (z2 - z1) - (z1 - z0) * (y2 - y1);
		v.m_nYPos = (z1 - z0) * (x2 - x1) - (x1 - x0) * (z2 - z1);
		v.m_nZPos = (x1 - x0) * (y2 - y1) - (y1 - y0) * (x2 - x1);

		// 面の中心点
		CBertex ver = new CBertex();
		ver.m_nXPos = (x0 + x1 + x2 + x3) / 4;
		ver.m_nYPos = (y0 + y1 + y2 + y3) / 4;
		ver.m_nZPos = (z0 + z1 + z2 + z3) / 4;

		if (CheckOppositeVect(v, ver))
		{

			v.m_nXPos = -v.m_nXPos;
			v.m_nYPos = -v.m_nYPos;
			v.m_nZPos = -v.m_nZPos;
		}
	}

	// ベクトルをXYZ軸回転する
	// 引数 0-3599で360度
	public void RotateZl(CBertex vect, int a_rx, int a_ry, int a_rz)
	{
		// Unlike Rotate, this turns about Y first, then Z, then X, so the same angles can give a
		// different result; each angle must be 0 to 3599.
		double x = vect.m_nXPos;
		double z = vect.m_nZPos;
		double sinval = m_adSinTable[a_ry];
		double cosval = m_adCosTable[a_ry];
		double w1 = (x * cosval + z * sinval);
		double w3 = (-x * sinval + z * cosval);
		x = w1;
		z = w3;
		double y = vect.m_nYPos;
		sinval = m_adSinTable[a_rz];
		cosval = m_adCosTable[a_rz];
		w1 = (x * cosval - y * sinval);
		double w2 = (x * sinval + y * cosval);
		y = w2;
		x = w1;
		sinval = m_adSinTable[a_rx];
		cosval = m_adCosTable[a_rx];
		w2 = (y * cosval - z * sinval);
		w3 = (y * sinval + z * cosval);
		vect.m_nXPos = (int) w1;
		vect.m_nYPos = (int) w2;
		vect.m_nZPos = (int) w3;
	}

	// 初期化
	public void Init()
	{
		MakeSinTable();
	}

	// 回転
	public void Rotate(CBertex ver, int a_rx, int a_ry, int a_rz)
	{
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

	// cos sin　テーブルを作る
	public void MakeSinTable()
	{
		double kaku;
		int idx;

		m_adSinTable = new double[3600];
		m_adCosTable = new double[3600];

		for (idx = 0; idx < 3600; idx++)
		{
			// Each entry is a tenth of a degree: idx 455 gives 45.5 degrees. Angles passed to the
			// rotate methods must stay within 0 to 3599.
			kaku = Math.PI * (idx / 10.0) / 180.0;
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
