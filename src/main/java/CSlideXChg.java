/*
 * Plays a wipe that moves a picture at (m_nCopyX, m_nCopyY) onto (m_nDispX, m_nDispY) one scanline
 * at a time with Graphics.copyArea. Create fixes geometry and speed and draws a reveal style for
 * each line from CEnemy.Random(MAX_ALGO); XChg is then called once per frame, widening every line
 * by m_nSpeed pixels, and returns true when the revealed width reaches m_nWidth.
 */
import java.awt.Graphics;

class CSlideXChg                                    // スライドＸwチェンジ
{
    static final int MAX_ALGO = 2;
    private int m_nDispX;
    private int m_nDispY;
    private int m_nCopyX;
    private int m_nCopyY;
    private int m_nWidth;
    private int m_nHeight;
    private int m_nSpeed;
    /**
     * One reveal style per scanline, chosen once in Create so each line keeps its style across
     * frames.
     */
    private int m_anAlgo[];
    private int m_nCount;
    
    public void Create(int nDispX, int nDispY, int nCopyX, int nCopyY,
                       int nWidth, int nHeight, int nSpeed)
    {
        m_nCount = 0;
        m_nDispX = nDispX; m_nDispY = nDispY; m_nCopyX = nCopyX; m_nCopyY = nCopyY;
        m_nWidth = nWidth; m_nHeight = nHeight; m_nSpeed = nSpeed;
        m_anAlgo = new int[m_nHeight];
        for(int idx=0; idx<m_nHeight; idx++)
            m_anAlgo[idx] = CEnemy.Random(MAX_ALGO);
    }
    
    /**
     * Converts the target position into the displacement that copyArea expects.
     */
    public void Copy(Graphics g, int nPosX1, int nPosY1, int nPosX2, int nPosY2,
                     int nWidth, int nHeight)
    {
        int nCopyX = nPosX2 - nPosX1;
        int nCopyY = nPosY2 - nPosY1;
        g.copyArea(nPosX1, nPosY1, nWidth, nHeight, nCopyX, nCopyY);
    }
    
    /**
     * Each call redraws every line at the revealed width count*speed; with width 200 and speed 10
     * the first call shows 10 pixels and the twentieth returns true.
     */
    public boolean XChg(Graphics g)
    {
        m_nCount++;
        int nMoveWidth = 0;
        int nShiftWidth = m_nCount * m_nSpeed;
        for(int idx=0; idx<m_nHeight; idx++)
        {
            switch(m_anAlgo[idx])
            {
            // Style 0 places the right end of the source line at the display's left, so the
            // picture slides in from the left; style 1 is the mirror, sliding in from the right.
            case 0:
                nMoveWidth = m_nWidth - m_nCount*m_nSpeed;
                Copy(g, m_nCopyX+nMoveWidth, m_nCopyY+idx, m_nDispX,
                         m_nDispY+idx, m_nCount*m_nSpeed, 1);
                break;
            case 1:
                nMoveWidth = m_nWidth - m_nCount*m_nSpeed;
                Copy(g, m_nCopyX, m_nCopyY+idx, m_nDispX+nMoveWidth,
                         m_nDispY+idx, m_nCount*m_nSpeed, 1);
                break;
            // Style 2 opens from the centre: the source's left and right edges, each half the
            // revealed width, are placed either side of the middle.
            case 2:
                int nX = m_nDispX + m_nWidth / 2;
                Copy(g, m_nCopyX, m_nCopyY+idx, nX - nShiftWidth / 2,
                         m_nDispY+idx, nShiftWidth / 2, 1);
                Copy(g, m_nCopyX + m_nWidth - nShiftWidth / 2, m_nCopyY+idx, nX,
                         m_nDispY+idx, nShiftWidth / 2, 1);
                break;
            // Style 3 applies the same centre opening within each half of the line, around its
            // quarter points.
            case 3:
                int nX1 = m_nDispX + m_nWidth / 4;
                Copy(g, m_nCopyX, m_nCopyY+idx, nX1 - nShiftWidth / 4,
                     m_nDispY+idx, nShiftWidth / 4, 1);
                Copy(g, m_nCopyX + m_nWidth - (m_nWidth / 2) - nShiftWidth / 4, m_nCopyY+idx, nX1,
                     m_nDispY+idx, nShiftWidth / 4, 1);
                
                int nX2 = m_nDispX + m_nWidth / 4*3;
                Copy(g, m_nCopyX+m_nWidth/2, m_nCopyY+idx, nX2 - nShiftWidth / 4,
                     m_nDispY+idx, nShiftWidth / 4, 1);
                Copy(g, m_nCopyX + m_nWidth - nShiftWidth / 4, m_nCopyY+idx, nX2,
                     m_nDispY+idx, nShiftWidth / 4, 1);
                break;
            // Style 4 closes from the outside: the two halves of the source's middle are pushed to
            // the display's left and right ends.
            case 4:
                int nX3 = m_nWidth / 2;
                Copy(g, m_nCopyX + nX3 - nShiftWidth / 2, m_nCopyY+idx, m_nDispX,
                         m_nDispY+idx, nShiftWidth / 2, 1);
                Copy(g, m_nCopyX + nX3, m_nCopyY+idx, m_nDispX + m_nWidth - nShiftWidth / 2,
                         m_nDispY+idx, nShiftWidth / 2, 1);
                break;
            }
        }
        if((m_nCount*m_nSpeed)>=m_nWidth)
            return true;
        return false;
    }
}
