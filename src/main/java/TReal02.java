/*
 * Drives a looping demo of sixteen balls that fly between preset 3D formations and are drawn as
 * depth-sorted sprites over a gradient background. Create must run first, Start rewinds the
 * timeline, and Main is then called once per frame. Each frame, DoScena fires timed formation
 * changes from a frame counter and turns the world angles. MoveWork then advances each visible
 * ball's eased move and circling, and CalcObj turns positions into screen coordinates. Finally
 * DispView paints the background and the Z-sorted balls to the application's off-screen graphics.
 */
import java.awt.Color;

public class TReal02 {
	/**
	 * Number of balls; SetMoveBall also assumes each formation in anPointData takes exactly this
	 * many rows, and DrawMain sorts this many depth values every frame.
	 */
	static final	int	MAX_CHAR      =16;

	// background colour
	static final	int	BACK_R        =0x00;
	static final	int	BACK_G        =0x30;
	static final	int	BACK_B        =0x18;

	// colour step per gradation line
	static final	int	BACK_ADD_R        =0x00;
	static final	int	BACK_ADD_G        =0x04;
	static final	int	BACK_ADD_B        =0x02;

	/**
	 * Height in pixels of each gradient band, painted as GRADATION_HEIGHT/2 = 12 strips of 2
	 * pixels; the lower band ends at green 0x30-11*4 = 4, so a value of 28 would reach -4 and make
	 * the Color constructor throw.
	 */
	static final	int	GRADATION_HEIGHT        =24;

	public Act3D					m_App;

	public int						g_nZoom = 300;

	public int						m_nScenaCnt;
	public int						m_nScene;
	public CChrBall[]				m_aWork;
	public CCalc3B					m_Calc3D;
	public int						m_nXr;
	public int						m_nYr;
	public int						m_nZr;
	// world rotation angles
	public int						m_nXw = 90;
	public int						m_nYw;
	public int						m_nZw;
	public int						m_nMoveX = 5;
	public int						m_nMoveY = 3;
	public int						m_nMoveZ = -10;
	public int						m_nXs;
	public int						m_nYs;
	public int						m_nZs = 10;
	public int						m_nCenterX;
	public int						m_nCenterY;
	public double					m_dEyeDist = 400.0;
	public double					m_dObjDist;

	public int[]					m_anSinTable;
	public int[]					m_anCosTable;

	public int[]					m_anSinTable2;
	public int[]					m_anCosTable2;

	public int[]					m_anSinTable256;
	public int[]					m_anCosTable256;

	/**
	 * Pixel nudge added to both draw coordinates in DrawBall; the clamp there means only indices 0
	 * to 4 are read.
	 */
	public int[] m_anPatAdd = {0,1,2,3,4,0,1,2,3,4};

	/**
	 * Puts every ball back on algorithm 0 so MoveObj stops circling them; the timeline calls it at
	 * frame 850.
	 */
	public  void ResetAlgo() {
		int				i;

		for(i=0; i<MAX_CHAR; i++) {
			m_aWork[i].m_nAlgo=0;
		}
	}

	public  void ClearAllWork() {
		int				i;

		for(i=0; i<MAX_CHAR; i++) {
			m_aWork[i].m_bDispFlag=false;
		}
	}

	/**
	 * Only balls with the display flag set are advanced, so hidden balls keep their position and
	 * move counter unchanged.
	 */
	public  void MoveWork() {
		int				i;
		CChrBall			p;

		for(i=0; i<MAX_CHAR; i++) {
			p=m_aWork[i];
			if (p.m_bDispFlag==true){
				MoveObj(p);
			}
		}
	}

