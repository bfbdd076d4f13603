/*
 * Supplies the platform line separator that the ini classes share and prints warnings to standard
 * output. OS_LINE_SEPARATOR is computed once, when the class loads, by getOsLineSeparator. warn
 * and log return the logger so calls can be chained, and the __hx_ methods map their names for
 * lookup at run time.
 */
package nl.ixvitec.file.ini;

import haxe.lang.Closure;
import haxe.lang.EmptyObject;
import haxe.lang.HxObject;
import haxe.lang.StringExt;
import haxe.root.Sys;

/**
 * Writes warnings to the standard output.
 */
public class Logger extends HxObject
{
    /**
     * Set during class initialisation, so the system name is read once per class load.
     */
    public static String OS_LINE_SEPARATOR = Logger.getOsLineSeparator();

    public Logger( EmptyObject empty )
    {
    }

    public Logger()
    {
        Logger.__hx_ctor_nl_ixvitec_file_ini_Logger( this );
    }

    protected static void __hx_ctor_nl_ixvitec_file_ini_Logger( nl.ixvitec.file.ini.Logger instance )
    {
    }


    /**
     * Returns the line separator of the operating system family:
     * "\r\n" on Windows, "\n" elsewhere.
     *
     * @return string
     */
    public static String getOsLineSeparator()
    {
        String separator =  "\n" ;
        // Only the first seven characters of the system name are compared, upper-cased, so any
        // name starting with "windows" in any letter case selects "\r\n".
        if ( haxe.lang.Runtime.valEq( StringExt.substr( Sys.systemName(), 0, "Windows".length() ).toUpperCase(), "WINDOWS" ) )
            separator = "\r\n" ;
        return separator;
    }

    public final Logger warn( String warning )
    {
        // The separator is printed before the text, so each warning starts after a line break
        // rather than directly after earlier output.
        System.out.println( nl.ixvitec.file.ini.Logger.OS_LINE_SEPARATOR + "Warning: " + warning );
        return this;
    }

    // Messages are not printed
    public final Logger log( String message )
    {
        // Returns the logger unchanged so log calls can still be chained like warn.
        return this;
    }

    @Override
    public Object __hx_getField( String field, boolean throwErrors, boolean isCheck, boolean handleProperties )
    {
        if ( field != null )
        {
            switch ( field )
            {
                case "log" :
                {
                    return new Closure( this, "log" );
                }
                case "warn" :
                {
                    return new Closure( this, "warn" );
                }
                default :
                    break;
            }
        }

        return super.__hx_getField( field, throwErrors, isCheck, handleProperties );
    }

    @Override
    public Object __hx_invokeField( String field, Object[] dynargs )
    {
        if ( field != null )
        {
            switch ( field )
            {
                case "warn" :
                {
                    // The first dynamic argument is converted with Runtime.toString before the
                    // typed call, and any further arguments are ignored.
                    return this.warn( haxe.lang.Runtime.toString( dynargs[0] ) );
                }
                case "log" :
                {
                    return this.log( haxe.lang.Runtime.toString( dynargs[0] ) );
                }
                default :
                    break;
            }
        }

        return super.__hx_invokeField( field, dynargs );
    }

}
