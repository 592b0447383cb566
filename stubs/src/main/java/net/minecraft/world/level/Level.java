// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.BlockCapability;
import standin.Sides;

/** A level in maps; a server level mirrors block updates to the client's. */
public class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
    private static final RegistryAccess REGISTRIES = new RegistryAccess() { };
    public final boolean isClientSide;
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime;

    public Level(boolean clientSide, ResourceKey<Level> dimension) { this.isClientSide = clientSide; this.dimension = dimension; }

    public ResourceKey<Level> dimension() { return dimension; }
    @Override public boolean isClientSide() { return isClientSide; }
    public RegistryAccess registryAccess() { return REGISTRIES; }
    public long getGameTime() { return gameTime; }
    /**
     * Every position counts as loaded in this stub.
     */
    public boolean isLoaded(BlockPos pos) { return true; }
    @Override public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    @Override public FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }

    @Override public BlockState getBlockState(BlockPos pos) { return states.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        states.put(pos, state);
        if (!isClientSide) old.onRemove(this, pos, state, false);
        BlockEntity be = blockEntities.get(pos);
        if (be != null && !old.is(state.getBlock())) {
            blockEntities.remove(pos).setRemoved();
            be = null;
        }
        // onRemove may have written this cell itself; that write did the rest.
        if (getBlockState(pos) != state) return false;
        if (state.getBlock() instanceof EntityBlock eb) {
            if (be != null) {
                be.setBlockState(state);
            } else if ((be = eb.newBlockEntity(pos, state)) != null) {
                be.setLevel(this);
                blockEntities.put(pos, be);
                be.onLoad();
            }
        }
        if ((flags & Block.UPDATE_CLIENTS) != 0) sendBlockUpdated(pos, old, state, flags);
        // Shape updates ride on UPDATE_NEIGHBORS here; Minecraft runs them unless
        // UPDATE_KNOWN_SHAPE is set, and UPDATE_NEIGHBORS sends neighborChanged.
        if ((flags & Block.UPDATE_NEIGHBORS) != 0)
            for (Direction d : Direction.values()) {
                BlockPos np = pos.relative(d);
                BlockState n = getBlockState(np);
                BlockState updated = n.updateShape(d.getOpposite(), getBlockState(pos), this, np, pos);
                if (updated != n) setBlock(np, updated, flags & ~Block.UPDATE_NEIGHBORS);
            }
        return true;
    }

    /**
     * This stub always writes air, while Minecraft writes the block of the fluid there, such as
     * water.
     */
    public boolean removeBlock(BlockPos pos, boolean movedByPiston) { return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL); }

    public boolean destroyBlock(BlockPos pos, boolean drop) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        if (drop) Block.dropResources(state, this, pos, getBlockEntity(pos));
        return removeBlock(pos, false);
    }

    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        Level client = Sides.client;
        if (isClientSide || client == null || client == this) return;
        client.setBlock(pos, getBlockState(pos), 0);
        BlockEntity be = getBlockEntity(pos), mirror = client.getBlockEntity(pos);
        if (be != null && mirror != null) mirror.handleUpdateTag(be.getUpdateTag(registryAccess()), client.registryAccess());
    }

    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities)
            if (!e.isRemoved() && type.isInstance(e) && box.contains(e.getX(), e.getY(), e.getZ())) out.add(type.cast(e));
        return out;
    }

    public <T, C> T getCapability(BlockCapability<T, C> cap, BlockPos pos, C context) {
        return cap.getCapability(this, pos, getBlockState(pos), getBlockEntity(pos), context);
    }

    public void tickWorld() {
        for (BlockEntity be : new ArrayList<>(blockEntities.values()))
            if (!be.isRemoved() && be.getBlockState().getBlock() instanceof EntityBlock eb) tick(eb, be, be.getType());
        for (Entity e : new ArrayList<>(entities)) if (!e.isRemoved()) e.tick();
        entities.removeIf(Entity::isRemoved);
        gameTime++;
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tick(EntityBlock block, BlockEntity be, BlockEntityType<T> type) {
        BlockEntityTicker<T> ticker = block.getTicker(this, be.getBlockState(), type);
        if (ticker != null) ticker.tick(this, be.getBlockPos(), be.getBlockState(), (T) be);
    }
}
