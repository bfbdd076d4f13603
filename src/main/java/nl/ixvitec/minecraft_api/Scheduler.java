package nl.ixvitec.minecraft_api;

import haxe.lang.Function;
import haxe.lang.IHxObject;

/**
  * An object that executes given tasks in parallel, sequentially or after a delay.
  **/
public interface Scheduler extends IHxObject {
	public void executeInParallel(Function task);
	public void executeSequentially(Function task);
	/**
	 * The delay is a double in seconds, so it may be fractional.
	 */
	public void executeAfterSeconds(double seconds, Function task);
}
