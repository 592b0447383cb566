// Stand-in for the host (NeoForge 21.1's loader).
package standin;

import com.google.gson.JsonParser;
import com.simibubi.create.api.registry.CreateRegistries;

import java.awt.image.BufferedImage;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.debug.DebugRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.config.IPluginConfig;

/** Loads the mod once per JVM as NeoForge does on the client dist, and drives its world. */
public final class Host {
    /** The registries the loader fills, in NeoForge's order. */
    static final List<ResourceKey<? extends Registry<?>>> REGISTRIES = List.of(
            NeoForgeRegistries.Keys.FLUID_TYPES, Registries.FLUID, Registries.BLOCK, Registries.ITEM,
            Registries.BLOCK_ENTITY_TYPE, CreateRegistries.FAN_PROCESSING_TYPE, Registries.CREATIVE_MODE_TAB);
    /** Each registry's ids before the mod loaded, so the report can show what it added. */
    static final Map<ResourceKey<?>, Set<ResourceLocation>> VANILLA_IDS = new LinkedHashMap<>();
    static ModContainer container;
    static List<String> mixinConfigs;
    public static final Jei JEI = new Jei();
    /** Jade's providers: server data by block entity class, tooltips by block class. */
    public static final Map<IServerDataProvider<BlockAccessor>, Class<?>> JADE_DATA = new LinkedHashMap<>();
    public static final Map<IBlockComponentProvider, Class<?>> JADE_TOOLTIPS = new LinkedHashMap<>();
    /** A Ponder storyboard and the steps it recorded when run. */
    public record Scene(ResourceLocation component, String schematic, List<String> steps) {}
    public static final List<Scene> PONDER = new ArrayList<>();
    public static final RegisterClientExtensionsEvent CLIENT_EXTENSIONS = new RegisterClientExtensionsEvent();
    public static final EntityRenderersEvent.RegisterRenderers RENDERERS = new EntityRenderersEvent.RegisterRenderers();

    private Host() { }

    public static synchronized void load() {
        if (container != null) return;
        try {
            doLoad();
        } catch (Exception e) {
            throw new IllegalStateException("loading the mod failed", e);
        }
        newWorld();
    }

    private static void doLoad() throws Exception {
        URL toml = Objects.requireNonNull(Host.class.getClassLoader().getResource("META-INF/neoforge.mods.toml"), "no mods.toml");
        String text;
        try (var in = toml.openStream()) {
            text = new String(in.readAllBytes());
        }
        String modId = MixinAgent.tomlValues(text, "mods", "modId").get(0);
        mixinConfigs = MixinAgent.tomlValues(text, "mixins", "config");
        List<ClassNode> classes = scan(toml);
        ClassNode modClass = classes.stream().filter(n -> modId.equals(annotationValue(n.visibleAnnotations, "Lnet/neoforged/fml/common/Mod;")))
                .findFirst().orElseThrow(() -> new IllegalStateException("no @Mod(\"" + modId + "\") class"));

        // The dist is always CLIENT here, where NeoForge takes it from how the game was launched.
        FMLEnvironment.dist = Dist.CLIENT;
        net.minecraft.server.Bootstrap.bootStrap();
        CreateContent.register();
        for (var key : REGISTRIES) VANILLA_IDS.put(key, new LinkedHashSet<>(BuiltInRegistries.registry(key).keySet()));
        var bus = BusBuilder.builder().build();
        container = new ModContainer(modId, bus);
        construct(modClass, bus, container, FMLEnvironment.dist);
        ConfigLoader.load(container, Path.of("config"));

        // Only the listed registries get a RegisterEvent, while NeoForge posts one for every
        // registry.
        for (var key : REGISTRIES) bus.post(new RegisterEvent(key));
        // FMLCommonSetupEvent is never posted here, though NeoForge posts it before
        // FMLClientSetupEvent.
        var caps = new RegisterCapabilitiesEvent();
        // NeoForge exposes vanilla inventories too; the chest is the one the jobs use.
        caps.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BlockEntityType.CHEST, (chest, side) -> wrap(chest));
        // The last three are the client dist's.
        List.of(caps, new ModifyDefaultComponentsEvent(), new RegisterPayloadHandlersEvent(),
                new FMLClientSetupEvent(), CLIENT_EXTENSIONS, RENDERERS).forEach(bus::post);

