/*
 * Sets up the mod's registry contents and connects them to the mod event bus. Each block, item,
 * block entity type, fan processing type and creative tab is held as a deferred entry on a static
 * register. The constructor attaches those registers and ModFluids, adds listeners for
 * capabilities, network payloads and item component defaults, and registers the common config.
 * Incubator capabilities forward to its controller, the one server-bound payload lets a nearby
 * player set a Gantry UPS home, and the egg stack size tweak reads the values built in Config.
 */
package dev.emir.blazecakery;

import com.mojang.logging.LogUtils;
import com.simibubi.create.api.registry.CreateRegistries;
import com.simibubi.create.content.kinetics.fan.processing.FanProcessingType;

import dev.emir.blazecakery.client.BlazeCakeryClient;
import dev.emir.blazecakery.content.fan.PullHauntingType;
import dev.emir.blazecakery.content.gantryups.GantryUpsBlock;
import dev.emir.blazecakery.content.gantryups.GantryUpsBlockEntity;
import dev.emir.blazecakery.content.gantryups.SetHomePayload;
import dev.emir.blazecakery.content.incubator.IncubatorBlock;
import dev.emir.blazecakery.content.incubator.IncubatorBlockEntity;
import dev.emir.blazecakery.content.syrup.ModFluids;
import dev.emir.blazecakery.content.tube.TubeBlock;
import dev.emir.blazecakery.content.tube.TubeBlockEntity;
import dev.emir.blazecakery.content.tube.TubeBlockItem;
import dev.emir.blazecakery.content.tube.TubeSegmentBlock;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

/**
 * MOD_ID names the mod for loading and is the namespace for every register below, so each id here
 * resolves under blazecakery.
 */
@Mod(BlazeCakery.MOD_ID)
public class BlazeCakery {
    public static final String MOD_ID = "blazecakery";
    public static final Logger LOG = LogUtils.getLogger();

    /**
     * These registers only collect suppliers. Nothing is created until the constructor attaches
     * each one to the mod bus, and calling get() on an entry before its registry event has run
     * fails.
     */
    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks(MOD_ID);
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems(MOD_ID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MOD_ID);
    public static final DeferredRegister<FanProcessingType> FAN_TYPES =
            DeferredRegister.create(CreateRegistries.FAN_PROCESSING_TYPE, MOD_ID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MOD_ID);

    /**
     * Goes into Create's fan processing registry, so it is registered next to Create's own fan
     * types once FAN_TYPES is attached.
     */
    public static final DeferredHolder<FanProcessingType, PullHauntingType> PULL_HAUNTING =
            FAN_TYPES.register("pull_haunting", PullHauntingType::new);

    public static final DeferredBlock<GantryUpsBlock> GANTRY_UPS = BLOCKS.registerBlock(
            "gantry_ups",
            GantryUpsBlock::new,
            BlockBehaviour.Properties.of()
                    .mapColor(MapColor.METAL)
                    .strength(3.0F)
                    .noOcclusion()
    );
    public static final DeferredItem<BlockItem> GANTRY_UPS_ITEM = ITEMS.registerSimpleBlockItem("gantry_ups", GANTRY_UPS);
    /**
     * The builder lambda runs during registration, after blocks are registered, so
     * GANTRY_UPS.get() is already resolved. build(null) supplies no data fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<GantryUpsBlockEntity>> GANTRY_UPS_BE =
            BLOCK_ENTITIES.register("gantry_ups", () -> BlockEntityType.Builder.of(GantryUpsBlockEntity::new, GANTRY_UPS.get()).build(null));

    public static final DeferredBlock<IncubatorBlock> INCUBATOR = BLOCKS.registerBlock(
            "incubator",
            IncubatorBlock::new,
            BlockBehaviour.Properties.of()
                    .mapColor(MapColor.METAL)
                    .strength(3.0F)
    );
    public static final DeferredItem<BlockItem> INCUBATOR_ITEM = ITEMS.registerSimpleBlockItem("incubator", INCUBATOR);
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<IncubatorBlockEntity>> INCUBATOR_BE =
            BLOCK_ENTITIES.register("incubator", () -> BlockEntityType.Builder.of(IncubatorBlockEntity::new, INCUBATOR.get()).build(null));

    // Item Tubes come in two tiers: plain and Brass.
    public static final DeferredBlock<TubeBlock> ITEM_TUBE = BLOCKS.registerBlock(
            "item_tube",
            p -> new TubeBlock(p, false),
            BlockBehaviour.Properties.of().mapColor(MapColor.METAL).strength(1.5F).noOcclusion()
    );

    /**
     * The brass tier differs from the plain tube only in the boolean passed to TubeBlock and its
     * gold map colour; both share strength 1.5 and no occlusion.
     */
    public static final DeferredBlock<TubeBlock> ITEM_TUBE_BRASS = BLOCKS.registerBlock(
            "item_tube_brass",
            p -> new TubeBlock(p, true),
            BlockBehaviour.Properties.of().mapColor(MapColor.GOLD).strength(1.5F).noOcclusion()
    );

