/**
 * Holds the state of one on-screen object: position, movement vector, rotation, zoom, counters,
 * and a flag field built from the single-bit constants. Init must be called first, since it sizes
 * m_anCalcBuf to three ints per point and then resets parameters through InitPrm. SetFlag combines
 * flags, ResetFlag clears them, and GetFlag is true when any bit of its mask is set.
 */
class CChrObj
{
	// フラグ
	static final int WORKUSE = 1;
	static final int BACK = 2;
	static final int NO_ATARI = 4;
	static final int DARK = 8;
	static final int DELETE = 0x10;
	static final int NO_MOVE = 0x20;
	static final int FLASH = 0x40;
	static final int USER = 0x80;
	static final int UEKASANE = 0x100;
	static final int FLYING = 0x200;
	static final int NO_DISP = 0x0400;
	static final int EXPL = 0x0800;
	static final int NO_COUNT = 0x1000;
	static final int MUTEKI = 0x2000;
	static final int ROLZ_LAST = 0x4000;
	static final int SITAKASANE = 0x8000;

	public CBertex m_Pos = new CBertex();
	public int m_nXr;
	public int m_nYr;
	public int m_nZr;
	public int m_nChrH;
	public int m_nChrL;
	public int m_nAlgo;
	public int m_nFlag;
	public int m_nDispZ;
	public int m_nPointNo;
	public int[] m_anCalcBuf;
	public int m_nMovCount;

	public CBertex m_Mov = new CBertex();
	public int m_nHP;
	public int m_nScore;
	public int m_nCount;
	public int m_nHit;
	public int m_nWork1;
	public int m_nWork2;
	public int m_nWork3;
	public int m_nZoom;
	public int m_nZoom2;
	public int m_nParts;
	public int m_nWorkNo;
	public int m_nFlash;
	public int m_nFreeze;

	// パラメータ初期化
	public void InitPrm()
	{
		// Both zooms and m_nFlash restart at 100 and m_nParts at -1, but m_nAlgo, m_nHP, m_nScore,
		// m_nChrH and similar fields keep their old values.
		m_nFlag = 0;
		m_nZoom = 100;
		m_nZoom2 = 100;
		m_nWork1 = 0;
		m_nWork2 = 0;
		m_nWork3 = 0;
		m_nCount = 0;
		m_nParts = -1;
		m_nFlash = 100;
		m_nMovCount = 0;
		m_nFreeze = 0;
		m_nXr = 0;
		m_nYr = 0;
		m_nZr = 0;
		m_Pos.m_nXPos = 0;
		m_Pos.m_nYPos = 0;
		m_Pos.m_nZPos = 0;
		m_Mov.m_nXPos = 0;
		m_Mov.m_nYPos = 0;
		m_Mov.m_nZPos = 0;
	}

	// フラグセット
	public void SetFlag(int flag)
	{
		m_nFlag |= flag;
	}

	// 初期化
	public void Init(int pnt_no)
	{
		this.m_nPointNo = pnt_no;

		m_anCalcBuf = new int[m_nPointNo * 3];

		InitPrm();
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
