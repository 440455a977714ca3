/*
 * Builds each stage by writing into the shared Act3D object. InitStage resets game counters and
 * flags, clears every work slot through ClearWork, then switches on the level. Levels 0, 2 and 4
 * to 6 place the player in slot 0, set the stage radii (SetGround lays wall pieces from slot 1),
 * spawn enemies through MakeWork or SearchWork, and set the camera and background values.
 * Positions come from the sine and cosine tables, indexed by an angle value and scaled by a
 * distance; heading values wrap at 3600. The two fade methods darken the offscreen graphics with
 * diagonal black lines between repaints.
 */
import java.awt.Color;

class CStage{
	/**
	 * Every method writes stage state into this object, so the constructor must set it before any
	 * other call.
	 */
	public Act3D	m_App;
	//地面セット
	int[][]	anGroundPat={
		{1, 1, 2, 1, 1, 2, 1, 1, 2, 1, 1, 2},
		{42, 41, 41, 41, 42, 41, 41, 41, 42, 41, 41, 41},
		{50, 50, 51, 51, 50, 50, 51, 51, 50, 50, 51, 51},
		{70, 70, 70, 70, 70, 70, 71, 71, 71, 71, 71, 71},
		{78, 79, 80, 78, 79, 80, 78, 79, 80, 78, 79, 80},
		{78, 78, 78, 78, 80, 80, 78, 78, 78, 78, 80, 80},
	};
	//内側・外側の範囲
	int[][]	anGroundArea={
		{80, 320},
		{80, 200},
		{80, 200},
		{80, 320},
		{80, 320},
		{80, 320},
	};
	
	//自機のセット
	public void SetPlayer(int nAngle,int nDist){
		CChrObj	chrp;
		// Slot 0 is kept for the player and is configured in place rather than allocated.
		chrp=m_App.m_aWork[0];
		chrp.SetFlag(CChrObj.WORKUSE);
		chrp.m_nAlgo=0;
		chrp.m_nChrH=3;
		chrp.m_nChrL=0;
		chrp.m_nHit=10;
		chrp.m_nHP=3;

		m_App.m_nPlayDist=nDist;
		// The angle is stored times ten and divided back when indexing, so the table index equals
		// nAngle; level 0 passes nAngle 0 and nDist 42, giving X = sin[0]*42/32768 and Z =
		// cos[0]*42/32768.
		m_App.m_nPlayAngle=nAngle*10;
		// The player divides by 32768 while the enemy setters below divide by 65536, so the same
		// nDist puts the player twice as far out.
		chrp.m_Pos.m_nXPos=	m_App.m_anSinTable[m_App.m_nPlayAngle/10]
								*m_App.m_nPlayDist/32768;
		chrp.m_Pos.m_nZPos=	m_App.m_anCosTable[m_App.m_nPlayAngle/10]
								*m_App.m_nPlayDist/32768;
	}

	//ワーク初期化
	public void ClearWork(){
		int	x;
		// Resets slots 0 to MAX_CHAR-1; the do-while runs the body once before testing, so
		// MAX_CHAR must be at least 1.
		x=0;
		do{
			m_App.m_aWork[x].InitPrm();	//ワーク初期化
			x++;
		}while(x<Act3D.MAX_CHAR);
	}
	//壁
	public void SetGround(int p){
		int		x;
		CChrObj	chrp;

		// Row p of anGroundArea gives the inner and outer radius, and row p of anGroundPat gives
		// the character of each of the 12 pieces, so p must be 0 to 5.
		m_App.m_nInSide=	anGroundArea[p][0];
		m_App.m_nOutSide=	anGroundArea[p][1];
		
		x=0;
		do{
			// Pieces take slots 1 to 12, right after the player, and use the B tables indexed 0 to
			// 11.
			chrp	=m_App.m_aWork[x+1];
			chrp.SetFlag(CChrObj.WORKUSE|CChrObj.BACK);
			chrp.m_nAlgo=0;
			chrp.m_nChrH=anGroundPat[p][x];
			chrp.m_nChrL=0;
			chrp.m_Pos.m_nXPos=	m_App.m_anSinTableB[x];
			chrp.m_Pos.m_nYPos=0;
			chrp.m_Pos.m_nZPos=	m_App.m_anCosTableB[x];
			// Multiplication binds before %, so piece x faces 300*x: 0, 300, … 3300 for x = 0 to
			// 11, twelve even steps around 3600.
			chrp.m_nYr=300*x%3600;
			x++;
		}while(x<12);
	}

