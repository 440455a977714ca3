/*
 * Runs a sliding-tile puzzle on one Graphics surface: a picture at (m_nSrcX, m_nSrcY) is cut into
 * an n by n grid and redrawn piece by piece at (m_nDispX, m_nDispY) with copyArea. Create must
 * come first; it sizes pieces and builds the CPiece objects and m_anPieceTable, which maps each
 * cell to its piece, with -1 marking the gap. DoMouse turns a click into a cell and IsMovePiece
 * slides a row or column toward the gap, updating the table at once; MovePiece animates the pieces
 * and DrawDisplay paints them. LineCut and DrawPicture show the whole picture with fading grid
 * lines.
 */
import java.awt.Color;
import java.awt.Graphics;

class CKinakoSys
{
    /**
     * Upper bound on pieces per side; both arrays are sized for 8 by 8, so Create must not be
     * given more.
     */
    static final int MAX_PIECE_NUM = 8;
    /**
     * Frames each grid line takes to fade in the line-cut animation.
     */
    static final int LINE_COUNT = 4;
    private int        m_nScrWidth;
    private int        m_nScrHeight;
    private int        m_nPieceW;
    private int        m_nPieceH;
    private int        m_nPieceNum;
    /**
     * Pixels per frame; Create sets 25 for 3 or 4 pieces per side and 20 for 5, and keeps the
     * current value otherwise.
     */
    private int        m_nPieceSpeed = 25;
    private int        m_nDispX;
    private int        m_nDispY;
    private int        m_nSrcX;
    private int        m_nSrcY;
    private int        m_anPieceTable[] = new int[MAX_PIECE_NUM*MAX_PIECE_NUM];    // ピース移動テーブル
    private CPiece    m_aPiece[] = new CPiece[MAX_PIECE_NUM*MAX_PIECE_NUM];
    private boolean    m_bEraseLast;                            // 最後のピースを消すかどうかを表す変数(true:消す)
    private int        m_nLineCut;
    private int        m_nShiftVect = -1;                        // ピースをずらす処理をする時の方向変数
    private int        m_nShiftWidth;                            // ピースをずらす処理をする時の幅変数
    private int        m_nShiftHeight;                            // ピースをずらす処理をする時の高さ変数
    private int        m_nShiftX;                                // ピースをずらす処理をする時のＸ座標
    private int        m_nShiftY;                                // ピースをずらす処理をする時のＹ座標
    
    /**
     * Advances every piece one animation step and reports whether any was still moving, so a
     * caller can repeat until it returns false.
     */
    public boolean MovePiece()
    {
        boolean flag = false;
        int num = m_nPieceNum * m_nPieceNum;
        for(int i = 0; i < num; i++)
            if(m_aPiece[i].Move())
                flag = true;
        return flag;
    }
    
    public void DrawDisplay(Graphics g)
    {
        ClearBack(g);
        
        int num = m_nPieceNum * m_nPieceNum;
        // Piece num-1 is never placed in m_anPieceTable, so it never moves from the bottom-right;
        // m_bEraseLast stops it being drawn.
        if(m_bEraseLast)
            num--;
        for(int i=0; i<num; i++)
        {
            // Each piece is copied from its fixed source rectangle to its current position, inset
            // one pixel on every side so ClearBack's black shows as a 2-pixel seam; copyArea takes
            // a displacement, hence dstx - srcx.
            int srcx = m_aPiece[i].m_nGetX + m_nSrcX + 1;
            int srcy = m_aPiece[i].m_nGetY + m_nSrcY + 1;
            int dstx = m_aPiece[i].m_nXPos + m_nDispX + 1;
            int dsty = m_aPiece[i].m_nYPos + m_nDispY + 1;
            g.copyArea(srcx, srcy, m_nPieceW-2, m_nPieceH-2, dstx-srcx, dsty-srcy);
        }
        
    }
    
    public void ClearBack(Graphics g)
    {
        g.setColor(Color.black);
        g.fillRect(m_nDispX, m_nDispY, m_nScrWidth, m_nScrHeight);
    }
    
    public void Create(int nScrWidth, int nScrHeight, int nPieceNum, int nSrcX, int nSrcY,
                       int nDispX, int nDispY)
    {
        m_nScrWidth = nScrWidth;
        m_nScrHeight = nScrHeight;
        m_nPieceNum = nPieceNum;
        
        m_nSrcX = nSrcX;
        m_nSrcY = nSrcY;
        m_nDispX = nDispX;
        m_nDispY = nDispY;
        
        // Integer division: a 300-pixel side with 4 pieces gives 75-pixel pieces, and a 75-pixel
        // slide at speed 25 takes 3 frames.
        m_nPieceW = nScrWidth / nPieceNum;
        m_nPieceH = nScrHeight / nPieceNum;
        InitPieceTable();
        m_bEraseLast = false;
        m_nLineCut = 0;
        
        if(m_nPieceNum == 3)
            m_nPieceSpeed = 25;
        if(m_nPieceNum == 4)
            m_nPieceSpeed = 25;
        if(m_nPieceNum == 5)
            m_nPieceSpeed = 20;
    }
    