	/**
	 * A move counter of -1 means no move is running; Scena_01 starts one by setting it to 0. The
	 * eased move runs first, then the algorithm in m_nAlgo.
	 */
	public void MoveObj(CChrBall p) {
		int				nRate;
		// interpolate from start to end position while moving
		if(p.m_nMovCnt!=(-1)) {
			// Counts 1 to 22 take a percentage from anMoveDist; at 23 the ball snaps to m_End, so
			// each move lasts MOVE_MAX = 23 frames.
			p.m_nMovCnt++;
			if(p.m_nMovCnt==MOVE_MAX) {
				// movement finished
				p.m_nMovCnt=(-1);
				p.m_Pos.Copy(p.m_End);
			}
			else {
				// Counter 1 reads index 0 (5%) and counter 22 reads index 21 (99%). Example:
				// counter 10 gives 50, so start X 0 and end X 70 yield 0 + 70*50/100 = 35; each
				// term truncates toward zero on its own.
				nRate= anMoveDist[p.m_nMovCnt-1];
				p.m_Pos.m_nXPos = (p.m_Start.m_nXPos * (100-nRate) / 100) + (p.m_End.m_nXPos * nRate / 100);
				p.m_Pos.m_nYPos = (p.m_Start.m_nYPos * (100-nRate) / 100) + (p.m_End.m_nYPos * nRate / 100);
				p.m_Pos.m_nZPos = (p.m_Start.m_nZPos * (100-nRate) / 100) + (p.m_End.m_nZPos * nRate / 100);
			}
		}

		// Algorithm 1 runs after the move, so once its delay is over it overwrites X and Z from
		// any move still running and leaves Y alone.
		switch(p.m_nAlgo) {
			case 0:
				break;
			case 1:
				// wait, then run around the circle
				if(p.m_nWork2 > 0) {
					// m_nWork2 is the remaining delay in frames; circling starts only after it
					// reaches 0.
					p.m_nWork2--;
					break;
				}
				p.m_Pos.m_nXPos = m_anAddLineRolX[p.m_nWork1];
				p.m_Pos.m_nZPos = m_anAddLineRolZ[p.m_nWork1];
				p.m_nWork1++;
				// Wraps the step index to 0..31, the length of the circle tables; 31 + 1 = 32
				// becomes 0.
				p.m_nWork1 = p.m_nWork1 & (32-1);
				break;

		}
	}

	/**
	 * Must run before Start or Main: it allocates the ball array and the 3D helper that the
	 * per-frame methods dereference, and fills the trig tables.
	 */
	public void Create(Act3D app) {
		int		i;
		m_App        =app;

		m_nCenterX  =224;
		m_nCenterY  =706;
		m_aWork     =new CChrBall[MAX_CHAR];
		for(i=0; i<MAX_CHAR; i++) {
			m_aWork[i]=new CChrBall();
		}
		m_Calc3D    = new CCalc3B();
		m_Calc3D.Init();
		InitSinTable();

	}

	/**
	 * Paints a 24-pixel band from PUZZLE_ORGY fading into the base colour, a solid block from y
	 * 580 to 832, and a band below 832 fading darker, then draws the balls on top.
	 */
	public void DispView() {
		int				i;
		Color			color;
		int				x,y;

		// upper gradation
		for(i=0,y=Act3D.PUZZLE_ORGY,x=GRADATION_HEIGHT/2; i<GRADATION_HEIGHT/2; i++,y+=2,x--) {
			// x runs 12 down to 1, so the top strip is green 0x30+48 = 0x60 and blue 0x18+24 =
			// 0x30, approaching the base colour toward the middle.
			color	=new Color(BACK_R+(BACK_ADD_R*x),BACK_G+(BACK_ADD_G*x),BACK_B+(BACK_ADD_B*x));
			m_App.m_OffsGraph.setColor(color);
			m_App.m_OffsGraph.fillRect(Act3D.PUZZLE_ORGX,y,Act3D.PUZZLE_WIDTH,2);
		}

		// middle
		color	=new Color(BACK_R,BACK_G,BACK_B);
		m_App.m_OffsGraph.setColor(color);
		m_App.m_OffsGraph.fillRect(Act3D.PUZZLE_ORGX,580,Act3D.PUZZLE_WIDTH,252);

		// lower gradation
		for(i=0,y=832,x=0; i<GRADATION_HEIGHT/2; i++,y+=2,x++) {
			// x runs 0 to 11, so the last strip is green 0x30-44 = 4 and blue 0x18-22 = 2; red
			// stays 0 because its step is 0.
			color	=new Color(BACK_R-(BACK_ADD_R*x),BACK_G-(BACK_ADD_G*x),BACK_B-(BACK_ADD_B*x));
			m_App.m_OffsGraph.setColor(color);
			m_App.m_OffsGraph.fillRect(Act3D.PUZZLE_ORGX,y,Act3D.PUZZLE_WIDTH,2);
		}

		DrawMain();
	}