	//タコ
	public void SetMons_02(int nAngle,int nDist,int nType){
		CChrObj chrp=null;
		chrp=m_App.MakeWork(9,	m_App.m_anSinTable[nAngle]*nDist/65536,
								0,
								m_App.m_anCosTable[nAngle]*nDist/65536);
		m_App.m_nEnemy++;
		// m_nWork3 keeps the type passed in, 0 or 15 for the two octopuses of level 4.
		chrp.m_nWork3=nType;
	}

	//円周上を回る敵
	public CChrObj SetMons_08(int nAngle,int nDist,int nDir){
		CChrObj	chrp;
		m_App.m_nEnemy++;
		chrp=m_App.MakeWork(27,	m_App.m_anSinTable[nAngle]*nDist/65536,
								0,
								m_App.m_anCosTable[nAngle]*nDist/65536);
		chrp.m_nWork1=nAngle;
		// m_nWork1 to m_nWork3 keep the spawn angle, radius and direction sign of the circling
		// enemy.
		chrp.m_nWork2=nDist;
		chrp.m_nWork3=nDir;
		// The heading is the spawn angle turned by 900 in the direction of the sign: nAngle 1800
		// gives 900 with nDir -1 and 2700 with nDir 1.
		chrp.m_nYr=(chrp.m_nWork1+900*nDir)%3600;
		return chrp;
	}

	//ローリング地面
	public void SetRollGround(){
		int		x;
		CChrObj	chrp;
		
		m_App.m_nInSide=80;			//ローリングなので
		m_App.m_nOutSide=260;		//必ずこのサイズ

		x=0;
		do{
			chrp	=m_App.m_aWork[x+1];
			chrp.SetFlag(CChrObj.WORKUSE|CChrObj.NO_ATARI|CChrObj.SITAKASANE);
			chrp.m_nAlgo=29;
			chrp.m_nChrH=83;
			chrp.m_nChrL=0;
			// The first ring is six pieces in slots 1 to 6 at table indices 0, 600, … 3000, with
			// the table value divided by 600.
			chrp.m_Pos.m_nXPos=	m_App.m_anSinTable[600*x]/600;
			chrp.m_Pos.m_nZPos=	m_App.m_anCosTable[600*x]/600;
			x++;
		}while(x<6);
		//裏表
		x=0;
		do{
			// The second ring is twelve pieces in slots 7 to 18 at indices 150, 450, … 3450,
			// divided by 300; m_nWork1 = 1 is the only field that sets them apart from the first
			// ring.
			chrp	=m_App.m_aWork[x+7];
			chrp.SetFlag(CChrObj.WORKUSE|CChrObj.NO_ATARI|CChrObj.SITAKASANE);
			chrp.m_nAlgo=29;
			chrp.m_nChrH=83;
			chrp.m_nChrL=0;
			chrp.m_Pos.m_nXPos=	m_App.m_anSinTable[300*x+150]/300;
			chrp.m_Pos.m_nZPos=	m_App.m_anCosTable[300*x+150]/300;
			chrp.m_nWork1=1;
			x++;
		}while(x<12);
	}

