/*
 * Models one purchasable upgrade in the garage: a button whose child icon holds the name, the cost
 * or max-level text, and one level bar per entry in costs. The level is loaded from preferences
 * when the item is built. purchase checks the coins, deducts the price, raises the level, rebuilds
 * the cost text and saves the level, and refreshBars then colors the levels reached. Feedback text
 * goes in the garage's single label field, so a click on any item replaces the label from the
 * previous click. dispose undoes what the constructor attached and registered.
 */
package com.rennera.climbhill;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleAtModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.color.Color;

class UpgradeItem {
	final GarageScene owner;
	int slot;
	Text nameText;
	int level;
	int[] costs;
	Sprite icon;
	ButtonSprite button;
	Text costText;
	ArrayList levelBars;
	
	public UpgradeItem(GarageScene garage, int slot, float x, float y, TextureRegion icon, String name, int[] costs)
	{
		super();
		this.owner=garage;
		this.slot = slot;
		this.nameText = new Text(0.0f, 250.0f, garage.game.fontManager.getFont(), name, garage.game.getVertexBufferObjectManager());
		// The level is stored per vehicle and per upgrade slot under
		// "vehicle<vehicleId>_<slot>", and it defaults to 0.
		this.level = Settings.loadInt("vehicle" + garage.game.settings.vehicleCode + "_" + slot, 0);
		this.costs = costs;
		this.icon = new Sprite(22.0f, 0.0f, icon, garage.game.getVertexBufferObjectManager());
		this.button = new ButtonSprite(x, y, ClimbHillGame.getTextureRegion(29), garage.game.getVertexBufferObjectManager());	
		button.setOnClickListener(new UpgradeClickListener(this));
		
		// costs[level] is read only while level is below costs.length. With costs {50,120,300},
		// level 1 shows COST:120 and level 3 shows MAX LEVEL.
		if(level<costs.length)
		{
		this.costText = new Text (5.0f, 150.0f, garage.game.fontManager.getFont(), "COST:" + costs[level], garage.game.getVertexBufferObjectManager());
		}
		else
		{
			costText=new Text(30.0f,150.0f,garage.game.fontManager.getFont(),"MAX LEVEL",garage.game.getVertexBufferObjectManager());
		}
		this.icon.attachChild(costText);
		this.icon.attachChild(nameText);
		garage.scene.registerTouchArea(button);
		this.button.attachChild(this.icon);
		garage.scene.attachChild(button);
		this.levelBars = new ArrayList<Rectangle>();			
			for (int i=0 ;i<costs.length;++i)
			{
				// Bars start grey and sit 25 units apart, so the 20-unit squares have 5-unit gaps
				// between them.
				Rectangle rectangle=new Rectangle(i*25,200.0f,20.0f,20.0f,garage.game.getVertexBufferObjectManager());
				rectangle.setColor(0.43137255f,0.43137255f,0.43137255f);
				levelBars.add(rectangle);
				this.icon.attachChild(rectangle);		
		}
		refreshBars();
	}
	
	private void refreshBars() {
		// The count is clamped to costs.length, so a stored level above the number of costs cannot
		// index past the bars. Bars are only ever turned green and never reset to grey.
		int count = this.level >= this.costs.length ? this.costs.length : this.level;
		
		for (int i = 0; i < count; ++i) {
			((Rectangle)this.levelBars.get(i)).setColor(0.4745098f, 0.73333335f, 0.1764706f);
		}
	}

