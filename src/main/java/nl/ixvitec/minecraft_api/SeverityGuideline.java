/*
 * Message severity as a parameterized enum used by MessageReceiver: five fixed levels, plus a
 * Custom case carrying an int.
 */
package nl.ixvitec.minecraft_api;

import haxe.lang.ParamEnum;

/**
  * The severity of a message presented to plugin users.
  **/
public class SeverityGuideline extends ParamEnum {
	public SeverityGuideline(int index, Object[] params) {
		super(index, params);
	}
	public static final SeverityGuideline Log = new SeverityGuideline(0, null);
	public static final SeverityGuideline Debug = new SeverityGuideline(1, null);
	public static final SeverityGuideline Warning = new SeverityGuideline(2, null);
	public static final SeverityGuideline Error = new SeverityGuideline(3, null);
	public static final SeverityGuideline Notice = new SeverityGuideline(4, null);
	/**
	 * Each call builds a new instance at index 5 with the int boxed as its only parameter, so
	 * Custom(2) has index 5, not Warning's index 2.
	 */
	public static SeverityGuideline Custom(int customValue) {
		return new SeverityGuideline(5, new Object[]{customValue});
	}

	public static final String[] __hx_constructs = new String[]{"Log", "Debug", "Warning", "Error", "Notice", "Custom"};
	/**
	 * Reads __hx_constructs by index, so Error at index 3 yields "Error"; the array must stay
	 * aligned with the indices.
	 */
	@Override public String getTag() { return __hx_constructs[this.index]; }
}