	//背景色
	public void SetBackColor(int nR,int nG,int nB){
		m_App.m_nBackR=nR;
		m_App.m_nBackG=nG;
		m_App.m_nBackB=nB;
	}
	//リフト
	public void SetMons_51(int nAngle,int nDist){
		CChrObj chrp=null;
		chrp=m_App.SearchWork();
		// SearchWork can return null; then no lift is placed and the enemy count is not raised.
		if(chrp!=null){
			m_App.m_nEnemy++;
			m_App.SetPrm(chrp,11);
			chrp.m_Pos.m_nXPos=	m_App.m_anSinTable[nAngle]*nDist/65536;
			chrp.m_Pos.m_nZPos=	m_App.m_anCosTable[nAngle]*nDist/65536;
			// The heading is the spawn angle plus 1800, wrapped: 1200 gives 3000 and 2400 gives
			// 4200%3600 = 600; the starting heading is kept in m_nWork1.
			chrp.m_nYr=(1800+nAngle)%3600;
			chrp.m_nWork1=chrp.m_nYr;
		}
	}
	//掌
	public void SetMons_54(int nAngle){
		CChrObj	chrp;
		CChrObj	chrp2;

		// The palm and its two eyes count as a single enemy.
		m_App.m_nEnemy++;
		
		//掌
		chrp	=m_App.MakeWork(22,	m_App.m_anSinTable[nAngle]/400,
									0,
									m_App.m_anCosTable[nAngle]/400);
		chrp.m_nWork1=nAngle;
		
		//目１
		chrp2	=m_App.MakeWork(23,	chrp.m_Pos.m_nXPos
									+(m_App.m_anSinTable[400]/936),
									80,
									chrp.m_Pos.m_nZPos+(m_App.m_anCosTable[400]/936));
		// Each eye stores the palm's work number in m_nParts, which ties it to the palm; eyes sit
		// at height 80, offset from the palm by table entries 400 and 3200 divided by 936.
		chrp2.m_nParts=chrp.m_nWorkNo;
		
		//目２
		chrp2	=m_App.MakeWork(23,	chrp.m_Pos.m_nXPos
									+(m_App.m_anSinTable[3200]/936),
									80,
									chrp.m_Pos.m_nZPos
									+(m_App.m_anCosTable[3200]/936));
		chrp2.m_nParts=chrp.m_nWorkNo;
		// Only the second eye carries USER, so code reading the flag can tell the two eyes apart.
		chrp2.SetFlag(CChrObj.USER);	//目だったよフラグ
	}
	//黙示録
	public CChrObj SetMons_50(int nAngle,int nWork){
		CChrObj	chrp;
		CChrObj	chrp2;
		int		x;
		
		// The core and its four segments count as a single enemy.
		m_App.m_nEnemy++;
		chrp	=m_App.SearchWork();
		m_App.SetPrm(chrp,6);	//中枢セット
		// The core sits at the table value divided by 256, so nAngle picks its place on a fixed
		// circle; its heading 900 is copied to m_nWork1.
		chrp.m_Pos.m_nXPos	=m_App.m_anSinTable[nAngle]/256;
		chrp.m_Pos.m_nYPos	=0;
		chrp.m_Pos.m_nZPos	=m_App.m_anCosTable[nAngle]/256;
		chrp.m_nYr=900;
		chrp.m_nWork1=chrp.m_nYr;
		chrp.m_nWork3=nWork;
		// The core's m_nParts points to itself, as every segment's does, so all five share one
		// group number.
		chrp.m_nParts	=chrp.m_nWorkNo;

		// Segments are placed at the core's X plus -68, -156, -224 and -242 on the core's Z, with
		// m_nChrL 1 to 4 and hit values 40, 40, 30 and 0.
		int[]	anX={-68,-156,-224,-242};
		int[]	anHit={40,40,30,0};
		
		x=0;
		do{
			chrp2	=m_App.SearchWork();
			m_App.SetPrm(chrp2,7);
			chrp2.m_nChrL	=x+1;
			chrp2.m_Pos.m_nXPos	=chrp.m_Pos.m_nXPos+(anX[x]);
			chrp2.m_Pos.m_nYPos	=0;
			chrp2.m_Pos.m_nZPos	=chrp.m_Pos.m_nZPos;
			chrp2.m_nYr	=900;
			chrp2.m_nHit =anHit[x];
			chrp2.m_nParts=chrp.m_nWorkNo;
			x++;
		}while(x<4);
		return chrp;
	}
	
