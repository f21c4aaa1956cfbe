// Stand-in for Forge's ModConfig.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import net.minecraftforge.common.ForgeConfigSpec;

import java.nio.file.Path;

public class ModConfig {
    private final Type type;
    private final ForgeConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, ForgeConfigSpec spec, String fileName) {
        this.type = type;
        this.spec = spec;
        this.fileName = fileName;
    }

    public void load() {
        Path file = Path.of("config", fileName);
        file.getParent().toFile().mkdirs();
        try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance())
                .sync().preserveInsertionOrder().build()) {
            config.load();
            if (spec.correct(config)) {
                config.save();
            }
        }
    }

    /**
     * Only COMMON exists here; Forge also has CLIENT and SERVER.
     */
    public enum Type {
        COMMON
    }
}
