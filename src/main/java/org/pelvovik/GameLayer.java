/*
 * Builds a Box2D physics level from tabular row data, shows it as cocos2d sprites, and lets the
 * player pan the view and tap pieces away. initLevel clears the layer, makes a fresh world through
 * initWorld, re-adds the tagged sprite sheets, then dispatches each data row to a builder. Each
 * builder pairs a sprite with a body and links them through a BodyInfo stored as the body's user
 * data. runWorld, scheduled from the constructor, steps the world, copies body poses onto sprites,
 * restarts the level if the player falls, and starts the win sequence when the player reaches the
 * target. That sequence ends in spriteDone, whose menu buttons replace this layer.
 */
package org.pelvovik;

import android.view.MotionEvent;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.utils.Array;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.config.ccMacros;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.opengl.CCDrawingPrimitives;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.pelvovik.common.DataManager;
import org.pelvovik.common.Def;
import org.pelvovik.common.GameSetting;
import org.pelvovik.common.Macros;
import org.pelvovik.common.SoundManager;
import org.pelvovik.userDef.BodyInfo;
import org.pelvovik.userDef.b2QueryCallback;

public class GameLayer extends CCLayer
{
	/**
	 * Last touch point in GL coordinates; ccTouchesMoved subtracts it from the current point to
	 * get the pan delta.
	 */
	CGPoint            m_prevTouchPoint     = CGPoint.ccp(0, 0);
	CGPoint            curTouchLocation     = CGPoint.ccp(0, 0);
	public DataManager m_dataManager;
	/**
	 * Rows from DataManager: column 0 is a kind code and the remaining columns are per-kind
	 * values, read by casting in initLevel.
	 */
	Object[][]         objLevelInfo;
	/**
	 * Target sprite set by addRecycle; runWorld measures the player's distance to it and nulls it
	 * on a hit, so the win starts once per level.
	 */
	CCSprite           m_sprTarget;
	World              m_world;
	/**
	 * Static body at the origin that joints attach to when only one body is found at an anchor.
	 */
	Body               m_groundBody;

	public GameLayer()
	{
		super();

		isTouchEnabled_ = true;
		m_dataManager = new DataManager();
		// runWorld is scheduled from construction; it returns early until initLevel has created a
		// world.
		schedule("runWorld");
	}