    public void InitPieceTable()
    {
        int num = m_nPieceNum * m_nPieceNum;
        for (int idx=0; idx<num; idx++)
        {
            m_aPiece[idx] = new CPiece();
            // Each cell starts holding the piece of the same index, laid out row-major from the
            // top-left, with source and current offsets equal.
            m_anPieceTable[idx] = idx;
            m_aPiece[idx].m_nXPos = (m_nPieceW * (idx % m_nPieceNum));
            m_aPiece[idx].m_nYPos = (m_nPieceH * (idx / m_nPieceNum));
            m_aPiece[idx].m_nGetX = m_aPiece[idx].m_nXPos;
            m_aPiece[idx].m_nGetY = m_aPiece[idx].m_nYPos;
        }
        
        // The last cell is the gap, the only -1 in the table; each slide moves it rather than
        // creating another.
        m_anPieceTable[num-1] = -1;
    }
    
    public void DrawPicture(Graphics g)
    {
        // Shows the whole picture in one copy, inset by one pixel like DrawDisplay.
        g.copyArea(m_nSrcX+1, m_nSrcY+1, m_nScrWidth-2, m_nScrHeight-2, (m_nDispX+1)-(m_nSrcX+1), (m_nDispY+1)-(m_nSrcY+1));
        
        // ラインカット
        if(m_nLineCut>0)
        {
            m_nLineCut--;
            // With 4 pieces per side LineCut sets 12; the first call drops it to 11 and draws one
            // line at grey 3*85 = 255, then 170, 85 and 0, and at 7 a second line appears white
            // while the first stays black, until at 0 all three are black.
            int colCnt = (m_nLineCut % LINE_COUNT) * 85;
            Color col = new Color(colCnt, colCnt, colCnt);
            int len = (m_nPieceNum-1) - m_nLineCut/LINE_COUNT;
            
            for(int idx=0; idx<len; idx++)
            {
                if(idx == len-1)
                    g.setColor(col);
                else
                    g.setColor(Color.black);
                // Each line is 2 pixels wide centred on a piece boundary, one vertical and one
                // horizontal per index.
                g.fillRect(m_nDispX + m_nPieceW*(idx+1)-1, m_nDispY, 2, m_nScrHeight);
                int py = m_nDispY + m_nPieceH*(idx+1)-1;
                g.fillRect(m_nDispX, py, m_nScrWidth, 2);
            }
        }
    }
    
    /**
     * True once the countdown has run out, including when LineCut was never called.
     */
    public boolean IsEndLineCut()
    {
        if(m_nLineCut == 0)
            return true;
        return false;
    }
    
    public void LineCut()
    {
        m_nLineCut = (m_nPieceNum-1)*LINE_COUNT;
    }
    
    public boolean DoMouse(int nMouseX, int nMouseY)
    {
        // Ｘ座標の取得
        int nMouseXPos = (nMouseX-m_nDispX)/m_nPieceW;
        // The left-edge test is needed because integer division truncates toward zero, so a click
        // up to one piece width left of the board would otherwise map to column 0.
        if(nMouseX < m_nDispX || nMouseXPos >= m_nPieceNum)
            return false;
        // Ｙ座標の取得
        int nMouseYPos = (nMouseY-m_nDispY)/m_nPieceH;
        if(nMouseY < m_nDispY || nMouseYPos >= m_nPieceNum)
            return false;
        // ピース位置の計算
        int nPiecePos = nMouseXPos + nMouseYPos * m_nPieceNum;
        return IsMovePiece(nPiecePos, m_nPieceSpeed);
    }
    
    public void EraseLastPiece()
    {
        m_bEraseLast = true;
    }
    