	final void purchase() {
		if(this.level < this.costs.length) {
	    	if(this.owner.game.settings.getCoins() >= this.costs[this.level]) {
	    		// The new balance is stored before owner.refresh() runs. For example, 200 coins
	    		// and a 120 price save 80.
	    		Settings.saveInt("coin", this.owner.game.settings.getCoins() - this.costs[this.level]);
	    		this.owner.refresh();
	    		// The previous floating label is stopped and detached, so only one label shows at
	    		// a time.
	    		if(this.owner.label != null) {
	    			this.owner.label.clearEntityModifiers();
	    			this.owner.label.detachSelf();
	    		}
	    		
	    		// The label is built before the increment, so it shows the price just paid.
	    		this.owner.label = new Text(this.icon.getX() + 30f, this.icon.getY() + 100f, this.owner.game.fontManager.getFont(), "-" + String.valueOf(this.costs[this.level]), this.owner.game.getVertexBufferObjectManager());
	    		this.owner.label.setScale(2f);
	    		// The label holds for 0.5s and then fades out over 0.5s, while the scale modifier
	    		// grows it from 1 to 1.3 around its center in 0.3s.
	    		this.owner.label.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier[]{new DelayModifier(0.5f), new AlphaModifier(0.5f, 1f, 0f)}));
	    		this.owner.label.registerEntityModifier(new ScaleAtModifier(0.3f, 1f, 1.3f, this.owner.label.getWidth() / 2f, this.owner.label.getHeight() / 2f));
	    		this.icon.attachChild(this.owner.label);
	    		++this.level;
	    		if(this.costText != null) {
	    			this.icon.detachChild(this.costText);
	    		}
	    		
	    		// After the increment, level equals costs.length once the last upgrade is bought,
	    		// and that switches the item to the max-level text.
	    		if(this.level < this.costs.length) {
	    			this.costText = new Text(10f, 150f, this.owner.game.fontManager.getFont(), "cost: " + this.costs[this.level], this.owner.game.getVertexBufferObjectManager());
	    			this.icon.attachChild(this.costText);
	    		}
	    		else {
	        		this.costText = new Text(35f, 150f, this.owner.game.fontManager.getFont(), "max level", this.owner.game.getVertexBufferObjectManager());
	        		this.icon.attachChild(this.costText);
	    		}
	    	}
	    	else {
	    		if(this.owner.label != null) {
	    			this.owner.label.clearEntityModifiers();
	    			this.owner.label.detachSelf();
	    		}
	    		
	    		this.owner.label = new Text(this.icon.getX(), this.icon.getY() + 100f, this.owner.game.fontManager.getFont(), "not enough coins", this.owner.game.getVertexBufferObjectManager());
	    		this.owner.label.setColor(Color.RED);
	    		this.owner.label.setScale(1.6f);
	    		this.owner.label.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier[]{new DelayModifier(0.6f), new AlphaModifier(0.3f, 1f, 0f)}));
	    		this.icon.attachChild(this.owner.label);
	    	}
	    }
		else {
			if(this.owner.label != null) {
	    		this.owner.label.detachSelf();
	    	}
			
			this.owner.label = new Text(this.icon.getX() + 20f, this.icon.getY() + 100f, this.owner.game.fontManager.getFont(), "max level", this.owner.game.getVertexBufferObjectManager());
			this.owner.label.setScale(2f);
			this.owner.label.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier[]{new DelayModifier(1f), new AlphaModifier(0.5f, 1f, 0f)}));
			this.icon.attachChild(this.owner.label);
		}
		// This runs after every branch, so a failed or maxed click rewrites the unchanged level
		// under the same key.
		Settings.saveInt("vehicle" + this.owner.game.settings.vehicleCode + "_" + this.slot, this.level);
		this.refreshBars();
		}

	final void dispose()
	{
		// Each bar is disposed and detached, and the list is then cleared so the item holds no
		// stale bars.
		for (int i=0;i< levelBars.size();++i)
		{
			( (Rectangle) levelBars.get(i) ).dispose();
			icon.detachChild((IEntity)(levelBars.get(i)));
	}
		levelBars.clear();
		costText.dispose();
		icon.dispose();
		button.dispose();
		// The touch area is unregistered and the button is detached from the scene, reversing the
		// constructor's setup.
		owner.scene.unregisterTouchArea(button);
		owner.scene.detachChild(button);
	}
	

}