	/**
	 * Tables hold one entry per whole degree 0 to 359, scaled by 16 and 256 and truncated toward
	 * zero by the int cast; sin 90 gives 16 and 256, while 16*sin 1 = 0.279 becomes 0.
	 */
	public void InitSinTable() {
		int		i;

		m_anSinTable=new int[360];
		m_anCosTable=new int[360];

		m_anSinTable256=new int[360];
		m_anCosTable256=new int[360];

		for(i=0; i<360; i++) {
			m_anSinTable[i]=(int)(        16  *Math.sin((3.14159265*i)/180.0));
			m_anCosTable[i]=(int)(        16  *Math.cos((3.14159265*i)/180.0));

			m_anSinTable256[i]=(int)(       256  *Math.sin((3.14159265*i)/180.0));
			m_anCosTable256[i]=(int)(       256  *Math.cos((3.14159265*i)/180.0));
		}
	}

	// scale X and Y by a factor depending on the ball's Y position and depth
	public void Perspective(CBertex v,int y,int nMax) {
		int x,z;
		double d;
		x=v.m_nXPos;
		z=v.m_nZPos;

		// The scale factor is d/300: world Y 0 and projected Z 0 give d = 200 + 150 + 0 = 350,
		// about 1.17; Y 100 and Z 100 give 200 + 200 + 25 = 425, about 1.42. Both halves divide as
		// integers before the sum, and Z itself is left unscaled for sorting.
		d        =(100*2)+(y+300)/2+z/4;

		v.m_nXPos=(int)(x*d/300.0);
		v.m_nYPos=(int)(v.m_nYPos*d/300.0);
	}

	/**
	 * Scene 1 pins X at 45 and spins Y; scene 0 and unlisted scenes leave the angles as they are.
	 * The wrap at the end corrects only one lap, so each step must stay within ±360; the largest
	 * here is 10.
	 */
	public void ScenaRoll() {
		switch(m_nScene) {
		case 1:
			m_nXw = 45;
			m_nYw +=8;
			break;
		case 2:
			m_nXw +=6;
			m_nZw +=6;
			break;
		case 3:
			m_nXw +=2;
			m_nZw +=2;
			break;
		case 4:
			m_nXw +=2;
			m_nZw +=2;
			break;
		case 5:
			m_nXw +=10;
			m_nYw +=10;
			break;
		case 6:
			m_nXw +=2;
			m_nYw +=6;
			break;
		case 7:
			m_nXw +=2;
			m_nYw +=6;

			// Sees the counter before DoScena increments it, so this covers the 200 frames from
			// the scene 7 switch at 1200 until the return to the origin at 1400.
			if((m_nScenaCnt>=1200) && (m_nScenaCnt<1400)) {
				// spin the second half of the balls
				for(int i=8;i<MAX_CHAR;i++)
				{
					CChrBall p = m_aWork[i];
					p.m_nZr+=8;
					if(p.m_nZr>=360){
						p.m_nZr -=360;
					}
				}
			}
			break;
		}
		if(m_nXw>=360) {
			m_nXw-=360;
		}
		if(m_nYw>=360) {
			m_nYw-=360;
		}
		if(m_nZw>=360) {
			m_nZw-=360;
		}
		if(m_nXw<0) {
			m_nXw+=360;
		}
		if(m_nYw<0) {
			m_nYw+=360;
		}
		if(m_nZw<0) {
			m_nZw+=360;
		}
	}

