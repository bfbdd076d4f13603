/*
 * Builds a tree of string keys in which each node holds one key and a list of child nodes. The
 * constructor replaces a null key with an empty string and null children with an empty list, so
 * nodes built this way never hold null. The getters return the stored values. The __hx_ overrides
 * give the Haxe runtime access by name.
 */
package nl.ixvitec.minecraft_api.implementation;

import haxe.lang.Closure;
import haxe.lang.EmptyObject;
import haxe.lang.HxObject;
import haxe.root.Array;

public class NestedKey extends HxObject {
	
/**
 * This constructor skips those defaults, so key and next stay null until assigned.
 */
public NestedKey(EmptyObject empty) {
	}
	
	
public NestedKey( java.lang.String key,  Array<NestedKey> next) {
		NestedKey.__hx_ctor_nl_ixvitec_minecraft_api_implementation_NestedKey(this, key, next);
	}
	
	
/**
 * With key "a" and next null, the node gets key "a" and an empty child list, so walking getNext
 * needs no null check.
 */
protected static void __hx_ctor_nl_ixvitec_minecraft_api_implementation_NestedKey(NestedKey o,  java.lang.String key,  Array<NestedKey> next) {
		o.key = ( ( key == null ) ? ("") : (key) );
		o.next = ( ( next == null ) ? (new Array<NestedKey>(new NestedKey[0])) : (next) );
	}
	
	
	public java.lang.String key;
	public Array<NestedKey> next;
	public  java.lang.String getKey(){
		return this.key;
	}

	
	/**
	 * Returns the live child list, so adding to it grows this node's subtree.
	 */
	public  Array<NestedKey> getNext(){
		return this.next;
	}

	
	/**
	 * key is stored as Runtime.toString of the value, and next through an unchecked cast. The
	 * constructor's null replacements are not applied on this path.
	 */
	@Override public  Object __hx_setField(java.lang.String field, java.lang.Object value, boolean handleProperties) {
		{
			boolean executeDefault = true;
			if (field != null) {
				switch (field) {
					case "key":
					{
						executeDefault = false;
						this.key = haxe.lang.Runtime.toString(value);
						return value;
					}
					
					
					case "next":
					{
						executeDefault = false;
						this.next = ((Array<NestedKey>) (value) );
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
	 * Getter names give Closures bound to this node, and key or next give the stored values.
	 */
	@Override public  Object __hx_getField(java.lang.String field, boolean throwErrors, boolean isCheck, boolean handleProperties) {
		{
			boolean executeDefault = true;
			if (field != null) {
				switch (field) {
					case "getNext":
					{
						executeDefault = false;
						return new Closure(this, "getNext");
					}
					
					
					case "getKey":
					{
						executeDefault = false;
						return new Closure(this, "getKey");
					}
					
					
					case "key":
					{
						executeDefault = false;
						return this.key;
					}
					
					
					case "next":
					{
						executeDefault = false;
						return this.next;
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
	 * Neither getter takes arguments, so dynargs is unused.
	 */
	@Override public  Object __hx_invokeField(java.lang.String field, java.lang.Object[] dynargs) {
		{
			boolean executeDefault = true;
			if (field != null) {
				switch (field) {
					case "getNext":
					{
						executeDefault = false;
						return this.getNext();
					}
					
					
					case "getKey":
					{
						executeDefault = false;
						return this.getKey();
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
	 * next and key are listed before the inherited field names.
	 */
	@Override public  void __hx_getFields(Array<java.lang.String> baseArr) {
		baseArr.push("next");
		baseArr.push("key");
		super.__hx_getFields(baseArr);
	}
	
	
}
