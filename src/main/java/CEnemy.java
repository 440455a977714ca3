/**
 * Runs one step of behaviour for each game object that has an m_nAlgo value. MoveEnemy dispatches
 * on that value to one Mons_NNN routine. Each routine advances a small state machine kept in the
 * object's m_nMovCount, using m_nWork1–3 and m_nCount as counters and angles. Angles are integers
 * from 0 to 3599 for one full turn and index the app's sine and cosine tables; many movers keep
 * their position scaled by 256 in m_Mov and derive m_Pos from it. Routines spawn further objects
 * through the Make* helpers, which call m_App.MakeWork and seed the new object's fields. They
 * share state through m_App fields such as m_nBossWork1 and m_nEnemy and through m_Play, which has
 * to be assigned before any routine runs.
 */
class CEnemy {
	/**
	 * Owning app: supplies the object array m_aWork, the sine and cosine tables, collision tests,
	 * spawning, damage and sound.
	 */
	public Act3D m_App;
	/**
	 * Player object used for aiming, distance checks and the ending script. The constructor does
	 * not set it, so it stays null until the app assigns it.
	 */
	public CChrObj m_Play;
	/**
	 * Squared X/Z distance found by the last SearchNearEnemy call, or 999999 when no object
	 * qualified.
	 */
	public int m_nDistance;
	/**
	 * Radial offsets for the four leg objects, indexed [phase 0..11][leg 0..3]. The rows repeat
	 * with period 12, so each leg pulses in and out. The values are negative, so with a positive
	 * sine term a leg is pushed to the side opposite its heading. Mons_006 uses them as they stand
	 * and Mons_026 multiplies them by 10.
	 */
	int [][]anMons006_Pos=new int [][]{
		{-68,-156,-224,-242},
		{-66,-152,-218,-234},
		{-64,-148,-212,-226},
		{-62,-144,-206,-218},
		{-64,-148,-212,-226},
		{-66,-152,-218,-234},
		{-68,-156,-224,-242},
		{-66,-152,-218,-234},
		{-64,-148,-212,-226},
		{-62,-144,-206,-218},
		{-64,-148,-212,-226},
		{-66,-152,-218,-234}
	};
	/**
	 * Bit flags in each object's flag word, read and changed with GetFlag, SetFlag and ResetFlag;
	 * they can be combined, as in SearchNearEnemy's MUTEKI|NO_ATARI. Clearing WORKUSE retires an
	 * object, and every routine's removal path does exactly that.
	 */
	static final int WORKUSE=1;
	static final int BACK=2;
	static final int NO_ATARI=4;
	static final int DARK=8;
	static final int DELETE=0x10;
	static final int NO_MOVE=0x20;
	static final int FLASH=0x40;
	/**
	 * Variant bit that each routine reads its own way. In Mons_004 it keeps a shot alive after a
	 * hit, in Mons_005 it doubles the blast, in Mons_008 it stops a ball being consumed on a
	 * player hit, and in Mons_023 it picks the mirrored side and spin direction.
	 */
	static final int USER=0x80;
	/**
	 * Mons_028, Mons_029 and Mons_032 set or clear these two bits from the object's facing
	 * relative to m_App.m_nPlayAngle/10.
	 */
	static final int UEKASANE=0x100;
	static final int FLYING=0x200;
	static final int NO_DISP=0x400;
	/**
	 * CheckDead sets this on an object's first frame at zero HP, and later dead frames grow and
	 * fade the object. Mons_003 watches its owner's EXPL so it can vanish with it.
	 */
	static final int EXPL=0x800;
	/**
	 * When the death explosion of an object carrying this flag ends, m_App.m_nEnemy is not
	 * decremented.
	 */
	static final int NO_COUNT=0x1000;
	static final int MUTEKI=0x2000;
	static final int ROLZ_LAST=0x4000;
	static final int  SITAKASANE=0x8000;
	/**
	 * Angle offsets added to the body's heading for each leg, indexed like anMons006_Pos. They
	 * swing up to 70 on either side of zero over the 12 phases, so the legs sweep left and right.
	 * Mons_026 halves them.
	 */
	int [][]anMons006_Ang=new int [][]{
		{0,0,0,0},
		{15,25,30,32},
		{20,35,45,50},
		{25,45,60,70},
		{20,35,45,50},
		{15,25,30,32},
		{0,0,0,0},
		{-15,-25,-30,-32},
		{-20,-35,-45,-50},
		{-25,-45,-60,-70},
		{-20,-35,-45,-50},
		{-15,-25,-30,-32}
	};
	/**
	 * Zoom pulse used by Mons_014 while it charges, indexed by m_nWork3&7: it rises from 200 to
	 * 230 and falls back.
	 */
	public int []m_anMons14_Dat=new int []{200,215,225,230,230,225,215,200};
	/**
	 * Sprite frame for Mons_018 segments while the body sways, indexed [pattern 0 or
	 * 1][m_nBossWork1 0..15]. Both rows use frames 0 to 4 but place them in a different order.
	 */
	public int [][]m_anM18_Pat=new int [][]{
		{4,3,3,0,0,1,1,2,2,1,1,0,0,3,3,4},
		{2,1,1,0,0,3,3,4,4,3,3,0,0,1,1,2}
	};
	/**
	 * Lean amount for Mons_018, indexed by Spr 0..15. It is zero for the first eight steps, then
	 * climbs to 96 and returns to 0.
	 */
	public int []m_anM18_Ang=new int []{0,0,0,0,0,0,0,0,24,48,72,96,72,48,24,0};
	/**
	 * Pattern selector for each segment index m_nWork2, which must therefore be 0..5: segments 0–2
	 * get 1 and segments 3–5 get 0.
	 */
	public int []m_anM18_Mov=new int []{1,1,1,0,0,0};
	CEnemy(Act3D app){
		m_App=app;
	}
	/**
	 * True when the player's X/Z lies inside the circle around (x,z). nWidth is compared with the
	 * squared distance, so a width of 1024 means a radius of 32. Y is ignored.
	 */
	public boolean CheckLineSub(int x,int z,int nWidth)
	{
		int dx=(m_Play.m_Pos.m_nXPos-x);
		int dz=(m_Play.m_Pos.m_nZPos-z);
		if(dx*dx+dz*dz<=nWidth){
			return(true);
		}
		return(false);
	}
	// CEnemy 01 : Banana
	public void Mons_001(CChrObj cho)
	{
		// A dead or frozen object spends the whole frame on its death or freeze step.
		if(CheckDead(cho)){
			return;
		}
		if(CheckFreeze(cho)){
			return;
		}
		// m_nCount is a pause after hitting the player; it is set to 14 below, which skips the
		// next 14 frames.
		if(cho.m_nCount!=0){
			cho.m_nCount--;
			return;
		}
		// When m_nWork1 is idle, a roll of 7, 8 or 9 on 0..9 (30%) starts a burst of up to 19
		// frames and picks the turn direction m_nWork2 (0 or 1).
		if(cho.m_nWork1==0){
			if((int)(Math.random()*10.0)>=7){
				cho.m_nWork2=(int)(2.0*Math.random());
				cho.m_nWork1=(int)(20.0*Math.random());
			}
		}
		// While m_nWork1 is nonzero the object both turns 50 and steps forward in the same frame,
		// so m_nWork1 drops by 2 per frame (5→4→3). The wrap keeps m_nYr inside the sine table.
		if(cho.m_nWork1!=0){
			cho.m_nWork1--;
			if(cho.m_nWork2==0){
				cho.m_nYr+=50;
			}else{
				cho.m_nYr-=50;
			}
			if(cho.m_nYr>=3600){
				cho.m_nYr-=3600;
			}else if(cho.m_nYr<0){
				cho.m_nYr+=3600;
			}
		}
		// When the burst runs out, the frame ends without a step. Another 30% roll can refill
		// m_nWork1, and the object then keeps turning in the same direction as before.
		if(cho.m_nWork1==0){
			if((int)(Math.random()*10.0)>=7){
				cho.m_nWork1+=(int)(20.0*Math.random());
			}
			return;
		}
		cho.m_nWork1--;
		// The step is the heading's sine and cosine divided by 4096 and is placed in m_Mov so that
		// MoveCheck can test it before m_Pos changes.
		cho.m_Mov.m_nXPos=(m_App.m_anSinTable[cho.m_nYr]/4096);
		cho.m_Mov.m_nYPos=0;
		cho.m_Mov.m_nZPos=(m_App.m_anCosTable[cho.m_nYr]/4096);
		// MoveCheck returns the object that blocks the step, or null when the way is free; only a
		// free step moves the object.
		CChrObj hitCho=m_App.MoveCheck(cho);
		if(hitCho==null){
			cho.m_Pos.m_nXPos+=cho.m_Mov.m_nXPos;
			cho.m_Pos.m_nZPos+=cho.m_Mov.m_nZPos;
			return;
		}
		// A blocker in slot 0 is treated as the player. Damage lands only when SetPlayerHaziki
		// accepts the knockback along this heading, and a pause of 14 frames follows.
		if(hitCho.m_nWorkNo==0 && m_App.SetPlayerHaziki(cho.m_nYr)){
			m_App.SetPlayerDamage();
			cho.m_nCount=14;
		}
	}
	// CEnemy 03 : Bukupa
	public void Mons_003(CChrObj cho)
	{
		// m_nParts is the owner's slot, set by MakeLongLaser. If that owner has started exploding,
		// the beam is removed at once.
		if(cho.m_nParts!=-1 && (m_App.m_aWork[cho.m_nParts].GetFlag(EXPL))){
			cho.ResetFlag(WORKUSE);
			return;
		}
		cho.m_nZr+=200;
		cho.m_nZr%=3600;
		// Beam lifetime: state 0 waits 8 frames, state 1 grows zoom from 20 to 120 in steps of 20,
		// state 2 eases zoom back to 100 and holds until m_nWork1 reaches 15, and state 3 shrinks
		// zoom by 20 a frame until it is below 20 (100→0 in 5 frames).
		switch(cho.m_nMovCount){
		case 0:
			cho.m_nWork1++;
			if(cho.m_nWork1==8){
				cho.m_nMovCount++;
				cho.m_nWork1=0;
				cho.m_nZoom=20;
				// m_nChrL 1 arms the beam; the hit test at the end of the routine requires it.
				cho.m_nChrL=1;
				m_App.PlayEffectG(Act3D.EFC_LASER);
			}
			break;
		case 1:
			cho.m_nZoom+=20;
			if(cho.m_nZoom>=120){
				cho.m_nMovCount++;
			}
			break;
		case 2:
			if(cho.m_nZoom>=100){
				cho.m_nZoom-=5;
			}
			cho.m_nWork1++;
			if(cho.m_nWork1>=15){
				cho.m_nMovCount++;
			}
			break;
		case 3:
			cho.m_nZoom-=20;
			if(cho.m_nZoom<20){
				cho.ResetFlag(WORKUSE);
				// The owner's link is cleared only while it still points at this beam, so a newer
				// beam the owner has made stays linked.
				if(cho.m_nParts!=-1){
					CChrObj ownerCho=m_App.m_aWork[cho.m_nParts];
					if(ownerCho.m_nParts==cho.m_nWorkNo){
						ownerCho.m_nParts=-1;
					}
				}
				cho.m_nParts=-1;
			}
			break;
		}
		// The beam hurts only while zoom is at least 60, which covers the later part of the
		// growth, the hold, and the first two shrink steps.
		if(cho.m_nChrL==1 && cho.m_nZoom>=60){
			// nAngle and nHig hold the X and Z of the far end, which lies sin/64 and cos/64 along
			// m_nYr from the beam's position. The width of 1024 is a squared radius of 32 around
			// each sampled point.
			int nAngle=cho.m_Pos.m_nXPos+m_App.m_anSinTable[cho.m_nYr]/64;
			int nHig=cho.m_Pos.m_nZPos+m_App.m_anCosTable[cho.m_nYr]/64;
			if(CheckHitPlayerLine(cho.m_Pos.m_nXPos,cho.m_Pos.m_nZPos,nAngle,nHig,1024)){
				m_App.SetPlayerDamage();
			}
		}// if
	}
	// CEnemy 04 : Cactus 
	public void Mons_004(CChrObj cho)
	{
		// Collision is tested both before and after the move. A shot without USER deals m_nHP as
		// damage and is removed on its first hit; a USER shot keeps flying and damages any object
		// that does not carry FLASH.
		CChrObj hitCho=m_App.CheckAtari(cho);
		if(hitCho!=null){
			if((cho.GetFlag(USER))){
				if(!(hitCho.GetFlag(FLASH))){
					m_App.Damage(hitCho,cho.m_nHP);
				}
			}else{
				m_App.Damage(hitCho,cho.m_nHP);
				cho.ResetFlag(WORKUSE);
				return;
			}
		}//if
		// m_nMovCount selects the extra motion: 0 spins on Z, 2 spins on Y and homes, 3 only
		// spins, and 4 adds a further push of sin/15 along m_nWork1.
		switch(cho.m_nMovCount){
		case 0:
			cho.m_nZr+=200;
			cho.m_nZr%=3600;
			break;
		case 1:
			break;
		case 2:
			cho.m_nYr+=200;
			cho.m_nYr%=3600;
			int nNear=SearchNearEnemy(cho);
			// Homing starts only once m_nWork2 is no longer negative. CalcHomingVector is applied
			// twice, first doubled and then once more against the updated heading, so the heading
			// can turn by up to 300 per frame.
			if(nNear!=-1 && cho.m_nWork2>-1){
				CBertex cbTarget=m_App.m_aWork[nNear].m_Pos;
				AddWork1Angle(cho,CalcHomingVector(cho,cbTarget)*2);
				AddWork1Angle(cho,CalcHomingVector(cho,cbTarget));
			}
			break;
		case 3:
			cho.m_nYr+=200;
			cho.m_nYr%=3600;
			break;
		case 4:
			cho.m_Mov.m_nXPos+=m_App.m_anSinTable[cho.m_nWork1]/15;
			cho.m_Mov.m_nZPos+=m_App.m_anCosTable[cho.m_nWork1]/15;
			break;
		}
		// m_Mov holds the position times 256. Adding sin/5 along m_nWork1 and then dividing by 256
		// gives the new m_Pos.
		cho.m_Mov.m_nXPos+=m_App.m_anSinTable[cho.m_nWork1]/5;
		cho.m_Mov.m_nZPos+=m_App.m_anCosTable[cho.m_nWork1]/5;
		cho.m_Pos.m_nXPos=cho.m_Mov.m_nXPos/256;
		cho.m_Pos.m_nZPos=cho.m_Mov.m_nZPos/256;
		hitCho=m_App.CheckAtari(cho);
		if(hitCho!=null){
			if(!cho.GetFlag(USER)){
				m_App.Damage(hitCho,cho.m_nHP);
				cho.ResetFlag(WORKUSE);
				return;
			}
			if(!(hitCho.GetFlag(FLASH))){
				m_App.Damage(hitCho,cho.m_nHP);
			}
		}//if
		// m_nWork2 is the lifetime. At 8 the shot drops to zoom 50 for one frame and at 9 it is
		// removed, so a shot that starts at 0 lasts 9 frames.
		cho.m_nWork2++;
		if(cho.m_nWork2==8){
			cho.m_nZoom=50;
			return;
		}
		if(cho.m_nWork2==9){
			cho.ResetFlag(WORKUSE);
			return;
		}
	}
	
