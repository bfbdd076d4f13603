// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.persistence;

/** A type of persistent value: what is stored and what the holder's users see. */
public interface PersistentDataType<T, Z> {
    PersistentDataType<String, String> STRING = () -> String.class;

    Class<Z> getComplexType();
}
