/*
 * Builds title and subtitle messages: the timing setters return a builder so calls can be chained,
 * and toTitle or toSubTitle ends the chain with a DisplayableMessage.
 */
package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * An object serving as a builder for DisplayableMessage objects
  **/
public interface DisplayableMessageBuilder extends IHxObject {
	public DisplayableMessage toTitle(String title);
	public DisplayableMessage toSubTitle(String subTitle);
	public DisplayableMessageBuilder setFadeInTime(double durationInSeconds);
	public DisplayableMessageBuilder setFadeOutTime(double durationInSeconds);
	public DisplayableMessageBuilder setTimeVisible(double durationInSeconds);
}
