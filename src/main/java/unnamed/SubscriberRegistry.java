package unnamed;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/** State used while collecting subscriber methods. */
public final class SubscriberRegistry {
  public final ArrayList<Object> subscriberMethods = new ArrayList<Object>();

  public boolean skipSuperclasses;

  public Class<?> subscriberType;

  public final HashMap eventTypeToMethods = new HashMap<>();
  public final HashMap<Object, Class<?>> methodKeyToClass = new HashMap<Object, Class<?>>();
  public final StringBuilder keyBuilder = new StringBuilder(128);

  /**
   * Records the method's declaring class under its name and event type. Returns false and keeps
   * the earlier entry when that entry's class is not a superclass of this one.
   */
  public final boolean addIfNotOverridden(Method method, Class<?> eventType) {
    // The builder is reused, so its length is cleared to drop the previous key.
    keyBuilder.setLength(0);
    keyBuilder.append(method.getName());
    keyBuilder.append('>').append(eventType.getName());

    // For method onEvent and event type a.E, the key is "onEvent>a.E".
    Object methodKey = keyBuilder.toString();
    Class<?> methodClass = method.getDeclaringClass();
    Class<?> methodClassOld = methodKeyToClass.put(methodKey, methodClass);
    // Also true when the earlier entry is the same class or a superclass of this one.
    if (methodClassOld == null || methodClassOld.isAssignableFrom(methodClass)) {
      return true;
    } else {
      // Revert the put
      methodKeyToClass.put(methodKey, methodClassOld);
      // put has already replaced the entry, so the earlier class was restored above before
      // returning.
      return false;
    }
  }
}
