/*
 * Provides a base event that, when it occurs, passes the event data to each of its handlers in
 * list order. Subclasses supply only getName. occur lets each handler derive its own data from the
 * shared input before handling it. The __hx_ overrides expose handlers, getName and occur to the
 * Haxe runtime by name.
 */
package nl.ixvitec.minecraft_api.implementation;

import haxe.lang.Closure;
import haxe.lang.EmptyObject;
import haxe.lang.HxObject;
import haxe.root.Array;

import nl.ixvitec.minecraft_api.Event;
import nl.ixvitec.minecraft_api.EventData;
import nl.ixvitec.minecraft_api.EventHandler;

public abstract class EventHandledByHandlers extends HxObject implements Event {
	
public EventHandledByHandlers(EmptyObject empty) {
	}
	
	
public EventHandledByHandlers( Array<EventHandler> handlers) {
		EventHandledByHandlers.__hx_ctor_nl_ixvitec_minecraft_api_implementation_EventHandledByHandlers(this, handlers);
	}
	
	
/**
 * The list is kept by reference, so handlers added to it later still take part in occur.
 */
protected static void __hx_ctor_nl_ixvitec_minecraft_api_implementation_EventHandledByHandlers(EventHandledByHandlers o,  Array<EventHandler> handlers) {
		o.handlers = handlers;
	}
	
	
	public Array<EventHandler> handlers;
	public abstract java.lang.String getName();
	/**
	 * Each handler first turns the involvement into its own data with getHandlingData, then
	 * receives that result in handle. For handlers [a, b], the order is a.getHandlingData,
	 * a.handle, b.getHandlingData, b.handle. An exception from one handler stops the rest.
	 */
	public  void occur(EventData involvement){
		 int i = 0;
		 // Reading the reference once means reassigning this.handlers mid-loop does not affect
		 // this run. The length is still read on every pass, so entries appended to the same list
		 // are reached.
		 Array<EventHandler> handlerList = this.handlers;
		while (( i < handlerList.length )) {
			EventHandler handler = handlerList.__get(i);
			i = ( i + 1 );
			handler.handle(handler.getHandlingData(involvement));
		}
		
	}

	
	/**
	 * Only handlers can be set by name, through an unchecked cast. Other names go to HxObject.
	 */
	@Override public  Object __hx_setField(java.lang.String field, java.lang.Object value, boolean handleProperties) {
		{
			boolean executeDefault = true;
			if (field != null) {
				switch (field) {
					case "handlers":
					{
						executeDefault = false;
						this.handlers = ((Array<EventHandler>) (value) );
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
	 * getName and occur return Closures bound to this event, and handlers returns the list itself.
	 */
	@Override public  Object __hx_getField(java.lang.String field, boolean throwErrors, boolean isCheck, boolean handleProperties) {
		{
			boolean executeDefault = true;
			if (field != null) {
				switch (field) {
					case "getName":
					{
						executeDefault = false;
						return new Closure(this, "getName");
					}
					
					
					case "handlers":
					{
						executeDefault = false;
						return this.handlers;
					}
					
					
					case "occur":
					{
						executeDefault = false;
						return new Closure(this, "occur");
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
	 * occur takes its EventData from dynargs[0] and then returns null, because it has no result.
	 */
	@Override public  Object __hx_invokeField(java.lang.String field, java.lang.Object[] dynargs) {
		{
			boolean executeDefault = true;
			if (field != null) {
				switch (field) {
					case "getName":
					{
						executeDefault = false;
						return this.getName();
					}
					
					
					case "occur":
					{
						executeDefault = false;
						this.occur(((EventData) (dynargs[0]) ));
						break;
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
				return null;
			}
			
		}
		
	}
	
	
	@Override public  void __hx_getFields(Array<java.lang.String> baseArr) {
		baseArr.push("handlers");
		super.__hx_getFields(baseArr);
	}
	
	
}
