// Stand-in for the host (NeoForge 21.1): a capability looked up at a block position.
package net.neoforged.neoforge.capabilities;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/** A named capability of type T with context C, answered by providers per block entity type. */
public final class BlockCapability<T, C> {
    private final ResourceLocation name;
    private final Map<BlockEntityType<?>, ICapabilityProvider<BlockEntity, C, T>> providers = new LinkedHashMap<>();

    private BlockCapability(ResourceLocation name) {
        this.name = name;
    }

    /** A capability whose context is the side asked from (null for no side). */
    public static <T> BlockCapability<T, Direction> createSided(ResourceLocation name, Class<T> type) {
        return new BlockCapability<>(name);
    }

    public ResourceLocation name() {
        return this.name;
    }

    /** Stand-in: the block entity types that have a provider, in registration order. */
    public Set<BlockEntityType<?>> registeredTypes() {
        return this.providers.keySet();
    }

    @SuppressWarnings("unchecked")
    void register(BlockEntityType<?> type, ICapabilityProvider<?, C, T> provider) {
        this.providers.put(type, (ICapabilityProvider<BlockEntity, C, T>) provider);
    }

    /** Asks the provider registered for the block entity's type; null when there is none. */
    @Nullable
    public T getCapability(Level level, BlockPos pos, @Nullable BlockState state,
                           @Nullable BlockEntity blockEntity, C context) {
        BlockEntity be = blockEntity != null ? blockEntity : level.getBlockEntity(pos);
        if (be == null || be.isRemoved()) {
            return null;
        }
        ICapabilityProvider<BlockEntity, C, T> provider = this.providers.get(be.getType());
        return provider == null ? null : provider.getCapability(be, context);
    }
}
