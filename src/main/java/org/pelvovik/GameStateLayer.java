/*
 * Sets up the screen for one level of play. It reads the stored level number, then draws a scaled
 * background, two drifting clouds, a "Level n" label, and a menu with restart and menu buttons. It
 * then adds a GameLayer and starts that level in it. The one GameLayer made with the field stays
 * for the whole screen, so restarting reuses it.
 */
package org.pelvovik;

import static org.pelvovik.common.Macros.*;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.pelvovik.common.Def;
import org.pelvovik.common.GameSetting;
import org.pelvovik.common.Macros;
import org.pelvovik.common.SoundManager;
import org.pelvovik.userDef.CloudSprite;

public class GameStateLayer extends CCLayer {
	GameLayer m_gameLayer = new GameLayer();

	public GameStateLayer() {
		// SelectLevel.startGame stores this key before building this layer, and 1 is used if
		// nothing was stored.
		int nlevel = GameSetting.getIntValue("CURRENT_LEVEL", 1);

		CCSprite sprtBackground = CCSprite.sprite("back.png");
		sprtBackground.setPosition(Macros.m_szWindow.width / 2,
				Macros.m_szWindow.height / 2);
		sprtBackground.setScaleX(Macros.m_szScale_X);
		sprtBackground.setScaleY(Macros.m_szScale_Y);
		addChild(sprtBackground);

		CloudSprite cloud1 = new CloudSprite("cloud1.png");
		CloudSprite cloud2 = new CloudSprite("cloud2.png");
		LOCATE_NODE(this, cloud1, -70f, 250f);
		LOCATE_NODE(this, cloud2, -90f, 200f);
		cloud1.moveAction(m_szWindow.width + LOGICAL_TO_REAL_X(200f), 0f, 20f);
		cloud2.moveAction(m_szWindow.width + LOGICAL_TO_REAL_X(280f), 0f, 12f);

		CCLabel label = CCLabel.makeLabel(String.format("Level %d", nlevel),
				"MarkerFelt", 24);
		label.setColor(Def.labelColor);
		label.setTag(11);
		LOCATE_NODE(this, label, 120, 280);

		CCMenuItemImage restart = CCMenuItemImage.item("btn_restart_1.png",
				"btn_restart_2.png", this, "restartGame");
		LOCATE_NODE(restart, 240, 280);

		CCMenuItemImage popmenu = CCMenuItemImage.item("btn_menu_1.png",
				"btn_menu_2.png", this, "showMenu");
		LOCATE_NODE(popmenu, 350, 280);

		CCMenu menu = CCMenu.menu(restart, popmenu);
		POSITION_NODE(menu, 0, 0);
		menu.setTag(12);
		addChild(menu);

		// Z order 50 keeps the game layer above the children added here with no explicit order.
		addChild(m_gameLayer, 50);
		m_gameLayer.initLevel(nlevel);

	}

	public void restartGame(Object sender) {
		// The stored level is read again here, not kept in a field, so this replays whatever level
		// is stored when the button is tapped.
		int nlevel = GameSetting.getIntValue("CURRENT_LEVEL", 1);
		m_gameLayer.initLevel(nlevel);
	}

	public void showMenu(Object sender) {
		// The MenuLayer constructor resumes the sound engine and starts the menu music again after
		// this stop.
		SoundManager.sharedSoundManager().stopMusic();
		REPLACE_LAYER(this, new MenuLayer());
	}

}
