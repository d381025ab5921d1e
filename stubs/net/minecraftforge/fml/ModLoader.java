// Stand-in for Forge's mod loading, as in single player, where the client side runs.
package net.minecraftforge.fml;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;

import com.google.gson.Gson;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.common.Mod;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

public class ModLoader {
    /** The bus of the loaded mod's own lifecycle events. */
    public static final EventBus MOD_BUS = new EventBus();

    /**
     * Makes the class's @Mod id the active mod, loads its en_us language file, constructs it, registers its
     * client-side nested @Mod.EventBusSubscriber classes on their bus, then posts RegisterKeyMappingsEvent.
     */
    public static void load(Class<?> modClass) throws Exception {
        Configurator.setRootLevel(Level.INFO);
        String modId = modClass.getAnnotation(Mod.class).value();
        ModLoadingContext.get().activeModId = modId;
        try (InputStream in = modClass.getResourceAsStream("/assets/" + modId + "/lang/en_us.json")) {
            if (in != null) Component.LANGUAGE.putAll(new Gson().fromJson(new InputStreamReader(in, UTF_8), Map.class));
        }
        modClass.getConstructor().newInstance();
        // Only nested classes are searched and modid goes unchecked, whereas Forge registers every
        // annotated class of the mod.
        for (Class<?> nested : modClass.getDeclaredClasses()) {
            Mod.EventBusSubscriber subscriber = nested.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUS : MinecraftForge.EVENT_BUS).register(nested);
            }
        }
        // Only key mappings are posted; Forge also posts other lifecycle events, such as
        // FMLCommonSetupEvent.
        MOD_BUS.post(new RegisterKeyMappingsEvent());
    }
}
