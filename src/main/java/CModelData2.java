//
// Placeholder for the missing model art: polygons 838..1632, all rows zero.
//
class CModelData2
{
	public int[][] m_anPolyData=new int[795][7];	//頂点数,属性,色,ポイント番号×4
}
