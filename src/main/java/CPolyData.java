//
// Placeholder for the missing model art: the points and the pattern table.
// Every pattern 0..127 is one plain flat square (polygon p, points 4p..4p+3 over (±16, 0, ±16)).
//
class CPolyData
{
	static final int MAX_PATTERN=128;				//パターン数

	public int[][] m_anPoint=new int[Act3D.MAX_POINT][3];		//ポイント(x,y,z)
	public int[][] m_anPatTable=new int[MAX_PATTERN][5];		//最初のポリゴン,最後のポリゴン,最初のポイント,最後のポイント,反転

	CPolyData()
	{
		for(int p=0;p<MAX_PATTERN;p++)
		{
			m_anPatTable[p][0]=p;
			m_anPatTable[p][1]=p;
			m_anPatTable[p][2]=p*4;
			m_anPatTable[p][3]=p*4+3;
			for(int i=0;i<4;i++)
			{
				m_anPoint[p*4+i][0]=(i==0 || i==3) ? -16 : 16;
				m_anPoint[p*4+i][2]=(i<2) ? -16 : 16;
			}
		}
	}
}