	/**
	 * Targets start at row moveNo*16, one row per ball in order; formation 2 starts at row 32.
	 * Each row's X, Y, Z and type go to SetPrm with the ball's current position. The first type -1
	 * stops the loop and leaves later balls as they are; formations 5 and 6 fill all 16 rows.
	 */
	public void SetMoveBall(int moveNo){
		int idx;
		int nType;

		idx=moveNo * MAX_CHAR;

		for(int i=0;i<MAX_CHAR;i++){
			nType=anPointData[idx][3];
			if(nType!=-1){
				CChrBall p=m_aWork[i];
				p.SetPrm(nType,p.m_Pos,new CBertex(anPointData[idx][0],anPointData[idx][1],anPointData[idx][2]));
			} else {
				break;
			}

			idx++;
		}

	}

	/**
	 * Hides every ball and zeroes its angles, algorithm, counters and all three positions; Start
	 * and the loop at frame 1423 call it.
	 */
	public void ResetWork() {
		int	i;
		CChrBall p;

		for(i=0; i<MAX_CHAR; i++) {
			p        =m_aWork[i];
			p.m_bDispFlag=false;
			p.m_nXr     =0;
			p.m_nYr     =0;
			p.m_nZr     =0;

			p.m_nAlgo=0;

			p.m_nMovCnt = 0;
			p.m_nWork1 = 0;
			p.m_nWork2 = 0;

			p.m_Pos.m_nXPos=0;
			p.m_Pos.m_nYPos=0;
			p.m_Pos.m_nZPos=0;

			p.m_Start.m_nXPos=0;
			p.m_Start.m_nYPos=0;
			p.m_Start.m_nZPos=0;

			p.m_End.m_nXPos=0;
			p.m_End.m_nYPos=0;
			p.m_End.m_nZPos=0;
		}
	}

	/**
	 * The timeline leaves exactly this many frames between Scena_01 and the next formation, e.g.
	 * 300 to 323.
	 */
	static final int MOVE_MAX=23;

	// movement progress in percent per frame
	int[] anMoveDist={5,10,15,20,25,30,35,40,45,50,55,60,65,70,75,80,85,91,94,96,98,99,100};