	//フェードアウト
	public void FadeOut(){
		int		x,y;
		// Each entry is one lane's current line position; -1 marks a lane that has not started
		// yet.
		int[]	anTbl =new int[4];
		m_App.m_OffsGraph.setColor(Color.black);

		anTbl[0]=0;	anTbl[1]=-1;	anTbl[2]=-1;	anTbl[3]=-1;		//登録
		x=0;
		do{
			y=0;
			do{//直線描画
				if(anTbl[y]!=-1){
					// Each line runs from (v,0) to (0,v), a diagonal across the top-left corner,
					// and the lane moves on by 8.
					m_App.m_OffsGraph.drawLine(anTbl[y],0,0,anTbl[y]);
					anTbl[y]+=8;
				}
				y++;
			}while(y<4);
			// Lanes 1 to 3 start at 2, 4 and 6 after iterations 20, 40 and 60, so they trail lane
			// 0 and their lines fall between its lines two pixels apart; odd positions are never
			// drawn.
			if(x==20) anTbl[1]=2;
			if(x==40)	anTbl[2]=4;
			if(x==60)	anTbl[3]=6;
			// Waiting only on even iterations gives 80 waits of 5 over 160 iterations; lane 0's
			// last line is at v = 8*159 = 1272.
			if((x&1)==0) m_App.WaitRepaint(5);
			x++;
		}while(x<160);
	}

	//フェードアウト（２本ずつ描く）
	public void FadeOut2(){
		int		x,y;
		int[]	anTbl =new int[4];
		m_App.m_OffsGraph.setColor(Color.black);

		anTbl[0]=0;	anTbl[1]=-1;	anTbl[2]=-1;	anTbl[3]=-1;		//登録
		x=0;
		do{
			y=0;
			do{//直線描画
				if(anTbl[y]!=-1){
					m_App.m_OffsGraph.drawLine(anTbl[y],0,0,anTbl[y]);
					// Drawing v and v+1 with starts 0, 2, 4 and 6 covers every position mod 8, so
					// an area is fully black once all four lanes have passed, unlike FadeOut,
					// which leaves every other diagonal.
					m_App.m_OffsGraph.drawLine(anTbl[y]+1,0,0,anTbl[y]+1);
					anTbl[y]+=8;
				}
				y++;
			}while(y<4);
			if(x==20) anTbl[1]=2;
			if(x==40)	anTbl[2]=4;
			if(x==60)	anTbl[3]=6;
			if((x&1)==0) m_App.WaitRepaint(5);
			x++;
		}while(x<160);
	}

	CStage(Act3D app){
		m_App=app;
	}
	
