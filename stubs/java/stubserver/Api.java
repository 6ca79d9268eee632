// Part of the stand-in for the app's server: one path's handler.
package stubserver;

public interface Api {
	/** Returns a JsonElement (sent as JSON) or a String (sent as an HTML page). */
	Object handle(Req r) throws Exception;
}
