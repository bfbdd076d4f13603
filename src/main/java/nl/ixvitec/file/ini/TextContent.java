package nl.ixvitec.file.ini;

import haxe.lang.IHxObject;

/**
 * Implemented by Key and Section. A file's text is built by joining these results.
 */
public interface TextContent extends IHxObject
{
	/**
	 * Returns the object as string so it can be saved to a file or output
	 *
	 * @return string
	 */
	public  java.lang.String getTextContent();
	
}
