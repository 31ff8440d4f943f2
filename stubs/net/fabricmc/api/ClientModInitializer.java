// Stand-in for Fabric Loader's ClientModInitializer: the "client" entrypoint (no client here).
package net.fabricmc.api;

public interface ClientModInitializer {
  void onInitializeClient();
}
