/*
 * The game difficulty as a parameterized enum: five fixed levels, plus an Unknown case that
 * carries an int, as in Unknown(7) with params {7}.
 */
package nl.ixvitec.minecraft_api;

import haxe.lang.ParamEnum;

/**
  * The difficulty of the current game.
  **/
public class Difficulty extends ParamEnum {
	public Difficulty(int index, Object[] params) {
		super(index, params);
	}
	public static final Difficulty Peaceful = new Difficulty(0, null);
	public static final Difficulty Easy = new Difficulty(1, null);
	public static final Difficulty Normal = new Difficulty(2, null);
	public static final Difficulty Hard = new Difficulty(3, null);
	public static final Difficulty Hardcore = new Difficulty(4, null);
	public static Difficulty Unknown(int unknownValue) {
		return new Difficulty(5, new Object[]{unknownValue});
	}

	public static final String[] __hx_constructs = new String[]{"Peaceful", "Easy", "Normal", "Hard", "Hardcore", "Unknown"};
	/**
	 * Looks the tag up by index in __hx_constructs, so the array must stay in index order; Hard,
	 * at index 3, yields "Hard".
	 */
	@Override public String getTag() { return __hx_constructs[this.index]; }
}
