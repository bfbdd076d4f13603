/*
 * Abstract HxObject base that the scale adapters extend while implementing API interfaces.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter.haxe;

import haxe.lang.HxObject;

public abstract class InterfaceImplementable extends HxObject {
}
