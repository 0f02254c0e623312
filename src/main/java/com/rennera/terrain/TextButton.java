/*
 * Builds a ButtonSprite from normal and pressed regions, with a Text label attached as its child
 * and centred from the label's measured size; getSprite exposes the sprite for placing in a scene.
 */
package com.rennera.terrain;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TextButton {
	ButtonSprite sprite;
	private final Text label;
		
	public TextButton(final float pX, final float pY,
					  final TextureRegion pButtonTextureRegion,
					  final TextureRegion pButtonPressedTextureRegion,
					  final Font font, final String text, 
					  VertexBufferObjectManager manager){
		sprite = new ButtonSprite(pX,pY,pButtonTextureRegion,pButtonPressedTextureRegion,
				manager);
		
		label = new Text(0.0f,0.0f,
			font,text,manager);
		float w = label.getWidth();
		float h = label.getHeight();
		
		// Child coordinates are relative to the sprite: a 200×60 button with a 120×30 label puts
		// it at (40,15).
		label.setPosition((sprite.getWidth()-w)/2.0f, 
						  (sprite.getHeight()-h)/2.0f);
		sprite.attachChild(label);		
	}
	
	public ButtonSprite getSprite(){
		return sprite;
	}
}
