/**
 * Holds one ball's position, start and end points, display and rotation values, and a move
 * counter. SetPrm marks the ball shown, copies pos into both the current and start points, copies
 * end, and moves the counter from its initial -1 to 0.
 */
class CChrBall
{
	public CBertex m_Pos;
	public boolean m_bDispFlag;
	public int m_nDispX, m_nDispY, m_nDispZ;
	public int m_nXr, m_nYr, m_nZr;

	public CBertex m_Start;
	public CBertex m_End;
	public int m_nMovCnt = -1;
	public int m_nPat;
	public int m_nAlgo;
	public int m_nWork1, m_nWork2;

	// セットプログラム
	public void SetPrm(int Pat, CBertex pos, CBertex end)
	{
		m_bDispFlag = true;
		m_nPat = Pat;
		m_Pos.Copy(pos);
		m_Start.Copy(pos);
		m_End.Copy(end);
		m_nMovCnt = 0;
	}

	// 位置設定
	public void SetPos(int x, int y, int z)
	{
		m_Pos.m_nXPos = x;
		m_Pos.m_nYPos = y;
		m_Pos.m_nZPos = z;
	}

	CChrBall()
	{
		m_Pos = new CBertex();
		m_Start = new CBertex();
		m_End = new CBertex();
	}

}
