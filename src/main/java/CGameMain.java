/**
 * Steers the player's car automatically around a ring-shaped area, one frame per Player call.
 * Player first runs the blink counters and then either calls KeyBoard or plays out a timed
 * spin-and-slide. KeyBoard asks CheckKeyBoard for a direction, which SearchSafetyArea recomputes
 * only when m_nMoveCount runs out, so a chosen direction is held for a few frames.
 * SearchSafetyArea buckets the other active cars into eight sectors with CalcAngle and
 * ConvertAngle8, and the sector it returns is used directly as a row of m_anPlayMove. KeyBoard
 * then moves the car in polar form, with distance and angle kept in m_App and each step tested
 * through m_App.MoveCheck.
 */
class CGameMain {
    static final float    PI       = (float)Math.PI;
    /**
     * Half-width of the band NearZero treats as zero, which lets CalcAngle return 0 for coincident
     * points.
     */
    static final float    NEAR_ZERO = 0.000001F;
    
    public Act3D            m_App;
    public CChrObj            m_Play;
    public int                m_nMoveCount;                            // 車の動きカウンタ
    public int                m_nVect;                            // 車の方向
    public int                m_nNextChr;                            // 次のキャラ番号
    public int                m_nNextDst;                            // 次のキャラ距離
    
     /**
      * One row per direction that SearchSafetyArea can return (0 to 7): column 0 shrinks the
      * distance from the centre, column 2 grows it, column 1 lowers the angle and column 3 raises
      * it, each scaled in KeyBoard, and column 4 is added to the car's facing in tenths of a
      * degree.
      */
     public int                m_anPlayMove[][] = {
        {10, 0, 0, 0,    0},     // KEY[0]    -----
        { 7, 7, 0, 0,  450},    // KEY[1]    UL‐
        { 0,10, 0, 0,  800},     // KEY[2]    --L-
        { 0, 7, 7, 0, 1350},    // KEY[3]    -DL-
        { 0, 0,10, 0, 1800},    // KEY[4]    ---R
        { 0, 0, 7, 7, 2250},    // KEY[5]    -DR-
        { 0, 0, 0,10, 2800},    // KEY[6]    U--R
        { 7, 0, 0, 7, 3150},    // KEY[7]    U-R-
    };
    
    public static float Atan2(float fY, float fX)
    {
        return (float)Math.atan2(fY, fX);
    }
    
    /**
     * Reuses m_nVect while m_nMoveCount is nonzero and only rescans for a safe sector when it
     * reaches zero, reloading the counter from CEnemy.Random(3) + 1; Init zeroes the counter so
     * the first call always scans.
     */
    public int CheckKeyBoard()
    {
        if(m_nMoveCount != 0)
            m_nMoveCount--;
        else
        {
            m_nMoveCount = CEnemy.Random(3) + 1;
            m_nVect = SearchSafetyArea();
        }
        return m_nVect;
    }
    
    public static boolean NearZero(float f)
    {
        if(f > -NEAR_ZERO && f < NEAR_ZERO)
            return true;
        else
            return false;
    }
    
    /**
     * Gives the bearing of bertex seen from bertex1 in tenths of a degree, measured from +Z toward
     * +X, roughly -1800 to 1800; for example fX = 10, fZ = 0 gives atan2 = PI/2 and so 900.
     */
    public int CalcAngle(CBertex bertex, CBertex bertex1)
    {
        float fX = bertex.m_nXPos - bertex1.m_nXPos;
        float fZ = bertex.m_nZPos - bertex1.m_nZPos;
        if(NearZero(fX) && NearZero(fZ))
            return 0;
        else
            return (int)(Atan2(fX, fZ) * 10F * 180F / PI);
    }
    
