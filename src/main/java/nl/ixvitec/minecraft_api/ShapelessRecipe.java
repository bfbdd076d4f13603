/*
 * A recipe whose ingredients are a flat list of names, with no layout.
 */
package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;
import haxe.root.Array;

public interface ShapelessRecipe extends IHxObject, Recipe {
	public Array<String> getIngredientMatrix();
}
