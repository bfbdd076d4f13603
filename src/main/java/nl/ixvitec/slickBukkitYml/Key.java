/*
 * Binds a typed value to one path inside a BukkitYmlFile and converts between the plain forms the
 * YAML layer stores and the requested type. Reads go through getValue. When a type is known and a
 * leaf value is stored, it turns stored lists into arrays or other collection kinds and stored
 * strings into enum constants; otherwise it returns the stored object as is. setValue stores enums
 * by name and can learn the type from the first non-null value. moveValue combines both to
 * relocate a value.
 */
package nl.ixvitec.slickBukkitYml;

import java.lang.reflect.Array;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.PriorityQueue;
import java.util.Stack;
import java.util.TreeSet;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.LinkedTransferQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.SynchronousQueue;

@SuppressWarnings({"unchecked", "unused"})
public class Key<ValueType> {
    // Passed as the logable flag on reads, so reads log whenever the file itself has logging on.
    private static final boolean LOGS = true;
    
    // May stay null; then getValue returns stored objects unconverted until setValue infers the
    // type from a value's class.
    private Class<ValueType> testType = null;
    private BukkitYmlFile ymlFile = null;
    private String[] path = Key.NO_PATH;
    
    static final String[] NO_PATH = new String[0];
    
    // The file must be set before the path because setPath checks each word against the file's
    // separator; path must not be null.
    public Key(Class<ValueType> typeSafety, String[] path, BukkitYmlFile ymlFile) {
        setYmlFile(ymlFile);
        setPath(path);
        testType = typeSafety;
    }
    
    //Path Setting
    private void setPath(String... path) {
        ArrayList<String> newPath = new ArrayList<>(path.length);
        for (String pathPart : path) {
            if (pathPart != null) {
                if (pathPart.contains(String.valueOf(ymlFile.pathSeparator))) throw new IllegalArgumentException("Key path cannot contain path separator '" + ymlFile.pathSeparator + "'");
                newPath.add(pathPart);
            }
        }
        this.path = newPath.toArray(new String[newPath.size()]);
    }
    
    private void setYmlFile(BukkitYmlFile ymlFile) {
        this.ymlFile = ymlFile;
    }
    
    //Path Getting
    public String[] getPath() {
        return this.path;
    }
    
    public BukkitYmlFile getYmlFile() {
        return this.ymlFile;
    }
    
    //Value Getting and Setting
    public ValueType getValue() {
        Object returnVal = null;
        
        // Sections and unset paths skip conversion and go straight to the raw read at the end.
        if (testType != null && isSet() && !isSection()) {
            if(testType.isArray()) {
                Object ymlValues = this.ymlFile.get(this.path, LOGS);
                // Otherwise the stored value must be a Collection. The component type comes from
                // the first non-null element, so "a", null, "b" gives a String[3], and an empty or
                // all-null list gives Object[].
                if (ymlValues.getClass().isArray()) {
                    return (ValueType) ymlValues;
                }
                Collection<?> objects = (Collection<?>) ymlValues;
                Class<?> contentType = null;
                if (!objects.isEmpty()) {
                    for (Object o : objects) {
                        if (o != null) {
                            contentType = o.getClass();
                            break;
                        }
                    }
                }
                if (contentType != null) returnVal = objects.toArray((Object[]) Array.newInstance(contentType, objects.size()));
                else returnVal = objects.toArray();
            } else
            if (Iterable.class.isAssignableFrom(testType)) {
                // Only collection types an ArrayList cannot fill, such as Set or Queue, are
                // rebuilt. List, Collection and other Iterables keep the stored list through the
                // raw read below, as do types getNonArrayListValue does not match.
                if (Collection.class.isAssignableFrom(testType) && !testType.isAssignableFrom(ArrayList.class)) { //Collection
                    //YamlConfiguration saves collections as an ArrayList, correct if not needed
                    returnVal = getNonArrayListValue();
                }
            } else 
            if (testType.isEnum()) {
                try {
                    // Tries the stored text uppercased with spaces as underscores, so "dark red"
                    // matches DARK_RED, then the text unchanged. If both fail, or nothing is
                    // stored, the raw stored value is returned below.
                    returnVal = Enum.valueOf((Class<Enum>) (Class<?>) testType,
                            this.ymlFile.get(this.path, LOGS)
                                    .toString()
                                    .toUpperCase()
                                    .replace(' ','_')
                    );
                } catch (IllegalArgumentException ex) {
                    try { //loading as non-reformatted string
                        returnVal = Enum.valueOf((Class<Enum>) (Class<?>) testType,
                        this.ymlFile.get(this.path, LOGS).toString());
                    } catch (Exception e) {}
                } catch (NullPointerException n) {}
            }
        }
        
        //Other objects
        if (returnVal == null) {
            returnVal = this.ymlFile.get(this.path, LOGS);
        }
        return (ValueType) returnVal;
    }
    