	// CEnemy 05 : tako 
	public void Mons_005(CChrObj cho)
	{
		// State 0 is the thrown bomb. Its speed, m_nWork2/2, falls as m_nWork2 counts down, so it
		// slows down while m_nYPos decreases by 2 each frame.
		switch(cho.m_nMovCount){
		case 0:
			cho.m_nYr+=400;
			cho.m_nYr%=3600;
			int nSpeed=cho.m_nWork2/2;
			int nDirection=cho.m_nWork1;
			cho.m_Mov.m_nXPos+=nSpeed*m_App.m_anSinTable[nDirection]/20;
			cho.m_Mov.m_nZPos+=nSpeed*m_App.m_anCosTable[nDirection]/20;
			cho.m_Pos.m_nXPos=cho.m_Mov.m_nXPos/256;
			cho.m_Pos.m_nYPos-=2;
			cho.m_Pos.m_nZPos=cho.m_Mov.m_nZPos/256;
			cho.m_nWork2--;
			// When the countdown reaches 0 the bomb becomes a blast: Y is reset to 0, zoom is set
			// to 20 (doubled to 40 with USER), and eight ring pieces are spawned.
			if(cho.m_nWork2==0){
				m_App.PlayEffectG(Act3D.EFC_BOMB);
				cho.m_nMovCount=1;
				cho.m_nChrL=3;
				cho.m_Pos.m_nYPos=0;
				cho.m_nZoom=20;
				if(cho.GetFlag(USER)){
					cho.m_nHit*=2;
					cho.m_nZoom*=2;
				}
				int i=0;
				// Eight pieces at i*450 for i = 0..7 split the full turn into equal steps. Each
				// piece gets SetPrm(mb,5) and m_nMovCount 2. In this routine state 2 shares state
				// 1's blast code, so the pieces never reach the ring-spawning branch.
				do{
					CChrObj mb= m_App.SearchMagWork();
					if(mb!=null){
						mb.m_Pos.Copy(cho.m_Pos);
						m_App.SetPrm(mb,5);
						mb.m_nMovCount=2;
						mb.m_nYr=i*450;
						mb.m_nZoom=20;
						if(cho.GetFlag(USER)){
							mb.SetFlag(USER);
							mb.m_nZoom*=2;
						}
					}
				}while(++i<8);
			}//if
			return;
		case 1:
		// Blast frames are counted in m_nWork2. Frames 1–4 grow zoom by 20 and the hit radius by
		// 19 (both doubled with USER), frame 5 holds, and from frame 6 zoom2 falls by 10 until it
		// reaches 0. AreaDamage at 64 applies while m_nWork2 is below 8.
		case 2:
			cho.m_nYr+=100;
			cho.m_nYr%=3600;
			cho.m_nWork2++;
			if(cho.m_nWork2<5){
				cho.m_nZoom+=20;
				cho.m_nHit+=19;
				if(cho.GetFlag(USER)){
					cho.m_nZoom+=20;
					cho.m_nHit+=19;
				}
			}else if(cho.m_nWork2>=6){
				cho.m_nZoom+=10;
				cho.m_nZoom2-=10;
				if(cho.m_nZoom2<=0){					
					cho.ResetFlag(WORKUSE);
				}
			}
			if(cho.m_nWork2<8){
				m_App.AreaDamage(cho,64);
			}
			return;
		}
	}
	// CEnemy 06 : jellyfish 
	public void Mons_006(CChrObj cho)
	{
		if(CheckDead(cho)){
			return;
		}
		if(CheckFreeze(cho)){
			return;
		}
		CBertex cbPos2;
		// State 0 chases the player, turning at most 50 per frame, and steps forward at sin/6144.
		// After 65 frames (m_nWork3 above 64) it switches to state 1.
		switch(cho.m_nMovCount){
		case 0:
			if(cho.m_nCount!=0){
				cho.m_nCount--;
				break;
			}
			TurnPoint(cho,m_Play.m_Pos,50);
			cho.m_nYr=cho.m_nWork1;
			int nSpeed=m_App.m_anSinTable[cho.m_nYr];
			int nDirection=m_App.m_anCosTable[cho.m_nYr];
			cho.m_Mov.m_nXPos=nSpeed/6144;
			cho.m_Mov.m_nZPos=nDirection/6144;
			CChrObj hitCho=m_App.MoveCheck(cho);
			if(hitCho==null){
				cho.m_Pos.m_nXPos+=cho.m_Mov.m_nXPos;
				cho.m_Pos.m_nZPos+=cho.m_Mov.m_nZPos;
			}else if(hitCho.m_nWorkNo==0 && m_App.SetPlayerHaziki(cho.m_nWork1)){
				m_App.SetPlayerDamage();
				cho.m_nCount=14;
			}
			cho.m_nWork3++;
			if(cho.m_nWork3>64){
				cho.m_nMovCount=1;
				cho.m_nWork3=0;
				cho.m_nChrL=5;
			}
			break;
		// State 1 is a 10-frame hop: m_nYPos decreases by 10 on frames 1–5 and increases by 10 on
		// frames 6–10, so it ends where it began. On frame 5 it fires three balls: straight ahead
		// and 450 to either side, since 3150 is −450.
		case 1:
			cho.m_nWork3++;
			if(cho.m_nWork3==5){
				m_App.PlayEffectG(Act3D.EFC_BORN);
				cbPos2=new CBertex();
				cbPos2.Copy(cho.m_Pos);
				MakeMagicBall(cho.m_Pos,cho.m_nWork1);
				MakeMagicBall(cho.m_Pos, (cho.m_nWork1+450)%3600);
				MakeMagicBall(cho.m_Pos, (cho.m_nWork1+3150)%3600);
			}//if
			cho.m_Mov.m_nXPos=(m_App.m_anSinTable[cho.m_nYr]/8192);
			cho.m_Mov.m_nZPos=(m_App.m_anCosTable[cho.m_nYr]/8192);
			hitCho=m_App.MoveCheck(cho);
			if(hitCho==null){
				cho.m_Pos.m_nXPos+=cho.m_Mov.m_nXPos;
				cho.m_Pos.m_nZPos+=cho.m_Mov.m_nZPos;
			}
			if(cho.m_nWork3<=5){
				cho.m_Pos.m_nYPos-=10;
			}else{
				cho.m_Pos.m_nYPos+=10;
			}
			if(cho.m_nWork3==10){
				cho.m_nMovCount=0;
				cho.m_nChrL=0;
				cho.m_nWork3=0;
			}//if
			break;
		// State 2 drifts along m_nYr. After 42 frames it sets HP to 0, so CheckDead runs the
		// explosion on the next frame.
		case 2:
			cho.m_Pos.m_nXPos+=(m_App.m_anSinTable[cho.m_nYr]/4096);
			cho.m_Pos.m_nZPos+=(m_App.m_anCosTable[cho.m_nYr]/4096);
			cho.m_nWork3++;
			if(cho.m_nWork3>41){
				cho.m_nHP=0;
				m_App.PlayEffectG(Act3D.EFC_DEAD);
			}
			break;
		}// m_nMovCount switch
		// The four leg objects must occupy the slots directly after the body (m_nWorkNo+1 to +4).
		// They are re-placed every frame from the 12-phase tables, which are indexed by m_nWork2.
		cho.m_nWork2++;
		cho.m_nWork2%=12;
		int nAngle = cho.m_nYr;
		int p=cho.m_nWorkNo+1;
		int i=0;
		do{
			// Adding 3600 before %3600 keeps the result non-negative, because the offsets go as
			// low as −70; for example a heading of 30 with −70 gives 3560.
			int nTenti=(anMons006_Ang[cho.m_nWork2][i]+nAngle+3600)%3600;
			CChrObj legCho= m_App.m_aWork[p];
			legCho.m_Pos.Copy(cho.m_Pos);
			legCho.m_Pos.m_nXPos+=anMons006_Pos[cho.m_nWork2][i]*m_App.m_anSinTable[nTenti]/65536;
			legCho.m_Pos.m_nZPos+=anMons006_Pos[cho.m_nWork2][i]*m_App.m_anCosTable[nTenti]/65536;
			legCho.m_nYr=nTenti;
			p++;
		}while(++i<4);
	}
	// CEnemy 07 : jellyfish leg
	public void Mons_007(CChrObj cho)
	{
		// The leg copies the body's HP every frame, so it dies and explodes together with the
		// body. m_nParts must hold the body's slot.
		CChrObj parentCho= m_App.m_aWork[cho.m_nParts];
		cho.m_nHP=parentCho.m_nHP;
		if(CheckDead(cho)){
			return;
		}
		if(CheckFreeze(cho)){
			return;
		}
	}
	// CEnemy 8 : magic ball 
	public void Mons_008(CChrObj cho)
	{
		// Velocity is sin × m_nWork3 / 2048 in ×256 units. MakeMagicBall sets m_nWork3 to 256,
		// MakeFireBall to 128, and MakeBigMagicBall and the Mons_026 balls to 384.
		cho.m_Mov.m_nXPos+=(m_App.m_anSinTable[cho.m_nWork1]*cho.m_nWork3/2048);
		cho.m_Mov.m_nZPos+=(m_App.m_anCosTable[cho.m_nWork1]*cho.m_nWork3/2048);
		cho.m_Pos.m_nXPos=cho.m_Mov.m_nXPos/256;
		cho.m_Pos.m_nZPos=cho.m_Mov.m_nZPos/256;
		// On a player hit a plain ball is consumed, while a USER ball keeps going and can hit
		// again on later frames.
		if(m_App.CheckHitPlayer(cho)){
			if(!(cho.GetFlag(USER))){
				cho.ResetFlag(WORKUSE);
			}
			m_App.SetPlayerDamage();
			return;
		}
		// State 0 spins on Y; state 1, used by lasers and fireballs, spins on Z.
		switch(cho.m_nMovCount){
		case 0:
			cho.m_nYr+=200;
			cho.m_nYr%=3600;
			break;
		case 1:
			cho.m_nZr+=200;
			cho.m_nZr%=3600;
			break;
		}// switch(cho->m_nMovCount)
		// m_nWork2 is the lifetime: zoom drops to 50 at 16 and the ball is removed at 17. A start
		// of 0 gives 17 frames; MakeMagicBall2 with a lift of 40 starts at −40 and gives 57
		// frames.
		cho.m_nWork2++;
		if(cho.m_nWork2==16){
			cho.m_nZoom=50;
			return;
		}
		if(cho.m_nWork2==17){
			cho.ResetFlag(WORKUSE);
		}
	}
	
	// CEnemy 09 : setup
	public void Mons_009(CChrObj cho)
	{
		if(CheckDead(cho)){
			return;
		}
		if(CheckFreeze(cho)){
			return;
		}
		// States 0–2 wander: 0 walks straight, 1 turns +100 per frame and 2 turns −100. A blocked
		// step in state 0 switches at random to state 1 or 2; in states 1 and 2 a block only costs
		// the step.
		switch(cho.m_nMovCount){
		case 0:
		case 1:
		case 2:
			if(cho.m_nMovCount==1){
				cho.m_nWork1+=100;
				if(cho.m_nWork1>=3600){
					cho.m_nWork1-=3600;
				}
			}else if(cho.m_nMovCount==2){
				cho.m_nWork1-=100;
				if(cho.m_nWork1<0){
					cho.m_nWork1+=3600;
				}
			}
			cho.m_nYr=cho.m_nWork1;
			cho.m_Mov.m_nXPos=(m_App.m_anSinTable[cho.m_nYr]/8192);
			cho.m_Mov.m_nZPos=(m_App.m_anCosTable[cho.m_nYr]/8192);
			if(m_App.MoveCheck(cho)==null){
				cho.m_Pos.m_nXPos+=cho.m_Mov.m_nXPos;
				cho.m_Pos.m_nZPos+=cho.m_Mov.m_nZPos;
				break;
			}
			if(cho.m_nMovCount==0){
				if(Random(2)==0){
					cho.m_nMovCount=1;
					break;
				}
				cho.m_nMovCount=2;
			}
			break;
		// State 3 chases the player, turning at most 100 per frame, once any m_nCount pause is
		// over.
		case 3:
			if(cho.m_nCount!=0){
				cho.m_nCount--;
				break;
			}
			TurnPoint(cho,m_Play.m_Pos,100);
			cho.m_nYr=cho.m_nWork1;
			cho.m_Mov.m_nXPos=(m_App.m_anSinTable[cho.m_nYr]/8192);
			cho.m_Mov.m_nZPos=(m_App.m_anCosTable[cho.m_nYr]/8192);
			if(m_App.MoveCheck(cho)==null){
				cho.m_Pos.m_nXPos+=cho.m_Mov.m_nXPos;
				cho.m_Pos.m_nZPos+=cho.m_Mov.m_nZPos;
			}
			break;
		// State 4 fires. m_nWork3 counts down from 30, the object keeps aiming while it is above
		// 20, the sound plays at 17, and lasers fire at 17, 14, 11 and 8. At 0 it returns to
		// wandering with m_nWork3 reset to 30.
		case 4:
			cho.m_nChrL=4;
			cho.m_nWork3--;
			if(cho.m_nWork3>20){
				TurnPoint(cho,m_Play.m_Pos,100);
				cho.m_nYr=cho.m_nWork1;
			}
			if(cho.m_nWork3==17){
				m_App.PlayEffectG(Act3D.EFC_LASER);
			}
			if(cho.m_nWork3==8 || cho.m_nWork3==11 || cho.m_nWork3==14 || cho.m_nWork3==17){
				MakeMagLaser(cho.m_Pos,cho.m_nWork1);
			}
			if(cho.m_nWork3==0){
				cho.m_nMovCount=0;
				cho.m_nWork3=30;
			}
			return;
		// State 5 stays hidden until m_App.m_nEnemy falls to m_nCount or below. It then appears on
		// a circle at bearing nAngle from the origin, with m_nYr set 1800 away so that it faces
		// back toward the origin.
		case 5:
			if(m_App.m_nEnemy<=cho.m_nCount){				
				cho.ResetFlag(NO_DISP);
				cho.m_nMovCount=6;
				cho.m_nCount=0;
				cho.m_nZoom=190;
				cho.m_nZoom2=10;
				int nAngle=(cho.m_nYr+m_App.m_nPlayAngle/10)%3600;
				cho.m_nYr=(nAngle+1800)%3600;
				cho.m_nWork1=cho.m_nYr;
				cho.m_Pos.m_nXPos=(m_App.m_anSinTable[nAngle]/256);
				cho.m_Pos.m_nZPos=(m_App.m_anCosTable[nAngle]/256);
			}
			return;
		// State 6 shrinks zoom from 190 by 10 per frame. Collision returns at 120 after 7 frames
		// and wandering starts at 100 after 9 frames.
		case 6:
			cho.m_nZoom-=10;
			cho.m_nZoom2+=10;
			if(cho.m_nZoom==120){
				cho.ResetFlag(NO_ATARI);
			}
			if(cho.m_nZoom==100){
				cho.m_nMovCount=0;
			}
			return;
		}// m_nMovCount switch
		// This decision is reached only from states 0–3, because states 4–6 return earlier. If the
		// player is within ±300 of the heading, the object attacks. Otherwise it sets a 10–19
		// frame timer and chases when closer than 180; failing that it walks 70% of the time and
		// turns either way 15% each.
		if(cho.m_nWork3==0){
			if(CheckAngle(cho,300)){
				cho.m_nMovCount=4;
				cho.m_nWork3=30;
			}else{
				cho.m_nWork3=Random(10)+10;
				if(CalcDistance(cho.m_Pos,m_Play.m_Pos)<180){
					cho.m_nMovCount=3;
				}else if(Random(10)<7){
					cho.m_nMovCount=0;
				}else if(Random(10)<5){
					cho.m_nMovCount=1;
				}else{
					cho.m_nMovCount=2;
				}
			}
		}else{
			cho.m_nWork3--;
		}
		// m_nChrL advances every second frame and wraps within 0..3.
		cho.m_nWork2++;
		if((cho.m_nWork2&1)==0){				
			cho.m_nChrL++;
			cho.m_nChrL&=3;
		}
	}
	
	// CEnemy 10 : Kumodoru
	public void Mons_010(CChrObj cho)
	{
		if(CheckDead(cho)){
			return;
		}
		if(CheckFreeze(cho)){
			return;
		}
		// The object never moves. State 0 tracks the player until m_nWork3 reaches 0. State 1
		// counts down from 25: it aims while above 15, plays the sound at 12, fires at 12, 9, 6
		// and 3, and then waits 30 frames in state 0.
		switch(cho.m_nMovCount){
		case 0:
			TurnPoint(cho,m_Play.m_Pos,100);
			cho.m_nYr=cho.m_nWork1;
			if(cho.m_nWork3==0){
				cho.m_nMovCount=1;
				cho.m_nWork3=25;
				break;
			}
			cho.m_nWork3--;
			break;
		case 1:
			cho.m_nChrL=4;
			cho.m_nWork3--;
			if(cho.m_nWork3>15){
				TurnPoint(cho,m_Play.m_Pos,100);
				cho.m_nYr=cho.m_nWork1;
			}
			if(cho.m_nWork3==12){
				m_App.PlayEffectG(Act3D.EFC_LASER);
			}
			if(cho.m_nWork3==3 || cho.m_nWork3==6 || cho.m_nWork3==9 || cho.m_nWork3==12){
				MakeMagLaser(cho.m_Pos,cho.m_nWork1);
			}
			if(cho.m_nWork3==0){
				cho.m_nMovCount=0;
				cho.m_nWork3=30;
			}
			return;
		}
		cho.m_nWork2++;
		if((cho.m_nWork2&1)==0){
			cho.m_nChrL++;
			cho.m_nChrL&=3;
		}
	}
	
	// CEnemy 11 : Gemzoon
	public void Mons_011(CChrObj cho)
	{
		if(CheckDead(cho)){
			return;
		}
		if(CheckFreeze(cho)){
			return;
		}
		// m_nCount is the flare cooldown. It is set to 12 after each shot and counts down every
		// frame.
		if(cho.m_nCount!=0){
			cho.m_nCount--;
		}
		switch(cho.m_nMovCount){
		case 0:
		case 1:
		case 2:
			if(cho.m_nMovCount==1){
				cho.m_nWork1+=200;
				if(cho.m_nWork1>=3600){
					cho.m_nWork1-=3600;
				}
			}else if(cho.m_nMovCount==2){
				cho.m_nWork1-=200;
				if(cho.m_nWork1<0){
					cho.m_nWork1+=3600;
				}
			}
			cho.m_nYr=cho.m_nWork1;
			// The divisor of 4092 gives about twice the speed of Mons_009's 8192.
			cho.m_Mov.m_nXPos=(m_App.m_anSinTable[cho.m_nYr]/4092);
			cho.m_Mov.m_nZPos=(m_App.m_anCosTable[cho.m_nYr]/4092);
			CChrObj hitCho=m_App.MoveCheck(cho);
			if(hitCho==null){
				cho.m_Pos.m_nXPos+=cho.m_Mov.m_nXPos;
				cho.m_Pos.m_nZPos+=cho.m_Mov.m_nZPos;
				break;
			}
			if(cho.m_nMovCount==0){
				if(Random(2)==0){
					cho.m_nMovCount=1;
					break;
				}
				cho.m_nMovCount=2;
			}
			break;
		// State 3 charges the player, turning up to 250 per frame. A blocked step sets a 5–9 frame
		// timer and switches at random to turning state 1 or 2.
		case 3:
			TurnPoint(cho,m_Play.m_Pos,250);
			cho.m_nYr=cho.m_nWork1;
			cho.m_Mov.m_nXPos=(m_App.m_anSinTable[cho.m_nYr]/4092);
			cho.m_Mov.m_nZPos=(m_App.m_anCosTable[cho.m_nYr]/4092);
			hitCho=m_App.MoveCheck(cho);
			if(hitCho==null){
				cho.m_Pos.m_nXPos+=cho.m_Mov.m_nXPos;
				cho.m_Pos.m_nZPos+=cho.m_Mov.m_nZPos;
				break;
			}
			cho.m_nWork3=Random(5)+5;
			if(Random(2)==1){
				cho.m_nMovCount=1;
				break;
			}
			cho.m_nMovCount=2;
			break;
		}// m_nMovCount switch
		// The decision matches Mons_009, with two differences: a player in front triggers a charge
		// and, if the cooldown is over, a flare at speed 24, and a close player gives a chase of
		// 10–19 frames.
		if(cho.m_nWork3==0){
			if(CheckAngle(cho,300)){
				cho.m_nMovCount=3;
				cho.m_nWork3=30;
				if(cho.m_nCount==0){
					cho.m_nCount=12;
					MakeFlare(cho.m_Pos,cho.m_nWork1,24);
					m_App.PlayEffectG(Act3D.EFC_PYU);
				}
			}else{
				cho.m_nWork3=Random(5)+5;
				if(CalcDistance(cho.m_Pos,m_Play.m_Pos)<180){
					cho.m_nMovCount=3;
					cho.m_nWork3=Random(10)+10;
				}else if(Random(10)<7){
					cho.m_nMovCount=0;
				}else if(Random(10)<5){
					cho.m_nMovCount=1;
				}else{
					cho.m_nMovCount=2;
				}
			}
		}else{
			cho.m_nWork3--;
		}
		// An eight-frame walk cycle; m_nWork2&7 wraps the index.
		final int []naHau11_Ch=new int []{0,1,3,1,0,2,4,2};
		cho.m_nWork2++;
		cho.m_nWork2&=7;
		cho.m_nChrL=naHau11_Ch[cho.m_nWork2];
	}
	
