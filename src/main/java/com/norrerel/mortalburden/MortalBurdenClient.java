package com.norrerel.mortalburden;

import net.fabricmc.api.ClientModInitializer;

/**
 * Client entrypoint; it does nothing, since every feature shown runs server-side.
 */
public class MortalBurdenClient implements ClientModInitializer {
  @Override
  public void onInitializeClient() {
    // This entrypoint is suitable for setting up client-specific logic, such as rendering.
  }
}
