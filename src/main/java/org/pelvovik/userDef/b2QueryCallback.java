/*
 * Gathers fixtures reported by a Box2D world query into a two-slot array, keeping the first hit
 * and either stopping there or allowing one more.
 */
package org.pelvovik.userDef;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.QueryCallback;

/**
 ** 点查询回调类 (click)
 */
public class b2QueryCallback implements QueryCallback
{
    //
    //变量定义
    //
    public Fixture[] m_fixture = new Fixture[2];
    public Vector2 m_point;
    public boolean m_bFindOnce;
    
    //
    //对外接口
    //
    public b2QueryCallback() {}
    
    public b2QueryCallback( Vector2 point, boolean bFindOnce )
    {
        m_point     = point;
        m_bFindOnce = bFindOnce;
        m_fixture[0] = null; 
        m_fixture[1] = null;
    }
   
        /** Stores the first fixture found; keeps querying only when not in find-once mode. */
        @Override
        public boolean reportFixture (Fixture fixture)
        {
            boolean result = false;
        
            if ( m_fixture[0] == null )
            {
                m_fixture[0] = fixture;
                // Returning false ends the query, so with find-once set only the first fixture is
                // taken.
                if ( !m_bFindOnce ) result = true;
            }
            else
            {
                // Reached only when find-once is off; the second fixture fills slot 1 and the
                // false result stops the query, so at most two are gathered.
                m_fixture[1] = fixture;
            }
        
            return result;
        }
    //end class
}
