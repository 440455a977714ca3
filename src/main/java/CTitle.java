/*
 * Runs the title, ending and game-over screens and the score entry that follows them. Main draws
 * the title and polls the mouse flag until a click. StaffRoll and GameOver show a message, then
 * InputScore shows the name panel and waits for submit or cancel. RectScore escapes and trims the
 * name through ReplaceCGI (which sets m_nAddLength for it), sends it with CioCGI and shows the
 * result through DrawRanking.
 */
import java.awt.Color;
import java.awt.Graphics;

class CTitle{
	public Act3D	m_App;
	public Graphics	m_Grp;
	//タイトル＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
	public void Main(){
		DrawTitle();
		// The wait comes before m_nMouseLeft is cleared, so a click made before the title appears
		// is dropped.
		m_App.WaitRepaint(100);
		m_App.m_nMouseLeft=0;

		//クリック待ち
		do{
			if(m_App.m_nMouseLeft==1){
				//クリック音
				m_App.PlayEffect(Act3D.EFC_PIKON);
				break;
			}
			// Polls every 35 until the left button flag reads 1, then plays the click sound and
			// leaves.
			m_App.WaitRepaint(35);	//タイミングとりあえず
		}while(true);
	}
	public void DrawTitle(){
		//タイトル
		m_App.m_OffsGraph.drawImage(m_App.m_aImage[0],	0,0,//転送先
														m_App);
		m_App.m_OffsGraph.drawImage(m_App.m_aImage[1],16,16,//転送先
														m_App);
		m_App.DrawStage(false);
		m_App.DrawTime(false);
		m_App.DrawScore(false);
		m_App.DrawFontC(166,64,"もちもちっ",32,Color.white);
		m_App.DrawFontC(166,180,"マウスクリックしてねっ",16,Color.white);
		m_App.DrawFontC(166,260,"２００３　　ななつぼし",16,Color.white);
	}

	CTitle(Act3D app){
		m_App=app;
	}

	//スタッフロール＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
	public void StaffRoll(){
		DrawBack();
		m_App.DrawFontC(224,596,"もちもちっ",32,Color.white);
		m_App.DrawFontC(224,756,"製作・著作　　ななつぼし",16,Color.white);
		m_App.DrawFontC(224,656,"おしまいっ！",32,Color.white);
		m_App.XChgDisplay();
		// Only one submission is tried here; a failed RectScore is not retried.
		if(InputScore()==true) RectScore();
	}
	//ゲームオーバー
	public void GameOver(){
		DrawBack();
		m_App.DrawFontC(224,676,"げーむおーばーっ",32,Color.white);
		m_App.XChgDisplay();
		// Each failed RectScore (empty name or server failure) reopens the name panel, until a
		// send succeeds or the player cancels.
		while(InputScore()==true){
			if(RectScore()==true) return;
		}
	}
	//得点サーバーに登録する
	public boolean RectScore(){
		CioCGI	Cgi=	new CioCGI(m_App.getDocumentBase());
		char[]	acName;

		int		n;
		String	strBefore;
		String	strAfter;
		
		// Escaping comes first so that m_nAddLength matches this name.
		strBefore=ReplaceCGI(m_App.m_TextName.getText());
		acName=strBefore.toCharArray();
		n=strBefore.length();

		//文字列のうしろに勝手に改行が挟んでくるので検出したら消す
		int	i;
		// Setting n to i also ends the loop, so the text is cut at the first CR or LF.
		for(i=0;i<n;i++){
			if(		(acName[i]=='\n')
					|	(acName[i]=='\r')){
				//検出した
				//この値にするとちょうど改行の直前で止まるはず
				n=i;
			}
		}

		//文字列数は８文字まで
		if(n==0){
			//何も入力しなかったときはエラー
			DrawNameError();
			return false;	//＜＜＜＜＜＜＜＜＜＜＜
		}
		// The limit grows by one for each escape: "a*b" becomes "a**b" with m_nAddLength 1,
		// allowing 9 characters.
		if(n>(8+m_nAddLength)) n=8+m_nAddLength;

		strAfter=new String(acName,0,n);

		//文字数ゼロのときはﾌﾞﾗﾝｸを入れておく
		if(strAfter.length()==0) strAfter="　";

		DrawBack();
		m_App.DrawFontC(224,676,"ちょっと待っててねっ",24,Color.white);
		m_App.XChgDisplay();
		//得点追加
		if(Cgi.AddScore(m_App.m_nScore,m_App.m_nStage+1,strAfter)==true){
			//得点送信可能
			//結果を表示
			DrawRanking(Cgi.GetRank(),Cgi);
		}else{
			//得点登録失敗メッセージ
			DrawScoreError();
			return false;	//＜＜＜＜＜＜＜＜＜＜＜
		}

		// After the ranking is shown, the method waits and then needs a click before it reports
		// success.
		m_App.WaitRepaint(100);
		m_App.WaitKeyClick();
		return true;
	}
	//得点入力待ち＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
	public boolean InputScore(){
		// Both flags are cleared and both buttons enabled before the panel opens, so a press left
		// from an earlier prompt cannot end this one.
		m_App.m_bSubmit=false;
		m_App.m_bCancel=false;
		m_App.m_Submit.enable();
		m_App.m_Cancel.enable();

		m_App.m_Panel.show();
		m_App.m_bInputName=true;

		m_App.WaitRepaint(200);
		do{
			// Submit is checked before cancel, so if both flags are set the name is sent.
			if(m_App.m_bSubmit==true){
				m_App.m_Panel.hide();
				m_App.m_bInputName=false;
				return true;	//登録実行
			}
			if(m_App.m_bCancel==true){
				m_App.m_Panel.hide();
				m_App.m_bInputName=false;
				return false;
			}
			m_App.WaitRepaint(20);
		}while(true);
	}
	/**
	 * Count of characters added by ReplaceCGI; RectScore reads it after calling ReplaceCGI.
	 */
	public int		m_nAddLength;
	//得点登録失敗＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
	public void DrawScoreError(){
		DrawBack();
		m_App.DrawFontC(224,676,"失敗しちゃった・・・・・",24,Color.white);
		m_App.XChgDisplay();
	}
	//名前が未入力＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
	public void DrawNameError(){
		DrawBack();
		m_App.DrawFontC(224,636,"名前がありません",16,Color.white);
		m_App.DrawFontC(224,676,"このままでは登録できません",16,Color.white);
		m_App.XChgDisplay();
	}

