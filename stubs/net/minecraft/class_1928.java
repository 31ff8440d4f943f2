// Stand-in for Minecraft's class_1928, the server's game rules: the registered rules and their values.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1928 {
  public static final Map<String, class_12279<?>> REGISTRY = new LinkedHashMap<>();
  public static final class_12279<Boolean> field_19389 =
      register(new class_12279<>(class_2960.method_60655("minecraft", "keep_inventory"), false, null));

  private final Map<class_12279<?>, Object> values = new HashMap<>();

  /**
   * A duplicate id quietly replaces the earlier rule here, whereas Minecraft rejects duplicate
   * registration.
   */
  public static <T> class_12279<T> register(class_12279<T> rule) {
    REGISTRY.put(rule.id().toString(), rule);
    return rule;
  }

  @SuppressWarnings("unchecked")
  public <T> T method_76185(class_12279<T> rule) {
    return (T) values.getOrDefault(rule, rule.defaultValue());
  }

  public void set(class_12279<?> rule, Object value) {
    values.put(rule, value);
  }
}
