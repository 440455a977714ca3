/*
 * Runs a fixed pool of 512 CChrKira work slots: slots 0–63 hold control characters spawned from a
 * timed table, and slots 64–511 hold display characters, which are the only ones drawn. Create
 * must run before Start or Main, because it builds the pool, the mover and the sin/cos tables.
 * Each Main call runs Game, which spawns any table rows that are due, hands each used slot to the
 * CEnemyMove routine for its algo and advances the frame counter, and then DrawDisplay. A table
 * row whose algo is -1 resets the counter and pointer, so the spawn sequence repeats.
 */
import java.awt.Color;

//
//
// 敵を制御するクラス
//
//
public class Kira{

	static final int MAX_ANIME = 6;
	static final int MAX_CTR_CHAR = 64;
	static final int MAX_CHAR = 512;
	/**
	 * Kind passed to SearchWork: DISP_CHAR picks the 64..511 range, and any other value picks
	 * 0..63.
	 */
	static final int CTRL_CHAR = 0;
	static final int DISP_CHAR = 1;
	static final int OUTSIDE = 32;

	public Act3D	m_App;									// プログラムクラス

	public CChrKira[]	m_aWork;							// ワークテーブルへのポインタ
	public CEnemyMove	m_Mov;								// キャラクタ動作クラス

	public int[]			m_anSinTable,m_anCosTable;		// sin / cos テーブル

	public int			m_nMainCount;						// メインカウンタ
	public int			m_nWorkPtr;							// 敵を生成させる為のワークテーブルのポインタ
	/**
	 * The row is chosen by the parity of m_nVect and the column by m_nLight, so m_nLight must stay
	 * within 0..5.
	 */
	public int[][]		m_anLightAddX = {{ 14, 14, 14, 14, 14, 14}, { 10,   8,  6,  4,  2,  0}};
	public int[][]		m_anLightAddY = {{ 10,  8,  6,  4,  2,  0}, { 14, 14, 14, 14, 14, 14}};

	//生成位置の中心座標
	public int m_nCenterX;
	public int m_nCenterY;

	//敵生成用ワークテーブル
	public int[][] m_anWorkTable = {

		// wait, algo ,  pat,  xpos, ypos, vect, spd 
		{  30,  2,     0,      0,    0,      0,  180},
		{  30,  2,     1,      0,    0,     90,  180},
		{  30,  2,     2,      0,    0,    180,  180},
		{  30,  2,     3,      0,    0,    270,  180},

		{  31,  2,     0,      0,    0,      0,  180},
		{  31,  2,     1,      0,    0,     90,  180},
		{  31,  2,     2,      0,    0,    180,  180},
		{  31,  2,     3,      0,    0,    270,  180},

		{ 140,  3,     3,      0,    0,      0,   10},
		{ 150,  3,     2,      0,    0,      0,   10},
		{ 160,  3,     1,      0,    0,      0,   10},
		{ 170,  3,     0,      0,    0,      0,   10},

		//	画面上部　移動するキャラクタ
		{ 200,  2,     3,      0,    0,    0,        180},
		{ 201,  2,     3,      0,    0,    0,        180},
		{ 202,  2,     3,      0,    0,    0,        180},
		{ 203,  2,     3,      0,    0,    0,        180},

		//	画面左部
		{ 210,  2,     1,      0,    0,    270,      180},
		{ 211,  2,     1,      0,    0,    270,      180},
		{ 212,  2,     1,      0,    0,    270,      180},
		{ 213,  2,     1,      0,    0,    270,      180},

		//	画面右部
		{ 230,  2,     0,      0,    0,    180,      180},
		{ 231,  2,     0,      0,    0,    180,      180},
		{ 232,  2,     0,      0,    0,    180,      180},
		{ 233,  2,     0,      0,    0,    180,      180},

		//	画面下部
		{ 240,  2,     2,      0,    0,     90,      180},
		{ 241,  2,     2,      0,    0,     90,      180},
		{ 242,  2,     2,      0,    0,     90,      180},
		{ 243,  2,     2,      0,    0,     90,      180},

		//	画面上部　等間隔開く
		{ 340,  2,     0,      0,    0,    180,      180},
		{ 341,  2,     1,      0,    0,    180,      180},
		{ 342,  2,     2,      0,    0,    180,      180},
		{ 343,  2,     3,      0,    0,    180,      180},

		{ 344,  2,     0,      0,    0,    180,      180},
		{ 345,  2,     1,      0,    0,    180,      180},
		{ 346,  2,     2,      0,    0,    180,      180},
		{ 347,  2,     3,      0,    0,    180,      180},

		{ 348,  2,     0,      0,    0,    180,      180},
		{ 349,  2,     1,      0,    0,    180,      180},
		{ 350,  2,     2,      0,    0,    180,      180},
		{ 351,  2,     3,      0,    0,    180,      180},

		{ 352,  2,     0,      0,    0,    180,      180},
		{ 353,  2,     1,      0,    0,    180,      180},
		{ 354,  2,     2,      0,    0,    180,      180},
		{ 355,  2,     3,      0,    0,    180,      180},

		//	円形に現れる
		{ 420,  2,     0,      0,    0,      0,      180},
		{ 420,  2,     1,      0,    0,     45,      180},
		{ 420,  2,     2,      0,    0,     90,      180},
		{ 420,  2,     3,      0,    0,    135,      180},


		{ 420,  2,     0,      0,    0,    180,      180},
		{ 420,  2,     1,      0,    0,    225,      180},
		{ 420,  2,     2,      0,    0,    270,      180},
		{ 420,  2,     3,      0,    0,    315,      180},

		{ 480,   -1,    0,      0,    0,      0,        0},

	};

