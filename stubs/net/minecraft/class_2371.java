// Stand-in for Minecraft's class_2371, a list of fixed size filled with a default.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;

public class class_2371<E> extends ArrayList<E> {
  public class_2371(int size, E fill) {
    super(Collections.nCopies(size, fill));
  }
}
