//
// 頂点(ベクトル)クラス
//
class CBertex
{
	public int m_nXPos;
	public int m_nYPos;
	public int m_nZPos;

	/**
	 * Leaves every coordinate at the int default of zero.
	 */
	CBertex()
	{
	}

	CBertex(int x, int y, int z)
	{
		Set(x, y, z);
	}

	// 値を設定
	public void Set(int x, int y, int z)
	{
		m_nXPos = x;
		m_nYPos = y;
		m_nZPos = z;
	}

	// コピー
	public void Copy(CBertex src)
	{
		// Copies the values, so later changes to src leave this vertex unchanged.
		Set(src.m_nXPos, src.m_nYPos, src.m_nZPos);
	}
}
