//
// Placeholder for the missing model art: polygons 1633..2259, all rows zero.
//
class CModelData3
{
	public int[][] m_anPolyData=new int[627][7];	//頂点数,属性,色,ポイント番号×4
}
