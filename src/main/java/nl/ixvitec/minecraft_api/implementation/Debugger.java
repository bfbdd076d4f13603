/*
 * Offers static debug hooks. Only warn produces output: it sends the message to a single shared
 * Logger at Warning severity. setLogger must run before warn, because a null logger makes warn
 * throw a NullPointerException.
 */
package nl.ixvitec.minecraft_api.implementation;

import haxe.lang.EmptyObject;
import haxe.lang.HxObject;

import nl.ixvitec.minecraft_api.Logger;
import nl.ixvitec.minecraft_api.SeverityGuideline;

public class Debugger extends HxObject {
	
public Debugger(EmptyObject empty) {
	}
	
	
public Debugger() {
		Debugger.__hx_ctor_nl_ixvitec_minecraft_api_implementation_Debugger(this);
	}
	
	
protected static void __hx_ctor_nl_ixvitec_minecraft_api_implementation_Debugger(Debugger o) {
	}
	
	
	// Intentionally does nothing; debug logging is switched off.
	@SuppressWarnings(value={"unused"})
	public static  void log(java.lang.String message){
		}

	
	@SuppressWarnings(value={"unused"})
	public static  void warn(java.lang.String message){
			Debugger.logger.tell(message, SeverityGuideline.Warning);
		}

	
	// Intentionally does nothing; timing output is switched off.
	@SuppressWarnings(value={"unused"})
	public static  void logMsTaken(java.lang.String activity,  double preCpuTime){
		}

	
	/**
	 * Static, so one logger is shared by every caller, and the last setLogger call wins.
	 */
	public static Logger logger;
	public static  void setLogger(Logger logger){
		Debugger.logger = logger;
	}

	
}
