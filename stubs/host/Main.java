// The stand-in host's start, the part Fabric Loader plays: it reads fabric.mod.json, sets up sponge-mixin
// with the mixin configs named there, loads the game and the mod through a class loader that passes each
// class through the Mixin transformer, and hands the console to host.Server inside that loader.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class Main {
  private Main() {}

  // Mixin allows one transformer a JVM; each game still gets its own loader, so fresh static state.
  private static IMixinTransformer transformer;

  public static void main(String[] args) throws Exception {
    play(new InputStreamReader(System.in, UTF_8), System.out);
  }

  // Plays the lines in a fresh game and returns what it printed.
  public static String play(String lines) throws Exception {
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    play(new StringReader(lines), new PrintStream(printed, true, UTF_8));
    return printed.toString(UTF_8);
  }

  private static synchronized void play(Reader lines, PrintStream out) throws Exception {
    ClassLoader app = Main.class.getClassLoader();
    JsonObject mod = new JsonParser().parse(new InputStreamReader(app.getResourceAsStream("fabric.mod.json"), UTF_8))
        .getAsJsonObject();
    if (transformer == null) {
      MixinBootstrap.init();
      for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
      transformer = ((HostMixinService) MixinService.getService()).transformerFactory().createTransformer();
    }
    List<String> mains = new ArrayList<>();
    for (JsonElement main : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) mains.add(main.getAsString());
    ClassLoader game = new ClassLoader(app) {
      @Override
      protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
          Class<?> loaded = findLoadedClass(name);
          if (loaded != null) return loaded;
          InputStream in = name.matches("(java|javax|jdk|sun|org\\.spongepowered)\\..*")
              ? null : app.getResourceAsStream(name.replace('.', '/') + ".class");
          if (in == null) return super.loadClass(name, resolve);
          try (in) {
            byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
            return defineClass(name, bytes, 0, bytes.length);
          } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
          }
        }
      }
    };
    out.println("[host] loading " + mod.get("id").getAsString() + " " + mod.get("version").getAsString());
    Class.forName("host.Server", true, game).getMethod("run", List.class, Reader.class, PrintStream.class)
        .invoke(null, mains, lines, out);
  }
}
