/*
 * Wraps one Bukkit entity so Haxe-side code can read and change it through the Encounter
 * interface. Reads mostly go straight to the entity on the calling thread. Many writes (teleport,
 * damage, mount, dismount, potion effects on living entities) are queued on the main-thread task
 * queue and report success before they run, while remove and removeNaturally block until the main
 * thread returns a result. String values go through a persistent-data-container adapter and
 * arbitrary properties through a metadata adapter, both built once in the constructor. Calls that
 * need a capability check the entity's runtime type and return null or false when it lacks it.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter.gameObject;

import java.util.Iterator;
import java.util.List;

import nl.ixvitec.haxeminecraftapiconversion.HaxePluginHolder;
import nl.ixvitec.haxeminecraftapiconversion.StringTool;
import nl.ixvitec.haxeminecraftapiconversion.TypeTool;
import nl.ixvitec.haxeminecraftapiconversion.adapter.EntityAiAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.EntityThreeDimensionalAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.EquipmentInventoryAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.InventoryAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.LocationThreeDimensionalAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.MetadatableDataHolderAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.NamableAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.PersistentDataContainerAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.PotionEffectAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.WorldAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.scale.EntityHealthAdapter;
import nl.ixvitec.minecraft_api.AiControlable;
import nl.ixvitec.minecraft_api.Encounter;
import nl.ixvitec.minecraft_api.Equipment;
import nl.ixvitec.minecraft_api.GameObject;
import nl.ixvitec.minecraft_api.Inventory;
import nl.ixvitec.minecraft_api.MountRider;
import nl.ixvitec.minecraft_api.Mountable;
import nl.ixvitec.minecraft_api.PotionEffect;
import nl.ixvitec.minecraft_api.PropertyHolder;
import nl.ixvitec.minecraft_api.Scale;
import nl.ixvitec.minecraft_api.SerialDataHolder;
import nl.ixvitec.minecraft_api.ThreeDimensional;
import nl.ixvitec.minecraft_api.Workspace;
import nl.ixvitec.minecraft_api.World;
import nl.ixvitec.minecraft_api.implementation.unchanging.UnchangingThreeDimensional;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.AnimalTamer;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.Vector;

public class EntityGameObjectAdapter extends NamableAdapter implements Encounter {
   protected final Entity bEntity;
   private final SerialDataHolder<String> dataHolderAdapter;
   private final PropertyHolder<Object> propertyHolderAdapter;

   /**
    * Rejects a null entity with a NullPointerException; the two storage adapters are built here
    * from the entity's persistent data container and from the entity itself.
    */
   public EntityGameObjectAdapter(Entity bEntity) {
      super(bEntity);
      if (bEntity == null) {
         throw new NullPointerException("Adapter initialized with null (this should not happen)");
      } else {
         this.bEntity = bEntity;
         this.dataHolderAdapter = new PersistentDataContainerAdapter(bEntity.getPersistentDataContainer());
         this.propertyHolderAdapter = new MetadatableDataHolderAdapter(bEntity);
      }
   }

   public Entity getBukkitEntity() {
      return this.bEntity;
   }

   @Override
   public ThreeDimensional getCoordinates() {
      return new EntityThreeDimensionalAdapter(this.bEntity);
   }

   @Override
   public World getWorld() {
      return new WorldAdapter(this.bEntity.getWorld());
   }

   @Override
   public boolean teleport(ThreeDimensional coordinates, World world) {
      // The target Location is built on the calling thread, so the queued task only captures the
      // finished value; true means the teleport was queued, not that it succeeded.
      Location location = TypeTool.hx3DToLocation(coordinates, TypeTool.hxWorldToBukkitWorld(world));
      HaxePluginHolder.getInstance().getMainThreadTaskQueue().queueExecutionOnMainThread(() -> {
         this.bEntity.teleport(location);
      });
      return true;
   }

   @Override
   public ThreeDimensional getSize() {
      BoundingBox boundingBox = this.bEntity.getBoundingBox();
      // Bounding-box extents map to x, y and z in the order width X, height, width Z.
      return new UnchangingThreeDimensional(boundingBox.getWidthX(), boundingBox.getHeight(), boundingBox.getWidthZ());
   }

   @Override
   public double getPermeability() {
      // A box larger than 0.04 cubic blocks counts as solid (0); smaller ones give 0.5, e.g. a
      // 0.25 cube has volume 0.015625 and yields 0.5, while a 0.6 by 1.8 by 0.6 box has volume
      // 0.648 and yields 0.
      return this.bEntity.getBoundingBox().getVolume() > 0.04D ? 0.0D : 0.5D;
   }

   @Override
   public boolean remove() {
      // Blocks until the main thread has run the removal; success means the entity is no longer
      // valid afterwards.
      return HaxePluginHolder.getInstance().getMainThreadTaskQueue().queueExecutionOnMainThreadAndWaitForResult(() -> {
         this.bEntity.remove();
         return !this.bEntity.isValid();
      });
   }

   @Override
   public boolean removeNaturally() {
      // Living entities are killed through damage rather than removed directly; any other entity
      // falls back to remove().
      if (this.bEntity instanceof LivingEntity) {
         AttributeInstance maxHealthAttribute = ((LivingEntity)this.bEntity).getAttribute(Attribute.GENERIC_MAX_HEALTH);
         if (maxHealthAttribute == null) {
            // Without a max health attribute, deal an overwhelming amount of damage instead
            ((LivingEntity)this.bEntity).damage(Double.MAX_VALUE / 3);
            // The result comes from remove(), so it reports whether the entity became invalid.
            return this.remove();
         } else {
            return HaxePluginHolder.getInstance().getMainThreadTaskQueue().queueExecutionOnMainThreadAndWaitForResult(() -> {
               ((LivingEntity)this.bEntity).damage(maxHealthAttribute.getValue() + 1.0D);
               return this.bEntity.isDead();
            });
         }
      } else {
         return this.remove();
      }
   }

   @Override
   public boolean damage(double damage, GameObject damager) {
      if (this.bEntity instanceof Damageable) {
         // A damager that wraps a Bukkit entity is passed on as the damage source; any other
         // GameObject, including null, gives damage with no source.
         if (damager instanceof EntityGameObjectAdapter) {
            HaxePluginHolder.getInstance().getMainThreadTaskQueue().queueExecutionOnMainThread(() -> {
               ((Damageable)this.bEntity).damage(damage, ((EntityGameObjectAdapter)damager).getBukkitEntity());
            });
         } else {
            HaxePluginHolder.getInstance().getMainThreadTaskQueue().queueExecutionOnMainThread(() -> {
               ((Damageable)this.bEntity).damage(damage);
            });
         }

         // True only means the damage was queued; entities that are not Damageable get false.
         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean heal(double amount, GameObject healer) {
      // Non-positive amounts, NaN (since the negated comparison is true for it), and invalid or
      // dead entities are refused.
      if (!(amount > 0.0D) || !this.bEntity.isValid() || this.bEntity.isDead()) {
         return false;
      } else if (this.bEntity instanceof Damageable) {
         // The new health is capped at the maximum, e.g. current 15 plus 8 with max 20 sets 20.
         double newHealth = this.getCondition().getCurrent() + amount;
         ((Damageable)this.bEntity).setHealth(Math.min(newHealth, this.getCondition().getMax()));
         return true;
      } else {
         HaxePluginHolder.getInstance().getLibraryLogger().warn("Could not heal " + this.bEntity.getName());
         return false;
      }
   }

   @Override
   public Scale getCondition() {
      return new EntityHealthAdapter(this.bEntity);
   }

   @Override
   public String getName() {
      return this.bEntity.getName();
   }

   @Override
   public String getValue(String key) {
      return this.dataHolderAdapter.getValue(key);
   }

   @Override
   public boolean setValue(String key, String value) {
      return this.dataHolderAdapter.setValue(key, value);
   }

   @Override
   public Inventory getInventory() {
      // Null when the entity holds no inventory.
      return this.bEntity instanceof InventoryHolder ? new InventoryAdapter(((InventoryHolder)this.bEntity).getInventory()) : null;
   }

   @Override
   public Equipment getEquipment() {
      // Null for entities that are not living.
      return this.bEntity instanceof LivingEntity ? new EquipmentInventoryAdapter(((LivingEntity)this.bEntity).getEquipment()) : null;
   }

   @Override
   public Workspace getWorkspace() {
      // Entities never expose a workspace; callers always get null.
      return null;
   }

   @Override
   public ThreeDimensional getVelocity() {
      // The velocity vector is turned into a Location in the entity's world so the location
      // adapter can present it.
      return new LocationThreeDimensionalAdapter(this.bEntity.getVelocity().toLocation(this.bEntity.getWorld()));
   }

   @Override
   public void addVelocity(ThreeDimensional velocity) {
      Vector eVel = this.bEntity.getVelocity();
      // Adds the given vector component-wise to the current velocity, applied at once on the
      // calling thread.
      this.bEntity.setVelocity(new Vector(eVel.getX() + velocity.getX(), eVel.getY() + velocity.getY(), eVel.getZ() + velocity.getZ()));
   }

   @Override
   public boolean playSoundByName(String soundName, Object volume, Object pitch) {
      // The sound plays at the entity's current location through the location adapter.
      return new LocationThreeDimensionalAdapter(this.bEntity.getLocation()).playSoundByName(soundName, volume, pitch);
   }

   @Override
   public PotionEffect setPotionEffect(String effectName, double durationInSeconds, int amplification) {
      // Unknown effect names give null before the entity type is checked.
      PotionEffectType type = TypeTool.getPotionEffectType(effectName);
      if (type == null) {
         return null;
      } else if (this.bEntity instanceof LivingEntity) {
         LivingEntity livingEntity = (LivingEntity)this.bEntity;
         // An existing effect of the same type is removed first so the new one replaces it, and
         // whether it existed becomes the ambient flag of the new effect.
         boolean hadEffect = livingEntity.hasPotionEffect(type);
         if (hadEffect) {
            livingEntity.removePotionEffect(type);
         }

         // Arguments after the amplifier are the ambient, particles and icon flags.
         org.bukkit.potion.PotionEffect bPotionEffect = new org.bukkit.potion.PotionEffect(type, TypeTool.secondsToTicks(durationInSeconds), amplification, hadEffect, true, true);
         HaxePluginHolder.getInstance().getMainThreadTaskQueue().queueExecutionOnMainThread(() -> {
            if (!livingEntity.addPotionEffect(bPotionEffect)) {
               HaxePluginHolder.getInstance().getLibraryLogger().warn("Failed to set PotionEffect " + bPotionEffect.getType().getName() + " on " + this.bEntity.getName() + " for unknown reason");
            }

         });
         // The adapter is returned before the main thread adds the effect, so a failure there is
         // only logged.
         return new PotionEffectAdapter(bPotionEffect);
      } else if (this.bEntity instanceof Arrow) {
         Arrow arrow = (Arrow)this.bEntity;
         boolean hadEffect = arrow.hasCustomEffect(type);
         if (hadEffect) {
            arrow.removeCustomEffect(type);
         }

         org.bukkit.potion.PotionEffect bPotionEffect = new org.bukkit.potion.PotionEffect(type, TypeTool.secondsToTicks(durationInSeconds), amplification, hadEffect, true, true);
         // Arrows are updated directly without queueing, with override off; failure is logged and
         // yields null.
         if (arrow.addCustomEffect(bPotionEffect, false)) {
            return new PotionEffectAdapter(bPotionEffect);
         } else {
            HaxePluginHolder.getInstance().getLibraryLogger().warn("Failed to set PotionEffect " + bPotionEffect.getType().getName() + " on " + this.bEntity.getName() + " for unknown reason");
            return null;
         }
      } else {
         return null;
      }
   }

   @Override
   public PotionEffect getPotionEffect(String effectName) {
      PotionEffectType type = TypeTool.getPotionEffectType(effectName);
      if (type == null) {
         return null;
      } else if (this.bEntity instanceof LivingEntity) {
         if (((LivingEntity)this.bEntity).hasPotionEffect(type)) {
            // Reads the effect only after hasPotionEffect confirms it.
            return new PotionEffectAdapter(((LivingEntity)this.bEntity).getPotionEffect(type));
         } else {
            return null;
         }
      } else if (this.bEntity instanceof Arrow) {
         if (((Arrow)this.bEntity).hasCustomEffect(type)) {
            // Arrows offer no lookup by type, so the custom effects are scanned for the first with
            // a matching type; if none matches despite hasCustomEffect, a warning is logged and
            // null returned.
            Iterator<org.bukkit.potion.PotionEffect> effectIterator = ((Arrow)this.bEntity).getCustomEffects().iterator();

            org.bukkit.potion.PotionEffect poe;
            do {
               if (!effectIterator.hasNext()) {
                  HaxePluginHolder.getInstance().getLibraryLogger().warn("The Arrow lied about having PotionEffect " + type.getName());
                  return null;
               }

               poe = effectIterator.next();
            } while(!poe.getType().equals(type));

            return new PotionEffectAdapter(poe);
         } else {
            return null;
         }
      } else {
         return null;
      }
   }

   @Override
   public String getUniqueIdentifier() {
      // Both branches yield the entity's UUID as a string.
      return this.bEntity instanceof AnimalTamer ? ((AnimalTamer)this.bEntity).getUniqueId().toString() : this.bEntity.getUniqueId().toString();
   }

   @Override
   public double getVulnerability() {
      // Invulnerability maps to 0, anything else to 1.
      return this.bEntity.isInvulnerable() ? 0.0D : 1.0D;
   }

   @Override
   public void setVulnerability(double vulnerability) {
      // Values at or below 0.5 make the entity invulnerable, e.g. 0.3 does and 0.7 does not.
      this.bEntity.setInvulnerable(vulnerability <= 0.5D);
   }

   @Override
   public double getGravityMultiplier() {
      // Gravity is only on or off, reported as 1 or 0.
      return this.bEntity.hasGravity() ? 1.0D : 0.0D;
   }

   @Override
   public void setGravityMultiplier(double gravity) {
      // Values above 0.5 turn gravity on, e.g. 0.5 turns it off.
      this.bEntity.setGravity(gravity > 0.5D);
   }

   @Override
   public MountRider getRider() {
      List<Entity> passengers = this.bEntity.getPassengers();
      // Only the first passenger is reported, wrapped in whatever adapter TypeTool picks for it.
      return passengers.isEmpty() ? null : TypeTool.initializeProperAdapter(passengers.get(0));
   }

   @Override
   public boolean ejectRider() {
      // Returns whatever eject reports, run on the calling thread.
      return this.bEntity.eject();
   }

   @Override
   public AiControlable getAiConfiguration() {
      return new EntityAiAdapter(this.bEntity);
   }

   @Override
   public boolean mount(Mountable mount) {
      // Only a wrapped Bukkit entity can be mounted; this entity is added as its passenger on the
      // main thread, and true means only that this was queued.
      if (mount instanceof EntityGameObjectAdapter) {
         Entity bMount = ((EntityGameObjectAdapter)mount).getBukkitEntity();
         HaxePluginHolder.getInstance().getMainThreadTaskQueue().queueExecutionOnMainThread(() -> {
            bMount.addPassenger(this.bEntity);
         });
         return true;
      } else {
         HaxePluginHolder.getInstance().getLibraryLogger().warn("Mount was not an Entity");
         return false;
      }
   }

   @Override
   public boolean dismount() {
      // Always true, even if the entity is not riding anything.
      HaxePluginHolder.getInstance().getMainThreadTaskQueue().queueExecutionOnMainThread(this.bEntity::leaveVehicle);
      return true;
   }

   @Override
   public Mountable getMount() {
      // Null when the entity is not inside a vehicle.
      return this.bEntity.isInsideVehicle() ? TypeTool.initializeProperAdapter(this.bEntity.getVehicle()) : null;
   }

   @Override
   public <T> boolean matches(T other) {
      if (other instanceof EntityGameObjectAdapter) {
         Entity otherBEntity = ((EntityGameObjectAdapter)other).getBukkitEntity();
         // Two wrappers match only when both the entity id and ticks lived agree; any other
         // object, including null, never matches.
         return otherBEntity.getEntityId() == this.bEntity.getEntityId() && otherBEntity.getTicksLived() == this.bEntity.getTicksLived();
      } else {
         return false;
      }
   }

   @Override
   public boolean isA(String s) {
      // True when the text roughly equals the entity type, the entity class's interfaces, the
      // spawn category or, for living entities, their category; any non-null result from
      // equalsRoughly counts as a match.
      return StringTool.equalsRoughly(s, this.bEntity.getType().toString()) != null || StringTool.equalsRoughly(s, TypeTool.getImplementingInterfacesForEntity(this.bEntity.getClass())) != null || StringTool.equalsRoughly(s, this.bEntity.getSpawnCategory().toString()) != null || this.bEntity instanceof LivingEntity && StringTool.equalsRoughly(s, ((LivingEntity)this.bEntity).getCategory().toString()) != null;
   }

   @Override
   public Object getProperty(String key) {
      // Properties go through the metadata adapter, separate from the persistent string values of
      // getValue and setValue.
      return this.propertyHolderAdapter.getProperty(key);
   }

   @Override
   public boolean setProperty(String key, Object value) {
      return this.propertyHolderAdapter.setProperty(key, value);
   }
}
