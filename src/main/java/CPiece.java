/**
 * One puzzle tile: its current draw offset, its fixed source offset in the picture, and a pending
 * slide. Move shifts it m_nSpeed pixels in direction m_nVect (0 up, 1 right, 2 down, 3 left) per
 * call and returns false once m_nCount reaches zero.
 */
class CPiece
{
    public int m_nXPos;
    public int m_nYPos;
    public int m_nGetX;
    public int m_nGetY;
    public int m_nVect;
    public int m_nSpeed;
    public int m_nCount;
    
    CPiece()
    {
        m_nCount = 0;
    }
    
    public boolean Move()
    {
        if(m_nCount==0)
            return false;
        
        m_nCount--;
        
        switch(m_nVect)
        {
        case 0:
            /* UP */
            m_nYPos-=m_nSpeed;
            break;
        case 1:
            /* RIGHT */
            m_nXPos+=m_nSpeed;
            break;
        case 2:
            /* DOWN */
            m_nYPos+=m_nSpeed;
            break;
        case 3:
            /* LEFT */
            m_nXPos-=m_nSpeed;
            break;
        }
        return true;
    }
}
