/*
 * Builds the title screen. It resumes sound, starts the background music and shows the scaled
 * title image. It also shows a vertical menu of play and option buttons that hops into place, and
 * those buttons build SelectLevel or SettingLayer.
 */
package org.pelvovik;

import static org.pelvovik.common.Macros.*;

import org.cocos2d.actions.interval.CCJumpTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.pelvovik.common.Macros;
import org.pelvovik.common.SoundManager;

public class MenuLayer extends CCLayer {
	public MenuLayer() {
		// GameStateLayer.showMenu and SettingLayer.onBack stop music before building this layer,
		// so the constructor restarts it every time.
		SoundEngine.sharedEngine().resumeSound();

		SoundManager.sharedSoundManager().playMusic(R.raw.bgm);

		CCSprite title = CCSprite.sprite("title.png");
		title.setPosition(Macros.m_szWindow.width / 2,
				Macros.m_szWindow.height / 2);
		title.setScaleX(Macros.m_szScale_X);
		title.setScaleY(Macros.m_szScale_Y);
		addChild(title);

		CCMenuItem btn1 = CCMenuItemImage.item("btn_play_1.png",
				"btn_play_2.png", this, "selectLevel");
		CCMenuItem btn2 = CCMenuItemImage.item("btn_opt_1.png",
				"btn_opt_2.png", this, "option");
		CORRECT_SCALE(btn1);
		CORRECT_SCALE(btn2);

		CCMenu menu = CCMenu.menu(btn1, btn2);
		menu.alignItemsVertically(10f);

		POSITION_NODE(menu, 500, 130f);
		addChild(menu);

		// The menu is placed at logical x 500. Over 2 seconds it makes 4 jumps of logical height
		// 60 and lands at x 320, with y staying at 130.
		menu.runAction(CCJumpTo.action_3(2f,
				CGPoint.ccp(LOGICAL_TO_REAL_X(320f), LOGICAL_TO_REAL_Y(130f)),
				LOGICAL_TO_REAL_Y(60), 4));
	}

	public void selectLevel(Object sender) {
		REPLACE_LAYER(this, new SelectLevel());
	}

	public void option(Object sender) {
		REPLACE_LAYER(this, new SettingLayer());
	}

	public void help(Object sender) {

	}
}
