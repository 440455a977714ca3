/*
 * Sends one score to the server program scoreio.cgi, resolved against the base URL given to the
 * constructor, as a GET query with name, score and stage. The reply is read as two lines, the rank
 * and then the score, and kept for GetRank and GetScore. AddScore returns false on any exception.
 */
import java.io.DataInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

//得点サーバーＣＧＩとの入出力クラス
class CioCGI{
	/**
	 * DrawRanking treats any rank at or above this value as outside the list.
	 */
	public final int	MAX_RANKING = 100;
	public URL			m_urlBase;

	public int			m_nRank;
	public int			m_nScore;
	public String		m_strName;
	
	//得点順位取得
	public int GetRank(){
		return m_nRank;
	}
	//=============================================
	//得点を追加する
	//=============================================
	public boolean AddScore(int nScore,int nStage,String strName){
		String	strData;
		DataInputStream	dis=null;
		try{
			// The rank is set to -1 first so that a failed send leaves -1; if the rank line parses
			// but the score line does not, the parsed rank stays while false is returned.
			m_nRank=-1;
			
			//検索文字列の準備＝＝＝＝
			strData=	"name="+URLEncoder.encode(strName)+
				"&score="+String.valueOf(nScore)+
				"&stage="+String.valueOf(nStage);

			//CGIアクセス＝＝＝＝＝＝＝
			URL				url=new URL(m_urlBase,"scoreio.cgi?"+strData);
			URLConnection	con=url.openConnection();
			con.setDoInput(true);
			// Caching is turned off so that each send reaches the server.
			con.setUseCaches(false);
			dis=new DataInputStream(con.getInputStream());

			//帰ってきた結果を読み込む＝＝＝＝＝＝＝
			//順位
			m_nRank=Integer.parseInt(dis.readLine());
			//得点
			m_nScore=Integer.parseInt(dis.readLine());
			//閉めて終了
			dis.close();
			return true;
		}catch(Exception e){
			// Closes the stream on failure and ignores any error while closing it.
			try{ if(dis!=null) dis.close(); }catch(Exception e2){}
		}
		return false;
	}
	//============================================
	//得点を取得
	//============================================
	public int GetScore(){
		return m_nScore;
	}
	//============================================
	//コンストラクタ
	//	urlBase……検索元URL
	//============================================
	public CioCGI(URL urlBase){
		m_urlBase=urlBase;
	}
}
