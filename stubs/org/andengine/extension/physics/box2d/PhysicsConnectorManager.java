// Stand-in for AndEngine's PhysicsConnectorManager (the engine is served by no registry): the registered
// connectors, searched by the shape that each one moves.
package org.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.andengine.entity.IEntity;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {
	public PhysicsConnector findPhysicsConnectorByShape(final IEntity pShape) {
		for (final PhysicsConnector connector : this) {
			if (connector.getShape() == pShape) {
				return connector;
			}
		}
		return null;
	}
}
