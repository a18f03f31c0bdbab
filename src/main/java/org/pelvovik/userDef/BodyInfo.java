/*
 * Holds per-body data: a removable flag, an integer kind and an optional sprite, defaulting to
 * true, 0 and null.
 */
package org.pelvovik.userDef;

import org.cocos2d.nodes.CCSprite;

public class BodyInfo
{
    //
    //变量定义
    //
    public boolean removable;
    public int kind;
    public CCSprite sprite;
    
    //
    //对外接口
    //
    public BodyInfo()
    {
        removable = true;
        kind = 0;
        sprite = null;
    }
    //end class
}
