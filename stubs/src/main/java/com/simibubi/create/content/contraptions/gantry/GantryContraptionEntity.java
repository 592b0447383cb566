// Stand-in for the host (Create 6).
package com.simibubi.create.content.contraptions.gantry;

import com.simibubi.create.content.kinetics.gantry.GantryShaftBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** An assembled gantry: the carriage block alone, moved only by {@code setPos}, dropped off when its shaft is gone. */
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

    /** Stand-in: the carriage as a contraption, or null when no gantry shaft is beside it. */
    public static GantryContraptionEntity assemble(Level level, BlockPos carriagePos) {
        for (Direction d : Direction.values()) {
            if (level.getBlockState(carriagePos.relative(d)).getBlock() instanceof GantryShaftBlock) {
                GantryContraptionEntity entity = new GantryContraptionEntity(level, d, level.getBlockState(carriagePos));
                level.removeBlock(carriagePos, false);
                entity.setPos(carriagePos.getX() + 0.5, carriagePos.getY() + 0.5, carriagePos.getZ() + 0.5);
                level.addFreshEntity(entity);
                return entity;
            }
        }
        return null;
    }

    @Override public void tick() { if (!level().isClientSide && !isRemoved()) checkPinionShaft(); }

    protected void checkPinionShaft() {
        BlockPos pos = blockPosition();
        if (!(level().getBlockState(pos.relative(pinionDirection)).getBlock() instanceof GantryShaftBlock)) {
            level().setBlock(pos, carriage, 3);
            discard();
        }
    }
}
