/*
 * Bridges Haxe-side Event objects to Bukkit events. Each added Event is resolved by name through
 * TypeTool to a Bukkit event class, stored under that class's simple name, and registered with the
 * server's plugin manager. When Bukkit fires the event, the callback first checks that the Haxe
 * event is still a value in this map and that the Bukkit event is not already cancelled. It then
 * wraps the event in an EventDataAdapter, lets a CancelingEvent decide on cancellation, and calls
 * occur. Removing an entry from the map therefore silences its handler without unregistering it
 * from Bukkit.
 */
package nl.ixvitec.haxeminecraftapiconversion.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;

import nl.ixvitec.haxeminecraftapiconversion.HaxePluginHolder;
import nl.ixvitec.haxeminecraftapiconversion.TypeTool;
import nl.ixvitec.haxeminecraftapiconversion.adapter.event.EventDataAdapter;
import nl.ixvitec.minecraft_api.CancelingEvent;
import nl.ixvitec.minecraft_api.Event;
import nl.ixvitec.minecraft_api.EventData;

import org.bukkit.event.Cancellable;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class EventListener extends LinkedHashMap<String, Event> implements Listener
{
    //Overriding methods

    @Override
    public Event put(String key, Event value)
    {
        // The key argument is ignored because add derives the key itself, so the stored key may
        // differ from the one passed. A null return means the event was rejected, not that there
        // was a previous value.
        if(add(value)) return value;
        return null;
    }

    //New methods

    public boolean add(Event event)
    {
        Class<? extends org.bukkit.event.Event> bEventClass = TypeTool.getEvent(event.getName());
        if(bEventClass == null)
        {
            HaxePluginHolder.getInstance().getLibraryLogger().warn("Failed to register event " + event.getName() + ". Could not find event with given name");
            return false;
        }
        // Keys are Bukkit class simple names, so only one Haxe event per Bukkit event type is
        // accepted; a second event that resolves to the same class is rejected.
        boolean contained = containsKey(bEventClass.getSimpleName());
        if(!contained)
        {
            super.put(bEventClass.getSimpleName(), event);
            // Registered with ignoreCancelled false, so cancelled events still reach the callback,
            // which filters them itself in executeRegisteredEvent.
            HaxePluginHolder.getInstance().getServer().getPluginManager().registerEvent(bEventClass, this, EventPriority.NORMAL, (listener, bEvent) -> executeRegisteredEvent(bEvent, event), HaxePluginHolder.getInstance(), false);
            // The index is the entry's position in insertion order; for example, the third
            // accepted event logs index 2.
            HaxePluginHolder.getInstance().getLibraryLogger().log("Registered event " + event.getName() + " as " + bEventClass.getSimpleName() + " at index " + (size() - 1));
            return true;
        }
        else
        {
            HaxePluginHolder.getInstance().getLibraryLogger().warn("Failed to register event " + event.getName() + ". Failed to add event to list");
            return false;
        }
    }

    private void executeRegisteredEvent(org.bukkit.event.Event bEvent, Event hxEvent)
    {
        if(containsValue(hxEvent) && !isCancelled(bEvent))
        {
            EventData eventData = new EventDataAdapter(bEvent);
            // Cancellation is decided on the calling thread before any handoff, so Bukkit sees the
            // result when the handler returns.
            if(hxEvent instanceof CancelingEvent && ((CancelingEvent) hxEvent).shouldCancel(eventData))
            {
                cancel(bEvent);
            }

            // Player move events run occur synchronously. Every other event runs occur on the
            // holder's thread pool, so that call may finish after Bukkit has moved on.
            if(bEvent instanceof PlayerMoveEvent)
            {
                hxEvent.occur(eventData);
            }
            else
            {
                HaxePluginHolder.getInstance().getThreadPool().execute(() ->
                {
                    HaxePluginHolder.getInstance().getLibraryLogger().log("Registered event " + hxEvent.getName() + " is called threaded");
                    hxEvent.occur(eventData);
                });
            }
        }
    }

    private boolean isCancelled(org.bukkit.event.Event bEvent)
    {
        return bEvent instanceof Cancellable && ((Cancellable) bEvent).isCancelled();
    }

    public boolean cancel(org.bukkit.event.Event bEvent)
    {
        // Every public one-argument method taking Event.Result is called with DENY. This covers
        // events that express denial through Result setters rather than through Cancellable.
        for(Method met : bEvent.getClass().getMethods())
        {
            if(met.getParameterCount() == 1)
            {
                if(met.getParameterTypes()[0] == org.bukkit.event.Event.Result.class)
                {
                    try
                    {
                        met.invoke(bEvent, org.bukkit.event.Event.Result.DENY);
                        HaxePluginHolder.getInstance().getLibraryLogger().log("Denied event " + bEvent.getEventName() + "'s " + met.getName());
                    }
                    catch(IllegalAccessException | InvocationTargetException ex)
                    {
                        HaxePluginHolder.getInstance().getLibraryLogger().warn("Could not deny event " + bEvent.getEventName() + " when cancelling it");
                        ex.printStackTrace();
                    }
                }
            }
        }
        // Returns true only when the event is Cancellable; an event that was only denied through
        // Result setters yields false.
        if(bEvent instanceof Cancellable)
        {
            ((Cancellable) bEvent).setCancelled(true);
            HaxePluginHolder.getInstance().getLibraryLogger().log("Cancelled event " + bEvent.getEventName());
            return true;
        }
        return false;
    }
}