	// ワークテーブルをクリアする
	public void ClearAllWork(){
		int i;
		// Only the in-use flag is cleared, so the other fields keep stale values until SearchWork
		// reinitialises the slot on reuse.
		for(i = 0 ; i < MAX_CHAR ; i++){
			m_aWork[i].ResetFlag( CChrKira.WORKUSE );
		}
	}

	// 画面表示を行う
	public void DrawDisplay(){
		m_App.FrameBack(new Color(32, 32, 32),new Color(96, 96, 96) );

		// Control slots below MAX_CTR_CHAR are moved but never drawn.
		for(int i = MAX_CTR_CHAR; i < MAX_CHAR; i++){
			CChrKira pWork = m_aWork[i];
			if( pWork.GetFlag( CChrKira.WORKUSE ) ){
				DrawChr(pWork);
			}	
		}
	}

	// 初期化
	public void Create(Act3D app) {
		//クラス取得
		m_App = app;

		// Every table row has zero offsets, so each spawned enemy starts at (224, 706).
		m_nCenterX = 224;
		m_nCenterY = 706;

		//動的配列作成(クラス)
		m_aWork = new CChrKira[MAX_CHAR];
		for(int i = 0; i < MAX_CHAR; i++){
			m_aWork[i] = new CChrKira();	
		}

		//ワーククラスを追加
		m_Mov = new CEnemyMove();


		//動的配列作成(サイン)
		m_anSinTable = new int[360];
		m_anCosTable = new int[360];
		for(int i = 0 ; i < 360 ; i++){
			// Values are scaled by 256, so for example cos at 0 degrees gives 256 and sin at 0
			// degrees gives 0.
			m_anSinTable[i] = (int)(256.0 * Math.sin(3.14159265 * i / 180.0));
			m_anCosTable[i] = (int)(256.0 * Math.cos(3.14159265 * i / 180.0));
		}
	}

	public void Game(){
		//アクト一覧の使用
		MakeWorkUseTable();

		//敵の動作
		MoveChr();

		// The counter is incremented after spawning, so after a reset to 0 the next frame compares
		// against 1.
		m_nMainCount++;
	}

	public void Main(){
		Game();
		DrawDisplay();
	}


	//アニメの表示
	public void DrawChr(CChrKira pWork){

		int x, y;
		// For example, with vect 0 and light 2, x is 14 and y is 6, so the image is drawn at
		// (xpos, ypos - 8).
		x = m_anLightAddX[pWork.m_nVect & 1][pWork.m_nLight];
		y = m_anLightAddY[pWork.m_nVect & 1][pWork.m_nLight];
		
		// For example, pat 1, vect 0 and light 2 give 12 + 6 + 2 + 12 = 32 as the image index.
		int nMonsOffs = pWork.m_nPat * 12 + ((pWork.m_nVect + 1) & 1) * 6 + pWork.m_nLight + 12;

		m_App.m_OffsGraph.drawImage(
			m_App.m_aImage[nMonsOffs],
			pWork.m_nXPos + x - 14,
			pWork.m_nYPos + y - 14,
			m_App);
	}

