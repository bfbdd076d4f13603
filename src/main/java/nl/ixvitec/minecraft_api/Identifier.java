package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * An object that identifies common game terms.
  **/
public interface Identifier extends IHxObject {
	/**
	 * Each check classifies a name string against one game category.
	 */
	public boolean isItem(String name);
	public boolean isBlock(String name);
	public boolean isPlayer(String name);
	public boolean isMonster(String name);
	public boolean isAnimal(String name);
}
