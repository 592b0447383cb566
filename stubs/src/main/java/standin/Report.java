// Stand-in for the host: the launcher's load report.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** Lists what the loader loaded, one line per thing, from the state Host keeps. */
final class Report {
    private final StringBuilder out = new StringBuilder();

    private void line(String format, Object... args) {
        out.append(String.format(format, args)).append('\n');
    }

    private static String id(Item item) {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(item));
    }

    static String build() throws Exception {
        Report r = new Report();
        String modId = Host.container.getModId();
        r.line("Loaded mod %s (client dist)", modId);
        for (var key : Host.REGISTRIES) {
            Set<ResourceLocation> added = new LinkedHashSet<>(BuiltInRegistries.registry(key).keySet());
            added.removeAll(Host.VANILLA_IDS.get(key));
            r.line("Registry %s: %s", key.location(), added);
        }
        BuiltInRegistries.CREATIVE_MODE_TAB.keySet().stream().filter(id -> id.getNamespace().equals(modId)).forEach(id -> {
            var tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id);
            r.line("Creative tab %s, icon %s: %s", id, id(tab.getIconItem().getItem()),
                    tab.getDisplayItems().stream().map(s -> id(s.getItem())).toList());
        });
        for (ModConfig config : Host.container.getConfigs()) {
            for (var v : ((ModConfigSpec) config.getSpec()).values()) {
                r.line("Config %s %s = %s", config.getFileName(), String.join(".", v.getPath()), v.get());
            }
        }
        for (var cap : List.of(Capabilities.ItemHandler.BLOCK, Capabilities.FluidHandler.BLOCK)) {
            r.line("Capability %s: %s", cap.name(), cap.registeredTypes().stream().map(BuiltInRegistries.BLOCK_ENTITY_TYPE::getKey).toList());
        }
        PayloadRegistrar.toServerChannels().forEach((id, ch) -> r.line("Payload %s (to server), version \"%s\"", id, ch.version()));
        for (IRecipeCategory<?> category : Host.JEI.categories) {
            var type = category.getRecipeType();
            List<Object> recipes = Host.JEI.recipes.getOrDefault(type, List.of());
            List<Integer> slots = new ArrayList<>();
            for (Object recipe : recipes) slots.add(Host.showRecipe(category, recipe).slots().size());
            r.line("JEI category %s \"%s\": %d recipes, laid out and drawn with %s slots; catalysts %s", type.getUid(),
                    category.getTitle().getString(), recipes.size(), slots,
                    Host.JEI.catalysts.getOrDefault(type, List.of()).stream().map(s -> id(s.getItem())).toList());
        }
        Host.JEI.infoPages.forEach((ingredient, lines) -> r.line("JEI info page %s: %s",
                ingredient instanceof ItemStack s ? id(s.getItem()) : ingredient, lines.stream().map(Component::getString).toList()));
        Set<ResourceLocation> jade = new LinkedHashSet<>();
        Host.JADE_DATA.keySet().forEach(p -> jade.add(p.getUid()));
        Host.JADE_TOOLTIPS.keySet().forEach(p -> jade.add(p.getUid()));
        r.line("Jade providers (%d): %s", jade.size(), jade);
        for (Host.Scene s : Host.PONDER) {
            r.line("Ponder storyboard %s, schematic \"%s\" (not shipped): %d steps, %s", s.component(), s.schematic(),
                    s.steps().size(), s.steps().get(0));
        }
        Host.RENDERERS.blockEntityRenderers().forEach((type, provider) -> r.line("Block entity renderer %s: %s",
                BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type), provider.create(new BlockEntityRendererProvider.Context()).getClass().getName()));
        Host.CLIENT_EXTENSIONS.fluidTypes().forEach((type, ext) -> r.line("Client fluid extension %s: still %s, flowing %s, tint %08X",
                BuiltInRegistries.registry(NeoForgeRegistries.Keys.FLUID_TYPES).getKey(type),
                ext.getStillTexture(), ext.getFlowingTexture(), ext.getTintColor()));
        var screen = Host.container.getCustomExtension(IConfigScreenFactory.class).map(f -> f.createScreen(Host.container, null));
        screen.ifPresent(s -> s.init(Minecraft.getInstance(), Minecraft.WIDTH, Minecraft.HEIGHT));
        r.line("Config screen factory: %s", screen.map(s -> s.getClass().getName()
                + (s instanceof ConfigurationScreen c ? ", listing " + c.lines().size() + " lines" : "")).orElse("none"));
        Host.mixins().forEach((mixin, merged) -> r.line("Mixin %s: %s", mixin, merged.isEmpty() ? "NOT applied" : "applied, merged " + merged));
        return r.out.toString();
    }
}