	// CEnemy 12 : bat
	public void Mons_012(CChrObj cho)
	{
		// Zoom grows by 20 per frame while it is below 100. The object drifts along m_nWork1,
		// which circles by 200 per frame unless USER keeps it straight.
		if(cho.m_nZoom<100){
		cho.m_nZoom+=20;
		}
		cho.m_nYr+=400;
		cho.m_nYr%=3600;
		cho.m_Pos.m_nXPos+=(m_App.m_anSinTable[cho.m_nWork1]/3072);
		cho.m_Pos.m_nZPos+=(m_App.m_anCosTable[cho.m_nWork1]/3072);
		if(!cho.GetFlag(USER)){
			cho.m_nWork1+=200;
			cho.m_nWork1%=3600;
		}
		// After frame 12 the object expands, its hit radius grows by 10, and zoom2 fades by 10 per
		// frame until 0. AreaDamage at 30 applies only on frames 3–15.
		cho.m_nWork2++;
		if(cho.m_nWork2>12){
			cho.m_nZoom+=20;
			cho.m_nZoom2-=10;
			cho.m_nHit+=10;
			if(cho.m_nZoom2<=0){
				cho.ResetFlag(WORKUSE);
				return;
			}
		}//if
		if(cho.m_nWork2>2 && cho.m_nWork2<16){
			m_App.AreaDamage(cho,30);
		}
	}
	// CEnemy 13 : Mino
	public void Mons_013(CChrObj cho)
	{
		// Once m_nClearCount is nonzero, the object only runs its death and freeze steps.
		if(m_App.m_nClearCount!=0){
			CheckDead(cho);
			CheckFreeze(cho);
			return;
		}
		int nAngle = 0;
		int nLaserAngle=0;
		// Four-phase cycle. State 0 speeds the orbit up to 40 × m_nWork2 per frame over 20 frames.
		// State 1 orbits and fires a beam at frame 20. State 2 swings the beam out by up to 160
		// and back. State 3 slows to a stop and then flips the direction m_nWork2.
		switch(cho.m_nMovCount){
		case 0:
			cho.m_nWork3++;
			int t=cho.m_nWork3*2;
			if(t>40){
				t=40;
			}
			AddWork1Angle(cho,t*cho.m_nWork2);
			cho.m_nYr=((cho.m_nWork1+1800)%3600);
			if(cho.m_nWork3>50){
				cho.m_nMovCount++;
				cho.m_nWork3=0;
			}
			break;
		case 1:
			cho.m_nWork3++;
			AddWork1Angle(cho,40*cho.m_nWork2);
			// The beam angle is the previous frame's facing, read before m_nYr is recomputed.
			nLaserAngle=cho.m_nYr;
			cho.m_nYr=((cho.m_nWork1+1800)%3600);
			if(cho.m_nWork3==20){
				// m_nParts is cleared before the spawn, so a failed spawn leaves no stale link.
				cho.m_nParts=-1;
				CChrObj laserCho= MakeLongLaser(cho,1536,nLaserAngle);
				if(laserCho!=null){
					cho.m_nParts=laserCho.m_nWorkNo;
				}
			}
			if(cho.m_nWork3>=80){
				cho.m_nMovCount++;
				cho.m_nWork3=0;
			}
			break;
		case 2:
			cho.m_nWork3++;
			int t2=40;
			if(cho.m_nWork3<20){
				t2=(cho.m_nWork3*2);
			}else if(cho.m_nWork3>60){
				t2=(80-cho.m_nWork3)*2;
			}			
			nLaserAngle=((cho.m_nWork1+1800+t2*4)%3600);
			AddWork1Angle(cho,40*cho.m_nWork2);
			cho.m_nYr=((cho.m_nWork1+1800+t2*4)%3600);
			if(cho.m_nWork3==20){
				cho.m_nParts=-1;
				CChrObj laserCho= MakeLongLaser(cho,1536,nLaserAngle);
				if(laserCho!=null){
					cho.m_nParts=laserCho.m_nWorkNo;
				}
			}
			if(cho.m_nWork3>=80){
				cho.m_nMovCount++;
				cho.m_nWork3=0;
			}
			break;
		case 3:
			cho.m_nWork3++;
			int t3=40-(cho.m_nWork3*2);
			if(t3<0){
				t3=0;
			}
			AddWork1Angle(cho,t3*cho.m_nWork2);
			cho.m_nYr=((cho.m_nWork1+1800)%3600);
			if(cho.m_nWork3>50){				
				cho.m_nMovCount=0;
				cho.m_nWork3=0;
				cho.m_nWork2= -cho.m_nWork2;
			}
			break;
		}//switch
		// The linked beam follows the body every frame. Mons_003 clears this link itself when the
		// beam finishes.
		if(cho.m_nParts!=-1){
			CChrObj laserCho= m_App.m_aWork[cho.m_nParts];
			laserCho.m_Pos.m_nXPos=cho.m_Pos.m_nXPos+(m_App.m_anSinTable[nLaserAngle]/1536);
			laserCho.m_Pos.m_nZPos=cho.m_Pos.m_nZPos+(m_App.m_anCosTable[nLaserAngle]/1536);
			laserCho.m_nYr=cho.m_nYr;
		}
		cho.m_nZr+=50;
		cho.m_nZr%=3600;
		// The position is set last, from the updated m_nWork1, on a circle around the origin at
		// sin/256. A facing of m_nWork1+1800 therefore points at the origin.
		cho.m_Pos.m_nXPos=(m_App.m_anSinTable[cho.m_nWork1]/256);
		cho.m_Pos.m_nZPos=(m_App.m_anCosTable[cho.m_nWork1]/256);
	}
	//CEnemy 14 : Big Bee
	public void Mons_014(CChrObj cho)
	{
		if(CheckDead(cho)){
			return;
		}
		if(CheckFreeze(cho)){
			return;
		}
		// Cycle: state 0 waits 30 frames, state 1 charges and fires along 0/1800, state 2 waits,
		// state 3 fires along 900/2700, state 4 waits, and then the cycle returns to state 1, so
		// state 0 runs only once.
		switch(cho.m_nMovCount){
		case 0:
		case 2:
		case 4:// タイミングを計る
			cho.m_nWork3++;
			if(cho.m_nWork3>=30){
				cho.m_nMovCount++;
				if(cho.m_nMovCount==5){
					cho.m_nMovCount=1;
				}
				cho.m_nWork3=0;
				return;
			}
			break;
		case 1:
		case 3:// Bentして２方向にレーザーを撃つ
			cho.m_nWork3++;
			// While charging, zoom pulses through the 8-entry table. It fires at frame 20 and
			// resets zoom to 200.
			cho.m_nZoom=m_anMons14_Dat[cho.m_nWork3&7];
			if(cho.m_nWork3==20){
				int nAngle=0;
				if(cho.m_nMovCount==3){
					// 900 is a quarter turn, so state 3 fires along the other axis.
					nAngle=900;					
				}
				MakeFlare(cho.m_Pos,0+nAngle,16);
				MakeFlare(cho.m_Pos,1800+nAngle,16);
				cho.m_nMovCount++;
				cho.m_nWork3=0;
				cho.m_nZoom=200;
				return;
			}
			break;
		}//武器使用時の処理
	}
	// CEnemy 15 : Eye Ball
	public void Mons_015(CChrObj cho)
	{
		if(CheckDead(cho)){
			return;
		}
		if(CheckFreeze(cho)){
			return;
		}
		// This object moves like Mons_008 at a fixed rate of sin/20 in ×256 units, is consumed on
		// any player hit, and has the same 17-frame lifetime.
		cho.m_Mov.m_nXPos+=(m_App.m_anSinTable[cho.m_nWork1]/20);
		cho.m_Mov.m_nZPos+=(m_App.m_anCosTable[cho.m_nWork1]/20);
		cho.m_Pos.m_nXPos=cho.m_Mov.m_nXPos/256;
		cho.m_Pos.m_nZPos=cho.m_Mov.m_nZPos/256;
		if(m_App.CheckHitPlayer(cho)){
			cho.ResetFlag(WORKUSE);
			m_App.SetPlayerDamage();
			return;
		}//if
		cho.m_nYr+=200;
		cho.m_nYr%=3600;
		cho.m_nWork2++;
		if(cho.m_nWork2==16){
			cho.m_nZoom=50;
			return;
		}
		if(cho.m_nWork2==17){
			cho.ResetFlag(WORKUSE);
		}
	}
	//CEnemy 16 :Star
	public void Mons_016(CChrObj cho)
	{
		// State 0 flies at m_nWork2 × m_nWork3 / 32, which shrinks as m_nWork2 counts down from
		// MakeFlare's 12. At speed 24 the factors are 9, 8, 7 and so on, and m_nYPos decreases by
		// 2 per frame.
		switch(cho.m_nMovCount){
		case 0:
			cho.m_nYr+=400;
			cho.m_nYr%=3600;
			int nSpeed=(cho.m_nWork2*cho.m_nWork3/32);
			int nDirection=cho.m_nWork1;
			cho.m_Mov.m_nXPos+=nSpeed*(m_App.m_anSinTable[nDirection])/64;
			cho.m_Mov.m_nZPos+=nSpeed*(m_App.m_anCosTable[nDirection])/64;
			cho.m_Pos.m_nXPos=cho.m_Mov.m_nXPos/256;
			cho.m_Pos.m_nYPos-=2;
			cho.m_Pos.m_nZPos=cho.m_Mov.m_nZPos/256;
			cho.m_nWork2--;
			if(cho.m_nWork2==0){
				cho.m_nMovCount++;
				return;
			}
			break;
		// State 1 waits 20 frames and then raises m_nFlash by 10 per frame. At 200 it bursts.
		case 1:
			cho.m_nYr+=400;
			cho.m_nYr%=3600;
			cho.m_nWork2++;
			if(cho.m_nWork2>20){
				cho.m_nFlash+=10;
				if(cho.m_nFlash>=200){				
					m_App.PlayEffectG(Act3D.EFC_BOMB);
					cho.m_nMovCount=2;
					cho.m_nChrL=1;
					cho.m_Pos.m_nYPos=0;
					cho.m_nWork2=0;
					cho.m_nZoom=20;
					cho.m_nFlash=100;
					cho.SetFlag(UEKASANE);
					int i=0;
					do{
						m_App.SearchMagWork();
						// The burst spawns eight type-16 objects at steps of 450, each in state 3.
						// In this routine state 3 shares state 2's blast code, so the pieces
						// cannot burst again.
						CChrObj mb= m_App.MakeWork(16,cho.m_Pos.m_nXPos,0,cho.m_Pos.m_nZPos);
						if(mb!=null){
							mb.m_nChrL=2;
							mb.m_nMovCount=3;
							mb.m_nYr=i*450;
							mb.m_nZoom=18;
						}
					}while(++i<8);
					return;
				}
			}
			break;
		case 2:
		case 3:
			cho.m_nYr+=100;
			cho.m_nYr%=3600;
			cho.m_nWork2++;
			if(cho.m_nWork2<5){
				cho.m_nZoom+=20;
				cho.m_nHit+=19;
			}else if(cho.m_nWork2>=6){
				cho.m_nZoom+=10;
				cho.m_nZoom2-=10;
				if(cho.m_nZoom2<=0){					
					cho.ResetFlag(WORKUSE);
				}
			}
			// Only the central blast (state 2) hurts the player, and only while m_nWork2 is below
			// 7.
			if((cho.m_nMovCount==2) && (cho.m_nWork2<7)
					&& m_App.CheckHitPlayer(cho)){
				m_App.SetPlayerDamage();
			}
			return;
		}// switch
	}
	//CEnemy 17: Acrus
	public void Mons_017(CChrObj cho)
	{
		if(CheckDead(cho)){
			return;
		}
		if(CheckFreeze(cho)){
			return;
		}
		// Loop: state 0 passes to state 1 after one frame. State 1 decreases Y by 2 for 10 frames.
		// It then picks the fan attack (2) or the aimed stream (3), descends in state 4, and
		// chooses pillars (7 or 8) by which side the player is on. It then swings for four
		// 16-frame rounds (5 or 6) and returns to state 0.
		switch(cho.m_nMovCount){
		case 0: 
			cho.m_nWork3++;
			if(cho.m_nWork3==1){
				cho.m_nMovCount=1;
				cho.m_nWork3=0;
			}//if
			break;
		case 1:
			cho.m_nWork3++;
			cho.m_Pos.m_nYPos-=2;
			if(cho.m_nWork3==10){
				cho.m_nMovCount=Random(2)+2;
				cho.m_nWork3=0;
			}//if
			break;
		case 2:
			cho.m_nWork3++;
			if(cho.m_nWork3==4){				
				m_App.PlayEffectG(Act3D.EFC_BORN);
				// The fan holds seven balls 300 apart, from −900 to +900 around the player's
				// bearing, because 2700 is −900.
				int i,nAngle=CalcAngle(cho.m_Pos,m_Play.m_Pos);
				i=0;
				do{
					CChrObj mb= MakeMagicBall(cho.m_Pos,(nAngle+i*300+2700)%3600);
				}while(++i<7);
				cho.m_nMovCount=4;
				cho.m_nWork3=0;
			}//if
			break;
		case 3:
			cho.m_nWork3++;
			// Fires on frames 4, 8, …, 28 ((m_nWork3&3)==0), which is seven aimed balls.
			if((cho.m_nWork3&3)==0){
				m_App.PlayEffectG(Act3D.EFC_BORN);
				int nAngle=CalcAngle(cho.m_Pos,m_Play.m_Pos);
				CChrObj mb= MakeMagicBall(cho.m_Pos,nAngle);
			}//if
			if(cho.m_nWork3>=30){
				cho.m_nMovCount=4;
				cho.m_nWork3=0;
			}
			break;
		case 4:
			cho.m_nWork3++;
			cho.m_Pos.m_nYPos+=2;
			if(cho.m_nWork3==10){				
				if(CheckVect(cho.m_Pos,m_Play.m_Pos,cho.m_nWork1)== -1){
					cho.m_nMovCount=7;
				}else{
					cho.m_nMovCount=8;
				}
				cho.m_nWork3=0;
			}
			break;
		case 5:
		case 6:
			cho.m_nWork3++;
			// The round's frame, 1 to 15, is published in m_nBossWork1 for the Mons_018 segments
			// and reset to 0 when the round ends.
			if(cho.m_nWork3<16){
				m_App.m_nBossWork1=cho.m_nWork3;
			}
			int nAngle=15;
			// State 5 swings by +15 and state 6 by −15, since an even m_nMovCount flips the sign.
			if((cho.m_nMovCount&1)==0){
				nAngle= -15;
			}
			int nNextAngle=cho.m_nWork1+nAngle;
			if(nNextAngle>=3600){
				nNextAngle-=3600;
			}
			if(nNextAngle<0){
				nNextAngle+=3600;
			}
			// This is only a trial position. m_nWork1 advances only if MoveCheck finds the spot
			// free, and the boss is re-placed from m_nWork1 at the end of the routine either way.
			cho.m_Pos.m_nXPos=(m_App.m_anSinTable[nNextAngle]/350);
			cho.m_Pos.m_nZPos=(m_App.m_anCosTable[nNextAngle]/350);
			CChrObj hitCho=m_App.MoveCheck(cho);
			if(hitCho==null){
				cho.m_nWork1=nNextAngle;
			}
			if(cho.m_nWork3>=16){
				cho.m_nWork2++;
				if(cho.m_nWork2>=4){
					cho.m_nMovCount=0;
				}
				cho.m_nWork3=0;
				m_App.m_nBossWork1=0;
			}
			break;
		case 7:
			cho.m_nWork3++;
			if(cho.m_nWork3==12){				
				m_App.PlayEffectG(Act3D.EFC_BOON);
				nAngle=cho.m_nWork1+300;
				nAngle=nAngle%3600;
				// Four pillar heads at distances 90, 160, 230 and 300 along one bearing. A turn of
				// 70 is each head's full sweep rate, which Mons_019 reaches after ramping up.
				MakeEarthPillar(nAngle,90,70);
				MakeEarthPillar(nAngle,160,70);
				MakeEarthPillar(nAngle,230,70);
				MakeEarthPillar(nAngle,300,70);				
				cho.m_nMovCount=5;
				cho.m_nWork2=0;
				cho.m_nWork3=0;
			}
			break;
		case 8:
			cho.m_nWork3++;
			if(cho.m_nWork3==12){				
				m_App.PlayEffectG(Act3D.EFC_BOON);
				nAngle=cho.m_nWork1+3300;
				nAngle=nAngle%3600;
				// The mirror image of state 7: the bearing is 300 behind (3300) and the sweep runs
				// the other way.
				MakeEarthPillar(nAngle,90,-70);
				MakeEarthPillar(nAngle,160,-70);
				MakeEarthPillar(nAngle,230,-70);
				MakeEarthPillar(nAngle,300,-70);
				cho.m_nMovCount=6;
				cho.m_nWork2=0;
				cho.m_nWork3=0;
			}//if
			break;
		}
		// Every path ends by placing the boss on a circle at sin/350 along m_nWork1 and facing the
		// same way.
		cho.m_Pos.m_nXPos=(m_App.m_anSinTable[cho.m_nWork1]/350);
		cho.m_Pos.m_nZPos=(m_App.m_anCosTable[cho.m_nWork1]/350);
		cho.m_nYr=cho.m_nWork1;
	}	
	//CEnemy 18 :plasma
	public void Mons_018(CChrObj cho)
	{
		// m_nParts is the body's slot. HP is copied from the body so the segment dies with it.
		CChrObj parentCho= m_App.m_aWork[cho.m_nParts];
		cho.m_nHP=parentCho.m_nHP;
		if(CheckDead(cho)){
			return;
		}
		if(CheckFreeze(cho)){
			return;
		}
		// The segment sits at a fixed offset m_nWork1 around the body's facing, at a distance of
		// sin/1024.
		cho.m_nYr=(parentCho.m_nYr+cho.m_nWork1)%3600;
		cho.m_Pos.m_nXPos=parentCho.m_Pos.m_nXPos+(m_App.m_anSinTable[cho.m_nYr]/1024);
		cho.m_Pos.m_nZPos=parentCho.m_Pos.m_nZPos+(m_App.m_anCosTable[cho.m_nYr]/1024);
		boolean bUp=false;
		if((m_App.m_nBossWork1<=16 && (cho.m_nWork2&1)==0) ||
				(m_App.m_nBossWork1>16 && (cho.m_nWork2&1)!=0)){
			bUp=true;
		}
		// Spr is the body's round frame, shifted by 8 for odd segments and wrapped to 0..15, so
		// neighbouring segments lean half a cycle apart.
		int Spr=m_App.m_nBossWork1+(cho.m_nWork2&1)*8;
		Spr&=15;
		// nLean grows as the body's Y falls below 70, at four times the difference: Y 50 gives 80.
		// nLeanAngle equals the segment's bearing minus 900, because 2700 is −900.
		int nLean=(70-parentCho.m_Pos.m_nYPos)*4;
		int nLeanAngle=(2700+cho.m_nYr)%3600;
			
		// During the swing the frame comes from m_anM18_Pat. Even and odd segments read opposite
		// patterns, and state 6 swaps both again.
		switch(parentCho.m_nMovCount){
		case 5: case 6:
			if((cho.m_nWork2&1)==0){
				int nPat=m_anM18_Mov[cho.m_nWork2];
				if((parentCho.m_nMovCount&1)==1){
					nPat=1-nPat;
				}
				cho.m_nChrL=m_anM18_Pat[nPat][m_App.m_nBossWork1];
			}else{
				int nPat2= 1-m_anM18_Mov[cho.m_nWork2];
				if((parentCho.m_nMovCount&1)==1){
					nPat2=1-nPat2;
				}
				cho.m_nChrL=m_anM18_Pat[nPat2][m_App.m_nBossWork1];
			}
			int nAngle=m_anM18_Ang[Spr];
			// The lean is split by the sine and cosine of its direction into X and Z rotation,
			// divided by 16384 and folded into 0..3599. The +3600 corrects negative remainders.
			cho.m_nXr=((m_App.m_anSinTable[nLeanAngle]*nAngle/16384)%3600+3600)%3600;
			cho.m_nZr=((m_App.m_anCosTable[nLeanAngle]*nAngle/16384)%3600+3600)%3600;
			return;
		case 7:
		case 8:
			// During the pillar wind-up only segments on the matching side bend. The bend is 20
			// per frame up to frame 7, then (12 − frame) × 40, which runs 160, 120, 80, 40 and
			// reaches 0 at frame 12.
			if((parentCho.m_nMovCount==7 && m_anM18_Mov[cho.m_nWork2]==1)
					|| (parentCho.m_nMovCount==8 && m_anM18_Mov[cho.m_nWork2]==0)){
				if(parentCho.m_nWork3<8){
					nAngle=parentCho.m_nWork3*20;
				}else{
					nAngle=(12-parentCho.m_nWork3)*40;
				}
				cho.m_nXr=((m_App.m_anSinTable[nLeanAngle]*nAngle/16384)%3600+3600)%3600;
				cho.m_nZr=((m_App.m_anCosTable[nLeanAngle]*nAngle/16384)%3600+3600)%3600;
			}// if
			return;
		}// m_nMovCount switch
		// In other states, frame 4 steps down to 3, frame 2 to 1 and any other frame to 0. The
		// segment leans with the body and its Y is set to 90 − nLean/2.
		if(cho.m_nChrL==4){
			cho.m_nChrL=3;
		}else if(cho.m_nChrL==2){
			cho.m_nChrL=1;
		}else{
			cho.m_nChrL=0;
		}//if
		cho.m_nXr=((m_App.m_anSinTable[nLeanAngle]*nLean/16384)%3600+3600)%3600;
		cho.m_nZr=((m_App.m_anCosTable[nLeanAngle]*nLean/16384)%3600+3600)%3600;
		cho.m_Pos.m_nYPos=(90-nLean/2);
	}
	//CEnemy 19 : Earth Pillar 
	public void Mons_019(CChrObj cho)
	{
		// m_nWork3 is the signed sweep rate. In state 0 the invisible head moves at most m_nCount
		// × 3 per frame, so it speeds up: a rate of 70 is clamped until m_nCount reaches 24, where
		// 72 ≥ 70. The head is removed at a count of 50 or when the stage clears.
		int nAdd=cho.m_nWork3;
		int nRand= Math.abs(cho.m_nWork3);
		switch(cho.m_nMovCount){
		case 0:
			cho.m_nCount++;
			if(m_App.m_nClearCount>0 || cho.m_nCount>=50){
				cho.ResetFlag(WORKUSE);
				return;
			}
			if(nRand>(cho.m_nCount*3)){			
				nAdd=(cho.m_nCount*3);
				if(cho.m_nWork3<0){
					nAdd= -nAdd;
				}
			}
			AddWork1Angle(cho,nAdd);
			cho.m_Pos.m_nXPos=(m_App.m_anSinTable[cho.m_nWork1]*cho.m_nWork2/65536);
			cho.m_Pos.m_nZPos=(m_App.m_anCosTable[cho.m_nWork1]*cho.m_nWork2/65536);
			// Every second frame the head drops a visible part in state 1, facing 900 to the side
			// of the sweep direction, or 2700 for a negative sweep.
			if((cho.m_nCount&1)==0){
				int nAngle;
				if(cho.m_nWork3<0){
					nAngle=(cho.m_nWork1+2700)%3600;
				}else{
					nAngle=(cho.m_nWork1+900)%3600;
				}
				MakeEarthParts(cho.m_Pos,nAngle);
			}
			break;
		// A part grows by 20 from zoom 20 to 100 in 4 frames, with the hit radius following by 8.
		// USER then marks the shrink, which takes zoom back to 0 in 5 frames before the part is
		// removed.
		case 1:
			cho.m_nYr+=300;
			cho.m_nYr%=3600;
			if(!(cho.GetFlag(USER))){
				cho.m_nZoom+=20;
				cho.m_nHit+=8;
				if(cho.m_nZoom==100){
					cho.SetFlag(USER);
				}
			}else{
				cho.m_nZoom-=20;
				cho.m_nHit-=8;
				if(cho.m_nZoom==0){
					cho.ResetFlag(WORKUSE);
					return;
				}
			}// if
			// The knockback uses m_nWork1, the sideways bearing that MakeEarthParts stored.
			if(m_App.CheckHitPlayer(cho)){
				m_App.SetPlayerDamage();
				m_App.SetPlayerHaziki(cho.m_nWork1);
			}//if
			break;
		}
		return;
	}
	// CEnemy 20 : flame burst
	public void Mons_020(CChrObj cho)
	{
		// State 0 is an emitter. It moves along m_nWork1 and drops a state-1 burst every frame for
		// 7 frames, and is removed at the eighth. A burst grows by 15 per frame, fades after frame
		// 5, deals damage at 24 on frames 1–6, and is removed after frame 9.
		switch(cho.m_nMovCount){
		case 0:
			cho.m_nWork2++;
			if(cho.m_nWork2>=8){				
				cho.ResetFlag(WORKUSE);
				return;
			}
			cho.m_Pos.m_nXPos+=(m_App.m_anSinTable[cho.m_nWork1]/768);
			cho.m_Pos.m_nZPos+=(m_App.m_anCosTable[cho.m_nWork1]/768);
			MakeFlameBurst1(cho.m_Pos);
			break;
		case 1:
			cho.m_nYr+=200;
			cho.m_nYr%=3600;
			cho.m_nZoom+=15;
			cho.m_nHit+=13;
			cho.m_nWork1++;
			if(cho.m_nWork1>5){				
				cho.m_nZoom2-=15;
			}
			if(cho.m_nWork1<7){
				m_App.AreaDamage(cho,24);
			}
			if(cho.m_nWork1>9){
				cho.ResetFlag(WORKUSE);
			}
			break;
		}
	}
	
	
	//CEnemy 22:Dragon's Head
	public void Mons_022(CChrObj cho)
	{
		if(CheckDead(cho)){
			return;
		}
		if(CheckFreeze(cho)){
			return;
		}
		// Head states: 0 waits 20 frames. State 1 lasts 80 frames and sets m_nBossWork1 to 1 on
		// frame 4 only, which the objects in the next two slots read. States 2–6 are teleports and
		// state 7 waits.
		switch(cho.m_nMovCount){
		case 0:	// Initialize
			cho.m_nWork3++;
			if(cho.m_nWork3==20){
				cho.m_nWork3=0;
				cho.m_nMovCount=1;
			}
			break;
		case 1:// appear
			cho.m_nWork3++;
			if(cho.m_nWork3==4){
				m_App.m_nBossWork1=1;
			}else{
				m_App.m_nBossWork1=0;
			}
			if(cho.m_nWork3==80){
				cho.m_nMovCount++;
				cho.m_nWork3=0;
			}
			return;
		case 2:
		case 3:
		case 4:
		case 5:
		// Each teleport lasts 66 frames. Zoom shrinks for 9 frames, the head is untouchable from
		// frame 2, is hidden and moved at frame 10, regrows on frames 14–22 and can be hit again
		// from 22. The signal written on frame 1 (2 or 3), or on frame 14 of state 6 (4), drives
		// the nerves.
		case 6:// fire move
			cho.m_nWork3++;
			m_App.m_nBossWork1=0;
			if(cho.m_nWork3==1){
				if((cho.m_nMovCount==2) || (cho.m_nMovCount==3)){
					m_App.m_nBossWork1=2;
				}else if((cho.m_nMovCount==4) || (cho.m_nMovCount==5)){					
					m_App.m_nBossWork1=3;
				}
			}//if
			if(cho.m_nMovCount==6 && cho.m_nWork3==14){
				m_App.m_nBossWork1=4;
			}
			if(cho.m_nWork3==2){
				cho.SetFlag(NO_ATARI);
			}
			if(cho.m_nWork3<10){
				cho.m_nZoom-=3;
				cho.m_nZoom2-=10;
			}
			if(cho.m_nWork3==10){
				cho.SetFlag(NO_DISP);
				// The head faces along the player's angle and is placed 1800 away from it at
				// sin/400, which makes it face the origin.
				cho.m_nYr= m_App.m_nPlayAngle/10;
				int nAngle=(cho.m_nYr+1800)%3600;
				cho.m_Pos.m_nXPos=(m_App.m_anSinTable[nAngle]/400);
				cho.m_Pos.m_nZPos=(m_App.m_anCosTable[nAngle]/400);
			}//if
			if(cho.m_nWork3>=14 && cho.m_nWork3<23){
				cho.ResetFlag(NO_DISP);
				cho.m_nZoom+=3;
				cho.m_nZoom2+=10;
			}//if
			if(cho.m_nWork3==22){
				cho.ResetFlag(NO_ATARI);
			}
			if(cho.m_nWork3>=66){
				cho.m_nMovCount++;
				cho.m_nWork3=0;
			}
			return;
		// The cycle restarts once the objects in both following slots are back in state 1.
		case 7: // no move
			if((m_App.m_aWork[cho.m_nWorkNo+1].m_nMovCount==1)
					&& (m_App.m_aWork[cho.m_nWorkNo+2].m_nMovCount==1)){
				cho.m_nMovCount=0;
			}//if
			return;
		}
	}
	// CEnemy 23 : Dragon Nerve
	public void Mons_023(CChrObj cho)
	{
		// m_nParts is the head's slot. When the head's HP is 0, this object only runs its death
		// step.
		CChrObj headCho=m_App.m_aWork[cho.m_nParts];
		if(headCho.m_nHP==0){
			CheckDead(cho);
			return;
		}
		// cbPos is the muzzle, sin/936 ahead along m_nYr. cbPos2 is the rest spot next to the
		// head, at the head's facing +400, or at −400 (3200) with USER.
		CBertex cbPos=new CBertex();
		cbPos.Copy(cho.m_Pos);
		cbPos.m_nXPos+=(m_App.m_anSinTable[cho.m_nYr]/936);
		cbPos.m_nZPos+=(m_App.m_anCosTable[cho.m_nYr]/936);
		if(!cho.GetFlag(USER)){
			cho.m_nZr+=100;
			if(cho.m_nZr>=3600){
				cho.m_nZr-=3600;
			}
		}else{
			cho.m_nZr-=100;
			if(cho.m_nZr<0){
				cho.m_nZr+=3600;
			}
		}
		// m_nCount delays only the state machine; the spin runs every frame.
		if(cho.m_nCount!=0){
			cho.m_nCount--;
			return;
		}
		CBertex cbPos2=new CBertex();
		int nAngle2=headCho.m_nYr;
		if(cho.GetFlag(USER)){
			cbPos2.m_nXPos=headCho.m_Pos.m_nXPos+(m_App.m_anSinTable[(nAngle2+3200)%3600]/936);
			cbPos2.m_nZPos=headCho.m_Pos.m_nZPos+(m_App.m_anCosTable[(nAngle2+3200)%3600]/936);
		}else{
			cbPos2.m_nXPos=headCho.m_Pos.m_nXPos+(m_App.m_anSinTable[(nAngle2+400)%3600]/936);
			cbPos2.m_nZPos=headCho.m_Pos.m_nZPos+(m_App.m_anCosTable[(nAngle2+400)%3600]/936);
		}
		// Y decreases by 5 from frame 10 and must land exactly on 25, so the starting Y has to be
		// 25 plus a multiple of 5.
		switch(cho.m_nMovCount){
		case 0:
			cho.m_nWork3++;
			if(cho.m_nWork3>=10){
				cho.m_Pos.m_nYPos-=5;
				if(cho.m_Pos.m_nYPos==25){
					cho.m_nWork3=0;
					cho.m_nMovCount=1;
				}
			}
			break;
		// Idle until the head sends signal 1. The nerve without USER then goes to the fireball
		// attack (2) and the USER nerve to the laser attack (3).
		case 1:
			if(m_App.m_nBossWork1==1){
				if(!cho.GetFlag(USER)){
					cho.m_nMovCount=2;
				}else{
					cho.m_nMovCount=3;
				}
			}//if
			break;
		case 2:
		// Fireball attack: the nerve aims throughout, sets mouth frames on 6, 8 and 19, fires
		// three balls at ±400 on frame 13, and at 21 moves two states on (2→4, 5→7).
		case 5:
			cho.m_nWork3++;
			TurnPoint(cho,m_Play.m_Pos,100);
			cho.m_nYr=cho.m_nWork1;
			if(cho.m_nWork3==6||cho.m_nWork3==19){
				cho.m_nChrL=2;
			}else if(cho.m_nWork3==8){
				cho.m_nChrL=3;
			}else if(cho.m_nWork3==13){
				m_App.PlayEffectG(Act3D.EFC_BOON);
				MakeFireBall(cbPos,cho.m_nYr);
				MakeFireBall(cbPos,(cho.m_nYr+400)%3600);
				MakeFireBall(cbPos,(cho.m_nYr+3200)%3600);
			}else if(cho.m_nWork3==21){
				cho.m_nMovCount=cho.m_nMovCount+2;
				cho.m_nChrL=0;
				cho.m_nWork3=0;
			}
			break;
		// Laser attack: the nerve aims until frame 17, fires on 18, 20, 22 and 24, and at 28 moves
		// two states on (3→5, 4→6).
		case 3:
		case 4:
			cho.m_nWork3++;
			if(cho.m_nWork3<18){
				TurnPoint(cho,m_Play.m_Pos,100);
				cho.m_nYr=cho.m_nWork1;
			}
			if(cho.m_nWork3==13||cho.m_nWork3==26){
				cho.m_nChrL=2;
			}else if(cho.m_nWork3==15){
				cho.m_nChrL=3;
			}else if(cho.m_nWork3==18){
				m_App.PlayEffectG(Act3D.EFC_LASER);
			}
			if(cho.m_nWork3==18||cho.m_nWork3==20||cho.m_nWork3==22||cho.m_nWork3==24){
				MakeMagLaser(cbPos,cho.m_nYr);
			}else if(cho.m_nWork3==28){
				cho.m_nMovCount=cho.m_nMovCount+2;
				cho.m_nChrL=0;
				cho.m_nWork3=0;
			}
			break;
		case 6:
		case 7:
			// Reacts to the head's teleport signal. Signal 2 starts a bite for either nerve, and
			// signal 3 does so for the nerve without USER; the USER nerve starts 4 frames late.
			// Signal 3 sends the USER nerve to the stream (state 10), and signal 4 sends both
			// nerves back to the head.
			if(m_App.m_nBossWork1==2 || m_App.m_nBossWork1==3 && !cho.GetFlag(USER)){
				cho.m_nMovCount=8;
				if(cho.GetFlag(USER)){
					cho.m_nCount=4;
				}
			}
			if(m_App.m_nBossWork1==3 && cho.GetFlag(USER)){
				cho.m_nMovCount=10;
			}
			if(m_App.m_nBossWork1==4){
				cho.m_nMovCount=11;
			}
			break;
		// Bite: the nerve aims until frame 13, spawns a type-24 object on frame 17 that inherits
		// its heading and USER, and lunges sin/1280 per frame on frames 20–24. At 30 it goes 8→9,
		// while 9 wraps to 6 to wait again.
		case 8:
		case 9:
			cho.m_nWork3++;
			if(cho.m_nWork3<14){
				TurnPoint(cho,m_Play.m_Pos,120);
				cho.m_nYr=cho.m_nWork1;
			}
			if(cho.m_nWork3==14){
				cho.m_nChrL=1;
			}else if(cho.m_nWork3==17){
				CChrObj eb= m_App.MakeWork(24,cho.m_Pos.m_nXPos,0,cho.m_Pos.m_nZPos);
				if(eb!=null){
					eb.m_nFlash=50;
					eb.m_nWork1=cho.m_nWork1;
					eb.m_nYr=cho.m_nYr;
					if(cho.GetFlag(USER)){
						eb.SetFlag(USER);
					}
				}
			}else if(cho.m_nWork3==19){
				m_App.PlayEffectG(Act3D.EFC_PYN);
			}
			if(cho.m_nWork3>=20 && cho.m_nWork3<=24){
				cho.m_Pos.m_nXPos+=(m_App.m_anSinTable[cho.m_nWork1]/1280);
				cho.m_Pos.m_nZPos+=(m_App.m_anCosTable[cho.m_nWork1]/1280);
			}
			if(cho.m_nWork3==30){
				cho.m_nMovCount++;
				if(cho.m_nMovCount==10){
					cho.m_nMovCount=6;
				}
				cho.m_nChrL=0;
				cho.m_nWork3=0;
			}
			break;
		// Stream: the timing repeats every 32 frames (dwork) but acts only after frame 16. The
		// only fireball falls on frame 39 (39&31 is 7), with mouth frames on 35, 37, 41 and 43. At
		// frame 64 the nerve goes back to waiting.
		case 10:
			cho.m_nWork3++;
			int dwork=cho.m_nWork3;
			dwork=dwork&0x1f;
			TurnPoint(cho,m_Play.m_Pos,120);
			cho.m_nYr=cho.m_nWork1;
			if(cho.m_nWork3>16){
				if(dwork==7){
					m_App.PlayEffectG(Act3D.EFC_BOON);
					MakeFireBall(cbPos,cho.m_nYr);
				}
				if(dwork==5){
					cho.m_nChrL=3;
				}
				if(dwork==3 || dwork==9){
					cho.m_nChrL=2;
				}
				if(dwork==11){
					cho.m_nChrL=0;
				}
			}//if
			if(cho.m_nWork3==64){
				cho.m_nMovCount=6;
				cho.m_nWork3=0;
				cho.m_nChrL=0;
			}
			break;
		// Return: the nerve turns up to 200 toward cbPos2 and moves at sin/3072. Within 100 it
		// turns again and slows to sin/6144. Within 50 it stores its spot in m_Mov and moves to
		// state 12.
		case 11:
			int nSpeed=3072;
			TurnPoint(cho,cbPos2,200);
			cho.m_nYr=cho.m_nWork1;
			if(CalcDistance(cho.m_Pos,cbPos2)<100){
				TurnPoint(cho,cbPos2,200);
				cho.m_nYr=cho.m_nWork1;
				nSpeed=6144;
			}
			cho.m_Pos.m_nXPos+=(m_App.m_anSinTable[cho.m_nWork1]/nSpeed);
			cho.m_Pos.m_nZPos+=(m_App.m_anCosTable[cho.m_nWork1]/nSpeed);
			if(CalcDistance(cho.m_Pos,cbPos2)<50){
				cho.m_nMovCount++;
				cho.m_Mov.Copy(cho.m_Pos);
			}
			break;
		// Settle: the nerve turns toward the head's facing and slides from the stored spot to
		// cbPos2 in fifths (nCnt runs 4..0). It snaps onto cbPos2 at frame 6 and idles in state 1
		// after frame 10. cbPos2 is recomputed every frame, so it follows the head.
		case 12:
			cho.m_nWork3++;
			TurnAngle(cho,nAngle2,150);
			cho.m_nYr=cho.m_nWork1;
			if(cho.m_nWork3<=5){
				int nCnt=5-cho.m_nWork3;
				cho.m_Pos.m_nXPos=cbPos2.m_nXPos+(cho.m_Mov.m_nXPos-cbPos2.m_nXPos)*nCnt/5;
				cho.m_Pos.m_nZPos=cbPos2.m_nZPos+(cho.m_Mov.m_nZPos-cbPos2.m_nZPos)*nCnt/5;
			}
			if(cho.m_nWork3==6){
				cho.m_Pos.Copy(cbPos2);
			}
			if(cho.m_nWork3>10){
				cho.m_nMovCount=1;
				cho.m_nWork3=0;
			}
			break;
		}//m_nMovCount switch
		// Once the m_nCount delay is over, touching the player hurts in every state.
		if(m_App.CheckHitPlayer(cho)){
			m_App.SetPlayerDamage();
		}
	}
	// CEnemy 24: eye ball in Dragon's head
	public void Mons_024(CChrObj cho)
	{
		if(!cho.GetFlag(USER)){
			cho.m_nZr+=100;
			if(cho.m_nZr>=3600){
				cho.m_nZr-=3600;
			}
		}else{
			cho.m_nZr-=100;
			if(cho.m_nZr<0){
				cho.m_nZr+=3600;
			}
		}
		// Moves sin/1024 per frame along m_nWork1 while spinning. m_nFlash falls by 10 and must
		// hit 0 exactly; Mons_023's starting value of 50 gives five frames.
		cho.m_Pos.m_nXPos+=(m_App.m_anSinTable[cho.m_nWork1]/1024);
		cho.m_Pos.m_nZPos+=(m_App.m_anCosTable[cho.m_nWork1]/1024);
		cho.m_nFlash-=10;
		if(cho.m_nFlash==0){
			cho.ResetFlag(WORKUSE);
		}
	}
	// CEnemy 25 : Freeze Water
	public void Mons_025(CChrObj cho)
	{
		// The growth curve in percent for frames 1–5.
		int []nBage=new int []{0,40,65,80,90,95};
		switch(cho.m_nMovCount){
		// State 0 is the shot. Any hit deals 14, freezes the target, and plants five posts in a
		// cross: one at the centre with no delay, and four at ±sin/1024 along and across the
		// heading with a delay of 3. Without a hit the shot lasts 9 frames.
		case 0:
			cho.m_nYr+=200;
			cho.m_nYr%=3600;
			cho.m_Pos.m_nXPos+=(m_App.m_anSinTable[cho.m_nWork1]/1536);
			cho.m_Pos.m_nZPos+=(m_App.m_anCosTable[cho.m_nWork1]/1536);
			CChrObj hitCho= m_App.CheckAtari(cho);
			if(hitCho!=null){
				m_App.PlayEffectG(Act3D.EFC_FREEZE);
				m_App.Damage(hitCho,14);
				m_App.DoFreeze(hitCho);
				int nWdt=m_App.m_anSinTable[cho.m_nWork1]/1024;
				int nHig=m_App.m_anCosTable[cho.m_nWork1]/1024;
				int nWdt2=m_App.m_anSinTable[(cho.m_nWork1+900)%3600]/1024;
				int nHig2=m_App.m_anCosTable[(cho.m_nWork1+900)%3600]/1024;
				MakeFreezePost(cho.m_Pos.m_nXPos,cho.m_Pos.m_nZPos, 0, 100,14);
				MakeFreezePost(cho.m_Pos.m_nXPos-nWdt,cho.m_Pos.m_nZPos-nHig, 3, 100,14);
				MakeFreezePost(cho.m_Pos.m_nXPos+nWdt,cho.m_Pos.m_nZPos+nHig, 3, 100,14);
				MakeFreezePost(cho.m_Pos.m_nXPos-nWdt2,cho.m_Pos.m_nZPos-nHig2, 3, 100,14);
				MakeFreezePost(cho.m_Pos.m_nXPos+nWdt2,cho.m_Pos.m_nZPos+nHig2, 3, 100,14);
				cho.ResetFlag(WORKUSE);
				return;
			}
			cho.m_nWork2++;
			if(cho.m_nWork2==9){
				cho.m_nZoom=50;
				return;
			}
			if(cho.m_nWork2==10){
				cho.ResetFlag(WORKUSE);
			}
			break;
		// State 1 is a post. It stays hidden for m_nCount frames. Over frames 1–5 its zoom is
		// m_nWork2 × nBage/100 (40 to 95 with 100) and its hit radius half that; after that it
		// expands and zoom2 fades by 20. AreaFreeze at strength m_nHP runs on frames 1–6.
		case 1:
			if(cho.m_nCount!=0){
				cho.m_nCount--;
				return;
			}
			cho.ResetFlag(NO_DISP);
			cho.m_nYr+=300;
			cho.m_nYr%=3600;
			cho.m_nWork1++;
			if(cho.m_nWork1<=5){
				cho.m_nZoom=cho.m_nWork2*nBage[cho.m_nWork1]/100;
				cho.m_nHit=cho.m_nZoom/2;
			}else{				
				cho.m_nZoom+=10;
				cho.m_nZoom2-=20;
				if(cho.m_nZoom2==0){
					cho.ResetFlag(WORKUSE);
				}
			}//if
			if(cho.m_nWork1<=6){
				m_App.AreaFreeze(cho, cho.m_nHP);
			}//if
			break;
		}//switch
	}
	// CEnemy 26:Fiesta Boss
	public void Mons_026(CChrObj cho)
	{
		if(CheckDead(cho)){
			return;
		}
		if(CheckFreeze(cho)){
			return;
		}
		int i,j,k;
		switch(cho.m_nMovCount){
		case 0:
			// Intro: the camera pans for 47 frames, and the zoom creeps up after frame 24 and
			// faster from 44. The boss slides in over frames 44–59. At 68 the camera is set to
			// fixed values and the player's m_nMovCount is set to 0.
			cho.m_nWork3++;
			if(cho.m_nWork3<48){				
				m_App.m_nCameraX+=4;
				if(cho.m_nWork3>24){
					m_App.m_nCameraZoom+=1;
				}
			}
			if(cho.m_nWork3>=44 && cho.m_nWork3<60){
				m_App.m_nCameraZoom+=3;
				// The slide slows from (60-44)×10 = 160 down to 10.
				int nWork=(60-cho.m_nWork3)*10;
				cho.m_Pos.m_nXPos+=(m_App.m_anSinTable[cho.m_nYr]*nWork/61440);
				cho.m_Pos.m_nZPos+=(m_App.m_anCosTable[cho.m_nYr]*nWork/61440);
			}
			if(cho.m_nWork3==68){
				m_App.m_nCameraZoom=400;
				m_App.m_nXw =1350;
				m_App.m_nCameraX=224;
				m_App.m_nCameraY=196;
				cho.m_nMovCount=1;
				cho.m_nWork3=0;
				m_Play.m_nMovCount=0;
			}// if
			break;
		case 1:
			cho.m_nWork3++;
			if(cho.m_nWork3==40){
				cho.m_nMovCount=2;
				cho.m_nWork3=0;
			}// if
			break;
		case 2:
			int nWork2;
			cho.m_nWork3++;
			nWork2=cho.m_nWork3;
			if(nWork2>20){
				nWork2=20;
			}
			// Speed ramps over 20 frames, then holds until frame 80.
			cho.m_Pos.m_nXPos+=(m_App.m_anSinTable[cho.m_nYr]*nWork2/15360);
			cho.m_Pos.m_nZPos+=(m_App.m_anCosTable[cho.m_nYr]*nWork2/15360);
			if(cho.m_nWork3>80){
				cho.m_nMovCount=3;
				cho.m_nWork3=0;
			}// if
			break;
		// A random heading is chosen and the boss is placed at −sin/32 along it, so the heading
		// points through the origin. m_Mov is set to the same spot times 256.
		case 3:
			cho.m_nYr= Random(3600);
			cho.m_Pos.m_nXPos= -m_App.m_anSinTable[cho.m_nYr]/32;
			cho.m_Pos.m_nZPos= -m_App.m_anCosTable[cho.m_nYr]/32;
			cho.m_Mov.m_nXPos=cho.m_Pos.m_nXPos*256;
			cho.m_Mov.m_nZPos=cho.m_Pos.m_nZPos*256;
			cho.m_nMovCount=4;
			cho.m_nWork3=35;
			break;
		// The advance lasts 35 frames at m_nWork3 × sin/120 with m_nWork3 falling from 34 to 0, so
		// it slows to a stop. State 5 waits 30 frames. State 6 backs off with speeds 21 to 0,
		// which is less than the advance, so the net movement is forward.
		case 4:
			cho.m_nWork3--;
			nWork2=cho.m_nWork3;
			cho.m_Mov.m_nXPos+=(m_App.m_anSinTable[cho.m_nYr]*nWork2/120);
			cho.m_Mov.m_nZPos+=(m_App.m_anCosTable[cho.m_nYr]*nWork2/120);
			cho.m_Pos.m_nXPos=cho.m_Mov.m_nXPos/256;
			cho.m_Pos.m_nZPos=cho.m_Mov.m_nZPos/256;
			if(cho.m_nWork3==0){
				cho.m_nMovCount=5;
			}// if
			break;
		case 5:
			cho.m_nWork3++;
			if(cho.m_nWork3>=30){
				cho.m_nMovCount=6;
				cho.m_nWork3=22;
			}
			break;
		case 6:
			cho.m_nWork3--;
			nWork2=cho.m_nWork3;
			cho.m_Mov.m_nXPos-=(m_App.m_anSinTable[cho.m_nYr]*nWork2/120);
			cho.m_Mov.m_nZPos-=(m_App.m_anCosTable[cho.m_nYr]*nWork2/120);
			cho.m_Pos.m_nXPos=cho.m_Mov.m_nXPos/256;
			cho.m_Pos.m_nZPos=cho.m_Mov.m_nZPos/256;
			if(cho.m_nWork3==0){
				cho.m_nMovCount=7+Random(3);
			}// if
			break;
		// Patterns 7, 8 and 9 are picked at random and each lasts 72 frames. The camera zoom drops
		// by 20 on frames 16–23 and rises by 20 on 60–67, so it ends where it started.
		case 7: case 8: case 9:
			cho.m_nWork3++;
			if(cho.m_nWork3==4){				
				cho.m_nChrL=5;
			}
			if(cho.m_nWork3>=16 && cho.m_nWork3<24){
				m_App.m_nCameraZoom-=20;
			}
			if(cho.m_nWork3>=60 && cho.m_nWork3<68){
				m_App.m_nCameraZoom+=20;
			}
			// Offsets above 1800 turn the other way: 3480 is -120, 3360 is -240, 3570 is -30 and
			// 3540 is -60.
			if(cho.m_nMovCount==7){
				// Pattern 7 fires volleys on frames 12, 22 and 32, mixing big balls with balls of
				// speed 384 whose lifetime is extended by 40 frames.
				if(cho.m_nWork3==12){
					m_App.PlayEffectG(Act3D.EFC_BORN);
					i=(cho.m_nYr+120)%3600;
					MakeMagicBall2(cho.m_Pos,i,384,40);
					CChrObj bm=MakeBigMagicBall(cho.m_Pos,cho.m_nYr);
					i=(cho.m_nYr+3480)%3600;
					MakeMagicBall2(cho.m_Pos, i,384,40);
				}// m_nWork3==12 if
				if(cho.m_nWork3==22){
					m_App.PlayEffectG(Act3D.EFC_BORN);
					i=(cho.m_nYr+120)%3600;
					CChrObj bm=MakeBigMagicBall(cho.m_Pos,i);
					MakeMagicBall2(cho.m_Pos,cho.m_nYr,384,40);
					i=(cho.m_nYr+3480)%3600;
					bm= MakeBigMagicBall(cho.m_Pos,i);
				}// m_nWork3==22 if
				if(cho.m_nWork3==32){
					m_App.PlayEffectG(Act3D.EFC_BORN);
					i=(cho.m_nYr+240)%3600;
					CChrObj bm= MakeBigMagicBall(cho.m_Pos,i);
					i=(cho.m_nYr+120)%3600;
					MakeMagicBall2(cho.m_Pos,i,384,40);
					MakeBigMagicBall(cho.m_Pos,cho.m_nYr);
					i=(cho.m_nYr+3480)%3600;
					MakeMagicBall2(cho.m_Pos,i,384,40);
					i=(cho.m_nYr+3360)%3600;
					bm= MakeBigMagicBall(cho.m_Pos,i);
				}// m_nWork3==32 if
			}else if(cho.m_nMovCount==8){
				if(cho.m_nWork3==12){
					m_App.PlayEffectG(Act3D.EFC_BORN);
					MakeBigMagicBall(cho.m_Pos,(cho.m_nYr+120)%3600);
					i=(cho.m_nYr+30)%3600;
					MakeMagicBall2(cho.m_Pos,i,384,40);
					i=(cho.m_nYr+3570)%3600;
					MakeMagicBall2(cho.m_Pos,i,384,40);
					i=(cho.m_nYr+3480)%3600;
					MakeBigMagicBall(cho.m_Pos,i);
				}// m_nWork3==12 if
				if(cho.m_nWork3==22){
					m_App.PlayEffectG(Act3D.EFC_BORN);
					MakeBigMagicBall(cho.m_Pos,(cho.m_nYr+120)%3600);
					i=(cho.m_nYr+60)%3600;
					MakeMagicBall2(cho.m_Pos,i,384,40);
					i=(cho.m_nYr)%3600;
					MakeMagicBall2(cho.m_Pos,i,384,40);
					i=(cho.m_nYr+3540)%3600;
					MakeMagicBall2(cho.m_Pos,i,384,40);
					i=(cho.m_nYr+3480)%3600;
					MakeBigMagicBall(cho.m_Pos,i);
				}// m_nWork3==22 if
				if(cho.m_nWork3==32){
					m_App.PlayEffectG(Act3D.EFC_BORN);
					MakeBigMagicBall(cho.m_Pos,(cho.m_nYr+120)%3600);
					i=(cho.m_nYr+30)%3600;
					MakeMagicBall2(cho.m_Pos,i,384,40);
					i=(cho.m_nYr+3570)%3600;
					MakeMagicBall2(cho.m_Pos,i,384,40);
					i=(cho.m_nYr+3480)%3600;
					MakeBigMagicBall(cho.m_Pos,i);
				}// m_nWork3==32 if
			}else{
				// Pattern 9 first fans five balls from +30 down to −130 in steps of 40 (3590 is
				// −10), then on frame 27 a fan from +130 to −30 with a big ball at −120.
				if(cho.m_nWork3==12){
					m_App.PlayEffectG(Act3D.EFC_BORN);
					MakeBigMagicBall(cho.m_Pos,(cho.m_nYr+120)%3600);
					i=(cho.m_nYr+30)%3600;
					MakeMagicBall2(cho.m_Pos,i,384,40);
					i=(cho.m_nYr+3590)%3600;
					MakeMagicBall2(cho.m_Pos,i,384,40);
					i=(cho.m_nYr+3550)%3600;
					MakeMagicBall2(cho.m_Pos,i,384,40);
					i=(cho.m_nYr+3510)%3600;
					MakeMagicBall2(cho.m_Pos,i,384,40);
					i=(cho.m_nYr+3470)%3600;
					MakeMagicBall2(cho.m_Pos,i,384,40);
				}// m_nWork3==12 if
				if(cho.m_nWork3==27){
					m_App.PlayEffectG(Act3D.EFC_BORN);
					i=(cho.m_nYr+130)%3600;
					MakeMagicBall2(cho.m_Pos,i,384,40);
					i=(cho.m_nYr+90)%3600;
					MakeMagicBall2(cho.m_Pos,i,384,40);
					i=(cho.m_nYr+50)%3600;
					MakeMagicBall2(cho.m_Pos,i,384,40);
					i=(cho.m_nYr+10)%3600;
					MakeMagicBall2(cho.m_Pos,i,384,40);
					i=(cho.m_nYr+3570)%3600;
					MakeMagicBall2(cho.m_Pos,i,384,40);
					MakeBigMagicBall(cho.m_Pos,(cho.m_nYr+3480)%3600);
				}// m_nWork3==27 if
			}// if
			if(cho.m_nWork3==72){
				cho.m_nMovCount=10;
				cho.m_nChrL=0;
				cho.m_nWork3=0;
			}// if
			break;
		case 10:
			cho.m_nWork3++;
			cho.m_Mov.m_nXPos-=m_App.m_anSinTable[cho.m_nYr]/6;
			cho.m_Mov.m_nZPos-=m_App.m_anCosTable[cho.m_nYr]/6;
			cho.m_Pos.m_nXPos=cho.m_Mov.m_nXPos/256;
			cho.m_Pos.m_nZPos=cho.m_Mov.m_nZPos/256;
			if(cho.m_nWork3==30){
				cho.m_nMovCount=3;
			}//if
			break;
		}//switch
		// The legs work as in Mons_006, but with half the angle swing and ten times the radius.
		cho.m_nWork2++;
		cho.m_nWork2%=12;
		j=cho.m_nWorkNo+1;
		k=0;
		do{
			int nTenti=(anMons006_Ang[cho.m_nWork2][k]/2+cho.m_nYr+3600)%3600;
			CChrObj legCho= m_App.m_aWork[j];
			legCho.m_Pos.Copy(cho.m_Pos);
			legCho.m_Pos.m_nXPos+=(anMons006_Pos[cho.m_nWork2][k]*10*m_App.m_anSinTable[nTenti]/65536);
			legCho.m_Pos.m_nZPos+=(anMons006_Pos[cho.m_nWork2][k]*10*m_App.m_anCosTable[nTenti]/65536);
			legCho.m_nYr=nTenti;
			j++;
			k++;
		}while(k<4);
		return;
	}
	public void Mons26_Atk2(CChrObj cho)
	{
		MakeBigMagicBall(cho.m_Pos,cho.m_nYr);
	}
	
