/*
 * Android Handler that turns message code 1113 into the crashed state on its GameState; all other
 * codes are ignored.
 */
package com.rennera.climbhill;

import android.os.Handler;
import android.os.Message;

class StateHandler extends Handler 
{
	StateHandler(GameState gamestate)
	{
		state = gamestate;
	}

	public void handleMessage(Message message)
	{
		switch(message.what)
		{
		default:
			break;

		case 1113: 
			state.setState(state.stateCrashed);
			break;
		}
	}

	final GameState state;
}
