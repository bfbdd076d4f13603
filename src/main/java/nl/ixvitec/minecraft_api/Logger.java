package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;
import haxe.root.Array;

/**
  * A message receiver that can pass messages on to other MessageReceivers.
  **/
public interface Logger extends IHxObject, Enableable, MessageReceiver {
	/**
	 * Added receivers get messages passed on; returns whether the add succeeded.
	 */
	public boolean addReceiver(MessageReceiver receiverToAdd);
	public Array<MessageReceiver> getReceivers();
	public boolean removeReceiver(MessageReceiver receiverToRemove);
}