	// CEnemy 27 : Blue Viah
	public void Mons_027(CChrObj cho)
	{
		if(CheckDead(cho)){
			return;
		}
		if(CheckFreeze(cho)){
			return;
		}
		// States: a positive m_nMovCount is a hidden wait, −1 is the appear shrink (190→100,
		// touchable from 120), and 0 is the orbit around the origin at radius m_nWork2.
		int nAngle;
		if(cho.m_nMovCount==-1){
			cho.m_nZoom-=10;
			cho.m_nZoom2+=10;
			if(cho.m_nZoom==120){
				cho.ResetFlag(NO_ATARI);
			}
			if(cho.m_nZoom==100){
				cho.m_nMovCount=0;
			}
			return;
		}
		if(cho.m_nMovCount==0){
			cho.m_nCount++;
			cho.m_nCount &=3;
			final int []anChrPat=new int []{0,1,0,2};
			cho.m_nChrL=anChrPat[cho.m_nCount];
			// In state 0, m_Mov.m_nXPos is a pause counter. A player hit sets it to 24, which
			// stops the orbit for 24 frames.
			if(cho.m_Mov.m_nXPos!=0){
				cho.m_Mov.m_nXPos--;
				return;
			}// if
			// The angular step is (600 − m_nWork2)/6 times the direction m_nWork3, so smaller
			// orbits move faster: a radius of 300 gives 50 per frame.
			nAngle=(600-cho.m_nWork2)/6;
			nAngle=cho.m_nWork1+nAngle*cho.m_nWork3;
			if(nAngle>=3600){
				nAngle-=3600;
			}// if
			if(nAngle<0){
				nAngle+=3600;
			}// if
			cho.m_Pos.m_nXPos=(m_App.m_anSinTable[nAngle]*cho.m_nWork2/65536);
			cho.m_Pos.m_nZPos=(m_App.m_anCosTable[nAngle]*cho.m_nWork2/65536);
			// A blocked step is undone by placing the object back at its old angle.
			CChrObj hitCho=m_App.MoveCheck(cho);
			if(hitCho==null){
				cho.m_nWork1=nAngle;
			}else{
				cho.m_Pos.m_nXPos=(m_App.m_anSinTable[cho.m_nWork1]*cho.m_nWork2/65536);
				cho.m_Pos.m_nZPos=(m_App.m_anCosTable[cho.m_nWork1]*cho.m_nWork2/65536);
			}// if
			// The object faces along its path, 900 × m_nWork3 from its bearing.
			cho.m_nYr=(cho.m_nWork1+900*cho.m_nWork3+3600)%3600;
			// On a player hit it deals damage and knockback, steps back one angular step and
			// starts a 24-frame pause.
			if(hitCho!=null && hitCho.m_nWorkNo==0){
				m_App.SetPlayerDamage();
				m_App.SetPlayerHaziki(cho.m_nYr);
				nAngle=(600-cho.m_nWork2)/6;
				nAngle=cho.m_nWork1-nAngle*cho.m_nWork3;
				if(nAngle>=3600){
					nAngle-=3600;
				}// if
				if(nAngle<0){
					nAngle+=3600;
				}// if
				cho.m_Pos.m_nXPos=(m_App.m_anSinTable[nAngle]*cho.m_nWork2/65536);
				cho.m_Pos.m_nZPos=(m_App.m_anCosTable[nAngle]*cho.m_nWork2/65536);
				cho.m_nWork1=nAngle;
				cho.m_Mov.m_nXPos=24;
			}//if
			return;
		}// if
		// waits until the enemy count drops to m_nMovCount, then appears
		if(m_App.m_nEnemy<=cho.m_nMovCount){
			cho.ResetFlag(NO_DISP);
			cho.m_nMovCount=-1;
			cho.m_nZoom=190;
			cho.m_nZoom2=10;
			// The start bearing is offset by m_nPlayAngle/10.
			cho.m_nWork1+= (m_App.m_nPlayAngle/10);
			cho.m_nWork1%=3600;
			cho.m_Pos.m_nXPos=(m_App.m_anSinTable[cho.m_nWork1]*cho.m_nWork2/65536);
			cho.m_Pos.m_nZPos=(m_App.m_anCosTable[cho.m_nWork1]*cho.m_nWork2/65536);
			cho.m_nYr=(cho.m_nWork1+900*cho.m_nWork3+3600)%3600;
		}
	}
	// CEnemy 28 Marron Boss
	public void Mons_028(CChrObj cho)
	{
		// Publishes the boss phase before CheckDead, so it is set even during the explosion: 1
		// below 3000 HP, and 2 once HP is 0 or less.
		if(cho.m_nHP<=0){
			m_App.m_nBossWork1=2;
		}else if(cho.m_nHP<3000){
			m_App.m_nBossWork1=1;
		}//if
		if(CheckDead(cho)){
			return;
		}
		if(CheckFreeze(cho)){
			return;
		}
		// Cycle: state 0 drops in from Y −450 at a random bearing (sin/160). State 1 descends for
		// 28 frames, covering 350 (20 × 8 plus 19..0), to Y −100. State 2 digs and state 3 rises.
		// Below 3000 HP, state 4 re-enters closer (sin/200), state 5 descends, states 6–9 dig four
		// times and state 10 rises.
		switch(cho.m_nMovCount){
		case 0: // 登場
			cho.m_nMovCount=1;
			cho.m_nWork3=28;
			cho.m_nWork1=Random(3600);
			cho.m_nYr=(cho.m_nWork1+1800)%3600;
			// Random side, facing inward, starting at Y -450.
			cho.m_Pos.m_nXPos=m_App.m_anSinTable[cho.m_nWork1]/160;
			cho.m_Pos.m_nYPos= -450;
			cho.m_Pos.m_nZPos=m_App.m_anCosTable[cho.m_nWork1]/160;
			break;
		case 1:	// 降りる
		case 5:	// sub boss
			cho.m_nWork3--;
			if(cho.m_nWork3==0){
				if(cho.m_nMovCount==1){						
					cho.m_nMovCount++;
				}else{
					cho.m_nMovCount++;
				}
			} // if
			int nSpeed=cho.m_nWork3;
			if(nSpeed>20){
				nSpeed=20;
			}
			cho.m_Pos.m_nYPos+=nSpeed;
			break;
		case 3:	// 上昇
		case 10:
			cho.m_nWork3++;
			nSpeed=cho.m_nWork3;
			if(nSpeed>20){
				nSpeed=20;
			}				
			cho.m_Pos.m_nYPos-=nSpeed;
			if(cho.m_nWork3==28){
				if(cho.m_nHP<3000){
					cho.m_nMovCount=4;
				}else{
					cho.m_nMovCount=0;
				}
			} // if
			break;
		case 4: // ｻﾌﾞﾎﾞｽ出現 subboss appear
			cho.m_nMovCount=5;
			cho.m_nWork3=28; 
			cho.m_nWork1=Random(3600);
			cho.m_nYr=(cho.m_nWork1+1800)%3600;
			cho.m_Pos.m_nXPos=m_App.m_anSinTable[cho.m_nWork1]/200;
			cho.m_Pos.m_nYPos= -450;
			cho.m_Pos.m_nZPos=m_App.m_anCosTable[cho.m_nWork1]/200;
			break;
		// Dig: frame 6 sets the pose, frame 12 fires a star laser pair at the boss's bearing with
		// divisor 220, frame 16 resets the pose, and frame 20 moves to the next state (2→3,
		// 6→…→10).
		case 2:	// スコップ Shovel
		case 6:
		case 7:
		case 8:
		case 9:
			cho.m_nWork3++;
			if(cho.m_nWork3==6){
				cho.m_nChrL=1;
			}else if(cho.m_nWork3==12){
				m_App.PlayEffectG(Act3D.EFC_BOON);
				MakeStarLaser(cho.m_nWork1,220);
			}else if(cho.m_nWork3==16){
				cho.m_nChrL=0;
			}else if(cho.m_nWork3==20){
				cho.m_nMovCount++;
				cho.m_nWork3=0;
			}
			break;
		}	// m_nMovCount switch
		// Collision is on only at Y -180 or below that value.
		if(cho.m_Pos.m_nYPos>=-180){
			cho.ResetFlag(NO_ATARI);
		}else{
			cho.SetFlag(NO_ATARI);
		}// if
		// A relative facing between 900 and 2699 against m_nPlayAngle/10 clears SITAKASANE; any
		// other value sets it.
		int nAngle = (3600-cho.m_nYr+m_App.m_nPlayAngle/10)%3600;
		if(nAngle>=900 && nAngle<2700){
			cho.ResetFlag(SITAKASANE);
		}else{
			cho.SetFlag(SITAKASANE);
 		}// if
	}
	// sub Enemy メテオ
	public CChrObj MakeBigMagicBall(CBertex cbPos,int nYr)
	{
		// A big ball: it sits on the ground, has hit 140, uses USER so it survives player hits,
		// lives 57 frames (m_nWork2 −40) and moves at speed 384.
		CChrObj mb=MakeMagicBall(cbPos,nYr);
		if(mb!=null){
			mb.SetFlag(USER);
			mb.m_nChrH=74;
			mb.m_nHit=140;
			mb.m_Pos.m_nYPos=0;
			mb.m_nWork2= -40;
			mb.m_nWork3=384;
		}//if
		return(mb);
	}
	// sub Enemy メテオ
	public CChrObj MakeSmallBall(CBertex cbPos,int nYr)
	{
		// Changes only the size and height; lifetime and speed stay as MakeMagicBall set them.
		CChrObj mb=MakeMagicBall(cbPos,nYr);
		if(mb!=null){
			mb.m_nChrH=19;
			mb.m_nHit=7;
			mb.m_Pos.m_nYPos=7;
		}//if
		return(mb);
	}
	// movement Enemy
	public CChrObj MakeMagLaser(CBertex cbPos,int nYr)
	{
		// State 1 makes the ball spin on Z in Mons_008, and USER keeps it alive through player
		// hits.
		CChrObj mb=MakeMagicBall(cbPos,nYr);
		if(mb!=null){
			mb.m_nChrH =20;
			mb.m_nMovCount =1;
			mb.m_Pos.m_nYPos=40;
			mb.m_nYr=nYr;
			mb.m_nHit=24;		// 60*256/640;
			mb.SetFlag(USER);
			return(mb);
		}//if
		return(null);
	}
	// movement Enemy
	public CChrObj MakeFireBall(CBertex cbPos,int nYr)
	{
		CChrObj mb=MakeMagicBall(cbPos,nYr);
		if(mb!=null){
			mb.SetFlag(USER);
			mb.m_nChrH =68;
			mb.m_nMovCount =1;
			// Lifetime starts at -18, giving 34 frames before the shrink; a speed of 128 is
			// half the default.
			mb.m_nWork2 = -18;
			mb.m_nWork3 =128;
			mb.m_nHit=24; 	// 60*256/640;
			mb.m_Pos.m_nYPos=35;
			mb.m_nYr=nYr;
		}//if
		return(mb);
	}
	public CChrObj MakeEarthPillar(int nAngle,int nDistance,int nTurn)
	{
		// An invisible pillar head at the origin. Mons_019's state 0 places it on its sweep from
		// these three values.
		CChrObj mb= m_App.MakeWork(19,0,0,0);
		if(mb!=null){
			mb.SetFlag(NO_DISP);
			mb.m_nWork1=nAngle;
			mb.m_nWork2=nDistance;
			mb.m_nWork3=nTurn;
		}//if
		return(mb);
	}
	public CChrObj MakeEarthParts(CBertex cbPos,int nYr)
	{
		// A visible part that starts directly in Mons_019's state 1, with zoom 20 and m_nWork1 as
		// its knockback bearing.
		CChrObj mb= m_App.MakeWork(19,cbPos.m_nXPos,0,cbPos.m_nZPos);
		if(mb!=null){
			mb.m_nZoom=20;
			mb.m_nMovCount=1;
			mb.m_nWork1=nYr;
		}//if
		return(mb);
	}
	// Movement Enemy
	public CChrObj MakeMagicBall(CBertex cbPos,int nYr)
	{
		// A type-8 object at Y 35. m_Mov is set to the position times 256, and the ball is pushed
		// sin/8 along nYr (in ×256 units) so it starts just off the shooter. The default speed
		// factor is 256.
		CChrObj mb= m_App.MakeWork(8,cbPos.m_nXPos,35,cbPos.m_nZPos);
		if(mb!=null){
			mb.m_Mov.m_nXPos=mb.m_Pos.m_nXPos*256;
			mb.m_Mov.m_nZPos=mb.m_Pos.m_nZPos*256;
			mb.m_nWork1=nYr;
			mb.m_nWork3=256;
			mb.m_Mov.m_nXPos+=m_App.m_anSinTable[nYr]/8;
			mb.m_Mov.m_nZPos+=m_App.m_anCosTable[nYr]/8;
			mb.m_Pos.m_nXPos=mb.m_Mov.m_nXPos/256;
			mb.m_Pos.m_nZPos=mb.m_Mov.m_nZPos/256;
		}//if
		return(mb);
	}
	public CChrObj MakeMagicBall2(CBertex cbPos,int nAngle,int nSpeed,int nLift)
	{
		// m_nWork2 is Mons_008's lifetime counter, so a start of −nLift adds nLift frames.
		CChrObj mb=MakeMagicBall(cbPos,nAngle);
		if(mb!=null){
			mb.m_nWork2= -nLift;
			mb.m_nWork3=nSpeed;
		}//if
		return(mb);
	}
	// Movement Enemy
	public CChrObj MakeBreakBall(CBertex cbPos,int nYr)
	{
		// A type-15 object at Y 0 with the same initial push; its speed is fixed inside Mons_015.
		CChrObj mb= m_App.MakeWork(15,cbPos.m_nXPos,0,cbPos.m_nZPos);
		if(mb!=null){
			mb.m_Mov.m_nXPos=mb.m_Pos.m_nXPos*256;
			mb.m_Mov.m_nZPos=mb.m_Pos.m_nZPos*256;
			mb.m_nWork1=nYr;
			mb.m_Mov.m_nXPos+=m_App.m_anSinTable[nYr]/8;
			mb.m_Mov.m_nZPos+=m_App.m_anCosTable[nYr]/8;
			mb.m_Pos.m_nXPos=mb.m_Mov.m_nXPos/256;
			mb.m_Pos.m_nZPos=mb.m_Mov.m_nZPos/256;
		}//if
		return(mb);
	}
	public CChrObj MakeFlameBurst1(CBertex cbPos)
	{
		// A burst at Y −56 that starts directly in state 1, which grows and does damage.
		CChrObj mb= m_App.MakeWork(20,cbPos.m_nXPos,-56,cbPos.m_nZPos);
		if(mb!=null){
			mb.m_nMovCount=1;
			mb.m_nZoom=40;
		}//if
		return(mb);
	}
	// enemy 30 : Nobiagari Boss
	public void Mons_030(CChrObj cho)
	{
		// Ending script driven by m_nBossWork1. On signal 1, after 23 frames, a player farther
		// than 83 is knocked back at m_nPlayAngle/10 + 1800 and hurt (state 1). Otherwise
		// m_nOutSide is set to 170 and the object waits (state 2).
		switch(cho.m_nMovCount){
		case 0: // player and water measure
			if (m_App.m_nBossWork1 == 1) {
				cho.m_nWork1++;
				if (cho.m_nWork1 >= 23) {
					if (m_App.m_nPlayDist > 83) {
						// Zeroing m_nHazikiCnt first lets state 1 detect the moment it becomes 1.
						m_App.m_nHazikiCnt = 0;
						int nAngle = (m_App.m_nPlayAngle/10 + 1800) % 3600;
						m_App.SetPlayerHaziki(nAngle);
						m_App.SetPlayerDamage();
						cho.m_nMovCount = 1;
					} else {
						m_App.m_nOutSide = 170;
						cho.m_nMovCount = 2;
					}//if
				}//if
			}//if
			break;
		case 1: // player game over
			if (m_App.m_nHazikiCnt == 1) {
				m_App.m_nOutSide = 170;
				cho.m_nMovCount = 2;
			} // if
			break;
		// The camera zooms in by 3 for 10 frames (30 in all). Signal 2 then hands the player state
		// 3.
		case 2: // zoom in and wait
			cho.m_nWork2++;
			if (cho.m_nWork2 <= 10) {
				m_App.m_nCameraZoom -= 3;
			}
			if ( m_App.m_nBossWork1 == 2){
				cho.m_nMovCount++;
				m_Play.m_nMovCount = 3;
			}// if
			break;
		// Y decreases by 30 on frames 25–39 (450), the wing is made at frame 40, and Y increases
		// by 15 on frames 45–74 (450), so the player ends at its starting Y. At frame 75 the
		// object is removed and m_nEnemy is set to 0.
		case 3: // player end move
			m_App.m_nClearCount = 1;
			cho.m_nWork3++;
			if(cho.m_nWork3>=25 && cho.m_nWork3<40){
				m_Play.m_nChrL = 0;
				m_Play.m_Pos.m_nYPos-=30;
			} // if
			if (cho.m_nWork3 == 40)
				m_App.MakeWing();
			if(cho.m_nWork3>=45 && cho.m_nWork3<75){
				m_Play.m_Pos.m_nYPos+=15;
			} // if
			if(cho.m_nWork3==75){
				cho.ResetFlag(WORKUSE);
				m_App.m_nEnemy=0;
			}//if
			break;
		} // switch(nMovCount)
	}
	//CEnemy 31 : Star Laser
	public void Mons_031(CChrObj cho)
	{
		// State 0 is an orbiting spark made by MakeStarLaser. It orbits at divisor m_nWork2,
		// moving m_nWork3 per frame for 18 frames, and spins at half that rate. Then a spark with
		// a positive turn is removed, while the other fires three beams: one at the origin (+1800)
		// and one 300 to either side.
		switch(cho.m_nMovCount){
		case 0:
			cho.m_nYr+=(cho.m_nWork3/2);
			if(cho.m_nYr<0){
				cho.m_nYr+=3600;
			}
			if(cho.m_nYr>=3600){
				cho.m_nYr-=3600;
			}
			cho.m_nWork1+=cho.m_nWork3;
			if(cho.m_nWork1<0){
				cho.m_nWork1+=3600;
			}
			if(cho.m_nWork1>=3600){
				cho.m_nWork1-=3600;
			}
			cho.m_Pos.m_nXPos=(m_App.m_anSinTable[cho.m_nWork1]/cho.m_nWork2);
			cho.m_Pos.m_nZPos=(m_App.m_anCosTable[cho.m_nWork1]/cho.m_nWork2);
			cho.m_nCount--;
			if(cho.m_nCount==0){
				if(cho.m_nWork3>0){
					cho.ResetFlag(WORKUSE);
					return;
				}
				m_App.PlayEffectG(Act3D.EFC_FREEZE);
				cho.m_nMovCount++;
				MakeStarLaserSub(cho.m_Pos,(cho.m_nWork1+2100)%3600);
				MakeStarLaserSub(cho.m_Pos,(cho.m_nWork1+1800)%3600);
				MakeStarLaserSub(cho.m_Pos,(cho.m_nWork1+1500)%3600);
			}// if
			return;
		// After firing, the spark grows and fades by 10 until zoom2 reaches 0.
		case 1:
			cho.m_nZoom+=10;
			cho.m_nZoom2-=10;
			if(cho.m_nZoom2==0){
				cho.ResetFlag(WORKUSE);
			}// if
			return;
		// Beam pieces move sin/6 per frame along m_nYr in ×256 units, hurt the player on contact
		// and are removed at 25 frames.
		case 2:
			cho.m_Mov.m_nXPos+=(m_App.m_anSinTable[cho.m_nYr]/6);
			cho.m_Mov.m_nZPos+=(m_App.m_anCosTable[cho.m_nYr]/6);
			cho.m_Pos.m_nXPos=(cho.m_Mov.m_nXPos>>8);
			cho.m_Pos.m_nZPos=(cho.m_Mov.m_nZPos>>8);
			if(m_App.CheckHitPlayer(cho)){
				m_App.SetPlayerDamage();
			}//if
			cho.m_nWork2++;
			// Beams last 25 frames.
			if(cho.m_nWork2==25){
				cho.ResetFlag(WORKUSE);
			}//if
			return;
		}
	}
	/**
	 * Dot product of a (sin, cos) direction with the offset (x3, z3). Its sign tells which side of
	 * that direction the point lies on.
	 */
	public int CalcNaiseki(int sn,int cs,int x3,int z3)
	{
		return(sn*x3+cs*z3);
	}
	/**
	 * Wraps at most once, so the result stays in 0..3599 only when |nAddingAngle| is below 3600;
	 * for example 3550 + 100 gives 50.
	 */
	public void AddWork1Angle(CChrObj cho,int nAddingAngle)
	{
		cho.m_nWork1+=nAddingAngle;
		if(cho.m_nWork1<0){
			cho.m_nWork1+=3600;
		}
		if(cho.m_nWork1>=3600){
			cho.m_nWork1-=3600;
		}
	}
	/**
	 * Bearing from A to B in 0..3599, with 0 along +Z and 900 along +X. acos of the Z share gives
	 * 0..1800, and a negative X mirrors it to 3600 minus that. If A and B share X and Z, acos
	 * receives NaN, and the int cast turns NaN into 0.
	 */
	public int CalcAngle(CBertex PosA,CBertex PosB)
	{
		int nX=PosB.m_nXPos-PosA.m_nXPos;
		int nZ=PosB.m_nZPos-PosA.m_nZPos;
		int minus=0;
		if(nX<0){
			nX = -nX;
			minus=1;
		}
		int nAngle=(int)(Math.acos(nZ/Math.sqrt(nX*nX+nZ*nZ))*1800/3.14159265);
		if(minus!=0){
			nAngle=3600-nAngle;
		}//if
		if(nAngle>=3600){
			nAngle -=3600;
		}//if
		else if(nAngle<0){
			nAngle+=3600;
		}//if
		return(nAngle);
	}
	/**
	 * Returns an integer from 0 to nDat−1, e.g. Random(2) gives 0 or 1.
	 */
	public static int Random(int nDat)
	{
		return((int)(Math.random()*nDat));
	}
	public void MakeStarLaser(int nAngle,int nDistance)
	{
		// The two sparks turn in opposite directions, at ±100, 50/−150 or 150/−50 chosen at
		// random. Mons_031 makes only the negative one fire.
		int nTurn=100;
		int nTurn2= -100;
		switch(Random(3)){
		case 1:
			nTurn=50;
			nTurn2= -150;
			break;
		case 2:
			nTurn=150;
			nTurn2= -50;
			break;
		}
		int nX=m_App.m_anSinTable[nAngle]/nDistance;
		int nZ=m_App.m_anCosTable[nAngle]/nDistance;
		CChrObj mb= m_App.MakeWork(31,nX,40,nZ);
		if(mb!=null){
			mb.m_nWork1=nAngle;
			mb.m_nWork2=nDistance;
			mb.m_nWork3=nTurn;
			mb.m_nCount=18;
		}
		mb= m_App.MakeWork(31,nX,40,nZ);
		if(mb!=null){
			mb.m_nWork1=nAngle;
			mb.m_nWork2=nDistance;
			mb.m_nWork3=nTurn2;
			mb.m_nCount=18;
		}
	}
	public void MakeStarLaserSub(CBertex nPos,int nAngle)
	{
		// Three beam pieces with hit sizes 16, 12 and 8, laid along nAngle: one sin/1092 ahead,
		// one at nPos and one sin/937 behind. All three move together in state 2.
		CChrObj mb= m_App.MakeWork(31,nPos.m_nXPos,20,nPos.m_nZPos);
		if(mb!=null){
			mb.m_nYr=nAngle;
			mb.m_nMovCount=2;
			mb.m_nChrH=84;
			mb.m_nHit=16;
			mb.m_Pos.m_nXPos+=(m_App.m_anSinTable[nAngle]/1092);
			mb.m_Pos.m_nZPos+=(m_App.m_anCosTable[nAngle]/1092);
			mb.m_Mov.m_nXPos=(mb.m_Pos.m_nXPos<<8);
			mb.m_Mov.m_nZPos=(mb.m_Pos.m_nZPos<<8);
		}
		mb=m_App.MakeWork(31,nPos.m_nXPos,20,nPos.m_nZPos);
		if(mb!=null){
			mb.m_nYr=nAngle;
			mb.m_nMovCount=2;
			mb.m_nChrH=85;
			mb.m_nHit=12;
			mb.m_Mov.m_nXPos=(mb.m_Pos.m_nXPos<<8);
			mb.m_Mov.m_nZPos=(mb.m_Pos.m_nZPos<<8);
		}
		mb=m_App.MakeWork(31,nPos.m_nXPos,20,nPos.m_nZPos);
		if(mb!=null){
			mb.m_nYr=nAngle;
			mb.m_nMovCount=2;
			mb.m_nChrH=86;
			mb.m_nHit=8;
			mb.m_Pos.m_nXPos-=(m_App.m_anSinTable[nAngle]/937);
			mb.m_Pos.m_nZPos-=(m_App.m_anCosTable[nAngle]/937);
			mb.m_Mov.m_nXPos=(mb.m_Pos.m_nXPos<<8);
			mb.m_Mov.m_nZPos=(mb.m_Pos.m_nZPos<<8);
		}
	}
	public boolean CheckHitPlayerLine(int nX1,int nZ1,int nX2,int nZ2,int nWidth)
	{
		// Returns false while the player is inactive, m_nMuteki is set, or nWidth is not positive.
		if(!(m_Play.GetFlag(WORKUSE)) || (m_App.m_nMuteki!=0)){
			return(false);
		}
		if(nWidth<=0){
			return(false);
		}
		// Walks the segment in steps of 4 along its longer axis, using an error term to step the
		// shorter axis, and tests each point with CheckLineSub. It takes (length/4) + 3 samples,
		// slightly past the end point: from (0,0) to (100,20) it takes 28 samples covering X
		// 0..108.
		int nSx=4;
		int nSz=4;
		int xx=nX1;
		int zz=nZ1;
		int nDx=nX2-nX1;
		int nDz=nZ2-nZ1;
		if(nDx<0){
			nDx = -nDx;
			nSx = -nSx;
		}
		if(nDz<0){
			nDz = -nDz;
			nSz = -nSz;
		}
		int nCnt;
		int i;
		if(nDx<nDz){
			nCnt=(nDz>>2)+2;
			int nW=nDz<<1;
			for(i=0;i<=nCnt;i++){
				if(CheckLineSub(xx,zz,nWidth)){					
					return(true);
				}
				zz+=nSz;
				nW-=nDx;
				if(nW<0){					
					nW+=nDz;
					xx+=nSx;
				}
			}
			return(false);
		}
		nCnt=(nDx>>2)+2;
		int nW=nDx<<1;
		for(i=0;i<=nCnt;i++){
			if(CheckLineSub(xx,zz,nWidth)){
				return(true);
			}
			xx+=nSx;
			nW-=nDz;
			if(nW<0){
				nW+=nDx;
				zz+=nSz;
			}
		}
		return(false);
	}
	// turns m_nYr toward the point instead of m_nWork1
	public void TurnPointYr(CChrObj cho,CBertex cbPos,int nSpeed)
	{
		// Swaps m_nYr into m_nWork1 so TurnPoint turns the facing, then swaps back, which leaves
		// m_nWork1 unchanged.
		int nYr=cho.m_nYr;
		cho.m_nYr=cho.m_nWork1;
		cho.m_nWork1=nYr;
		TurnPoint(cho,cbPos,nSpeed);
		cho.m_nWork1=cho.m_nYr;
		cho.m_nYr=nYr;
	}
	/**
	 * Turns m_nWork1 by up to nSpeed toward cbPos. CheckVect chooses the direction (−1 increases,
	 * 1 decreases, 0 means already aimed), and a step that passes the bearing snaps onto it. For
	 * example, 100 toward 150 at speed 100 gives 150, and 3550 toward 20 wraps to 50 and then
	 * snaps to 20.
	 */
	public void TurnPoint(CChrObj cho,CBertex cbPos,int nSpeed)
	{
		int nSecondAngle;
		nSecondAngle=CalcAngle(cho.m_Pos,cbPos);
		int nCheck=CheckVect(cho.m_Pos,cbPos,cho.m_nWork1);
		if(nCheck==0){
			return;
		}
		if(nCheck== -1){
			if(cho.m_nWork1+nSpeed>=3600){
				cho.m_nWork1=cho.m_nWork1+nSpeed-3600;
				if(nSecondAngle<cho.m_nWork1){
					cho.m_nWork1=nSecondAngle;
				}//if
			}else{				
				cho.m_nWork1+=nSpeed;
				if(nSecondAngle<cho.m_nWork1){
					if((nSecondAngle<1800) && (cho.m_nWork1>1800)){
						return;
					}
					cho.m_nWork1=nSecondAngle;
				}//if
			}// if
		}else{
			if(cho.m_nWork1-nSpeed<0){				
				cho.m_nWork1=cho.m_nWork1-nSpeed+3600;
				if(nSecondAngle>cho.m_nWork1){
					cho.m_nWork1=nSecondAngle;
				}//if
			}else{
				cho.m_nWork1=cho.m_nWork1-nSpeed;
				if(nSecondAngle>cho.m_nWork1){
					if((nSecondAngle>1800) && (cho.m_nWork1<1800)){
						return;
					}
					cho.m_nWork1=nSecondAngle;
				}//if
			}//if
		}//if
	}
	// turns m_nWork1 toward the given angle
	public void TurnAngle(CChrObj cho,int nSecondAngle,int nSpeed)
	{
		// The same stepping as TurnPoint, but the direction test from CheckVect is written out
		// here against a given bearing instead of a point.
		if(cho.m_nWork1==nSecondAngle){
			return;
		}
		int nCheck=-1;
		if(cho.m_nWork1>=1800){
			if((nSecondAngle>=cho.m_nWork1-1800) && nSecondAngle<cho.m_nWork1){
				nCheck=1;
			}//if
		}else if((nSecondAngle<cho.m_nWork1) || nSecondAngle>=cho.m_nWork1+1800){
			nCheck=1;
		}//if
		if(nCheck== -1){
			if(cho.m_nWork1+nSpeed>=3600){
				cho.m_nWork1=cho.m_nWork1+nSpeed-3600;
				if(nSecondAngle<cho.m_nWork1){
					cho.m_nWork1=nSecondAngle;
				}//if
			}else{				
				cho.m_nWork1+=nSpeed;
				if(nSecondAngle<cho.m_nWork1){
					if((nSecondAngle<1800) && (cho.m_nWork1>1800)){
						return;
					}
					cho.m_nWork1=nSecondAngle;
				}//if
			}// if
		}else{
			if(cho.m_nWork1-nSpeed<0){				
				cho.m_nWork1=cho.m_nWork1-nSpeed+3600;
				if(nSecondAngle>cho.m_nWork1){
					cho.m_nWork1=nSecondAngle;
				}//if
			}else{
				cho.m_nWork1=cho.m_nWork1-nSpeed;
				if(nSecondAngle>cho.m_nWork1){
					if((nSecondAngle>1800) && (cho.m_nWork1<1800)){
						return;
					}
					cho.m_nWork1=nSecondAngle;
				}//if
			}//if
		}//if
	}
	public int SearchNearEnemy(CChrObj cho)
	{
		// Scans slots MAX_BACK up to MAX_MONS−1 for the active object without MUTEKI or NO_ATARI
		// that has the smallest squared X/Z distance, and returns its index or −1. Objects 999999
		// or more squared units away (about 1000 units) are never chosen.
		int nMin=999999;
		int nNear=-1;
		int i=Act3D.MAX_BACK;
		do{
			CChrObj enemyCho= m_App.m_aWork[i];
			if(enemyCho.GetFlag(WORKUSE) && !enemyCho.GetFlag(MUTEKI|NO_ATARI)){
				int nX=cho.m_Pos.m_nXPos-enemyCho.m_Pos.m_nXPos;
				int nZ=cho.m_Pos.m_nZPos-enemyCho.m_Pos.m_nZPos;
				int nLength=nX*nX+nZ*nZ;
				if(nLength<nMin){
					nNear=i;
					nMin=nLength;
				}
			}
		}while(++i<Act3D.MAX_MONS);
		m_nDistance=nMin;
		return(nNear);
	}
	public int CalcHomingVector(CChrObj cho,CBertex cbPos)
	{
		return(CalcHomingVector(cho.m_nWork1,cho.m_Pos,cbPos));
	}
	// returns the turn (+100, -100 or 0) that steers nAngle toward PosB
	public int CalcHomingVector(int nAngle,CBertex PosA,CBertex PosB)
	{
		// nSide is the heading turned by 900. A non-negative dot product with the offset to B puts
		// B on that side, so the turn is +100. The second test cancels the turn when one more step
		// would carry that side past B, i.e. when B is already within one step of dead ahead.
		int nSide=(nAngle+900)%3600;
		int nTurn;
		if(CalcNaiseki(m_App.m_anSinTable[nSide],m_App.m_anCosTable[nSide],PosB.m_nXPos-PosA.m_nXPos,
				PosB.m_nZPos-PosA.m_nZPos)>=0){
			nTurn=100;
		}else{
			nTurn= -100;
		}
		int nNextSide=(nAngle+nTurn+900)%3600;
		int nDot=CalcNaiseki(m_App.m_anSinTable[nNextSide],m_App.m_anCosTable[nNextSide],PosB.m_nXPos-PosA.m_nXPos,
				PosB.m_nZPos-PosA.m_nZPos);
		if(nTurn>0){
			if(nDot<=0){
				nTurn=0;
			}
		}else if(nDot>=0){
			nTurn=0;
		}
		return(nTurn);
	}
	/**
	 * Straight-line X/Z distance, truncated; Y is ignored.
	 */
	public int CalcDistance(CBertex PosA,CBertex PosB)
	{
		return((int)Math.sqrt((PosA.m_nXPos-PosB.m_nXPos)*(PosA.m_nXPos-PosB.m_nXPos)+(PosA.m_nZPos-PosB.m_nZPos)*(PosA.m_nZPos-PosB.m_nZPos)));
	}
	public void MakeFreezePost(int nX,int nZ,int nMoveTime, int nCount,int nHP)
	{
		// The post starts hidden with zoom 0. m_nCount is the delay before it appears, m_nWork2
		// the final scale in percent, and m_nHP the strength passed to AreaFreeze.
		CChrObj mb= m_App.MakeWork(25,nX,0,nZ);
		if(mb!=null){
			mb.m_nMovCount=1;
			mb.m_nCount=nMoveTime;
			mb.m_nChrL=1;
			mb.SetFlag(NO_DISP);
			mb.m_nZoom=0;
			mb.m_nHit=0;
			mb.m_nWork2=nCount;
			mb.m_nHP=nHP;
		}//if
	}
	/**
	 * True when the bearing to the player is within ±nWidth of m_nWork1, across the wrap: with
	 * m_nWork1 100 and width 300, n1 is −200, so bearings 3400..3599 also count.
	 */
	public boolean CheckAngle(CChrObj cho,int nWidth)
	{
		int nAngle=CalcAngle(cho.m_Pos,m_Play.m_Pos);
		int n1=cho.m_nWork1-nWidth;
		int n2=cho.m_nWork1+nWidth;
		if(n1<=nAngle && n2>=nAngle){
			return(true);
		}
		if((n1<0) && (nAngle>=n1+3600)){
			return(true);
		}
		if((n2>=3600) && (nAngle<=n2-3600)){
			return(true);
		}
		return(false);
	}
	// Movement Enemy
	public void Mons_032(CChrObj cho)
	{
		// Stays 50 above the player in Y and copies its facing. The facing relative to
		// m_nPlayAngle/10 chooses between UEKASANE and SITAKASANE, and the frame cycles 0, 1, 2,
		// 3, 2, 1.
		cho.m_Pos.Copy(m_Play.m_Pos);
		cho.m_Pos.m_nYPos+=50;
		cho.m_nYr=m_Play.m_nYr;
		int nAngle=(3600-cho.m_nYr+m_App.m_nPlayAngle/10)%3600;
		if(nAngle>=900 && nAngle<2700){
			cho.ResetFlag(SITAKASANE);
			cho.SetFlag(UEKASANE);
		}else{
			cho.SetFlag(SITAKASANE);
			cho.ResetFlag(UEKASANE);
		}//if
		final int []nMaho1Ch={ 0,1,2,3,2,1};
		cho.m_nWork1++;
		cho.m_nWork1%=6;
		cho.m_nChrL=nMaho1Ch[cho.m_nWork1];
	}
	public void MoveEnemy( CChrObj cho )
	{
			// Algorithm 2 and any value outside 1..32 fall through and do nothing.
			switch(cho.m_nAlgo)
			{
				case 1:	Mons_001(cho);
				break;
				case 3: Mons_003(cho);
				break;
				case 4: Mons_004(cho);
				break;
				case 5: Mons_005(cho);
				break;
				case 6: Mons_006(cho);
				break;
				case 7: Mons_007(cho);
				break;
				case 8: Mons_008(cho);
				break;
				case 9: Mons_009(cho);
				break;
				case 10: Mons_010(cho);
				break;
				case 11: Mons_011(cho);
				break;
				case 12: Mons_012(cho);
				break;
				case 13: Mons_013(cho);
				break;
				case 14: Mons_014(cho);
				break;
				case 15: Mons_015(cho);
				break;
				case 16: Mons_016(cho);
				break;
				case 17: Mons_017(cho);
				break;
				case 18: Mons_018(cho);
				break;
				case 19: Mons_019(cho);
				break;
				case 20: Mons_020(cho);
				break;
				case 21: Mons_021(cho);
				break;
				case 22: Mons_022(cho);
				break;
				case 23: Mons_023(cho);
				break;
				case 24: Mons_024(cho);
				break;
				case 25: Mons_025(cho);
				break;
				case 26: Mons_026(cho);
				break;
				case 27: Mons_027(cho);
				break;
				case 28: Mons_028(cho);
				break;
				case 29: Mons_029(cho);
				break;
				case 30: Mons_030(cho);
				break;
				case 31: Mons_031(cho);
				break;
				case 32: Mons_032(cho);
				break;
			}//switch
		
	}
	// handles the death explosion; true while the object is dead
	public boolean CheckDead(CChrObj cho)
	{
		// Only an HP of exactly 0 counts as dead here.
		if(cho.m_nHP==0){
			// Clearing the freeze means a frozen object does not stay frozen once it has died.
			cho.m_nFreeze=0;
			// The first dead frame only sets EXPL. After that, zoom grows by 20 and zoom2 falls by
			// 10 until it is below 10; then the slot is freed and, unless NO_COUNT is set,
			// m_nEnemy drops by one. Starting from zoom2 100 this takes 10 frames.
			if(cho.GetFlag(EXPL)){
				cho.m_nZoom+=20;
				cho.m_nZoom2-=10;
				cho.m_nYr+=400;
				cho.m_nYr%=3600;
				if(cho.m_nZoom2<10){
					if(!cho.GetFlag(NO_COUNT)){
						m_App.m_nEnemy--;
					}
					cho.ResetFlag(WORKUSE);
				}
			}else{
				cho.SetFlag(EXPL);
			}
			return(true);
		}
		return(false);
	}
	// FreezeＳｐｒｉｔｅの処理 Freeze process
	public boolean CheckFreeze(CChrObj cho)
	{
		// Each frozen frame uses up one unit of m_nFreeze and skips the object's behaviour.
		if(cho.m_nFreeze!=0){
			cho.m_nFreeze--;
			return(true);
		}
		else return(false);
	}
	// 軌道3 ﾄﾞｭｱﾙｳｪｰﾌﾞ trajectory 03
	public void Mons_021(CChrObj cho)
	{
		final int W1=380;
		final int W2=360;
		final int W4=400;
		final int W5=420;
		// Zoom offsets that make the ring wobble in state 1.
		int []nOffsetZoom={W1,W2,W1,W4,W5,W4};
		// State 0 shrinks zoom by 20 and raises zoom2 by 10 until zoom2 equals exactly 100. State
		// 1 wobbles zoom through the six offsets with hit 320 until m_nWork3 reaches 10, freezing
		// its area each frame when USER is set. State 2 fades zoom2 by 5 to 0.
		switch(cho.m_nMovCount){
		case 0:
			cho.m_nZoom-=20;
			cho.m_nZoom2+=10;
			if(cho.m_nZoom2==100){
				cho.m_nMovCount++;
			}//if
			return;
		case 1:
			cho.m_nWork3++;
			cho.m_nZoom=nOffsetZoom[cho.m_nWork3%6];
			cho.m_nHit=320;
			if(cho.GetFlag(USER)){
				m_App.AreaFreeze(cho, 10);
			}//if
			if(cho.m_nWork3>=10){
				cho.m_nMovCount++;
			}//if
			return;
		case 2:
			cho.m_nZoom2-=5;
			if(cho.m_nZoom2==0){				
				cho.ResetFlag(WORKUSE);
			}//if
			return;
		}
	}	
	// enemy 29 : Nobiagari Spiral
	public void Mons_029(CChrObj cho)
	{
		// X tilt sequence of 0, 150, 300, 150, 0, −150, −300, −150 (3450 is −150).
		final int []nSin128={0,150,300,150,0,3450,3300,3450};
		// m_nWork1 sets the spin direction and which signal the object waits for: 1 waits for
		// m_nBossWork1 1 and 0 waits for 2.
		if(cho.m_nWork1== 0){
			cho.m_nYr+=100;
			cho.m_nYr%=3600;
		}else{
			cho.m_nYr-=100;
			if(cho.m_nYr<0){
				cho.m_nYr+=3600;
			}//if
		}//if
		switch(cho.m_nMovCount){
		case 0:
			if((cho.m_nWork1==1 && m_App.m_nBossWork1==1)
					|| (cho.m_nWork1==0 && m_App.m_nBossWork1==2)){
				cho.m_nMovCount ++;
			}//if
			return;
		// Wobbles until m_nWork2 passes 24, then chooses random spin rates from −100 to 99 for
		// each axis and stores them in m_Mov.
		case 1:
			cho.m_nWork2++;
			cho.m_nXr=nSin128[cho.m_nWork2&7];
			if(cho.m_nWork2>24){
				cho.m_nMovCount++;
				cho.m_Mov.m_nXPos= Random( 200 )-100;
				cho.m_Mov.m_nYPos= Random( 200 )-100;
				cho.m_Mov.m_nZPos= Random( 200 )-100;
			}//if
			return;
		case 2:
			// Y increases by 20 per frame until it reaches 600, where the object is removed. Each
			// rotation axis turns by its random rate and is wrapped into 0..3599.
			cho.m_Pos.m_nYPos+=20;			
			if(cho.m_Pos.m_nYPos>=600){
				cho.ResetFlag(WORKUSE);
				return;
			}
			cho.m_nXr+=cho.m_Mov.m_nXPos;
			cho.m_nYr+=cho.m_Mov.m_nYPos;
			cho.m_nZr+=cho.m_Mov.m_nZPos;					
			if(cho.m_nXr>=3600){
				cho.m_nXr-=3600;
			}//if
			if(cho.m_nYr>=3600){
				cho.m_nYr-=3600;
			}//if
			if(cho.m_nZr>=3600){
				cho.m_nZr-=3600;
			}//if
			if(cho.m_nXr<0){
				cho.m_nXr+=3600;
			}//if
			if(cho.m_nYr<0){
				cho.m_nYr+=3600;
			}//if
			if(cho.m_nZr<0){
				cho.m_nZr+=3600;
			}//if
			cho.ResetFlag(SITAKASANE);
		}
	}
	public int CheckVect(CBertex PosA,CBertex PosB,int nAngle)
	{
		// Returns 0 when nAngle already equals the bearing from A to B, 1 when the bearing lies in
		// the half turn below nAngle (so the angle should decrease), and −1 otherwise. For
		// example, with nAngle 100 and a bearing of 3500, 3500 ≥ 1900, so the result is 1.
		int nSecondAngle=CalcAngle(PosA,PosB);
		if(nAngle==nSecondAngle){
			return(0);
		}//if
		int nCheck=-1;
		if(nAngle>=1800){
			if((nSecondAngle>=nAngle-1800) && nSecondAngle<nAngle){
				nCheck=1;
			}//if
		}else{			
			if((nSecondAngle<nAngle) || nSecondAngle>=nAngle+1800){
				nCheck=1;
			}//if
		}//if
		return(nCheck);
	}
	// enemy 16 flare
	public CChrObj MakeFlare(CBertex cbPos,int nAngle,int nSpeed)
	{
		// A type-16 object at Y 10 in flight state 0. m_nWork2 = 12 is the flight countdown and
		// nSpeed is the factor that Mons_016 multiplies by it.
		final int SIZE=10;
		CChrObj mb= m_App.MakeWork(16,cbPos.m_nXPos,SIZE,cbPos.m_nZPos);
		if(mb!=null){
			mb.m_Mov.m_nXPos=mb.m_Pos.m_nXPos*256;
			mb.m_Mov.m_nZPos=mb.m_Pos.m_nZPos*256;
			mb.m_nWork1=nAngle;
			mb.m_nWork2=12;
			mb.m_nWork3=nSpeed;
		}//if
		return(mb);
	}
	/**
	 * Spawns type 3 at sin/nDistance from the owner. The m_nParts back-link lets Mons_003 vanish
	 * when the owner explodes. With nDistance 1536 the offset matches the one Mons_013
	 * uses to keep the laser attached.
	 */
	public CChrObj MakeLongLaser(CChrObj cho,int nDistance,int nYr)
	{
		// nAngle and nHigh hold the spawn X and Z; the beam is made at Y 40.
		int nAngle=cho.m_Pos.m_nXPos+(m_App.m_anSinTable[nYr]/nDistance);
		int nHigh=cho.m_Pos.m_nZPos+(m_App.m_anCosTable[nYr]/nDistance);
		CChrObj mb= m_App.MakeWork(3,nAngle,40,nHigh);
		if(mb!=null){
			mb.m_nYr=nYr;
			mb.m_nParts=cho.m_nWorkNo;
		}//if
		return(mb);
	}

}