    /**
     * Each tube tier gets a TubeBlockItem rather than the plain block item used for the other
     * blocks. It is built lazily so the matching block exists when the item is made.
     */
    public static final DeferredItem<BlockItem> ITEM_TUBE_ITEM = ITEMS.register("item_tube",
            () -> new TubeBlockItem(ITEM_TUBE.get(), new Item.Properties()));
    public static final DeferredItem<BlockItem> ITEM_TUBE_BRASS_ITEM = ITEMS.register("item_tube_brass",
            () -> new TubeBlockItem(ITEM_TUBE_BRASS.get(), new Item.Properties()));

    // Segment block of a tube; drops nothing.
    public static final DeferredBlock<TubeSegmentBlock> TUBE_SEGMENT = BLOCKS.registerBlock(
            "tube_segment",
            TubeSegmentBlock::new,
            BlockBehaviour.Properties.of().mapColor(MapColor.METAL).strength(0.5F).noOcclusion().noLootTable()
    );

    // One block entity type serves both tube tiers.
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TubeBlockEntity>> TUBE_BE =
            BLOCK_ENTITIES.register("item_tube", () -> BlockEntityType.Builder.of(
                    TubeBlockEntity::new, ITEM_TUBE.get(), ITEM_TUBE_BRASS.get()).build(null));

    /**
     * Items appear in the tab in the order they are accepted below.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN_TAB = CREATIVE_TABS.register(
            "main",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.blazecakery"))
                    .icon(() -> new ItemStack(INCUBATOR_ITEM.get()))
                    .displayItems((parameters, output) -> {
                        output.accept(INCUBATOR_ITEM.get());
                        output.accept(ITEM_TUBE_ITEM.get());
                        output.accept(ITEM_TUBE_BRASS_ITEM.get());
                        output.accept(GANTRY_UPS_ITEM.get());
                        output.accept(ModFluids.SUGAR_SYRUP_BUCKET.get());
                    })
                    .build()
    );

    /**
     * NeoForge passes the mod bus and container to this constructor. Every register must be
     * attached here because the registry events fire after construction, and a register attached
     * later is never filled.
     */
    public BlazeCakery(IEventBus modBus, ModContainer container) {
        ModFluids.register(modBus);

        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
        FAN_TYPES.register(modBus);
        CREATIVE_TABS.register(modBus);

        modBus.addListener(this::registerCapabilities);
        modBus.addListener(this::modifyDefaultComponents);
        modBus.addListener(this::registerPayloads);

        // Client listeners are added only on a physical client, which keeps BlazeCakeryClient's
        // client-side references off dedicated servers.
        if (FMLEnvironment.dist.isClient()) {
            modBus.addListener(BlazeCakeryClient::clientSetup);
            modBus.addListener(BlazeCakeryClient::registerClientExtensions);
            modBus.addListener(BlazeCakeryClient::registerRenderers);
            BlazeCakeryClient.registerConfigScreen(container);
        }

        // Registered as a COMMON config, so Config values can be read only once the loader has
        // loaded the file; modifyDefaultComponents guards for that case.
        container.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    /**
     * Both handlers come from the block entity's controller and the side argument is ignored. As a
     * result, every face of every incubator block exposes its controller's same item and fluid
     * handlers.
     */
    private void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                INCUBATOR_BE.get(),
                (be, side) -> be.getController().getExternalItemHandler()
        );
        event.registerBlockEntity(
                Capabilities.FluidHandler.BLOCK,
                INCUBATOR_BE.get(),
                (be, side) -> be.getController().getFluidHandler()
        );
    }

    /**
     * The version string "1" must match on client and server for the channel to be accepted. The
     * handler is queued onto the main thread because it reads and changes the level.
     */
    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        event.registrar("1").playToServer(
                SetHomePayload.TYPE, SetHomePayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> {
                    Player player = context.player();
                    Level level = player.level();
                    // Only honour requests from players within 12 blocks of the UPS.
                    if (!payload.upsPos().closerToCenterThan(player.position(), 12)) return;
                    // If the position is stale or the block there is no longer a Gantry UPS, the
                    // request is dropped without any message. Otherwise the boolean from
                    // applyManualHome chooses which action bar message the player sees.
                    if (level.getBlockEntity(payload.upsPos()) instanceof GantryUpsBlockEntity be) {
                        boolean ok = be.applyManualHome(payload.shaftCell());
                        player.displayClientMessage(
                                Component.translatable(ok
                                        ? "blazecakery.ups.home_set" : "blazecakery.ups.no_carriage"), true);
                    }
                }));
    }

    /** Global (config-driven) max stack size for vanilla eggs. */
    private void modifyDefaultComponents(ModifyDefaultComponentsEvent event) {
        // Starts at 64, matching the config default, for use when the config cannot be read yet.
        int configured = 64;
        try {
            configured = Config.EGG_MAX_STACK_SIZE.get();
        } catch (IllegalStateException ignored) {
            // Config not loaded yet — use the default.
        }
        // Copied into a fresh local so the lambda below captures an effectively final value.
        int size = configured;
        // Vanilla eggs already stack to 16, so that value leaves the component untouched. For
        // example, the default 64 sets MAX_STACK_SIZE to 64, while 16 skips the modify call.
        if (size != 16) {
            event.modify(Items.EGG, builder -> builder.set(DataComponents.MAX_STACK_SIZE, size));
        }
    }
}