	/**
	 * Gravity is -10 on y, bodies may sleep, and continuous physics is on; only initLevel calls
	 * this, after clearAll has disposed the previous world.
	 */
	public void initWorld()
	{
		isAccelerometerEnabled_ = false;

		Vector2 gravity = new Vector2(0.0f, -10.0f);

		boolean doSleep = true;
		m_world = new World(gravity, doSleep);
		m_world.setContinuousPhysics(true);

		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0.0f, 0.0f);
		m_groundBody = m_world.createBody(groundBodyDef);
	}

	public void initLevel(int level)
	{
		// clearAll disposes the world and removes every child, including the sprite sheets, so the
		// sheets must be re-added below before any builder looks them up by tag.
		this.clearAll();

		m_sprTarget = null;
		// Resets any pan offset left from the previous level.
		setPosition(CGPoint.ccp(0, 0));
		initWorld();

		CCSpriteSheet sheet1 = CCSpriteSheet.spriteSheet("ball.png", 20);
		// Balls use z order 2, so they draw over blocks, player and target at z order 1.
		addChild(sheet1, 2, Def.TagAct.kTagSprCircle.ordinal());

		CCSpriteSheet sheet2 = CCSpriteSheet.spriteSheet("block.png", 20);
		addChild(sheet2, 1, Def.TagAct.kTagSprBox.ordinal());

		CCSpriteSheet sheet3 = CCSpriteSheet.spriteSheet("player.png", 5);
		addChild(sheet3, 1, Def.TagAct.kTagSprPlayer.ordinal());

		CCSpriteSheet sheet4 = CCSpriteSheet.spriteSheet("target1.png", 2);
		addChild(sheet4, 1, Def.TagAct.kTagSprTarget.ordinal());

		m_dataManager.createLevels(level);
		objLevelInfo = m_dataManager.getObjectData();

		// Rows are handled in order, and joint rows query the world at their anchors, so a joint
		// finds only bodies made by earlier rows.
		for (int i = 0; i < objLevelInfo.length; i++)
		{
			int nObj = (Integer) objLevelInfo[i][0];
			switch (nObj)
			{
				// Kind -1 offsets the whole layer; its y is not flipped like the other kinds.
				case -1:
				{
					float fx = (Float) objLevelInfo[i][1];
					float fy = (Float) objLevelInfo[i][2];
					Macros.POSITION_NODE(this, fx, fy);
					
					break;
				}
	
				case 0:
				{
					float fx = (Float) objLevelInfo[i][1];
					float fy = (Float) objLevelInfo[i][2];
					// Row y is measured from the top, so it is flipped against LOGICAL_HEIGHT;
					// with height H, a row y of 20 becomes H - 20.
					fy = Macros.LOGICAL_HEIGHT - fy;
					
					setPlayerXY(fx, fy);
					
					break;
				}
				case 3:
				{
					float fx = (Float) objLevelInfo[i][1];
					float fy = (Float) objLevelInfo[i][2];
					fy = Macros.LOGICAL_HEIGHT - fy;
					float fr = (Float) objLevelInfo[i][3];
					boolean bStatic = (Boolean) objLevelInfo[i][4];
					int typ = (Integer) objLevelInfo[i][5];
	
					addDataCircle(fx, fy, fr, bStatic, typ);
					
					break;
				}
				// Kinds 1 and 2 build the same rectangle; the angle arrives in degrees and Box2D
				// needs radians.
				case 1:
				case 2:
				{
					float fx = (Float) objLevelInfo[i][1];
					float fy = (Float) objLevelInfo[i][2];
					fy = Macros.LOGICAL_HEIGHT - fy;
					float fw = (Float) objLevelInfo[i][3];
					float fh = (Float) objLevelInfo[i][4];
					float falpha = (Float) objLevelInfo[i][5];
					falpha = ccMacros.CC_DEGREES_TO_RADIANS(falpha);
					boolean bStatic = (Boolean) objLevelInfo[i][6];
					int typ = (Integer) objLevelInfo[i][7];
	
					addDataRectangle(fx, fy, fw, fh, falpha, bStatic, typ);
					
					break;
				}
	
				case 4:
				{
					float fx = (Float) objLevelInfo[i][1];
					float fy = (Float) objLevelInfo[i][2];
					fy = Macros.LOGICAL_HEIGHT - fy;
					
					// Kind 4 places the target, which gets a sprite but no body.
					addRecycle(fx, fy);
					
					break;
				}
	
				case 6:
				{
					float fx = (Float) objLevelInfo[i][1];
					float fy = (Float) objLevelInfo[i][2];
					fy = Macros.LOGICAL_HEIGHT - fy;
					
					// Kind 6 passes zero motor values, so addDotJoint leaves the motor disabled.
					addDotJoint(fx, fy, 0, 0);
					
					break;
				}
	
				case 7:
				{
					float fp1 = (Float) objLevelInfo[i][1];
					float fp2 = (Float) objLevelInfo[i][2];
					// Both endpoints of a distance joint are flipped.
					fp2 = Macros.LOGICAL_HEIGHT - fp2;
					float fp3 = (Float) objLevelInfo[i][3];
					float fp4 = (Float) objLevelInfo[i][4];
					fp4 = Macros.LOGICAL_HEIGHT - fp4;
	
					addDistanceJoint(fp1, fp2, fp3, fp4);
					
					break;
				}
	
				case 8:
				case 9:
				{
					float fx = (Float) objLevelInfo[i][1];
					float fy = (Float) objLevelInfo[i][2];
					fy = Macros.LOGICAL_HEIGHT - fy;
					// Columns 3 and 4 hold the motor values.
					float fp1 = (Float) objLevelInfo[i][3];
					float fp2 = (Float) objLevelInfo[i][4];
					
					addDotJoint(fx, fy, fp1, fp2);
					
					break;
				}
			}
		}
	}

	/**
	 * Draws only distance joints, as lines between their anchors converted to screen coordinates;
	 * revolute joints are shown by their dot sprites instead.
	 */
	@Override
	public void draw(GL10 gl)
	{
		if (m_world != null)
		{
			gl.glLineWidth(2);
			
			{
				Array<Joint> joints = new Array<Joint>();
				m_world.getJoints(joints);
				for (Joint j : joints)
				{
					if(j.getType() == JointDef.JointType.DistanceJoint)
					{
						Vector2 p1 = j.getAnchorA();
						Vector2 p2 = j.getAnchorB();
						
						CCDrawingPrimitives.ccDrawLine(gl, Macros.WORLD_TO_REAL(p1), Macros.WORLD_TO_REAL(p2));
					}
				}
			}			
			
		}
	}

	/**
	 * Nulling the world makes runWorld and the touch handlers skip work until initLevel builds a
	 * new one.
	 */
	public void clearAll()
    {
		if(m_world != null) m_world.dispose();
		m_world = null;
			
        this.removeAllChildren(true);
    }
    
	/**
	 * The player is a dynamic circle of radius 20.05 logical units, can never be tapped away, and
	 * uses the 41x42 frame at the sheet origin.
	 */
	private void setPlayerXY(float x, float y)
	{
		CCSpriteSheet sheet = (CCSpriteSheet)this.getChildByTag(Def.TagAct.kTagSprPlayer.ordinal());
		CCSprite sprite = CCSprite.sprite(sheet, CGRect.make(0, 0, 41, 42));
		
		Macros.LOCATE_NODE(sheet, sprite, x, y);
		
		BodyInfo body_inf = new BodyInfo();
		body_inf.kind = Def.BODY_KIND.BODY_PLAYER.ordinal();
		body_inf.removable = false;
		body_inf.sprite = sprite;
		
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.position.set(Macros.LOGICAL_TO_WORLD_X(x), Macros.LOGICAL_TO_WORLD_Y(y));
		Body body = m_world.createBody(bodyDef);
		body.setUserData(body_inf);
		
		CircleShape circle = new CircleShape();
		circle.setRadius(Macros.LOGICAL_TO_WORLD_X(20.05f));
		
		FixtureDef ballDef = new FixtureDef();
		ballDef.shape = circle;
		ballDef.density = 1.0f;
		ballDef.friction = 0.6f;
		ballDef.restitution = 0.2f;
		body.createFixture(ballDef);		
	}
	
	/**
	 * typ selects the sprite row in the block sheet and the material; a typ outside 0 to 5 keeps
	 * the defaults and row 0. Only typ 4 is removable by tapping.
	 */
	private void addDataRectangle(float x, float y, float w, float h, float alpha, boolean isStatic, int typ)
	{
		float friction = 0.5f;
		float restitution = 0.f;
		float density = 10.f;
		
		int sx = 0, sy = 0;
		switch(typ)
		{
			case 0:
				sx = 0;
				sy = 0;
				friction = 0.3f;
				restitution = 0.6f;
				density = 2.0f;
				break;
				
			case 1:
				sx = 0;
				sy = 16;
				friction = 0.7f;
				restitution = 0.2f;
				density = 10.0f;
				break;
				
			case 2:
				sx = 0;
				sy = 43;
				friction = 0.7f;
				restitution = 0.3f;
				density = 10.0f;
				break;

			case 3:
				sx = 0;
				sy = 64;
				friction = 0.7f;
				restitution = 0.2f;
				density = 2.0f;
				break;
	
			case 4:
				sx = 0;
				sy = 85;
				friction = 0.4f;
				restitution = 0.1f;
				density = 10.0f;
				break;

			case 5:
				sx = 0;
				sy = 106;
				friction = 0.4f;
				restitution = 0.1f;
				density = 10.0f;
				break;
		}
		
		CCSpriteSheet sheet = (CCSpriteSheet)this.getChildByTag(Def.TagAct.kTagSprBox.ordinal());
		// The crop is w by h from (sx, sy), so the image size matches the body size.
		CCSprite sprite = CCSprite.sprite(sheet, CGRect.make(sx, sy, w, h));
		
		Macros.LOCATE_NODE(sheet, sprite, x, y);
		
		// Box2D angles are counter-clockwise radians while sprite rotation is clockwise degrees; a
		// row angle of 30 degrees becomes a sprite rotation of -30.
		sprite.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(alpha));

		BodyDef bodyDef = new BodyDef();
		PolygonShape pDef = new PolygonShape();
		FixtureDef fixture = new FixtureDef();
		
		BodyInfo body_inf = new BodyInfo();
		body_inf.kind = Def.BODY_KIND.BODY_WALL.ordinal();
		body_inf.removable = typ == 4;
		body_inf.sprite = sprite;

		bodyDef.type = (isStatic == true) ? BodyDef.BodyType.StaticBody : BodyDef.BodyType.DynamicBody;
		bodyDef.position.set(Macros.LOGICAL_TO_WORLD_X(x), Macros.LOGICAL_TO_WORLD_Y(y));
		bodyDef.angle = alpha;
		// setAsBox takes half extents, so a 100 by 20 block gives 50 and 10 before unit
		// conversion.
		pDef.setAsBox(Macros.LOGICAL_TO_WORLD_X(w / 2), Macros.LOGICAL_TO_WORLD_Y(h / 2));
		
		Body body = m_world.createBody(bodyDef);
		body.setUserData(body_inf);
		
		fixture.shape = pDef;
		fixture.friction = friction;
		fixture.restitution = restitution;
		fixture.density = density;
		body.createFixture(fixture);
	}
	
	/**
	 * typ selects the column (0, 45, 91 or 139) in the ball sheet and the material, and the crop
	 * is a 2r square. A typ outside 0 to 3 keeps defaults equal to type 0. Circles are never
	 * removable.
	 */
	private void addDataCircle(float x, float y, float r, boolean isStatic, int typ)
	{
		float friction = 0.6f;
		float restitution = 0.2f;
		float density = 10.f;
		int sx = 0, sy = 0;
		
		switch(typ)
		{
			case 0:
				sx = 0;
				sy = 0;
				friction = 0.6f;
				restitution = 0.2f;
				density = 10.f;
				break;
				
			case 1:
				sx = 45;
				sy = 0;
				friction = 0.4f;
				restitution = 0.2f;
				density = 10.f;
				break;
				
			case 2:
				sx = 91;
				sy = 0;
				friction = 0.6f;
				restitution = 0.2f;
				density = 10.f;
				break;
	
			case 3:
				sx = 139;
				sy = 0;
				friction = 0.6f;
				restitution = 0.2f;
				density = 10.f;
				break;
		}

		CCSpriteSheet sheet = (CCSpriteSheet)this.getChildByTag(Def.TagAct.kTagSprCircle.ordinal());
		CCSprite sprite = CCSprite.sprite(sheet, CGRect.make(sx, sy, 2*r, 2*r));
		
		Macros.LOCATE_NODE(sheet, sprite, x, y);

		BodyInfo body_inf = new BodyInfo();
		body_inf.kind = Def.BODY_KIND.BODY_OBJECT.ordinal();
		body_inf.removable = false;
		body_inf.sprite = sprite;

		BodyDef bodyDef = new BodyDef();
		bodyDef.type = (isStatic == true) ? BodyDef.BodyType.StaticBody : BodyDef.BodyType.DynamicBody; 
		bodyDef.position.set(Macros.LOGICAL_TO_WORLD_X(x), Macros.LOGICAL_TO_WORLD_Y(y));
		
		Body body = m_world.createBody(bodyDef);
		body.setUserData(body_inf);
		
		CircleShape circle = new CircleShape();
		circle.setRadius(Macros.LOGICAL_TO_WORLD_X(r));
		
		FixtureDef ballDef = new FixtureDef();
		ballDef.shape = circle;
		ballDef.density = density;
		ballDef.friction = friction;
		ballDef.restitution = restitution;
		body.createFixture(ballDef);		
	}
	
	/**
	 * The target has no physics body; runWorld detects the hit by distance. Three 54-wide frames
	 * loop every 0.3 seconds for as long as the sprite exists.
	 */
	private void addRecycle(float x, float y)
	{
		CCSpriteSheet sheet = (CCSpriteSheet)this.getChildByTag(Def.TagAct.kTagSprTarget.ordinal());
		CCSprite sprite = CCSprite.sprite(sheet, CGRect.make(0, 0, 50, 50));
		
		Macros.LOCATE_NODE(sprite, x, y);
		
		// This is added to the sheet here, after positioning, and tagged kTagRecycle.
		sheet.addChild(sprite, 1, Def.TagAct.kTagRecycle.ordinal());
		
		m_sprTarget = sprite;
		
		CCAnimation anim = CCAnimation.animation("target", 0.3f);
		
		int dw = 54;
		int dh = 54;
		int cnt = 3;
		for(int i=0; i<cnt; i++)
		{
			CCSpriteFrame frame = CCSpriteFrame.frame(sprite.getTexture(), CGRect.make(i*dw, 0, dw, dh), CGPoint.make(0, 0));
			anim.addFrame(frame);
		}
			
		CCAnimate act = CCAnimate.action(anim);
		CCRepeatForever repeat = CCRepeatForever.action(act);
		sprite.runAction(repeat);
	}
	
	/**
	 * Queries a 0.002-wide box around the point, then pins the fixtures the callback found: two
	 * bodies to each other, or one body to the ground body. If nothing is found, no joint is made,
	 * but the dot sprite stays.
	 */
	private void addDotJoint(float x, float y, float p1, float p2)
	{
		CCSpriteSheet sheet = (CCSpriteSheet)this.getChildByTag(Def.TagAct.kTagSprCircle.ordinal());
		CCSprite sprite = CCSprite.sprite(sheet, CGRect.make(179, 0, 5, 5));
		
		Macros.LOCATE_NODE(sheet, sprite, x, y);

		Vector2 p = new Vector2(Macros.LOGICAL_TO_WORLD_X(x), Macros.LOGICAL_TO_WORLD_Y(y));
		Vector2 d = new Vector2(0.001f, 0.001f);
		b2QueryCallback callback = new b2QueryCallback(p, false);
		m_world.QueryAABB(callback, p.x - d.x, p.y - d.y, p.x + d.x, p.y + d.y);
		
		Body body1 = null;
		Body body2 = null;
		if(callback.m_fixture[0] != null)
			body1 = callback.m_fixture[0].getBody();
		
		if(callback.m_fixture[1] != null)
			body2 = callback.m_fixture[1].getBody();
		
		RevoluteJointDef jd = new RevoluteJointDef();
		boolean bInited = false;
		// The three conditions are mutually exclusive, so at most one initialize call runs.
		if(body1 == null && body2 != null)
		{ 
			jd.initialize(m_groundBody, body2, p);
			bInited = true;
		}
		if(body2 == null && body1 != null)
		{
			jd.initialize(body1, m_groundBody, p);
			bInited = true;
		}
		if(body1 != null && body2 != null)
		{
			jd.initialize(body1, body2, p);
			bInited = true;
		}
		
		if(bInited == true)
		{
			// Keeps the joined bodies colliding with each other.
			jd.collideConnected = true;
			// This works out to p1 * p2 * pi / 10 rad/s; for example p1 = 1 and p2 = 5 gives about
			// 1.571 rad/s.
			jd.motorSpeed = p1 * p2 / 10.0f * MathUtils.HALF_PI * 2.0f;
			jd.maxMotorTorque = 50000;
			// The motor runs only when p1 is nonzero; the large torque cap lets it turn heavy
			// bodies.
			jd.enableMotor = p1 != 0;
			m_world.createJoint(jd);
		}
	}
	
	/**
	 * Each anchor is queried on its own, and the first fixture found at each is used. initialize
	 * sets the rest length from the distance between the anchors. The ground body stands in for
	 * one missing end; if both ends miss, no joint is created.
	 */
	private void addDistanceJoint(float p1, float p2, float p3, float p4)
	{
		Vector2 v1 = new Vector2(Macros.LOGICAL_TO_WORLD_X(p1), Macros.LOGICAL_TO_WORLD_Y(p2));
		Vector2 d = new Vector2(0.001f, 0.001f);
		b2QueryCallback callback = new b2QueryCallback(v1, true);
		m_world.QueryAABB(callback, v1.x - d.x, v1.y - d.y, v1.x + d.x, v1.y + d.y);
		
		Body body1 = null;
		Body body2 = null;
		if(callback.m_fixture[0] != null)
			body1 = callback.m_fixture[0].getBody();
		
		Vector2 v2 = new Vector2(Macros.LOGICAL_TO_WORLD_X(p3), Macros.LOGICAL_TO_WORLD_Y(p4));
		b2QueryCallback callback1 = new b2QueryCallback(v2, true);
		m_world.QueryAABB(callback1, v2.x - d.x, v2.y - d.y, v2.x + d.x, v2.y + d.y);
		
		if(callback1.m_fixture[0] != null)
			body2 = callback1.m_fixture[0].getBody();
		
		DistanceJointDef djd = new DistanceJointDef();
		
		boolean bInited = false;
		if(body1 == null && body2 != null)
		{ 
			djd.initialize(m_groundBody, body2, v1, v2);
			bInited = true;
		}
		if(body2 == null && body1 != null)
		{
			djd.initialize(body1, m_groundBody, v1, v2);
			bInited = true;
		}
		if(body1 != null && body2 != null)
		{
			djd.initialize(body1, body2, v1, v2);
			bInited = true;
		}
		
		if(bInited == true)
		{
			m_world.createJoint(djd);
		}
	}

	/**
	 * getBodies fills a separate Array before the loop, so destroying a body inside the loop does
	 * not disturb the iteration.
	 */
	public synchronized void runWorld(float dt)
	{
		if(m_world == null) return;
		
		int velocityIterations = 8;
		// Uses 8 velocity iterations and 1 position iteration per step.
		int positionIterations = 1;

		synchronized (m_world) 
		{
			m_world.step(dt, velocityIterations, positionIterations);
		}

		Array<Body> bodies = new Array<Body>();
		m_world.getBodies(bodies);
		for (Body b : bodies)
        {
			BodyInfo body_inf = (BodyInfo)b.getUserData();
			if(body_inf != null)
			{
		        CCSprite myActor = body_inf.sprite;
			    
			    // Update the sprite's position to the new value
			    myActor.setPosition(Macros.WORLD_TO_REAL(b.getPosition()));
			    myActor.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(b.getAngle()) );
			    // A sprite below y -60 has left the screen: the player restarts the level, and any
			    // other body is destroyed along with its sprite.
			    if(myActor.getPosition().y < -60)
			    {
			    	if(body_inf.kind == Def.BODY_KIND.BODY_PLAYER.ordinal())
			    	{
			    		// Player Failed
			    		int level = GameSetting.getIntValue("CURRENT_LEVEL", 1);
			    		
			    		initLevel(level);
			    		// initLevel has disposed this world, so the remaining bodies in the array
			    		// must not be touched.
			    		return;
			    	}
		    		
			    	m_world.destroyBody(b);
			    	body_inf.sprite.removeSelf();
			    	
			    	continue;
			    }
			    
			    // check impact with target
			    if(body_inf.kind == Def.BODY_KIND.BODY_PLAYER.ordinal())
			    {
			    	if(m_sprTarget != null)
			    	{
			    		float dx = myActor.getPosition().x - m_sprTarget.getPosition().x;
			    		float dy = myActor.getPosition().y - m_sprTarget.getPosition().y;
			    		// 900 is 30 squared, so this is a 30-unit radius; dx 18 and dy 24 give 324
			    		// + 576 = 900, which counts as a hit.
			    		if(dx*dx + dy*dy <= 900)
			    		{
			    			proc_explosition(m_sprTarget.getPosition().x, m_sprTarget.getPosition().y);
			    			// explosition
			    			m_sprTarget.removeSelf();
			    			m_sprTarget = null;
			    		}
			    	}
			    }
			}
        }		
	}
	
	/**
	 * Plays seven 50x66 frames once at 0.1 seconds each, on a new sheet placed 6 units above the
	 * target, then calls spriteDone. Physics keeps stepping while the explosion plays.
	 */
	private void proc_explosition(float x, float y)
	{
		// playing the win sound effect
		SoundManager.sharedSoundManager().stopMusic();
		SoundManager.sharedSoundManager().playEffect(R.raw.jg_win);
		
		CCSpriteSheet sheet = CCSpriteSheet.spriteSheet("exp2.png");
		CCSprite sprite = CCSprite.sprite(sheet.getTexture(), CGRect.make(0, 0, 50, 66));
		sprite.setPosition(x, y + Macros.LOGICAL_TO_REAL_Y(6));
		sheet.addChild(sprite);
		Macros.CORRECT_SCALE(sprite);
		
		this.addChild(sheet);
		
		CCAnimation anim = CCAnimation.animation("exp2", 0.1f);
		for(int i=0; i<7; i++)
		{
			CCSpriteFrame frame = CCSpriteFrame.frame(sheet.getTexture(), CGRect.make(i*50, 0, 50, 66), CGPoint.ccp(0, 0));
			anim.addFrame(frame);
		}
		
		CCAnimate act = CCAnimate.action(anim, false);
		sprite.runAction(CCSequence.actions(act, CCCallFunc.action(this, "spriteDone")));
	}
	
	/**
	 * Unscheduling runWorld freezes the level under the win sprite and menu.
	 */
	public synchronized void spriteDone()
	{
		this.unschedule("runWorld");
		
		// Show "you win" dialog
	    
		parent_.removeChildByTag(11, true);
		parent_.removeChildByTag(12, true);
		
		CCSprite sprWin = CCSprite.sprite("win.png");
		Macros.LOCATE_NODE(sprWin, Macros.m_ptCenter.x, Macros.m_ptCenter.y + 40);
		parent_.addChild(sprWin, 51);
		
        CCMenuItem selLevel = CCMenuItemImage.item("btn_level_1.png", "btn_level_2.png", this, "selectLevel");
        CCMenuItem nextLevel = CCMenuItemImage.item("btn_next_1.png", "btn_next_2.png", this, "nextLevel");
        CCMenuItem retry = CCMenuItemImage.item("btn_retry_1.png", "btn_retry_2.png", this, "restart");
        
        Macros.CORRECT_SCALE(selLevel);
        Macros.CORRECT_SCALE(nextLevel);
        Macros.CORRECT_SCALE(retry);
        
        CCMenu menu = CCMenu.menu(selLevel, nextLevel, retry);
        menu.alignItemsHorizontally(30.0f);
        
        parent_.addChild(menu, 52);
        Macros.POSITION_NODE(menu, 240, 120);
		
		int nCurLevel = GameSetting.getIntValue("CURRENT_LEVEL", 1);
    	int nClrLevel = GameSetting.getIntValue("CLEAR_LEVEL", 0);
		// Progress advances only when the current level is the next one to clear: with 3 cleared,
		// finishing 4 stores 4, while replaying 2 leaves it at 3.
		if(nCurLevel == nClrLevel + 1)
		{
			GameSetting.putValue("CLEAR_LEVEL", nCurLevel);
		}
	}

    /**
     * Music was stopped by proc_explosition, so each menu action resumes sound and restarts the
     * background track.
     */
    public void selectLevel(Object sender)
    {
		SoundEngine.sharedEngine().resumeSound();
		SoundManager.sharedSoundManager().playMusic(R.raw.bgm);
        
		Macros.REPLACE_LAYER((CCLayer)this.parent_, new SelectLevel());    
    }
    
    public void nextLevel(Object sender)
    {
		SoundEngine.sharedEngine().resumeSound();
		SoundManager.sharedSoundManager().playMusic(R.raw.bgm);
        
		int nCurLevel = GameSetting.getIntValue("CURRENT_LEVEL", 1);
		// Advances up to level 12; finishing level 12 goes back to level selection.
		if(nCurLevel < 12)
		{
			GameSetting.putValue("CURRENT_LEVEL", nCurLevel+1);
			Macros.REPLACE_LAYER((CCLayer)this.parent_, new GameStateLayer());
		}
		else
		{
			Macros.REPLACE_LAYER((CCLayer)this.parent_, new SelectLevel());
		}
    }

    public void restart(Object sender)
    {
		SoundEngine.sharedEngine().resumeSound();
		SoundManager.sharedSoundManager().playMusic(R.raw.bgm);

		Macros.REPLACE_LAYER((CCLayer)this.parent_, new GameStateLayer());   
    }
    
	@Override
	public boolean ccTouchesBegan(MotionEvent event)
	{
		if(m_world == null) return true;
		
		// Only multi-pointer touches record a start point, so one finger never pans.
		if(event.getPointerCount() > 1)
		{
			m_prevTouchPoint = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
		}
	
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event)
	{
		if(m_world == null) return true;
		
		if(event.getPointerCount() > 1)
		{
			curTouchLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
			
			CGPoint diff = CGPoint.ccpSub(curTouchLocation, m_prevTouchPoint);
			setPosition(CGPoint.ccpAdd(getPosition(), diff));
		}

		// This runs even for single-pointer moves, which sets the previous point to the last
		// multi-pointer location.
		m_prevTouchPoint = curTouchLocation;
		
		return true;
	}

	/**
	 * A single-pointer release removes removable bodies under the finger; multi-pointer releases
	 * are ignored.
	 */
	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		if(m_world == null) return false;
		
		if(event.getPointerCount() > 1)
		{
			return false;
		}
		
		// converts touch coordinates to cocos2d view coordinates.
		CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()) );

		// converts view coordinates to this layer's node space.
		CGPoint nodePosition = convertToNodeSpace(location);
		
		// Converting to node space first undoes the pan offset before mapping to world units.
		Vector2 p = Macros.REAL_TO_WORLD(nodePosition);
		
		// Make a small box.
		b2QueryCallback callback = new b2QueryCallback(p, false);
		m_world.QueryAABB(callback, p.x - 0.001f, p.y - 0.001f, p.x + 0.001f, p.y + 0.001f);
		
		// The query can return up to two fixtures. Each fixture is checked separately, and a body
		// is removed only if its BodyInfo marks it removable.
		if(callback.m_fixture[0] != null)
		{
			Body body = callback.m_fixture[0].getBody();
			BodyInfo body_inf = (BodyInfo)body.getUserData();
			if(body_inf != null)
			{
				if(body_inf.removable == true)
				{
					body_inf.sprite.removeSelf();
					m_world.destroyBody(body);
				}
			}
		}
		
		if(callback.m_fixture[1] != null)
		{
			Body body = callback.m_fixture[1].getBody();
			BodyInfo body_inf = (BodyInfo)body.getUserData();
			if(body_inf != null)
			{
				if(body_inf.removable == true)
				{
					body_inf.sprite.removeSelf();
					m_world.destroyBody(body);
				}
			}
		}

		return false;
	}	
}
