// Stand-in for the cocos2d Android engine: a text label; it keeps its text, font and colour.
package org.cocos2d.nodes;

import org.cocos2d.types.ccColor3B;

public class CCLabel extends CCNode {
	private final String text, fontName;
	private final float fontSize;
	private ccColor3B color;

	private CCLabel(String text, String fontName, float fontSize) {
		this.text = text;
		this.fontName = fontName;
		this.fontSize = fontSize;
	}

	public static CCLabel makeLabel(String text, String fontName, float fontSize) {
		return new CCLabel(text, fontName, fontSize);
	}

	public String getString() {
		return text;
	}

	public void setColor(ccColor3B c) {
		color = c;
	}
}
