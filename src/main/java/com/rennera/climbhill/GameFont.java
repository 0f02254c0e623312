/*
 * Builds one white, anti-aliased TrueType font of size 38 from the font asset folder into its own
 * 256 by 256 bilinear atlas. The font is loaded at construction, so getFont can be used straight
 * away.
 */
package com.rennera.climbhill;

import android.graphics.Color;

import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.ui.activity.BaseGameActivity;

public class GameFont {

    private Font font;
    
    public GameFont(BaseGameActivity activity) {
        BitmapTextureAtlas atlas = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        FontFactory.setAssetBasePath("font/");
        font = FontFactory.createFromAsset(activity.getFontManager(), atlas, activity.getAssets(), "swatrg.ttf", 38, true, Color.WHITE);
        font.load();
    }
    
    public Font getFont() {
        return font;
    }
}
