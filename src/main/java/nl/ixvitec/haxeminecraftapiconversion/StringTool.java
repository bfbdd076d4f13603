/*
 * Static string helpers for the adapter layer. They match names loosely, pull a number out of
 * text, and render Haxe-API objects as readable text. An object is shown by its display name or
 * name, by a custom toString, or by reflected no-argument getters that return a primitive or a
 * String. Other helpers format arrays and item stacks and reduce a name to its capitals.
 * digitsOnly logs each extraction through the HaxePluginHolder instance, so findFirstNumber needs
 * that holder to exist.
 */
package nl.ixvitec.haxeminecraftapiconversion;

import haxe.root.Array;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import nl.ixvitec.minecraft_api.Item;
import nl.ixvitec.minecraft_api.Namable;
import nl.ixvitec.minecraft_api.Named;

public class StringTool {
    /**
     * Finds a scanned string that roughly matches the given string: first ignoring case, then also ignoring
     * underscores, dashes and spaces, then by containment with a length difference of at most 3.
     * @return the first matching scanned string, or null if none matches
     */
    public static String equalsRoughly(String strToLookFor, String... strsScanned) {
        // check without changing the string
        for(final String aStr : strsScanned) {
            // First pass: "iron_ingot" matches only a scanned "IRON_INGOT" here, with the same
            // separators.
            if(aStr.equalsIgnoreCase(strToLookFor)) {
                return aStr;
            }
        }

        // Second pass drops underscores, dashes and spaces on both sides, so "iron_ingot" now
        // matches "Iron Ingot". The scanned string is returned unchanged.
        for(final String aStr : strsScanned) {
            if(aStr
                    .replace("_", "")
                    .replace("-", "")
                    .replace(" ", "")
                    .equalsIgnoreCase(strToLookFor
                            .replace("_","")
                            .replace("-", "")
                            .replace(" ", ""))
            ) {
                return aStr;
            }
        }

        for(final String aStr : strsScanned) {
            // The condition amounts to a length difference of at most 3 either way. Containment
            // needs the scanned string to be at least as long, so in practice only differences
            // from -3 to 0 match; "STONE" matches "stones" (difference -1).
            final int lengthDifference = strToLookFor.length() - aStr.length();
            final int cap = 3;
            if(((lengthDifference < 0 && lengthDifference >= -cap) || (lengthDifference >= 0 && lengthDifference <= cap)) && aStr.toUpperCase().contains(strToLookFor.toUpperCase()))
                return aStr;
        }

        return null;
    }

    /**
     * Parses the digits of a string as a number, using the first point as the decimal point
     * <code>StringTool.findFirstNumber("hello 64.6")</code> will make the method return 64.6
     * <code>StringTool.findFirstNumber("hello 64")</code> will make the method return 64.0
     */
    public static Double findFirstNumber(final String str) {
        // The string is split at its first point, and each side keeps only its digits. "v1.2.3"
        // gives "1" and "23", so 1.23. "-4" gives 4.0 because the sign is dropped. Text without
        // digits fails to parse and yields null.
        if(str.contains(".")) {
            try {
                final String beforePoint = str.substring(0, str.indexOf('.'));
                final String afterPoint = str.substring(str.indexOf('.'));
                return Double.parseDouble(digitsOnly(beforePoint) + "." + digitsOnly(afterPoint));
            } catch (NumberFormatException ex) {
                return null;
            }
        } else {
            try {
                return Double.parseDouble(digitsOnly(str));
            } catch (NumberFormatException ex) {
                return null;
            }
        }
    }

    private static String digitsOnly(final String str) {
        final StringBuilder sb = new StringBuilder();
        final String nonNumRegex = "\\D+";
        // Splitting on runs of non-digits leaves the digit groups; a leading empty piece from text
        // starting with a non-digit is skipped. "a12b3" yields "123".
        final String[] numbers = str.split(nonNumRegex);
        for(final String num : numbers) {
            if(num.length() > 0) {
                sb.append(num);
            }
        }
        final boolean empty = sb.length() < 1;
        // Logged on every call, including when no digits were found.
        HaxePluginHolder.getInstance().getLibraryLogger().log("Obtained " + (empty?"no ":"") + "number " + (empty?"":sb + " ") + "from " + str);
        
        return sb.toString();
    }

