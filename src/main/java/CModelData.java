//
// Placeholder for the missing model art: polygons 0..837.
// Row p (0..127) is the flat square of pattern p: 4 points, both sides (2), white (4), points 4p..4p+3.
// Every other row stays zero.
//
class CModelData
{
	public int[][] m_anPolyData=new int[838][7];	//頂点数,属性,色,ポイント番号×4

	CModelData()
	{
		for(int p=0;p<CPolyData.MAX_PATTERN;p++)
		{
			m_anPolyData[p]=new int[]{4,2,4,p*4,p*4+1,p*4+2,p*4+3};
		}
	}
}
