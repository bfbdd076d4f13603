/*
 * Declares an empty public class with no members.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter.haxe;

public class KeyValueIteratorAdapter {
}