    public static String interfaceToString(final Object o) {
        if(o == null) {
            return "null";
        }
        // Namable is tested first, so an object implementing both interfaces is shown by its
        // display name, e.g. "Foo{Shiny Sword}".
        if(o instanceof Namable) {
            return o.getClass().getSimpleName() + "{" + ((Namable) o).getDisplayName() + "}";
        } else if(o instanceof Named) {
            return o.getClass().getSimpleName() + "{" + ((Named) o).getName() + "}";
        } else {
            final StringBuilder sb = new StringBuilder(o.getClass().getSimpleName());
            sb.append("{");
            // getMethods includes inherited public methods. Object's own toString is excluded by
            // the equals check, since an override has another declaring class. The first
            // overriding toString found supplies the whole text between the braces.
            for(final Method method : o.getClass().getMethods()) {
                try {
                    if(method.getName().equals("toString") && !method.equals(Object.class.getMethod("toString"))) {
                        sb.append(method.invoke(o));
                        sb.append("}");
                        return sb.toString();
                    }
                } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) { }
            }
            boolean shownAny = false;
            // Fallback used only without an overriding toString. It lists every public no-argument
            // method, other than Object's own, that returns a non-void primitive or a String, as
            // "name=value" joined by ", ". The order follows getMethods().
            for(int i = 0; i < o.getClass().getMethods().length; i++) {
                final Method method = o.getClass().getMethods()[i];
                boolean shouldShow = true;
                for(final Method objectMethod : Object.class.getMethods()) {
                    if(method.equals(objectMethod)) {
                        shouldShow = false;
                        break;
                    }
                }
                if(shouldShow && method.getParameterCount() <= 0 && ((method.getReturnType().isPrimitive() && method.getReturnType() != void.class) || method.getReturnType() == String.class)) {
                    try {
                        if(shownAny) {
                            sb.append(", ");
                        }
                        shownAny = true;
                        sb.append(method.getName());
                        sb.append("=");
                        sb.append(method.invoke(o));
                    } catch (IllegalAccessException | InvocationTargetException e) { }
                }
            }
            sb.append("}");
            return sb.toString();
        }
    }

    /**
     * Each element is rendered by interfaceToString, so null elements show as "null", e.g.
     * "[Foo{a}, null]".
     */
    public static String arrayValuesToString(final Object[] objects) {
        final StringBuilder str = new StringBuilder("[");
        for(int i = 0; i < objects.length; i++) {
            str.append(interfaceToString(objects[i]));
            if(i < objects.length - 1)
                str.append(", ");
        }
        str.append("]");
        return str.toString();    
    }

    public static String[] objectArrayToStringArray(final Object[] objects) {
        final String[] strArr = new String[objects.length];
        for(int i = 0; i < objects.length; i++) {
            // Uses plain toString, so a null element throws a NullPointerException.
            strArr[i] = objects[i].toString();
        }
        return strArr;
    }

    /**
     * Nulls are filtered out first, so the result never contains "null" entries.
     */
    public static String nonNullArrayValuesToString(final Object[] objects) {
        final ArrayList<Object> arr = new ArrayList<>(objects.length);
        for(final Object o : objects) {
            if(o != null) {
                arr.add(o);
            }
        }
        return arrayValuesToString(arr.toArray());
    }

    public static String hxItemStackToString(final haxe.root.Array<Item> itemStack) {
        // The first item's name and the array length, e.g. "DIAMOND 3x"; later elements are
        // assumed to be the same item.
        return itemStack.__get(0).getName() + " " + itemStack.length + "x";
    }

    public static String getOnlyCapitalsOf(final String str) {
        final StringBuilder sb = new StringBuilder();
        for(final char ch : str.toCharArray()) {
            // Only characters Character.isUpperCase accepts are kept: "HaxeTest" becomes "HT".
            if(Character.isUpperCase(ch)) {
                sb.append(ch);
            }
        }

        return sb.toString();
    }
}