	//各ステージを読み込む＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
	public void InitStage(int nLevel){
		// The timer starts at 5000, and counters, system flags and m_Game are reset before any
		// slot is written.
		m_App.m_nGameTime=	5000;
		m_App.m_nHazikiCnt=0;
		m_App.m_nDeadCount=0;
		m_App.m_nMuteki=0;
		m_App.m_nEnemy=0;
		m_App.m_nClearCount=0;
		m_App.m_nBackMode=0;
		m_App.m_bWing=false;
		m_App.m_nBossWork1=0;
		m_App.m_nBossWork2=0;
		m_App.m_Flag.ResetFlag(Act3D.SYS_BALLPLAY);	//リアルステージ用
		m_App.m_Flag.ResetFlag(Act3D.SYS_KIRAPLAY);	//ＢＥＹＯＮＤＧＡＭＥ用
		m_App.m_Game.Init();

		// Slots are cleared before the switch because the setters write slot 0 and the fixed slots
		// from 1 upward directly.
		ClearWork();

		// A level outside 0 to 6 matches no case and leaves only the reset state, with no player
		// placed.
		switch(nLevel){	//ステージ種類別
			case 0:		//テストステージ
				m_App.m_nPieceNum=3;
				SetPlayer(0,3*14);
				SetGround(3);
				SetMons_50(180*10,0);
				
				m_App.m_nCameraZoom=3*48;	//カメラズーム
				m_App.m_nXw=1550;	//描画する時の画面中心X座標
				m_App.m_nCameraX=224;
				m_App.m_nCameraY=160;
				SetBackColor(128,192,255);	//水色
				break;
			case 1:		//リアルモード
				m_App.m_nPieceNum=3;
				// Levels 1 and 3 place nothing here; they set their system flag and start another
				// object.
				m_App.m_Flag.SetFlag(Act3D.SYS_BALLPLAY);
				m_App.m_TReal02.Start();
				break;
			case 2:		//コズミックギャラクシィ
				m_App.m_nPieceNum=4;
				SetPlayer(0,40*3);
				SetGround(4);
				SetMons_08(180*10,3*30,-1);
				SetMons_08(180*10,3*51+2,1);
				SetMons_08(180*10,3*73+1,-1);
				SetMons_08(180*10,3*95,1);
				
				m_App.m_nCameraZoom=44*3;	//カメラズーム
				m_App.m_nXw=1550;						//描画する時の画面中心X座標
				m_App.m_nCameraX=224;
				m_App.m_nCameraY=160;
				SetBackColor(120,130,20);
				break;
			case 3:		//ＢＥＹＯＮＤＧＡＭＥ
				m_App.m_nPieceNum=4;
				m_App.m_Flag.SetFlag(Act3D.SYS_KIRAPLAY);
				m_App.m_Kira.Start();
				break;
			case 4:		//ＲＰＧ
				m_App.m_nPieceNum=4;
				SetPlayer(0,3*50);
				SetGround(3);
				SetMons_51(120*10,3*32+160);	//リフト１
				SetMons_51(240*10,3*32+160);	//リフト２

				SetMons_02(150*10,3*80+16,0);
				SetMons_02(210*10,3*80+16,15);

				m_App.m_nCameraZoom=44*3;	//カメラズーム
				m_App.m_nXw=1450;							//描画する時の画面中心X座標
				m_App.m_nCameraX=224;
				m_App.m_nCameraY=164;		
				SetBackColor(64,64,240);	//暗い青
				break;
			case 5:		//黙示録
				m_App.m_nPieceNum=5;
				SetPlayer(0,3*14);
				SetGround(0);
				// Two assemblies are placed at angles 900 and 2700 with work values 0 and 20; no
				// SetBackColor call is made, so the earlier background color stays.
				SetMons_50(180*5,0);
				SetMons_50(180*15,20);
				m_App.m_nCameraZoom=130;	//カメラズーム
				m_App.m_nXw=1450;							//描画する時の画面中心X座標
				m_App.m_nCameraX=224;
				m_App.m_nCameraY=160;
				break;
			case 6:		//最終ステージ
				m_App.m_nPieceNum=5;
				SetPlayer(0,100);
				// The radii are set directly to 100 and 240 instead of through SetGround, so no
				// wall pieces are placed; only this level sets m_nBackMode to 1 and calls
				// MakeWing.
				m_App.m_nInSide=4*25;
				m_App.m_nOutSide=4*60;
				SetMons_54(180*10);//掌
				m_App.m_nBackMode=1;		//内らせん
				m_App.m_nCameraZoom=44*3;	//カメラズーム
				m_App.m_nXw=1400;							//描画する時の画面中心X座標
				m_App.m_nCameraX=224;
				m_App.m_nCameraY=150;
				m_App.MakeWing();
				SetBackColor(0,0,0);	//黒い
				break;
		}
	}
}