    /**
     * Looks for the gap in the clicked cell's row, then its column; if found, shifts every entry
     * between the click and the gap one step toward the gap, leaves the gap at the clicked cell
     * and returns true. Clicking the gap, or a cell sharing no line with it, returns false with
     * the table unchanged.
     */
    public boolean IsMovePiece(int nPos, int nSpeed)                // ピースをずらす処理をするか否かを調べる
    {
        m_nShiftVect = -1;
        m_nShiftWidth = 1;
        m_nShiftHeight = 1;
        
        int nPieceX = nPos % m_nPieceNum;
        int nPieceY = nPos / m_nPieceNum;
        
        //移動出来ないポイントだったら終了
        if(m_anPieceTable[nPos]==-1)
            return false;
        
        // x座標のピース移動を調べる
        int index = nPieceY*m_nPieceNum;                
        for(int cnt=0; cnt<m_nPieceNum; cnt++)
        {
            if(m_anPieceTable[index]==-1)
            {
                m_nShiftY = nPieceY;
                // Gap left of the click means pieces move left (3), the run starting just right of
                // the gap and as wide as the column difference; gap to the right means they move
                // right (1) from the clicked column.
                if(index < nPos)
                {
                    m_nShiftVect = 3;
                    m_nShiftX = cnt+1;
                    m_nShiftWidth = nPieceX - cnt;
                }
                else
                {
                    m_nShiftVect = 1;
                    m_nShiftX = nPieceX;
                    m_nShiftWidth = cnt - nPieceX;
                }
            }
            index++;
        }
        
        // y座標のピース移動を調べる
        if(m_nShiftVect == -1) {
            index = nPieceX;
            for(int cnt=0; cnt<m_nPieceNum; cnt++) {
                if(m_anPieceTable[index]==-1) {
                    m_nShiftX = nPieceX;
                    if(index < nPos) {
                        m_nShiftVect = 0;
                        m_nShiftY = cnt+1;
                        m_nShiftHeight = nPieceY - cnt;
                    }
                    else {
                        m_nShiftVect = 2;
                        m_nShiftY = nPieceY;
                        m_nShiftHeight = cnt - nPieceY;
                    }
                }
                index+=m_nPieceNum;
            }
        }
        
        // ピースをずらす処理が無ければ終了
        if(m_nShiftVect == -1)
            return false;
        
        // ピースをずらす処理開始
        switch(m_nShiftVect) {
        // Each case walks from the gap toward the click, copying the neighbour's piece into the
        // current cell and giving that piece a one-cell slide of m_nPieceW or m_nPieceH divided by
        // the speed frames.
        case 0:        // 上方向
            for(int cnt=0; cnt<(m_nShiftHeight); cnt++){
                index = m_nShiftX + (m_nShiftY + cnt -1)*m_nPieceNum;
                m_anPieceTable[index] = m_anPieceTable[index+m_nPieceNum];
                int nPiece = m_anPieceTable[index+m_nPieceNum];
                m_aPiece[nPiece].m_nVect = m_nShiftVect;
                m_aPiece[nPiece].m_nSpeed = nSpeed;
                m_aPiece[nPiece].m_nCount = m_nPieceH / nSpeed;
            }
            m_anPieceTable[index+m_nPieceNum] = -1;
            break;
        case 1:        // 右方向
            for(int cnt=0; cnt<(m_nShiftWidth); cnt++){
                // Runs from the gap back toward the click, so each cell is filled before its left
                // neighbour is overwritten.
                index = m_nShiftX + (m_nShiftWidth-cnt)+ m_nShiftY*m_nPieceNum;
                m_anPieceTable[index] = m_anPieceTable[index-1];
                int nPiece = m_anPieceTable[index-1];
                m_aPiece[nPiece].m_nVect = m_nShiftVect;
                m_aPiece[nPiece].m_nSpeed = nSpeed;
                m_aPiece[nPiece].m_nCount = m_nPieceW / nSpeed;
            }
            m_anPieceTable[index-1] = -1;
            break;
        case 2:        // 下方向
            for(int cnt=0; cnt<(m_nShiftHeight); cnt++){
                // Runs from the gap upward for the same reason as the right-moving case.
                index = m_nShiftX + (m_nShiftY + m_nShiftHeight -cnt)*m_nPieceNum;
                m_anPieceTable[index] = m_anPieceTable[index-m_nPieceNum];
                int nPiece = m_anPieceTable[index-m_nPieceNum];
                m_aPiece[nPiece].m_nVect = m_nShiftVect;
                m_aPiece[nPiece].m_nSpeed = nSpeed;
                m_aPiece[nPiece].m_nCount = m_nPieceH / nSpeed;
            }
            m_anPieceTable[index-m_nPieceNum] = -1;
            break;
        case 3:        // 左方向
            for(int cnt=0; cnt<(m_nShiftWidth); cnt++) {
                // Example with 4 per side and row 0 = [0, -1, 2, 3], click at cell 3: m_nShiftX =
                // 2 and width 2, so cells 1 and 2 take pieces 2 and 3 and cell 3 becomes -1,
                // giving [0, 2, 3, -1].
                index = m_nShiftX + cnt -1 + m_nShiftY* m_nPieceNum;
                m_anPieceTable[index] = m_anPieceTable[index+1];
                int nPiece = m_anPieceTable[index+1];
                m_aPiece[nPiece].m_nVect = m_nShiftVect;
                m_aPiece[nPiece].m_nSpeed = nSpeed;
                m_aPiece[nPiece].m_nCount = m_nPieceW / nSpeed;
            }
            m_anPieceTable[index+1] = -1;
            break;
        }
        return true;
    }
    
    /**
     * Returns the width only; the height differs when the screen is not square.
     */
    public int GetPieceSize()
    {
        return m_nPieceW;
    }
    
    public boolean IsComplete()
    {
        // Checks that cells 0 to n*n-2 hold their own piece numbers; the last cell is not
        // examined.
        int len = m_nPieceNum*m_nPieceNum-1;
        for(int idx=0; idx<len; idx++)
            if(m_anPieceTable[idx] != idx)
                return false;
        return true;
    }
}
