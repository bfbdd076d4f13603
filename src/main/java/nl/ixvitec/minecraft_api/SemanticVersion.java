package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * An object representing a version according to the semantic versioning structure (major.minor.patch-prerelease+build).
  **/
public interface SemanticVersion extends IHxObject {
	public int getMajor();
	public int getMinor();
	public int getPatch();
	public String getPreRelease();
	public String getBuild();
	@Override
	public String toString();
	public boolean isNewerThan(SemanticVersion oldVersion);
	/**
	 * Overloads rather than overrides Object.equals, so collections comparing by equals won't call
	 * it.
	 */
	public boolean equals(SemanticVersion comparandVersion);
}
