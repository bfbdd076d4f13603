package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * An emitter of sounds played by name.
  **/
public interface SoundEmitter extends IHxObject {
	/**
	 * Volume and pitch are typed Object, so they take boxed numbers.
	 */
	public boolean playSoundByName(String soundName, Object volume, Object pitch);
}