    /**
     * Moves the car in two tested steps, radial then angular, on the working copies m_nPlayDistC
     * and m_nPlayAngleC so a blocked step can be rolled back; the committed m_nPlayDist and
     * m_nPlayAngle only change when MoveCheck returns null. The angle runs over 36000 units per
     * turn, so dividing by 10 gives a 0 to 3599 table index, and table products are divided by
     * 32768.
     */
    public void KeyBoard()
    {
        CChrObj chrobj = m_App.m_aWork[0];
        int nVect = CheckKeyBoard();
        int nX = 0;
        // A direction of -1 leaves the car in place and resets its sprite pattern and frame
        // counter.
        if(nVect == -1)
        {
            chrobj.m_nChrL = 0;
            chrobj.m_nWork1 = 0;
            return;
        }
        // Patterns cycle every 8 calls through m_nWork1 & 7, so the counter may keep growing while
        // the index stays 0 to 7.
        int anChrPattern[] = {1, 2, 4, 2, 1, 3, 5, 3};
        chrobj.m_nChrL = anChrPattern[chrobj.m_nWork1 & 7];
        chrobj.m_nWork1++;
        
        // Radial limits sit two units inside half the inner and outer side values; the inward step
        // is clamped before the outward one is added, and no row sets both.
        int nInLimit  = (m_App.m_nInSide  / 2) + 2;
        int nOutLimit = (m_App.m_nOutSide / 2) - 2;
        
        m_App.m_nPlayDistC = m_App.m_nPlayDist;                    // 距離を現在値で初期化
        m_App.m_nPlayAngleC = m_App.m_nPlayAngle;                // 角度を現在値で初期化
        
        m_App.m_nPlayDistC -= m_anPlayMove[nVect][0];                // この計算より新しい中心からの距離を出すんです
        if(m_App.m_nPlayDistC < nInLimit)
            m_App.m_nPlayDistC = nInLimit;                        // 内側の壁に於さないとね
        m_App.m_nPlayDistC += m_anPlayMove[nVect][2];
        if(m_App.m_nPlayDistC > nOutLimit)
            m_App.m_nPlayDistC = nOutLimit;                        // 外側の壁にも於さないとね
        nX = (m_App.m_anSinTable[m_App.m_nPlayAngleC / 10] * m_App.m_nPlayDistC) / 32768;
        int nZ = (m_App.m_anCosTable[m_App.m_nPlayAngleC / 10] * m_App.m_nPlayDistC) / 32768;
        // m_Mov carries the offset from the current position to the target so MoveCheck can test
        // the destination before m_Pos changes.
        chrobj.m_Mov.m_nXPos = nX - chrobj.m_Pos.m_nXPos;
        chrobj.m_Mov.m_nZPos = nZ - chrobj.m_Pos.m_nZPos;
        if(m_App.MoveCheck(chrobj) == null)                        // もし、そこに他の車が居なかったら
        {
            chrobj.m_Pos.m_nXPos = nX;                        // そこに移動し
            chrobj.m_Pos.m_nZPos = nZ;
            m_App.m_nPlayDist = m_App.m_nPlayDistC;                // 自分の中心からの距離を更新
            m_App.m_nPlayAngle = m_App.m_nPlayAngleC;                // 自分の角度を更新
        } else
        {                                                // あかんかったら
            m_App.m_nPlayDistC = m_App.m_nPlayDist;                // 元に戻す
            m_App.m_nPlayAngleC = m_App.m_nPlayAngle;            // 元に戻す
        }
        
        // Turning slows as the car moves outward so a step covers a similar arc: at distance 100
        // the rate is 50 and a column value of 10 turns 500 units (50 table steps), at 200 only
        // 250.
        int nRate = (300 - m_App.m_nPlayDistC) / 4;                        // 中心からの距離により、操作感を変える
        m_App.m_nPlayAngleC -= m_anPlayMove[nVect][1] * nRate;
        // Example: angle 200 minus 500 gives -300, wrapped to 35700 so the table index stays
        // non-negative.
        if(m_App.m_nPlayAngleC < 0)
            m_App.m_nPlayAngleC += 3600 * 10;                    // 念の為の調整
        m_App.m_nPlayAngleC += m_anPlayMove[nVect][3] * nRate;
        if(m_App.m_nPlayAngleC >= 3600 * 10)
            m_App.m_nPlayAngleC -= 3600 * 10;                    // 念の為の調整
        
        nX = (m_App.m_anSinTable[m_App.m_nPlayAngleC / 10] * m_App.m_nPlayDistC) / 32768;
        nZ = (m_App.m_anCosTable[m_App.m_nPlayAngleC / 10] * m_App.m_nPlayDistC) / 32768;
        chrobj.m_Mov.m_nXPos = nX - chrobj.m_Pos.m_nXPos;
        chrobj.m_Mov.m_nZPos = nZ - chrobj.m_Pos.m_nZPos;
        if(m_App.MoveCheck(chrobj) == null)
        {
            chrobj.m_Pos.m_nXPos = nX;
            chrobj.m_Pos.m_nZPos = nZ;
            m_App.m_nPlayDist = m_App.m_nPlayDistC;
            m_App.m_nPlayAngle = m_App.m_nPlayAngleC;
        }
        
        // 回転角
        
        chrobj.m_nYr = (m_App.m_nPlayAngle / 10 + m_anPlayMove[nVect][4] + 1800) % 3600;
        
    }
    