    // Picks the first class in this order that testType can hold, so the order decides the result.
    // A Set-typed key gets a TreeSet, which needs comparable elements, and a Queue-typed key gets
    // a LinkedBlockingDeque. The stored elements are then copied in; the method returns null when
    // no listed class fits.
    private ValueType getNonArrayListValue() {
        Object returnVal = null;
        if (testType.isAssignableFrom(TreeSet.class)) {
            returnVal = new TreeSet<>();
        } else if (testType.isAssignableFrom(ConcurrentSkipListSet.class)) {
            returnVal = new ConcurrentSkipListSet<>();
        } else if (testType.isAssignableFrom(CopyOnWriteArraySet.class)) {
            returnVal = new CopyOnWriteArraySet<>();
        } else if (testType.isAssignableFrom(EnumSet.class)) {
            // The set is built from the stored elements directly, so the later addAll adds nothing
            // new.
            returnVal = EnumSet.copyOf((Collection)this.ymlFile.get(this.path, LOGS));
        } else if (testType.isAssignableFrom(HashSet.class)) {
            returnVal = new HashSet<>();
        } else if (testType.isAssignableFrom(LinkedHashSet.class)) {
            returnVal = new LinkedHashSet<>();
        } else
        if (testType.isAssignableFrom(LinkedBlockingDeque.class)) {
            returnVal = new LinkedBlockingDeque<>();
        } else if (testType.isAssignableFrom(LinkedTransferQueue.class)) {
            returnVal = new LinkedTransferQueue<>();
        } else if (testType.isAssignableFrom(ArrayBlockingQueue.class)) {
            // Capacity equals the stored element count, so the addAll below fits exactly.
            returnVal = new ArrayBlockingQueue<>(
                    ((Collection)this.ymlFile.get(this.path, LOGS)).size()
            );
        } else if (testType.isAssignableFrom(DelayQueue.class)) {
            returnVal = new DelayQueue<>();
        } else if (testType.isAssignableFrom(PriorityBlockingQueue.class)) {
            returnVal = new PriorityBlockingQueue<>();
        } else if (testType.isAssignableFrom(SynchronousQueue.class)) {
            returnVal = new SynchronousQueue<>();
        } else
        if (testType.isAssignableFrom(ArrayDeque.class)) {
            returnVal = new ArrayDeque<>();
        } else if (testType.isAssignableFrom(ConcurrentLinkedDeque.class)) {
            returnVal = new ConcurrentLinkedDeque<>();
        } else if (testType.isAssignableFrom(LinkedList.class)) {
            returnVal = new LinkedList<>();
        } else
        if (testType.isAssignableFrom(ConcurrentLinkedQueue.class)) {
            returnVal = new ConcurrentLinkedQueue<>();
        } else if (testType.isAssignableFrom(LinkedBlockingQueue.class)) {
            returnVal = new LinkedBlockingQueue<>();
        } else if (testType.isAssignableFrom(PriorityQueue.class)) {
            returnVal = new PriorityQueue<>();
        } else 
        if (testType.isAssignableFrom(Stack.class)) {
            returnVal = new Stack<>();
        }
        
        if (returnVal != null) {
            ((Collection)returnVal).addAll((Collection)this.ymlFile.get(this.path, LOGS));
        }
        return (ValueType) returnVal;
    }
    
    // testType is fixed by the first non-null value when not given. The result is the file's
    // read-back check.
    public boolean setValue(ValueType value) {
        if (value != null) {
            if (testType == null) testType = (Class<ValueType>) value.getClass();
            if (value.getClass().isEnum()) {
                //store enum names as strings
                return this.ymlFile.set(this.path, ((Enum)value).name());
            }
        }
        return this.ymlFile.set(this.path, value);
    }
    
    //Value Usage
    public boolean isSet() {
        return this.ymlFile.isSet(this.path);
    }
    
    public boolean isSection() {
        return this.ymlFile.isSection(this.path);
    }
    
    //Key Usage
    public boolean moveValue(String[] toPath) {
        boolean success = true;
        
        //fails
        if (!this.isSet() || this.ymlFile.isSet(toPath)) success = false;
        if (success && !this.ymlFile.set(toPath, this.getValue())) success = false;
        if (success) {
            if (!this.setValue(null)) success = false;
        }
        
        return success; //if true, successfully moved
    }
    
    @Override
    public String toString() {
        // E.g. Key{'a.b' in 'my-file.yml'} with '.' as separator.
        return getClass().getSimpleName() + "{'" + this.ymlFile.getYmlPath(this.path) + "' in '" + this.ymlFile.getName() + "'}";
    }
}
