/*
 * A recipe whose ingredients are laid out as rows of ingredient names.
 */
package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;
import haxe.root.Array;

public interface ShapedRecipe extends IHxObject, Recipe {
	public Array<Array<String>> getIngredientMatrix();
}
