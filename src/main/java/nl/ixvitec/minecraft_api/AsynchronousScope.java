/*
 * Lets asynchronous code hand a task back to run synchronously.
 */
package nl.ixvitec.minecraft_api;

import haxe.lang.Function;
import haxe.lang.IHxObject;

public interface AsynchronousScope extends IHxObject {
	public void delayToRunSynchronous(Function task);
}