    /**
     * Maps an angle in tenths of a degree to one of eight 45-degree sectors centred on 0, 450, and
     * so on up to 3150, after a single wrap into 0 to 3599; 1000 falls in (675, 1125] and returns
     * 2, while 3400 is above 3375 and wraps back to sector 0.
     */
    public static int ConvertAngle8(int nAngle)
    {
        if(nAngle < 0)
            nAngle += 3600;
        if(nAngle >= 3600)
            nAngle -= 3600;
        if(nAngle <= 225)
            return 0;
        if(nAngle <= 675)
            return 1;
        if(nAngle <= 1125)
            return 2;
        if(nAngle <= 1575)
            return 3;
        if(nAngle <= 2025)
            return 4;
        if(nAngle <= 2475)
            return 5;
        if(nAngle <= 2925)
            return 6;
        return nAngle > 3375 ? 0 : 7;
    }
    
    /**
     * threat[] collects the threat per sector. Returns the sector with the least spread
     * threat.
     */
    public int SearchSafetyArea()
    {
        int danger[] = new int[8];
        int threat[] = new int[8];
        
        for(int i = 0; i<8; i++)
        {
            danger[i] = 0;
            threat[i] = 0;
        }
        
        // Scans work slots from Act3D.MAX_BACK up to but not including MAX_MONS, skipping any
        // without WORKUSE.
        for(int index = Act3D.MAX_BACK; index<Act3D.MAX_MONS; index++)
        {
            CChrObj chrobj = m_App.m_aWork[index];
            if(!chrobj.GetFlag(CChrObj.WORKUSE))
                continue;
            // The tests are cumulative, so weight grows as squared distance shrinks: under 4000
            // gives 8+6+4+2+1 = 21, under 8000 gives 13, under 16000 gives 7, under 32000 gives 3,
            // and anything farther still counts 1.
            int nWeight = 0;
            int dx = m_Play.m_Pos.m_nXPos - chrobj.m_Pos.m_nXPos;
            int dz = m_Play.m_Pos.m_nZPos - chrobj.m_Pos.m_nZPos;
            int nDist = dx * dx + dz * dz;
            if(nDist < 4000)
                nWeight += 8;
            if(nDist < 8000)
                nWeight += 6;
            if(nDist < 16000)
                nWeight += 4;
            if(nDist < 32000)
                nWeight += 2;
            nWeight++;
            // The other car's bearing from the player is shifted by m_App.m_nYw before it is
            // bucketed into a sector.
            int nArea = ConvertAngle8(CalcAngle(m_App.m_aWork[index].m_Pos, m_Play.m_Pos) + m_App.m_nYw);
            threat[nArea] += nWeight;
        }
        
        int i = 0;
        
        // Far from the centre the player's own distance adds threat to sectors 3, 4 and 5: 1, 2
        // and 1 above 120, and 2, 4 and 2 above 130.
        if(m_App.m_nPlayDist > 120)
            i = 1;
        if(m_App.m_nPlayDist > 130)
            i = 2;
        threat[3] += i;
        threat[4] += i * 2;
        threat[5] += i;
        
        // Spreads each sector's threat around the circle with weights 10, 6, 3 and 1 for offsets 0
        // to 3 and nothing to the opposite sector; a lone weight-21 car in sector 0 gives danger
        // 210, 126, 63, 21, 0, 21, 63, 126, so sector 4 is chosen.
        for(int k = 0; k < 8; k++)
        {
            danger[k] += threat[k] * 10;
            danger[(k + 1) % 8] += threat[k] * 6;
            danger[(k + 7) % 8] += threat[k] * 6;
            danger[(k + 2) % 8] += threat[k] * 3;
            danger[(k + 6) % 8] += threat[k] * 3;
            danger[(k + 3) % 8] += threat[k] * 1;
            danger[(k + 5) % 8] += threat[k] * 1;
        }

        int nSafeArea = 0;
        int nMinDanger = 9999;
        // The strict comparison keeps the lowest index on ties, and if every danger is 9999 or
        // more sector 0 is returned.
        for(int l = 0; l < 8; l++)
            if(nMinDanger > danger[l])
            {
                nSafeArea = l;
                nMinDanger = danger[l];
            }

        return nSafeArea;
    }
    
