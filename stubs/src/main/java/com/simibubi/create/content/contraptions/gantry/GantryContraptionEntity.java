// Stand-in for the host (Create 6): an assembled gantry riding its gantry shaft.
package com.simibubi.create.content.contraptions.gantry;

import com.simibubi.create.content.kinetics.gantry.GantryShaftBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * An assembled gantry; the stand-in's contraption is the carriage block alone and moves only when
 * told ({@code setPos}). Each server tick it checks that a gantry shaft is still under its pinion
 * and turns back into its block when not. The mod's mixin targets {@link #checkPinionShaft}.
 */
public class GantryContraptionEntity extends Entity {

    public static final EntityType<GantryContraptionEntity> TYPE = new EntityType<>("create:gantry_contraption");

    /** From the carriage toward the shaft it grips. */
    private final Direction pinionDirection;
    private final BlockState carriage;

    public GantryContraptionEntity(Level level, Direction pinionDirection, BlockState carriage) {
        super(TYPE, level);
        this.pinionDirection = pinionDirection;
        this.carriage = carriage;
    }

    /**
     * Stand-in: turns the carriage block at {@code carriagePos} beside a gantry shaft into a
     * contraption centred on that cell; null when no gantry shaft is beside it.
     */
    @Nullable
    public static GantryContraptionEntity assemble(Level level, BlockPos carriagePos) {
        for (Direction d : Direction.values()) {
            if (level.getBlockState(carriagePos.relative(d)).getBlock() instanceof GantryShaftBlock) {
                BlockState carriage = level.getBlockState(carriagePos);
                GantryContraptionEntity entity = new GantryContraptionEntity(level, d, carriage);
                level.removeBlock(carriagePos, false);
                entity.setPos(carriagePos.getX() + 0.5, carriagePos.getY() + 0.5, carriagePos.getZ() + 0.5);
                level.addFreshEntity(entity);
                return entity;
            }
        }
        return null;
    }

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide && !isRemoved()) {
            checkPinionShaft();
        }
    }

    /** Disassembles, placing the carriage back where it is, when no gantry shaft is under the pinion. */
    protected void checkPinionShaft() {
        BlockPos pos = blockPosition();
        if (!(level().getBlockState(pos.relative(pinionDirection)).getBlock() instanceof GantryShaftBlock)) {
            level().setBlock(pos, carriage, 3);
            discard();
        }
    }
}