	//ランキング表示＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
	public void DrawRanking(int nRank,CioCGI Cgi){
		DrawBack();
		// A rank of -1 (failed send) or MAX_RANKING or more is shown as outside the ranking.
		if((nRank!=-1)&(nRank<Cgi.MAX_RANKING)){
			//ランキング内だった
			String	strRank;

			//取得した得点と今回の得点が同じときは今回の順位
			if(Cgi.GetScore()==m_App.m_nScore){
				// When the server's stored score equals this game's score, the rank is shown as
				// newly earned; otherwise it is shown as the rank already held.
				m_App.DrawFontC(224,646,"あなたの順位は",24,Color.white);
				// The server's rank is zero-based, so one is added for display.
				strRank=""+(nRank+1);
				strRank=strRank+"位でした！";
				m_App.DrawFontC(224,686,strRank,24,Color.white);
				m_App.DrawFontC(224,726,"おめでとうございます！",24,Color.white);
			}else{
				//以前の得点のまま
				m_App.DrawFontC(224,656,"あなたの順位は",24,Color.white);
				strRank=""+(nRank+1);
				strRank=strRank+"位のままです。";
				m_App.DrawFontC(224,716,strRank,24,Color.white);
			}
		}else{
			//ランキング外
			m_App.DrawFontC(224,656,"残念！",24,Color.white);
			m_App.DrawFontC(224,716,"ランキング外でした！",24,Color.white);
		}
		m_App.XChgDisplay();
	}

	//ブランク＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
	public void DrawBack(){
		m_App.m_OffsGraph.drawImage(m_App.m_aImage[1],Act3D.PUZZLE_ORGX,Act3D.PUZZLE_ORGY, m_App);
	}

	//CGIに渡すために置換＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
	//名前中の*を**に置換する
	//名前中の～を*-に置換する
	public String ReplaceCGI(String strBefore){
		int		i;
		int		n;
		String	strAfter;
		String	strWork;

		// The counter is reset on each call, so it only describes the latest name.
		m_nAddLength=0;
		strAfter="";

		n=strBefore.length();
		// "a*～" becomes "a***-" with m_nAddLength 2.
		for(i=0;i<n;i++){
			//1文字取り出し
			strWork=strBefore.substring(i,i+1);
			if(strWork.equals("*")){
				strAfter=strAfter+"**";
				//文字数自体も伸びる
				m_nAddLength++;
			}else if(strWork.equals("\uff5e")){
				strAfter=strAfter+"*-";
				//文字数自体も伸びる
				m_nAddLength++;
			}else{
				strAfter=strAfter+strWork;
			}
		}
		return strAfter;
	}

}
