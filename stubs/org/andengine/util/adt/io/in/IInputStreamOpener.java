// Stand-in for AndEngine's IInputStreamOpener (the engine is served by no registry): opens a fresh stream per call.
package org.andengine.util.adt.io.in;

import java.io.IOException;
import java.io.InputStream;

public interface IInputStreamOpener {
	InputStream open() throws IOException;
}