    /**
     * Runs one frame of the player and always returns false.
     */
    public boolean Player()
    {
        CChrObj chrobj = m_App.m_Play;
        
        // 無敵カウンタ
        if(m_App.m_nHazikiCnt != 0)
            m_App.m_nHazikiCnt--;
        if(m_App.m_nMuteki != 0)
            m_App.m_nMuteki--;
        
        // NO_DISP follows the parity of m_nMuteki, so it toggles every frame while the counter
        // runs.
        if((m_App.m_nMuteki & 1) == 0)
            m_App.m_Play.ResetFlag(CChrObj.NO_DISP);
        else
            m_App.m_Play.SetFlag(CChrObj.NO_DISP);
        // FLASH is cleared on every frame.
        m_App.m_Play.ResetFlag(CChrObj.FLASH);
        
        // m_nMovCount 0 is normal steering; 1 is a timed spin lasting m_nCount frames, after which
        // control returns to KeyBoard; any other value does nothing here.
        switch(chrobj.m_nMovCount)
        {
        case 0:
            KeyBoard();
            break;
            
        case 1:
            chrobj.m_nCount--;
            // Spins 40 degrees per frame, kept within 0 to 3599.
            chrobj.m_nYr += 400;
            chrobj.m_nYr %= 3600;
            if(m_App.MoveCheck(chrobj) == null)
            {
                chrobj.m_Pos.m_nXPos += chrobj.m_Mov.m_nXPos;
                chrobj.m_Pos.m_nZPos += chrobj.m_Mov.m_nZPos;
                CBertex bertex = new CBertex();
                // After sliding, the stored polar state is rebuilt from the new position so the
                // next KeyBoard call continues from there; distance is solved from X = sin * dist
                // / 32768 and skipped when the sin entry is 0 to avoid dividing by zero.
                m_App.m_nPlayAngle = m_App.m_Enemy.CalcAngle(bertex, chrobj.m_Pos) * 10;
                int i = m_App.m_anSinTable[m_App.m_nPlayAngle / 10];
                if(i != 0)
                    m_App.m_nPlayDist = (chrobj.m_Pos.m_nXPos * 32768) / i;
            }
            if(chrobj.m_nCount == 0)
                chrobj.m_nMovCount = 0;
            break;
        }
        
        return false;
    }
    
    // コンストラクタ
    CGameMain(Act3D app3d)
    {
        m_App = app3d;
    }
    
    public void Init()
    {
        m_nMoveCount = 0;
    }
}
