// Stand-in for Minecraft's class_1661, a player's inventory: its 36 main slots.
package net.minecraft;

public class class_1661 {
  private final class_2371<class_1799> main = new class_2371<>(36, class_1799.field_8037);

  public class_2371<class_1799> method_67533() {
    return main;
  }

  public int method_5439() {
    return main.size();
  }

  public class_1799 method_5438(int slot) {
    return main.get(slot);
  }

  // Puts the stack in the first empty slot; false when there is none.
  public boolean method_7394(class_1799 stack) {
    for (int i = 0; i < main.size(); i++) {
      if (main.get(i).method_7960()) {
        main.set(i, stack);
        return true;
      }
    }
    return false;
  }
}
