/*
 * Draws numbers as rows of digit sprites cut from a ten-tile image in a dedicated atlas.
 * drawNumber keeps a caller-owned sprite list between calls. When the digit count changes it
 * rebuilds the whole row; otherwise it swaps only the sprites whose digit changed, using each
 * sprite's user data to remember its digit.
 */
package com.rennera.climbhill;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

public class ScoreDisplay
{
    float digitWidth;
    BaseGameActivity activity;
    private BuildableBitmapTextureAtlas atlas;
    private TiledTextureRegion digitRegions;

    public ScoreDisplay(BaseGameActivity activity)
    {
        this.activity = activity;

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        this.atlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 512, 256, TextureOptions.NEAREST);
        // numberfont.png is split into 10 tiles in one row, and drawNumber uses the digit itself
        // as the tile index.
        this.digitRegions = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.atlas, activity, "numberfont.png", 10, 1);

        try{
            // If the atlas build fails, the error is only logged and construction continues.
            this.atlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
            this.atlas.load();
        } catch (TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        digitWidth = digitRegions.getWidth() / 10;
    }

    public ArrayList drawNumber(float x, float y, String numString, ArrayList digitSpriteList, MenuScene menuScene, boolean alignRight)
    {
    	char[] chars;
    	int i, digit;
    	Sprite s;
    	
        // Each char must be '0' to '9', since digit = char - 48 picks the tile; '7' (55) gives
        // tile 7. With alignRight, x moves left by 26 per char so the row ends at the given x,
        // e.g. "120" at x 300 starts at 222.
        chars = numString.toCharArray();
        
        if (alignRight)
        	x-=chars.length*26;
        
        // A change in length, such as 99 to 100, detaches and rebuilds every sprite. The same list
        // object is cleared and refilled, so the caller's reference stays valid.
        if (chars.length != digitSpriteList.size())
        {
            for (i = 0; i < digitSpriteList.size(); i++)
                menuScene.detachChild((IEntity)digitSpriteList.get(i));

            digitSpriteList.clear();

            for (i = 0; i < chars.length; i++)
            {
                digit = chars[i] - 48;
                s = new Sprite(x + (i) * 26, y, digitRegions.getTextureRegion(digit), activity.getVertexBufferObjectManager());
                s.setUserData(digit);
                digitSpriteList.add(s);
                menuScene.attachChild(s);
            }

            return digitSpriteList;
        }
        else
        {
            for (i = 0; i < chars.length; i++)
            {
                digit = chars[i] - 48;
                // The stored user data is an Integer, and its string form is parsed back for the
                // comparison. A changed position is replaced at the same index, so the list order
                // keeps matching the char order.
                if (digit != Integer.valueOf(((Sprite)digitSpriteList.get(i)).getUserData().toString()))
                {
                    menuScene.detachChild((IEntity)digitSpriteList.get(i));
                    digitSpriteList.remove(i);
                    s = new Sprite(x + (i) * 26, y, digitRegions.getTextureRegion(digit), activity.getVertexBufferObjectManager());
                    s.setUserData(digit);
                    digitSpriteList.add(i, s);
                    menuScene.attachChild(s);
                }
            }

            return digitSpriteList;
        }

    }
}
