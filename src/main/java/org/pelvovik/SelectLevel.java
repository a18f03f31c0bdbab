/*
 * Shows the level picker: twelve level buttons laid out in columns, plus a back button and a title
 * image. Only buttons up to the stored CLEAR_LEVEL index can be tapped. A tapped button's tag,
 * plus one, is stored as CURRENT_LEVEL, which GameStateLayer reads when it is built.
 */
package org.pelvovik;

import static org.pelvovik.common.Macros.*;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCSprite;
import org.pelvovik.common.Def;
import org.pelvovik.common.GameSetting;
import org.pelvovik.common.Macros;
import org.pelvovik.userDef.CloudSprite;

public class SelectLevel extends CCLayer {
	public SelectLevel() {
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

		CCMenu menu1 = CCMenu.menu();
		CCMenu menu2 = CCMenu.menu();

		// This is the zero-based index of the highest open button, so with the default 0 only
		// level 1 is open.
		int clearLevel = GameSetting.getIntValue("CLEAR_LEVEL", 0);

		for (int i = 0; i < 12; i++) {
			CCMenuItemImage levelItem;
			// Locked items get the placeholder image and no target, so tapping them calls nothing.
			// For example, with CLEAR_LEVEL 3, i 0 to 3 show level_1 to level_4 and i 4 to 11 stay
			// locked.
			if (i > clearLevel) {
				levelItem = CCMenuItemImage.item("level_0.png",
						"level_0.png");
			} else {
				String strlevel = String.format("level_%d.png", i + 1);
				levelItem = CCMenuItemImage.item(strlevel, strlevel,
						this, "startGame");
			}
			levelItem.setScaleX(m_szScale_X);
			levelItem.setScaleY(m_szScale_Y);
			levelItem.setContentSize(LOGICAL_TO_REAL(levelItem.getContentSize()));
			// Tag i identifies the button in startGame.
			menu1.addChild(levelItem, 1, i);
		}

		menu1.alignItemsInColumns(Def.alignLevel);
		menu1.setPosition(240 * m_szScale_X, 180 * m_szScale_Y);
		addChild(menu1, 1);

		CCMenuItemImage btnBack = CCMenuItemImage.item("btn_back_1.png",
				"btn_back_2.png", this, "onBack");

		btnBack.setScaleX(m_szScale_X);
		btnBack.setScaleY(m_szScale_Y);
		menu2.addChild(btnBack);
		menu2.setPosition(240 * m_szScale_X, 70 * m_szScale_Y);
		addChild(menu2, 2);

		CCSprite sprSel = CCSprite.sprite("level_select.png");
		sprSel.setScaleX(m_szScale_X);
		sprSel.setScaleY(m_szScale_Y);
		sprSel.setPosition(240 * m_szScale_X, 280 * m_szScale_Y);
		addChild(sprSel);
	}

	public void startGame(Object sender) {
		// For example, the sixth button has tag 5, so CURRENT_LEVEL becomes 6. This must be stored
		// before the new GameStateLayer is built, because its constructor reads it.
		GameSetting.putValue("CURRENT_LEVEL", ((CCMenuItem) sender).getTag()+1);		
		REPLACE_LAYER(this, new GameStateLayer());
	}

	public void onBack(Object sender) {
		REPLACE_LAYER(this, new MenuLayer());
	}
}
