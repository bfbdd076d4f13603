package nl.ixvitec.file.ini;

import haxe.lang.EmptyObject;

/**
 * A comment is a Key whose whole line is held in key with a null value, so isComment and
 * getTextContent treat it as a bare line.
 */
public class Comment extends nl.ixvitec.file.ini.Key
{
	/**
	 * @var string The character used at the beginning of a line for  
     * comments in ini files.
	 */
	public static String COMMENT_CHARACTER = ";";
	
	public Comment(EmptyObject empty) {
		super(EmptyObject.EMPTY);
	}
	public Comment(java.lang.String comment)
	{
		super(EmptyObject.EMPTY);
		nl.ixvitec.file.ini.Comment.__hx_ctor_nl_ixvitec_file_ini_Comment(this, comment);
	}
	protected static void __hx_ctor_nl_ixvitec_file_ini_Comment(nl.ixvitec.file.ini.Comment instance, java.lang.String comment)
	{
		Key.__hx_ctor_nl_ixvitec_file_ini_Key(instance, comment, null);
		// The comment is stored as the key; it gets the comment character when it lacks one
		if (!nl.ixvitec.file.ini.Key.isStrAComment(comment)) 
		{
			// For example, "note" is stored as "; note", while "  ; note" keeps its leading
			// spaces.
			instance.key = (nl.ixvitec.file.ini.Comment.COMMENT_CHARACTER + " " + comment);
		}
	}
	
}
