// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.attribute;

public interface Attributable {
    /** The attribute's instance, or null when this does not have it. */
    AttributeInstance getAttribute(Attribute attribute);
}