	// target positions and types, 16 entries per formation; type -1 ends a formation
	int[][] anPointData={
	// 0
	{     50,     0,     0,     0},{      0,    50,     0,     0},{      0,     0,    50,     0},
	{    -50,     0,     0,     0},{      0,   -50,     0,     0},{      0,     0,   -50,     0},
	{     29,    29,    29,     1},{    -29,    29,    29,     1},{     29,   -29,    29,     1},{     29,    29,   -29,     1},
	{    -29,   -29,    29,     1},{     29,   -29,   -29,     1},{   -29  ,   29,    -29,     1},{    -29,   -29,   -29,     1},
	{      0,     0,     0,    -1},{      0,     0,     0,    -1},

	// 1
	{    100,     0,     0,     0},{      0,   100,     0,     0},{      0,     0,   100,     0},
	{   -100,     0,     0,     0},{      0,  -100,     0,     0},{      0,     0,  -100,     0},
	{     58,    58,    58,     1},{    -58,    58,    58,     1},{     58,   -58,    58,     1},{     58,    58,   -58,     1},
	{    -58,   -58,    58,     1},{     58,   -58,   -58,     1},{    -58,    58,   -58,     1},{    -58,   -58,   -58,     1},
	{      0,     0,     0,    -1},{      0,     0,     0,    -1},

	// 2
	{    -70,    70,     0,     0},{      0,   100,     0,     0},{     70,    70,     0,     0},
	{    100,     0,     0,     0},{     70,   -70,     0,     0},{      0,  -100,     0,     0},
	{    -70,   -70,     0,     0},
	{     70,     0,   -70,     1},{      0,     0,  -100,     1},{    -70,     0,   -70,     1},
	{   -100,     0,     0,     1},{    -70,     0,    70,     1},{      0,     0,   100,     1},
	{     70,     0,    70,     1},
	{      0,     0,     0,    -1},{      0,     0,     0,    -1},

	// 3
	{     25,    75,     0,     0},{     25,    50,     0,     0},{     25,    25,     0,     0},
	{     25,     0,     0,     0},
	{     25,   -25,     0,     0},{     25,   -50,     0,     0},{     25,   -75,     0,     0},
	{    -25,    75,     0,     1},{    -25,    50,     0,     1},{    -25,    25,     0,     1},
	{    -25,     0,     0,     1},
	{    -25,   -25,     0,     1},{    -25,   -50,     0,     1},{    -25,   -75,     0,     1},
	{      0,     0,     0,    -1},{      0,     0,     0,    -1},

	// 4
	{      0,     0,   100,     0},{     70,     0,    70,     0},{    100,     0,     0,     0},
	{     70,     0,   -70,     0},{      0,     0,  -100,     0},{    -70,     0,   -70,     0},
	{   -100,     0,     0,     0},
	{     38,     0,    92,     1},{    -38,     0,    92,     1},{     38,     0,   -92,     1},
	{    -38,     0,   -92,     1},
	{     92,     0,    38,     1},{    -92,     0,    38,     1},{     92,     0,   -38,     1},
	{      0,     0,     0,    -1},{      0,     0,     0,    -1},

	// 5
	{      0,     0,   100,     0},{     70,     0,    70,     0},{    100,     0,     0,     0},
	{     70,     0,   -70,     0},{      0,     0,  -100,     0},{    -70,     0,   -70,     0},
	{   -100,     0,     0,     0},{    -70,     0,    70,     0},
	{     38,     0,    92,     1},{    -38,     0,    92,     1},{     38,     0,   -92,     1},
	{    -38,     0,   -92,     1},
	{     92,     0,    38,     1},{    -92,     0,    38,     1},{     92,     0,   -38,     1},
	{    -92,     0,   -38,     1},

	// 6
	{      0,     0,   100,     0},{     70,     0,    70,     0},{    100,     0,     0,     0},
	{     70,     0,   -70,     0},{      0,     0,  -100,     0},{    -70,     0,   -70,     0},
	{   -100,     0,     0,     0},{    -70,     0,    70,     0},
	{     19,     0,    46,     1},{    -19,     0,    46,     1},{     19,     0,   -46,     1},{    -19,     0,   -46,     1},
	{     46,     0,    19,     1},{    -46,     0,    19,     1},{     46,     0,   -19,     1},{    -46,     0,   -19,     1},

	// 7
	{    -20,     0,    60,     0},{      0,     0,    40,     0},{     20,     0,    20,     0},{     40,     0,     0,     0},
	{     20,     0,   -20,     0},{      0,     0,   -40,     0},{    -20,     0,   -60,     0},
	{     20  ,   60,     0,     1},{      0,    40,     0,     1},{    -20,    20,     0,     1},{    -40,     0,     0,     1},{    -20,   -20,     0,     1},{      0,   -40,     0,     1},{     20,   -60,     0,     1},
	{      0,     0,     0,    -1},{      0,     0,     0,    -1},
	};

	// circle offsets, 32 steps
	public int[]	m_anAddLineRolX = {5,10,14,18,21,23,24,25,24,23,21,18,14,10,5,0,-5,-10,-14,-18,-21,-23,-24,-25,-24,-23,-21,-18,-14,-10,-5,0};
	/**
	 * Read together with m_anAddLineRolX to give X,Z points of radius about 25; steps 7 and 23 are
	 * (25,0) and (-25,0), opposite sides, which Scena_02 uses.
	 */
	public int[]	m_anAddLineRolZ = {24,23,21,18,14,10,5,0,-5,-10,-14,-18,-21,-23,-24,-25,-24,-23,-21,-18,-14,-10,-5,0,5,10,14,18,21,23,24,25};

	TReal02() {}

