// Stand-in for the host: loads the mod as NeoForge does and drives its world for tests and the launcher.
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
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.foundation.PonderIndex;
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
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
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

/** Loads the mod once per JVM as NeoForge does on the client dist, and gives tests and the launcher the game's entry points. */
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

    /** Loads the mod (once per JVM) and makes a fresh world on the first call. */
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
        URL toml = Collections.list(Host.class.getClassLoader().getResources("META-INF/neoforge.mods.toml")).stream()
                .filter(u -> !u.toString().contains("host-standin")).findFirst()
                .orElseThrow(() -> new IllegalStateException("no META-INF/neoforge.mods.toml on the class path"));
        String text;
        try (var in = toml.openStream()) {
            text = new String(in.readAllBytes());
        }
        String modId = tomlValues(text, "mods", "modId").get(0);
        mixinConfigs = tomlValues(text, "mixins", "config");
        List<ClassNode> classes = scan(toml);
        ClassNode modClass = classes.stream().filter(n -> modId.equals(annotationValue(n.visibleAnnotations, "Lnet/neoforged/fml/common/Mod;")))
                .findFirst().orElseThrow(() -> new IllegalStateException("no @Mod(\"" + modId + "\") class"));

        FMLEnvironment.dist = Dist.CLIENT;
        net.minecraft.server.Bootstrap.bootStrap();
        CreateContent.register();
        for (var key : REGISTRIES) VANILLA_IDS.put(key, new LinkedHashSet<>(BuiltInRegistries.registry(key).keySet()));
        var bus = BusBuilder.builder().build();
        container = new ModContainer(modId, bus);
        construct(modClass, bus, container, FMLEnvironment.dist);
        ConfigLoader.load(container, Path.of("config"));

        for (var key : REGISTRIES) bus.post(new RegisterEvent(key));
        var caps = new RegisterCapabilitiesEvent();
        // NeoForge exposes vanilla inventories too; the chest is the one the jobs use.
        caps.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BlockEntityType.CHEST, (chest, side) -> wrap(chest));
        // The last three are the client dist's.
        List.of(caps, new ModifyDefaultComponentsEvent(), new RegisterPayloadHandlersEvent(),
                new FMLClientSetupEvent(), CLIENT_EXTENSIONS, RENDERERS).forEach(bus::post);

        // JEI and Jade find their plug-ins by annotation; Ponder asks the plug-ins added in client setup.
        for (ClassNode n : annotated(classes, "Lmezz/jei/api/JeiPlugin;")) {
            var plugin = (IModPlugin) construct(n);
            plugin.registerCategories(JEI);
            plugin.registerRecipes(JEI);
            plugin.registerRecipeCatalysts(JEI);
        }
        for (ClassNode n : annotated(classes, "Lsnownee/jade/api/WailaPlugin;")) {
            var plugin = (IWailaPlugin) construct(n);
            plugin.register(JADE_DATA::put);
            plugin.registerClient(JADE_TOOLTIPS::put);
        }
        PonderIndex.plugins().forEach(plugin -> plugin.registerScenes((component, schematic, board) -> {
            var scene = new SceneBuilder();
            board.program(scene, new SceneBuildingUtil());
            PONDER.add(new Scene(component, schematic, scene.steps));
        }));
    }

    /** The quoted value of key right under each [[table]], as mods.toml writes them. */
    private static List<String> tomlValues(String toml, String table, String key) {
        return Pattern.compile("\\[\\[" + table + "]]\\s*" + key + "\\s*=\\s*\"([^\"]+)\"").matcher(toml)
                .results().map(r -> r.group(1)).toList();
    }

    /** Every class of the jar or folder holding mods.toml, read without loading it. */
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
        var ctor = Class.forName(n.name.replace('/', '.')).getConstructors()[0];
        Object[] args = new Object[ctor.getParameterCount()];
        for (int i = 0; i < args.length; i++) {
            for (Object o : offered) if (ctor.getParameterTypes()[i].isInstance(o)) args[i] = o;
        }
        return ctor.newInstance(args);
    }

    /** A fresh item handler over a vanilla container, as NeoForge wraps vanilla inventories. */
    private static ItemStackHandler wrap(Container inv) {
        return new ItemStackHandler(inv.getContainerSize()) {
            {
                for (int i = 0; i < stacks.length; i++) stacks[i] = inv.getItem(i);
            }

            @Override
            protected void onContentsChanged(int slot) {
                inv.setItem(slot, stacks[slot]);
                inv.setChanged();
            }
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

    /** What was loaded, as the launcher prints it. */
    public static String report() {
        load();
        try {
            return Report.build();
        } catch (Exception e) {
            throw new IllegalStateException("the report failed", e);
        }
    }

    /** Replaces both levels and players with fresh, empty ones. */
    public static void newWorld() {
        Sides.server = new Level(false, Level.OVERWORLD);
        Sides.client = new Level(true, Level.OVERWORLD);
        Sides.serverPlayer = new Player(Sides.server);
        Sides.clientPlayer = new Player(Sides.client);
    }

    public static ModContainer container() {
        load();
        return container;
    }

    public static Level server() {
        load();
        return Sides.server;
    }

    public static Level client() {
        load();
        return Sides.client;
    }

    public static void tick(int n) { for (int i = 0; i < n; i++) server().tickWorld(); }

    /** Sets a block on the server, as a command does; the client gets it through sendBlockUpdated. */
    public static void place(BlockPos pos, BlockState state) { server().setBlock(pos, state, Block.UPDATE_ALL); }

    public static InteractionResult click(BlockPos pos, Direction face, ItemStack inHand) {
        return click(pos, face, inHand, false);
    }

    /**
     * A right click on a block face with the main hand, first on the client, then on the server, whose
     * result is returned. The server player holds inHand itself, the client player a copy, set again from
     * the server's hand afterwards as the game syncs the inventory.
     */
    public static InteractionResult click(BlockPos pos, Direction face, ItemStack inHand, boolean sneaking) {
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
        return stack.isEmpty() ? InteractionResult.PASS : stack.getItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
    }

    /** Jade's tooltip for the block at pos: data written on the server, lines added on the client. */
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

    @SuppressWarnings("unchecked")
    public static Jei.Layout showRecipe(IRecipeCategory<?> category, Object recipe) {
        return Jei.show((IRecipeCategory<Object>) category, recipe);
    }

    /** The renderer for the client's block entity at pos, or null when it has none. */
    public static BlockEntityRenderer<?> renderer(BlockPos pos) {
        var be = client().getBlockEntity(pos);
        BlockEntityRendererProvider<?> provider = be == null ? null : RENDERERS.blockEntityRenderers().get(be.getType());
        return provider == null ? null : provider.create(new BlockEntityRendererProvider.Context());
    }

    /** Renders the client's block entity at pos, the pose at the block; returns the boxes it drew. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<DebugRenderer.Box> render(BlockPos pos) {
        BlockEntityRenderer renderer = renderer(pos);
        DebugRenderer.DRAWN.clear();
        if (renderer == null) return List.of();
        var pose = new com.mojang.blaze3d.vertex.PoseStack();
        pose.translate(pos.getX(), pos.getY(), pos.getZ());
        renderer.render(client().getBlockEntity(pos), 0, pose, new MultiBufferSource() { }, 0xF000F0, 0);
        return List.copyOf(DebugRenderer.DRAWN);
    }

    /** Paints a screen (opened with Minecraft.setScreen) into an image, the mouse at (x, y). */
    public static BufferedImage paint(Screen screen, int mouseX, int mouseY) {
        var g = new GuiGraphics(screen.width, screen.height);
        screen.render(g, mouseX, mouseY, 0);
        return g.image();
    }
}
