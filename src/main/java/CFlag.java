//
// システムステータスのフラグ(SYS_* のビット)
//
class CFlag
{
	public int m_nFlag;

	// フラグセット
	public void SetFlag(int flag)
	{
		m_nFlag |= flag;
	}

	// フラグチェック
	public boolean GetFlag(int flag)
	{
		// True when any one of flag's bits is set.
		return (m_nFlag & flag) != 0;
	}

	// フラグリセット
	public void ResetFlag(int f)
	{
		// Clears just f's bits.
		m_nFlag &= ~f;
	}
}
