// Stand-in for the cocos2d Android engine: a texture, known by the pixel size of its asset.
package org.cocos2d.opengl;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;

public class CCTexture2D {
	private final CGSize size;

	/** Reads the asset's size; a missing asset throws. */
	public CCTexture2D(String asset) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(asset)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new IllegalArgumentException(asset, e);
		}
		size = CGSize.make(options.outWidth, options.outHeight);
	}

	public CGSize getContentSize() {
		return size;
	}
}
