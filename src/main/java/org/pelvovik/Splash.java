/*
 * Shows a centered, scaled logo. After a one-second delay it calls callEnd, which passes a new
 * MenuLayer, 0.3 seconds and black to REPLACE_LAYER_WITH_FADE.
 */
package org.pelvovik;

import static org.pelvovik.common.Macros.*;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor3B;
import org.pelvovik.common.Macros;

public class Splash extends CCLayer {
	public Splash() {
		CCSprite logo = CCSprite.sprite("mtrix.png");
		logo.setPosition(Macros.m_szWindow.width / 2,
				Macros.m_szWindow.height / 2);
		logo.setScaleX(Macros.m_szScale_X);
		logo.setScaleY(Macros.m_szScale_Y);
		addChild(logo);
		runAction(CCSequence.actions(CCDelayTime.action_3(1f),
				CCCallFunc.action(this, "callEnd")));
	}

	/**
	 * CCCallFunc finds this method by the name "callEnd", so it must stay public with no
	 * parameters.
	 */
	public void callEnd() {
		REPLACE_LAYER_WITH_FADE(this, new MenuLayer(), 0.3f,  ccColor3B.ccBLACK);
	}
}