	/**
	 * DoScena's case 0 then jumps the counter to 92 and the increment makes it 93, so the first
	 * formation fires on the second frame.
	 */
	public void Start() {
		m_nScenaCnt=0;
		m_nScene   =0;
		ResetWork();
		m_nXw      =90;
		m_nYw      =0;
		m_nZw      =0;
	}

	/**
	 * Balls must move before CalcObj projects them, and projected Z must be fresh before DrawMain
	 * sorts by it.
	 */
	public void Main() {
		DoScena();
		MoveWork();
		CalcObj();
		DispView();
	}

	public void CalcObj() {
		for(int i=0;i<MAX_CHAR;i++) {
			CChrBall p = m_aWork[i];
			if(p.m_bDispFlag==true) {
				CalcDispPos(p);
			}
		}
	}

	/**
	 * The ball's own angles apply before the world angles, then perspective and the screen centre.
	 * Perspective gets the untransformed world Y, so height rather than rotated Y drives the
	 * scale.
	 */
	public void CalcDispPos(CChrBall p) {
		CBertex v = new CBertex();
		m_Calc3D.Move(v,p.m_Pos.m_nXPos,p.m_Pos.m_nYPos,p.m_Pos.m_nZPos);
		m_Calc3D.Rotate(v,p.m_nXr,p.m_nYr,p.m_nZr);
		m_Calc3D.Rotate(v,m_nXw,m_nYw,m_nZw);
		Perspective(v,p.m_Pos.m_nYPos,100);
		p.m_nDispX = v.m_nXPos + m_nCenterX;
		p.m_nDispY = v.m_nYPos + m_nCenterY;
		p.m_nDispZ = v.m_nZPos;
	}

	/**
	 * Sends ball 0 toward (70,0,0) and ball 1 toward (-70,0,0) from the origin with types 0 and 1,
	 * and hides and unrotates balls 2 to 15.
	 */
	public void Scena_00() {
		CBertex vStart =new CBertex(0,0,0);

		m_aWork[0].SetPrm(0,vStart,new CBertex(70,0,0));
		m_aWork[1].SetPrm(1,vStart,new CBertex(-70,0,0));
		for(int i=2;i<MAX_CHAR;i++) {
			CChrBall p = m_aWork[i];
			p.m_bDispFlag = false;
			p.m_nXr=0;
			p.m_nYr=0;
			p.m_nZr=0;
			p.m_nWork1 = 0;
			p.m_nWork2 = 0;
		}
	}

	public void Scena_01() {
		// move every ball back to the origin
		for(int i=0;i<MAX_CHAR;i++) {
			CChrBall p =m_aWork[i];
			p.m_Start.Copy(p.m_Pos);
			p.m_End.Set(0,0,0);
			// Counter 0 makes MoveObj run the full 23-frame ease; hidden balls are skipped by
			// MoveWork and do not advance.
			p.m_nMovCnt =0;
		}
	}


	/**
	 * Formation 3 is two columns of seven. Balls 0 to 6 start circling at step 7 and balls 7 to 13
	 * at step 23, half a circle apart. Within each column ball i waits 40 + 4i frames, 40 up to
	 * 64, so they set off one after another.
	 */
	public void Scena_02() {

		m_nScene =4;
		SetMoveBall(3);
		for(int i=0;i<7;i++) {
			m_aWork[i].m_nAlgo = 1;
			m_aWork[i].m_nWork1 = 7;
			m_aWork[i].m_nWork2 = 40+(i*4);

			m_aWork[i+7].m_nAlgo     = 1;
			m_aWork[i+7].m_nWork1    = 23;
			m_aWork[i+7].m_nWork2 = 40+(i*4);
		}

	}