	//	タイミングテーブルを参照し、ワークテーブルをセットする
	public void MakeWorkUseTable(){
		while(true){
			// The loop keeps consuming rows while they are due, so all eight rows with wait 420
			// spawn in the same frame.
			int nWait = m_anWorkTable[m_nWorkPtr][0];
			//終了チェック
			if(nWait == -1) break;

			{
				//タイマーチェック
				if(m_nMainCount < nWait ) break;

				//動作中に戻すかチェック
				int nAlgo = m_anWorkTable[m_nWorkPtr][1];
				if( nAlgo == -1 ) {
					// The pointer returns to row 0 and the counter restarts, so the whole table
					// plays again from wait 30.
					m_nMainCount = 0;
					m_nWorkPtr = 0;
					break;
				}

				//敵を生成
				int x = m_anWorkTable[m_nWorkPtr][3] + m_nCenterX;
				int y = m_anWorkTable[m_nWorkPtr][4] + m_nCenterY;

				//敵をセットする
				int nWork = CreateWork( nAlgo, CTRL_CHAR);
				// When the control range is full the row is still consumed by the increment below,
				// so that enemy is skipped rather than retried.
				if( nWork != -1) {
					CChrKira pWork = m_aWork[nWork];
					pWork.m_nXPos = x;
					pWork.m_nYPos = y;
					pWork.m_nPat = m_anWorkTable[m_nWorkPtr][2];
					// The fifth and sixth columns are stored in m_nWork1 and m_nWork2 for the
					// slot's algorithm.
					pWork.m_nWork1 = m_anWorkTable[m_nWorkPtr][5];
					pWork.m_nWork2 = m_anWorkTable[m_nWorkPtr][6];
				}
			}
			m_nWorkPtr++;
		}
	}

	//空きのワークを探す
	public int SearchWork( int nKind ){
		int from, to;
		if( nKind == DISP_CHAR ){
			from = MAX_CTR_CHAR;
			to = MAX_CHAR;
		}else {
			from = 0;
			to = MAX_CTR_CHAR;
		}

		for(int i = from; i < to; i++){
			CChrKira pWork = m_aWork[i];
			// Returns the first free slot in the range, after InitWork has run on it, or -1 if
			// every slot in the range is in use.
			if( pWork.GetFlag(CChrKira.WORKUSE) == false ){
				//ワークテーブルの初期化
				pWork.InitWork(); 
				return i;
			}
		}
		//空きがなかった場合
		return -1;
	}

	public void MakeLight( int nNum,int x,int y,int pat,int nVect){
		for(int i = 0; i < nNum; i++){
			// Each offset is (int)(random*40) - 20, so it lies in -20..19 on each axis; spawns
			// that find no free display slot are silently dropped.
			MakeLight_1( x + (int)(Math.random() * 40) - 20 , y + (int)(Math.random() * 40) - 20, pat, nVect);
		}
	}

	public int MakeLight_1( int x, int y, int pat,int nVect ){
		//空きワーク取得
		int nWork = CreateWork(1,DISP_CHAR );
		if(nWork == -1) return -1;

		CChrKira pWork = m_aWork[nWork];
		pWork.m_nPat = pat;
		pWork.m_nXPos = x;
		pWork.m_nYPos = y;

		// 0 のときは向きをランダムに決める
		switch( nVect ){
			case 0:
				// Chooses a random direction 0..3; otherwise nVect 1..4 maps to 0..3.
				pWork.m_nVect = (int)(Math.random() * 4);
				break;
			default:
				pWork.m_nVect = nVect - 1;
				break;
		}
		return nWork;
	}

	Kira(){}

	// キャラクタ動作制御
	public void MoveChr(){
		CChrKira pWork;

		// All 512 slots are scanned, and a slot taken during this loop at a higher index than i
		// also runs in the same pass. Algo values outside 1..8 do nothing.
		for( int i = 0 ; i < MAX_CHAR ; i++ ){
			pWork = m_aWork[i];
			if(pWork.GetFlag(CChrKira.WORKUSE)){
				switch( pWork.m_nAlgo ){
					case 1:
						m_Mov.Mons_001( this,pWork );
						break;
					case 2:
						m_Mov.Mons_002( this,pWork );
						break;
					case 3:
						m_Mov.Mons_003( this,pWork );
						break;
					case 4:
						m_Mov.Mons_004( this,pWork );
						break;
					case 5:
						m_Mov.Mons_005( this,pWork );
						break;
					case 6:
						m_Mov.Mons_006( this,pWork );
						break;
					case 7:
						m_Mov.Mons_007( this,pWork );
						break;
					case 8:
						m_Mov.Mons_008( this,pWork );
						break;
				}
			}
		}
	}

	public void Start(){
			// The pool must already exist, so Create has to be called first.
			m_nWorkPtr = 0;
			m_nMainCount = 0;

			//ワークテーブルの全クリア
			ClearAllWork();
	}

	public int CreateWork( int nAlgo, int nKind ){
		int nWork = SearchWork( nKind );
		if( nWork == -1) return -1;

		CChrKira pCtrWork = m_aWork[nWork];
		// The flag and algo are set after SearchWork has called InitWork, so that initialisation
		// cannot overwrite them.
		pCtrWork.SetFlag( CChrKira.WORKUSE );
		pCtrWork.m_nAlgo = nAlgo;

		return nWork;
	}

}
