package unnamed;

import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty;

/**
 * Base for property references. Two references are equal when owner, name, signature and
 * bound receiver match.
 */
public abstract class PropertyRef extends CallableReference implements KProperty {
   public PropertyRef() {
   }

   public PropertyRef(Object receiver, Class owner, String name, String signature, int flags) {
      // Only bit 0 of flags is passed on, as a boolean; the other bits are ignored.
      super(receiver, owner, name, signature, (flags & 1) == 1);
   }

   @Override
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other instanceof PropertyRef) {
         PropertyRef otherRef = (PropertyRef)other;
         return this.getOwner().equals(otherRef.getOwner()) && this.getName().equals(otherRef.getName()) && this.getSignature().equals(otherRef.getSignature()) && Intrinsics.areEqual(this.getBoundReceiver(), otherRef.getBoundReceiver());
      } else {
         // Another KProperty is compared with this reference's reflected form, so equality
         // is decided by that object.
         return other instanceof KProperty ? other.equals(this.compute()) : false;
      }
   }

   @Override
   public int hashCode() {
      // The bound receiver is left out, so equal references hash alike; references differing only
      // in receiver collide.
      return (this.getOwner().hashCode() * 31 + this.getName().hashCode()) * 31 + this.getSignature().hashCode();
   }

   @Override
   public String toString() {
      KCallable reflected = this.compute();
      return reflected == this ? "property " + this.getName() + " (Kotlin reflection is not available)" : reflected.toString();
   }
}
