/**
 * Holds per-slot state for one light particle with a bit-flag field. SetFlag ORs bits in,
 * ResetFlag clears them, and GetFlag is true if any requested bit is set. InitWork zeroes every
 * field except m_nWorkNo.
 */
class CChrKira
{
	// フラグ
	static final int WORKUSE = 1;
	static final int DELETE = 2;

	public int m_nPat;
	public int m_nLight;
	public int m_nVect;
	public int m_nXPos;
	public int m_nYPos;
	public int m_nFlag;
	public int m_nAlgo;
	public int m_nMov;
	public int m_nWorkNo;
	public int m_nCount;
	public int m_nWork1;
	public int m_nWork2;

	// フラグセット
	public void SetFlag(int flag)
	{
		m_nFlag |= flag;
	}

	// ワーク初期化
	public void InitWork()
	{
		m_nPat = 0;
		m_nLight = 0;
		m_nVect = 0;
		m_nXPos = 0;
		m_nYPos = 0;
		m_nFlag = 0;
		m_nAlgo = 0;
		m_nMov = 0;
		m_nCount = 0;
		m_nWork1 = 0;
		m_nWork2 = 0;

	}

	// フラグチェック
	public boolean GetFlag(int flag)
	{
		if ((m_nFlag & flag) == 0)
		{
			return false;
		}

		return true;
	}

	// フラグリセット
	public void ResetFlag(int f)
	{
		m_nFlag &= ~f;
	}
}
