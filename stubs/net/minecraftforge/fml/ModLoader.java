// Stand-in for Forge's mod loader: finds the mod named in META-INF/mods.toml, constructs it, fills the registries and posts the loading events.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.brewing.BrewingRecipeRegisterEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class ModLoader {
    private static final List<Object> REGISTRY_ORDER = List.of(
        Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.POTION, Registries.ENTITY_TYPE);
    private static final List<String> MOD_IDS = new ArrayList<>();

    private ModLoader() {
    }

    public static synchronized List<String> load(Dist dist) {
        if (!MOD_IDS.isEmpty()) {
            return MOD_IDS;
        }
        try {
            URL modsToml = ModLoader.class.getClassLoader().getResource("META-INF/mods.toml");
            // Only classes under the folder holding META-INF/mods.toml are scanned, and each is
            // loaded, unlike Forge's discovery of mod jars.
            List<Class<?>> classes = scanClasses(Path.of(modsToml.toURI()).getParent().getParent());
            BusGroup modBusGroup = new BusGroup();
            for (String modId : readModIds(modsToml)) {
                constructMod(modId, classes, new FMLJavaModLoadingContext(modBusGroup));
                registerSubscribers(modId, classes, dist);
                MOD_IDS.add(modId);
            }
            // Only these five registries are filled, in this fixed order, after every mod is
            // constructed; Forge fires registration for all registries.
            REGISTRY_ORDER.forEach(modBusGroup::postRegister);
        } catch (IOException | URISyntaxException | ReflectiveOperationException exception) {
            throw new IllegalStateException("Mod loading failed", exception);
        }
        postLoadingEvents(dist);
        return MOD_IDS;
    }

    private static List<String> readModIds(URL modsToml) throws IOException {
        try (Reader reader = new InputStreamReader(modsToml.openStream(), StandardCharsets.UTF_8)) {
            // Only each entry's modId is read; other mods.toml fields such as dependencies and
            // versions are ignored.
            List<Config> mods = new TomlParser().parse(reader).get("mods");
            return mods.stream().map(mod -> mod.<String>get("modId")).toList();
        }
    }

    private static List<Class<?>> scanClasses(Path root) throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, ModLoader.class.getClassLoader()));
            }
        }
        return classes;
    }

    private static void constructMod(String modId, List<Class<?>> classes, FMLJavaModLoadingContext context)
        throws ReflectiveOperationException {
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                type.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
                return;
            }
        }
        throw new IllegalStateException("No @Mod class for " + modId);
    }

    @SuppressWarnings("unchecked")
    private static void registerSubscribers(String modId, List<Class<?>> classes, Dist dist) throws ReflectiveOperationException {
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || !subscriber.modid().equals(modId) || !Arrays.asList(subscriber.value()).contains(dist)) {
                continue;
            }
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                    EventBus<Object> bus = (EventBus<Object>) method.getParameterTypes()[0].getField("BUS").get(null);
                    bus.addListener((Predicate<Object>) event -> invoke(method, event));
                }
            }
        }
    }

    private static boolean invoke(Method method, Object event) {
        try {
            return Boolean.TRUE.equals(method.invoke(null, event));
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Listener " + method + " failed", exception);
        }
    }

    /**
     * Only these events are posted, once registries are filled; Forge's other lifecycle events,
     * such as common setup, are never posted here.
     */
    private static void postLoadingEvents(Dist dist) {
        EntityAttributeCreationEvent attributes = new EntityAttributeCreationEvent();
        EntityAttributeCreationEvent.BUS.post(attributes);
        attributes.getAttributes().forEach(DefaultAttributes::put);
        CreativeModeTabs.tabs().forEach((key, tab) ->
            BuildCreativeModeTabContentsEvent.BUS.post(new BuildCreativeModeTabContentsEvent(key, tab)));
        BrewingRecipeRegisterEvent.BUS.post(new BrewingRecipeRegisterEvent());
        if (dist == Dist.CLIENT) {
            EntityRenderersEvent.RegisterRenderers.BUS.post(new EntityRenderersEvent.RegisterRenderers());
        }
    }
}