        // JEI and Jade find their plug-ins by annotation.
        for (ClassNode n : annotated(classes, "Lmezz/jei/api/JeiPlugin;")) {
            // Each JEI plugin runs all three steps before the next plugin starts, where JEI runs
            // each step across every plugin first; JEI's other registration hooks are not called
            // here.
            var plugin = (IModPlugin) construct(n);
            plugin.registerCategories(JEI);
            plugin.registerRecipes(JEI);
            plugin.registerRecipeCatalysts(JEI);
        }
        for (ClassNode n : annotated(classes, "Lsnownee/jade/api/WailaPlugin;")) {
            var plugin = (IWailaPlugin) construct(n);
            // The maps are keyed by provider, so registering one provider for a second class
            // replaces its first class here, where Jade keeps the provider for both classes.
            plugin.register(JADE_DATA::put);
            plugin.registerClient(JADE_TOOLTIPS::put);
        }
        PonderIndex.plugins().forEach(plugin -> plugin.registerScenes((component, schematic, board) -> {
            var scene = new SceneBuilder();
            board.program(scene, new SceneBuildingUtil());
            PONDER.add(new Scene(component, schematic, scene.steps));
        }));
    }

    /** Every class beside mods.toml, read without loading it. */
    private static List<ClassNode> scan(URL toml) throws Exception {
        var uri = toml.toURI();
        if (uri.getScheme().equals("jar")) FileSystems.newFileSystem(uri, Map.of());
        try (var files = Files.walk(Path.of(uri).getParent().getParent())) {
            List<ClassNode> out = new ArrayList<>();
            for (Path p : files.filter(p -> p.toString().endsWith(".class")).toList()) out.add(read(Files.readAllBytes(p)));
            return out;
        }
    }

    private static ClassNode read(byte[] bytes) {
        var node = new ClassNode();
        new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE);
        return node;
    }

    /** The annotation's value ("" when it has none), or null when desc is not among the annotations. */
    private static Object annotationValue(List<AnnotationNode> annotations, String desc) {
        for (var a : annotations == null ? List.<AnnotationNode>of() : annotations) {
            if (a.desc.equals(desc)) return a.values == null ? "" : a.values.get(a.values.indexOf("value") + 1);
        }
        return null;
    }

    private static List<ClassNode> annotated(List<ClassNode> classes, String desc) {
        return classes.stream().filter(n -> annotationValue(n.visibleAnnotations, desc) != null).toList();
    }

    /** Calls the class's constructor with whichever of the offered objects it asks for, as NeoForge does. */
    private static Object construct(ClassNode n, Object... offered) throws Exception {
        // A parameter that none of the offered objects fits is passed as null here, where NeoForge
        // refuses such a constructor.
        var ctor = Class.forName(n.name.replace('/', '.')).getConstructors()[0];
        Object[] args = new Object[ctor.getParameterCount()];
        for (int i = 0; i < args.length; i++) for (Object o : offered) if (ctor.getParameterTypes()[i].isInstance(o)) args[i] = o;
        return ctor.newInstance(args);
    }

    /** A fresh item handler over a vanilla container, as NeoForge wraps them. */
    private static ItemStackHandler wrap(Container inv) {
        // Slots are filled once from the container when the handler is made, so a later setItem on
        // the container is not seen by this handler, unlike NeoForge's wrapper, which reads the
        // container on each call; each capability query builds a new handler.
        return new ItemStackHandler(inv.getContainerSize()) {
            {
                for (int i = 0; i < stacks.length; i++) stacks[i] = inv.getItem(i);
            }

            @Override protected void onContentsChanged(int slot) { inv.setItem(slot, stacks[slot]); inv.setChanged(); }
        };
    }

    /** For each mixin of the mod's configs: its target, and the target's methods merged from it. */
    static Map<String, List<String>> mixins() throws Exception {
        Map<String, List<String>> out = new LinkedHashMap<>();
        ClassLoader cl = Host.class.getClassLoader();
        for (String config : mixinConfigs) {
            var json = JsonParser.parseReader(new InputStreamReader(cl.getResourceAsStream(config))).getAsJsonObject();
            for (var e : json.getAsJsonArray("mixins")) {
                String mixin = json.get("package").getAsString() + "." + e.getAsString();
                // Mixin classes must not be loaded, so they are read as bytes.
                var node = read(cl.getResourceAsStream(mixin.replace('.', '/') + ".class").readAllBytes());
                List<String> own = node.methods.stream().map(m -> m.name).filter(n -> !n.startsWith("<")).toList();
                for (Object target : (List<?>) annotationValue(node.invisibleAnnotations, "Lorg/spongepowered/asm/mixin/Mixin;")) {
                    String name = ((Type) target).getClassName();
                    List<String> merged = new ArrayList<>();
                    for (var m : Class.forName(name).getDeclaredMethods()) {
                        if (own.stream().anyMatch(m.getName()::contains)) merged.add(m.getName());
                    }
                    out.put(mixin + " -> " + name, merged);
                }
            }
        }
        return out;
    }

    /** What was loaded, one line per thing, as the launcher prints it. */
    public static String report() {
        load();
        try {
            return buildReport();
        } catch (Exception e) {
            throw new IllegalStateException("the report failed", e);
        }
    }

    private static String id(Item item) { return String.valueOf(BuiltInRegistries.ITEM.getKey(item)); }

    private static String buildReport() throws Exception {
        var out = new Formatter();
        String modId = container.getModId();
        out.format("Loaded mod %s (client dist)\n", modId);
        for (var key : REGISTRIES) {
            Set<ResourceLocation> added = new LinkedHashSet<>(BuiltInRegistries.registry(key).keySet());
            added.removeAll(VANILLA_IDS.get(key));
            out.format("Registry %s: %s\n", key.location(), added);
        }
        BuiltInRegistries.CREATIVE_MODE_TAB.keySet().stream().filter(id -> id.getNamespace().equals(modId)).forEach(id -> {
            var tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id);
            out.format("Creative tab %s, icon %s: %s\n", id, id(tab.getIconItem().getItem()),
                    tab.getDisplayItems().stream().map(s -> id(s.getItem())).toList());
        });
        for (ModConfig config : container.getConfigs()) {
            for (var v : ((ModConfigSpec) config.getSpec()).values()) {
                out.format("Config %s %s = %s\n", config.getFileName(), String.join(".", v.getPath()), v.get());
            }
        }
        for (var cap : List.of(Capabilities.ItemHandler.BLOCK, Capabilities.FluidHandler.BLOCK)) {
            out.format("Capability %s: %s\n", cap.name(), cap.registeredTypes().stream().map(BuiltInRegistries.BLOCK_ENTITY_TYPE::getKey).toList());
        }
        PayloadRegistrar.toServerChannels().forEach((id, ch) -> out.format("Payload %s (to server), version \"%s\"\n", id, ch.version()));
        for (IRecipeCategory<?> category : JEI.categories) {
            var type = category.getRecipeType();
            List<Object> recipes = JEI.recipes.getOrDefault(type, List.of());
            List<Integer> slots = new ArrayList<>();
            for (Object recipe : recipes) slots.add(showRecipe(category, recipe).slots().size());
            out.format("JEI category %s \"%s\": %d recipes, laid out and drawn with %s slots; catalysts %s\n", type.getUid(),
                    category.getTitle().getString(), recipes.size(), slots,
                    JEI.catalysts.getOrDefault(type, List.of()).stream().map(s -> id(s.getItem())).toList());
        }
        JEI.infoPages.forEach((ingredient, lines) -> out.format("JEI info page %s: %s\n",
                ingredient instanceof ItemStack s ? id(s.getItem()) : ingredient, lines.stream().map(Component::getString).toList()));
        Set<ResourceLocation> jade = new LinkedHashSet<>();
        JADE_DATA.keySet().forEach(p -> jade.add(p.getUid()));
        JADE_TOOLTIPS.keySet().forEach(p -> jade.add(p.getUid()));
        out.format("Jade providers (%d): %s\n", jade.size(), jade);
        for (Scene s : PONDER) {
            out.format("Ponder storyboard %s, schematic \"%s\" (not shipped): %d steps, %s\n", s.component(), s.schematic(),
                    s.steps().size(), s.steps().get(0));
        }
        RENDERERS.blockEntityRenderers().forEach((type, provider) -> out.format("Block entity renderer %s: %s\n",
                BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type), provider.create(new BlockEntityRendererProvider.Context()).getClass().getName()));
        CLIENT_EXTENSIONS.fluidTypes().forEach((type, ext) -> out.format("Client fluid extension %s: still %s, flowing %s, tint %08X\n",
                BuiltInRegistries.registry(NeoForgeRegistries.Keys.FLUID_TYPES).getKey(type),
                ext.getStillTexture(), ext.getFlowingTexture(), ext.getTintColor()));
        var screen = container.getCustomExtension(IConfigScreenFactory.class).map(f -> f.createScreen(container, null));
        screen.ifPresent(s -> s.init(Minecraft.getInstance(), Minecraft.WIDTH, Minecraft.HEIGHT));
        out.format("Config screen factory: %s\n", screen.map(s -> s.getClass().getName()
                + (s instanceof ConfigurationScreen c ? ", listing " + c.lines().size() + " lines" : "")).orElse("none"));
        mixins().forEach((mixin, merged) -> out.format("Mixin %s: %s\n", mixin, merged.isEmpty() ? "NOT applied" : "applied, merged " + merged));
        return out.toString();
    }

    public static void newWorld() {
        Sides.server = new Level(false, Level.OVERWORLD);
        Sides.client = new Level(true, Level.OVERWORLD);
        Sides.serverPlayer = new Player(Sides.server);
        Sides.clientPlayer = new Player(Sides.client);
    }

    public static ModContainer container() { load(); return container; }
    public static Level server() { load(); return Sides.server; }
    public static Level client() { load(); return Sides.client; }
    /**
     * Only the server level ticks here; the client level is never ticked, unlike the game, which
     * ticks both.
     */
    public static void tick(int n) { for (int i = 0; i < n; i++) server().tickWorld(); }

    /** Sets a block on the server, as a command does; the client gets it through sendBlockUpdated. */
    public static void place(BlockPos pos, BlockState state) { server().setBlock(pos, state, Block.UPDATE_ALL); }
    public static InteractionResult click(BlockPos pos, Direction face, ItemStack inHand) { return click(pos, face, inHand, false); }

    /** A main-hand right click on the client, then on the server, whose result is returned. */
    public static InteractionResult click(BlockPos pos, Direction face, ItemStack inHand, boolean sneaking) {
        // Only the main hand is tried; the game also tries the off hand when the main hand's use
        // passes.
        load();
        Sides.serverPlayer.setItemInHand(InteractionHand.MAIN_HAND, inHand);
        Sides.clientPlayer.setItemInHand(InteractionHand.MAIN_HAND, inHand.copy());
        var at = new Vec3(pos.getX() + 0.5 + face.getStepX() * 0.5, pos.getY() + 0.5 + face.getStepY() * 0.5,
                pos.getZ() + 0.5 + face.getStepZ() * 0.5);
        var hit = new BlockHitResult(at, face, pos, false);
        use(Sides.client, Sides.clientPlayer, hit, sneaking);
        InteractionResult result = use(Sides.server, Sides.serverPlayer, hit, sneaking);
        Sides.clientPlayer.setItemInHand(InteractionHand.MAIN_HAND, Sides.serverPlayer.getItemInHand(InteractionHand.MAIN_HAND).copy());
        return result;
    }

    /** Vanilla's order: the block with the item, the block without it, then the item on the block. */
    private static InteractionResult use(Level level, Player player, BlockHitResult hit, boolean sneaking) {
        player.setShiftKeyDown(sneaking);
        // Only the main hand counts here; vanilla skips the block when either hand holds
        // something, and NeoForge's onItemUseFirst hook and RightClickBlock event are not called.
        ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);
        // Sneaking with something in hand skips the block, so items can be placed against it.
        if (!sneaking || stack.isEmpty()) {
            BlockState state = level.getBlockState(hit.getBlockPos());
            var r = state.useItemOn(stack, level, player, InteractionHand.MAIN_HAND, hit);
            if (r.consumesAction()) return r.result();
            if (r == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION) {
                InteractionResult r2 = state.useWithoutItem(level, player, hit);
                if (r2.consumesAction()) return r2;
            }
        }
        // Item cooldowns are not checked before useOn here, unlike vanilla.
        return stack.isEmpty() ? InteractionResult.PASS : stack.getItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
    }

    /** Jade's tooltip: data written on the server, lines added on the client. */
    public static List<Component> jadeTooltip(BlockPos pos) {
        var serverBe = server().getBlockEntity(pos);
        var data = new CompoundTag();
        JADE_DATA.forEach((p, type) -> {
            if (type.isInstance(serverBe)) p.appendServerData(data, new BlockAccessor(serverBe, data));
        });
        List<Component> lines = new ArrayList<>();
        var accessor = new BlockAccessor(client().getBlockEntity(pos), data);
        Block block = client().getBlockState(pos).getBlock();
        JADE_TOOLTIPS.forEach((p, type) -> {
            if (type.isInstance(block)) p.appendTooltip(lines::add, accessor, new IPluginConfig() { });
        });
        return lines;
    }

    /** Lays out and draws one recipe as JEI does: setRecipe, then slot backgrounds, then draw. */
    @SuppressWarnings("unchecked")
    public static Jei.Layout showRecipe(IRecipeCategory<?> category, Object recipe) {
        var c = (IRecipeCategory<Object>) category;
        var layout = new Jei.Layout(new ArrayList<>(), new GuiGraphics(c.getWidth(), c.getHeight()));
        c.setRecipe(layout, recipe, new IFocusGroup() { });
        for (var s : layout.slots()) layout.graphics().fill(s.x(), s.y(), s.x() + 18, s.y() + 18, 0xFF8B8B8B);
        c.draw(recipe, layout, layout.graphics(), 0, 0);
        return layout;
    }

    public static BlockEntityRenderer<?> renderer(BlockPos pos) {
        var be = client().getBlockEntity(pos);
        BlockEntityRendererProvider<?> provider = be == null ? null : RENDERERS.blockEntityRenderers().get(be.getType());
        // A new renderer is made on each call, where the game makes one per type on resource
        // reload and reuses it.
        return provider == null ? null : provider.create(new BlockEntityRendererProvider.Context());
    }

    /** Renders the client's block entity at pos; returns the boxes it drew. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<DebugRenderer.Box> render(BlockPos pos) {
        BlockEntityRenderer renderer = renderer(pos);
        DebugRenderer.DRAWN.clear();
        if (renderer == null) return List.of();
        var pose = new com.mojang.blaze3d.vertex.PoseStack();
        pose.translate(pos.getX(), pos.getY(), pos.getZ());
        // Light and overlay are fixed values and the partial tick is zero, rather than being taken
        // from the level and frame as the game's dispatcher does.
        renderer.render(client().getBlockEntity(pos), 0, pose, new MultiBufferSource() { }, 0xF000F0, 0);
        return List.copyOf(DebugRenderer.DRAWN);
    }

    /** Paints a screen opened with Minecraft.setScreen. */
    public static BufferedImage paint(Screen screen, int mouseX, int mouseY) {
        var g = new GuiGraphics(screen.width, screen.height);
        screen.render(g, mouseX, mouseY, 0);
        return g.image();
    }
}
