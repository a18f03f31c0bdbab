/*
 * Lets the player set music and effect volume with two sliders, each over the range 0 to 1. Each
 * slider is bound by method name to a pair of methods below. One of the pair sends the value to
 * SoundManager. The other stores it in GameSetting under the key the constructor reads back, so
 * the next visit starts from the saved value. The back button stops music and builds a new
 * MenuLayer.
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
import org.pelvovik.common.Limit;
import org.pelvovik.common.Macros;
import org.pelvovik.common.SliderPaddle;
import org.pelvovik.common.SoundManager;
import org.pelvovik.userDef.CloudSprite;

public class SettingLayer extends CCLayer {
	public SliderPaddle m_slideMusicVolumn, m_slideEffectVolumn;

	public SettingLayer() {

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

		CCLabel label = CCLabel.makeLabel("Setting", "Georgia-Bold", 24);
		label.setColor(Def.labelColor);
		LOCATE_NODE(this, label, 240, 270);

		label = CCLabel.makeLabel("BGM :", "ArialMT", 16);
		label.setColor(Def.labelColor);
		LOCATE_NODE(this, label, 90, 194);

		label = CCLabel.makeLabel("Effect :", "ArialMT", 16);
		label.setColor(Def.labelColor);
		LOCATE_NODE(this, label, 90, 154);

		m_slideMusicVolumn = SliderPaddle.make("stats_bar-hd.png",
				"stats_knob-hd.png", Limit.make(0.0f, 1.0f));
		// These strings must match the public method names below, so renaming a method without
		// changing them breaks the binding.
		m_slideMusicVolumn.setCallback(this, "setMusicVolumn",
				"setMusicVolumnEnded");
		// The slider starts from the stored value, or 0.5 when none was saved, and
		// setMusicVolumnEnded writes this same key.
		m_slideMusicVolumn.setValue(GameSetting.getFloatValue("BGM_VOLUME",
				0.5f));
		POSITION_NODE_RATIO(m_slideMusicVolumn, 0.5f, 0.6f);
		addChild(m_slideMusicVolumn);

		m_slideEffectVolumn = SliderPaddle.make("stats_bar-hd.png",
				"stats_knob-hd.png", Limit.make(0.0f, 1.0f));
		m_slideEffectVolumn.setCallback(this, "setEffectVolumn",
				"setEffectVolumnEnded");
		// setEffectVolumnEnded writes EFFECT_VOLUME, so a saved 0.8 shows as 0.8 here on the next
		// visit.
		m_slideEffectVolumn.setValue(GameSetting.getFloatValue("EFFECT_VOLUME",
				0.5f));
		POSITION_NODE_RATIO(m_slideEffectVolumn, 0.5f, 0.48f);
		addChild(m_slideEffectVolumn);

		CCMenuItemImage btnBack = CCMenuItemImage.item("btn_back_1.png",
				"btn_back_2.png", this, "onBack");

		LOCATE_NODE_RATIO(btnBack, 0.5f, 0.25f);
		CCMenu menu = CCMenu.menu(btnBack);
		menu.setPosition(0, 0);
		addChild(menu);

		setIsTouchEnabled(true);
	}

	public void onBack(Object sender) {
		// The MenuLayer constructor calls playMusic again right after this stop.
		SoundManager.sharedSoundManager().stopMusic();
		REPLACE_LAYER(this, new MenuLayer());
	}

	public void setMusicVolumn(float ftValue) {
		// This only changes the volume in SoundManager; nothing is stored until
		// setMusicVolumnEnded runs.
		SoundManager.sharedSoundManager().setMusicVolume(ftValue);
	}

	public void setMusicVolumnEnded(float ftValue) {
		GameSetting.putValue("BGM_VOLUME", ftValue);
	}

	public void setEffectVolumn(float ftValue) {
		SoundManager.sharedSoundManager().setEffectVolume(ftValue);
	}

	public void setEffectVolumnEnded(float ftValue) {
		GameSetting.putValue("EFFECT_VOLUME", ftValue);
	}
}
