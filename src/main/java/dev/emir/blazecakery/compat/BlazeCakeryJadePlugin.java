/*
 * Feeds Jade tooltips for incubators and item tubes in two halves. On the server, each provider
 * copies block entity state into a compound under its own key. On the client, the same enum
 * singleton reads that compound back and adds text lines. The key strings written in
 * appendServerData and read in appendTooltip must stay identical. An absent key reads as an empty
 * compound, which skips the tooltip.
 */
package dev.emir.blazecakery.compat;

import dev.emir.blazecakery.content.incubator.IncubatorBlock;
import dev.emir.blazecakery.content.incubator.IncubatorBlockEntity;
import dev.emir.blazecakery.content.tube.TubeBlock;
import dev.emir.blazecakery.content.tube.TubeBlockEntity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.config.IPluginConfig;

/**
 * Jade integration, discovered through @WailaPlugin.
 */
@WailaPlugin
public class BlazeCakeryJadePlugin implements IWailaPlugin {

    @Override
    public void register(IWailaCommonRegistration reg) {
        // Server data providers bind to block entity classes, and client components below bind to
        // block classes; each enum fills both roles under one UID.
        reg.registerBlockDataProvider(IncubatorProvider.INSTANCE, IncubatorBlockEntity.class);
        reg.registerBlockDataProvider(TubeProvider.INSTANCE, TubeBlockEntity.class);
    }

    @Override
    public void registerClient(IWailaClientRegistration reg) {
        reg.registerBlockComponent(IncubatorProvider.INSTANCE, IncubatorBlock.class);
        reg.registerBlockComponent(TubeProvider.INSTANCE, TubeBlock.class);
    }

    public enum TubeProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {
        INSTANCE;

        private static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("blazecakery", "item_tube");

        @Override public ResourceLocation getUid() { return UID; }

        @Override
        public void appendServerData(CompoundTag data, BlockAccessor accessor) {
            if (accessor.getBlockEntity() instanceof TubeBlockEntity be) {
                CompoundTag tag = new CompoundTag();
                // Only whether a partner exists is sent, not where it is.
                tag.putBoolean("Linked", be.getPartner() != null);
                tag.putBoolean("Input", be.isInput());
                // The filter name is written only for a non-empty filter; the client tests for the
                // key rather than an empty string.
                if (!be.getFilter().isEmpty()) {
                    tag.putString("FilterName", be.getFilter().getHoverName().getString());
                }
                data.put("blazecakeryTube", tag);
            }
        }

        @Override
        public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
            CompoundTag data = accessor.getServerData().getCompound("blazecakeryTube");
            if (data.isEmpty()) return;
            // An unlinked tube shows "Not linked" whatever its Input flag says.
            if (!data.getBoolean("Linked")) {
                tooltip.add(Component.literal("Not linked"));
            } else {
                tooltip.add(Component.literal(data.getBoolean("Input")
                        ? "Input end — pulls from the attached inventory"
                        : "Output end — delivers into the attached inventory"));
            }
            if (data.contains("FilterName")) {
                tooltip.add(Component.literal("Filter: " + data.getString("FilterName")));
            }
        }
    }

    public enum IncubatorProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {
        INSTANCE;

        private static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("blazecakery", "incubator");

        @Override public ResourceLocation getUid() { return UID; }

        @Override
        public void appendServerData(CompoundTag data, BlockAccessor accessor) {
            if (accessor.getBlockEntity() instanceof IncubatorBlockEntity be) {
                // The whole compound comes from writeMonitorData(); the tooltip below reads keys
                // from it, and missing ones read as 0 or false.
                data.put("blazecakery", be.writeMonitorData());
            }
        }

        @Override
        public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
            CompoundTag t = accessor.getServerData().getCompound("blazecakery");
            if (t.isEmpty()) return;
            int level = t.getInt("Level");
            int eggsPer = t.getInt("EggsPerBatch");
            // Clamped so a missing or zero value still gives a sensible remaining time.
            int ticksPer = Math.max(1, t.getInt("TicksPerBatch"));
            int progress = t.getInt("Progress");
            boolean runnable = t.getBoolean("Runnable");
            // Ticks to seconds at 20 per second: 600 per batch with progress 150 gives 450 / 20 =
            // 22.5, shown as "22.5s".
            double secLeft = Math.max(0, ticksPer - progress) / 20.0;

            tooltip.add(Component.literal("Level " + level + "/9 — " + t.getInt("Body")
                    + " blocks, heat " + t.getInt("Heat")));
            // A non-runnable incubator shows no countdown at all, only the idle hint.
            if (runnable) {
                tooltip.add(Component.literal("Next: " + eggsPer + " eggs in "
                        + String.format("%.1fs", secLeft)));
            } else {
                tooltip.add(Component.literal("Idle — needs heat below"));
            }
            tooltip.add(Component.literal("Eggs ready: " + t.getInt("Eggs")
                    + " | Seeds " + t.getInt("Seeds")
                    + " | Water " + t.getInt("Water") + "/" + t.getInt("WaterCap") + " mB"));
        }
    }
}