	/**
	 * Each case fires once as the counter passes it; ScenaRoll and the increment run every frame.
	 */
	public void DoScena() {
		switch(m_nScenaCnt) {
			case 0:
				m_nScenaCnt  =  92;
				break;
			case 93:
				m_nScene   =2;
				// reset rotation
				m_nXw      =0;
				m_nYw      =0;
				m_nZw      =0;
				SetMoveBall(0);
				break;
			case 200:
				SetMoveBall(1);
				break;
			case 300:
				Scena_01();
				break;
			case 323:
				m_nScene   =3;
				// reset rotation
				m_nXw      =0;
				m_nYw      =0;
				m_nZw      =0;
				SetMoveBall(2);
				break;
			case 450:
				m_nScene   =4;
				Scena_02();
				break;
			case 600:
				Scena_01();
				break;
			case 623:
				SetMoveBall(3);
				break;
			case 750:
				SetMoveBall(7);
				break;
			case 850:
				m_nScene   =5;
				ResetAlgo();
				SetMoveBall(7);
				break;
			case 1000:
				Scena_01();
				break;
			case 1023:
				m_nScene   =6;
				SetMoveBall(5);
				break;
			case 1200:
				m_nScene   =7;
				SetMoveBall(6);
				break;
			case 1400:
				Scena_01();
				break;
			case 1423:
				// Repeats case 93's work here because the increment below makes the counter 94, so
				// case 93 itself does not fire again; frames 94 to 1423 then replay.
				m_nScenaCnt=93;
				ResetWork();
				m_nScene   =2;
				// reset rotation
				m_nXw      =0;
				m_nYw      =0;
				m_nZw      =0;
				SetMoveBall(0);
				break;
			}


		ScenaRoll();


		m_nScenaCnt++;
	}

	public void DrawBall(int index){
		CChrBall	p=m_aWork[index];

		// pick the size pattern from the depth
		int nZr = (p.m_nDispZ/25);
		// This gives 2 - m_nDispZ/25 with truncating division, clamped to 0..4: Z from -24 to 24
		// gives 2, Z 50 gives 0, Z -50 gives 4, and Z -100 gives 6, clamped to 4.
		nZr = (nZr+2);
		nZr = (4-nZr);
		if(nZr >=(4+1)) {
			nZr = 4;
		}
		if(nZr < 0) {
			nZr = 0;
		}
		// Each pattern owns five consecutive images after an offset of 2; pattern 1 at size 3 uses
		// image 3 + 5 + 2 = 10.
		int nImg = nZr + (p.m_nPat*(4+1)) +2;
		m_App.m_OffsGraph.drawImage( m_App.m_aImage[nImg],p.m_nDispX+m_anPatAdd[nZr]-16,p.m_nDispY+m_anPatAdd[nZr]-16,m_App);

	}

	/**
	 * Sorts all 16 indexes by projected Z ascending, hidden balls included, then draws only
	 * visible ones, so higher Z is painted last and ends on top.
	 */
	public void DrawMain() {
		int				i,j;
		int				nMin;
		int				nTempZ;
		int				nTempNo;
		int				anSrt[] = new int[MAX_CHAR];
		int				anZ[]   = new int[MAX_CHAR];

		// sort by Z
		for(i=0; i<MAX_CHAR; i++) {
			anZ[i]  =m_aWork[i].m_nDispZ;
			anSrt[i]=i;
		}
		for(i=0; i<MAX_CHAR-1; i++) {
			nMin=i;
			for(j=i+1; j<MAX_CHAR; j++) {
				// Swaps slot i with any later smaller entry, so after the inner loop slot i holds
				// the smallest remaining Z; equal values are not swapped.
				if(anZ[nMin]>anZ[j]) {
					nTempZ       =anZ[nMin];
					nTempNo      =anSrt[nMin];
					anZ[nMin]    =anZ[j];
					anSrt[nMin]  =anSrt[j];
					anZ[j]       =nTempZ;
					anSrt[j]     =nTempNo;
				}
			}
		}

		// draw in ascending Z order
		for(j=0; j<MAX_CHAR; j++) {
			nMin    =anSrt[j];

			if(m_aWork[nMin].m_bDispFlag==true) {
				DrawBall(nMin);
			}
		}
	}
}
