// Part of the stand-in for the app's server: one path's handler.
package stubserver;

public interface Api {
	/** Returns a JsonElement (sent as JSON), a String (an HTML page) or a byte[] (an image). */
	Object handle(Req r) throws Exception;
}
