/*
 * Holds a shaped crafting recipe: a grid of ingredient names and a result list that repeats the
 * result item once per produced unit. The constructor hands off to a static initializer that fills
 * both fields. The two getters return the stored arrays. The __hx_ overrides let the Haxe runtime
 * read, write, call and list these members by name, and pass any other name to HxObject.
 */
package nl.ixvitec.minecraft_api.implementation;

import haxe.lang.Closure;
import haxe.lang.EmptyObject;
import haxe.lang.HxObject;
import haxe.root.Array;

import nl.ixvitec.minecraft_api.Item;
import nl.ixvitec.minecraft_api.ShapedRecipe;

public class ConstructableShapedRecipe extends HxObject implements ShapedRecipe {
	
/**
 * Skips initialization, so both fields stay null until they are assigned, for example through
 * __hx_setField.
 */
public ConstructableShapedRecipe(EmptyObject empty) {
	}
	
	
public ConstructableShapedRecipe( Array<Array<String>> ingredientNameMatrix, Item result, Object resultAmount) {
		ConstructableShapedRecipe.__hx_ctor_nl_ixvitec_minecraft_api_implementation_ConstructableShapedRecipe(this, ingredientNameMatrix, result, resultAmount);
	}
	
	
/**
 * A non-null amount goes through Runtime.toInt. With an amount of 3, resultStack becomes [result,
 * result, result], all the same Item reference. An amount of 0 or less leaves it empty.
 */
protected static void __hx_ctor_nl_ixvitec_minecraft_api_implementation_ConstructableShapedRecipe(ConstructableShapedRecipe o,  Array<Array<String>> ingredientNameMatrix, Item result, Object resultAmount) {
		// A missing amount defaults to a single result item
		 int amount = (( (haxe.lang.Runtime.eq(resultAmount, null)) ) ? (1) : (haxe.lang.Runtime.toInt(resultAmount)));
		// Stored by reference, so later changes to the caller's nested arrays show up in
		// getIngredientMatrix.
		o.ingredientNameMatrix = ingredientNameMatrix;
		o.resultStack = new Array<Item>();
		{
			 int i = 0;
			 int count = amount;
			while (( i < count )) {
				i = ( i + 1 );
				o.resultStack.push(result);
			}
			
		}
		
	}
	
	
	public Array<Array<String>> ingredientNameMatrix;
	public Array<Item> resultStack;
	public Array<Array<String>> getIngredientMatrix(){
		return this.ingredientNameMatrix;
	}

	
	/**
	 * Returns the internal list itself, so its length is the number of items produced and changing
	 * it changes this recipe.
	 */
	public Array<Item> getResult(){
		return this.resultStack;
	}

	
	/**
	 * A known name is assigned through an unchecked cast and the value is returned, so a wrongly
	 * typed value is not rejected here.
	 */
	@Override public  Object __hx_setField(java.lang.String field, java.lang.Object value, boolean handleProperties) {
		{
			boolean executeDefault = true;
			if (field != null) {
				switch (field) {
					case "resultStack":
					{
						executeDefault = false;
						this.resultStack = ((Array<Item>) (value) );
						return value;
					}
					
					
					case "ingredientNameMatrix":
					{
						executeDefault = false;
						this.ingredientNameMatrix = ((Array<Array<String>>) (value) );
						return value;
					}
					
					
					default:
					{
						break;
					}
					
				}
			}
			
			if (executeDefault) {
				return super.__hx_setField(field, value, handleProperties);
			}
			else {
				throw null;
			}
			
		}
		
	}
	
	
	/**
	 * Method names give a Closure bound to this instance and field names give the stored array.
	 */
	@Override public  Object __hx_getField(java.lang.String field, boolean throwErrors, boolean isCheck, boolean handleProperties) {
		{
			boolean executeDefault = true;
			if (field != null) {
				switch (field) {
					case "getIngredientMatrix":
					{
						executeDefault = false;
						return new Closure(this, "getIngredientMatrix");
					}
					
					
					case "ingredientNameMatrix":
					{
						executeDefault = false;
						return this.ingredientNameMatrix;
					}
					
					
					case "getResult":
					{
						executeDefault = false;
						return new Closure(this, "getResult");
					}
					
					
					case "resultStack":
					{
						executeDefault = false;
						return this.resultStack;
					}
					
					
					default:
					{
						break;
					}
					
				}
			}
			
			if (executeDefault) {
				return super.__hx_getField(field, throwErrors, isCheck, handleProperties);
			}
			else {
				throw null;
			}
			
		}
		
	}
	
	
	/**
	 * Both getters take no arguments, so dynargs is ignored.
	 */
	@Override public  Object __hx_invokeField(java.lang.String field, java.lang.Object[] dynargs) {
		{
			boolean executeDefault = true;
			if (field != null) {
				switch (field) {
					case "getResult":
					{
						executeDefault = false;
						return this.getResult();
					}
					
					
					case "getIngredientMatrix":
					{
						executeDefault = false;
						return this.getIngredientMatrix();
					}
					
					
					default:
					{
						break;
					}
					
				}
			}
			
			if (executeDefault) {
				return super.__hx_invokeField(field, dynargs);
			}
			else {
				throw null;
			}
			
		}
		
	}
	
	
	/**
	 * This class's names are added before the superclass appends its own.
	 */
	@Override public  void __hx_getFields(Array<java.lang.String> baseArr) {
		baseArr.push("resultStack");
		baseArr.push("ingredientNameMatrix");
		super.__hx_getFields(baseArr);
	}
	
	
}
