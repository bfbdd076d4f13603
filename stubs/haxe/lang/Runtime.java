// Stand-in for the Haxe Java runtime (not served by any registry): the members this project calls.
package haxe.lang;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Haxe's dynamic operations: equality, conversions and calls by field name. */
public final class Runtime {
    /** Marks an argument that was passed as a float rather than as an object. */
    public static final Object undefined = new Object();

    private Runtime() {
    }

    public static boolean eq(Object v1, Object v2) {
        if (v1 == v2) {
            return true;
        }
        if (v1 == null || v2 == null) {
            return false;
        }
        if (v1 instanceof Number && v2 instanceof Number) {
            return ((Number) v1).doubleValue() == ((Number) v2).doubleValue();
        }
        return v1.equals(v2);
    }

    public static boolean valEq(Object v1, Object v2) {
        return eq(v1, v2);
    }

    /** A whole float is written without a fraction, as Haxe does; null stays null. */
    public static String toString(Object obj) {
        if (obj instanceof Double && (Double) obj == Math.rint((Double) obj) && !((Double) obj).isInfinite()) {
            return Long.toString(((Double) obj).longValue());
        }
        return obj == null ? null : obj.toString();
    }

    public static int toInt(Object obj) {
        return obj == null ? 0 : ((Number) obj).intValue();
    }

    public static double toDouble(Object obj) {
        return obj == null ? 0.0 : ((Number) obj).doubleValue();
    }

    public static boolean toBool(Object obj) {
        return obj != null && (Boolean) obj;
    }

    public static Object callField(Object obj, String field, Object[] args) {
        Object[] arguments = args == null ? new Object[0] : args;
        if (obj instanceof IHxObject) {
            return ((IHxObject) obj).__hx_invokeField(field, arguments);
        }
        return slowCallField(obj, field, arguments);
    }

    /** Calls the public Java method of that name and number of parameters. */
    public static Object slowCallField(Object obj, String field, Object[] args) {
        Object[] arguments = args == null ? new Object[0] : args;
        for (Method method : obj.getClass().getMethods()) {
            if (method.getName().equals(field) && method.getParameterCount() == arguments.length) {
                try {
                    return method.invoke(obj, arguments);
                } catch (InvocationTargetException ex) {
                    throw ex.getCause() instanceof RuntimeException ? (RuntimeException) ex.getCause() : new RuntimeException(ex.getCause());
                } catch (IllegalAccessException ex) {
                    throw new RuntimeException(ex);
                }
            }
        }
        throw new RuntimeException("Field not found: " + field);
    }
}
