/*
 * A sprite that, once moveAction is called, drifts by a given offset and back again in an endless
 * loop.
 */
package org.pelvovik.userDef;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

/**
 ** 云朵精灵
 */
public class CloudSprite extends CCSprite
{
    //
    //对外接口
    //
    public CloudSprite(String filepath)
    {
        super(filepath);
    }
    
   public void  moveAction( CGPoint pt, float duration )
   {
       moveAction( pt.x, pt.y, duration );
   }
   
   public void moveAction( float x, float y, float duration )
   {
        // move by (x, y) and back again, forever
        CCFiniteTimeAction moveUp = CCMoveBy.action_3( duration, CGPoint.make(x, y) );
        // Pairing the move with its reverse brings the sprite back to its start each cycle, so
        // with x=10, y=0 it swings between its position and 10 units right, each leg taking
        // duration.
        runAction( CCRepeatForever.action( CCSequence.actions( moveUp, moveUp.reverse() )));
   }
    //end class
}
