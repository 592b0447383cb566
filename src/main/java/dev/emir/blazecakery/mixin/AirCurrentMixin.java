package dev.emir.blazecakery.mixin;

import com.simibubi.create.AllTags;
import com.simibubi.create.content.kinetics.fan.AirCurrent;
import com.simibubi.create.content.kinetics.fan.IAirCurrentSource;
import com.simibubi.create.content.kinetics.fan.processing.AllFanProcessingTypes;
import com.simibubi.create.content.kinetics.fan.processing.FanProcessingType;

import dev.emir.blazecakery.BlazeCakery;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.Shapes;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Gives pulling air currents the processing type of the first processing block found along the
 * current's direction, with Haunting replaced by
 * {@link BlazeCakery#PULL_HAUNTING}. Pushing currents keep the default
 * behaviour.
 */
@Mixin(value = AirCurrent.class, remap = false)
public class AirCurrentMixin {

    @Shadow
    @Final
    public IAirCurrentSource source;
    @Shadow
    public Direction direction;
    @Shadow
    public boolean pushing;

    /**
     * For pulling currents: walk the cells past the given offset up to the source's max distance
     * and return the first processing type found. The walk stops at unloaded cells and at full
     * collision shapes that aren't FAN_TRANSPARENT.
     */
    @Inject(method = "getTypeAt", at = @At("HEAD"), cancellable = true)
    private void blazecakery$pullingProcessing(final float offset,
                                               final CallbackInfoReturnable<FanProcessingType> cir) {
        // Returning without setting a value lets the original getTypeAt run, as do the null checks
        // below.
        if (this.pushing) {
            return;
        }
        final Level level = this.source.getAirCurrentWorld();
        final BlockPos origin = this.source.getAirCurrentPos();
        if (level == null || origin == null || this.direction == null) {
            return;
        }
        // A negative offset yields no processing type and cancels the original method.
        if (offset < 0) {
            cir.setReturnValue(null);
            return;
        }

        // The walk starts at the first whole cell past the offset: an offset of 2.0 or 2.5 starts
        // at 3, and a max distance of 7.2 ends at 8 inclusive.
        final int from = Mth.floor(offset) + 1;
        final int to = Mth.ceil(this.source.getMaxDistance());
        for (int i = from; i <= to; i++) {
            final BlockPos pos = origin.relative(this.direction, i);
            if (!level.isLoaded(pos)) {
                break;
            }

            // The cell is checked for a processing type before the solidity test, so a full solid
            // processing block still counts.
            FanProcessingType type = FanProcessingType.getAt(level, pos);
            if (type != null) {
                if (type == AllFanProcessingTypes.HAUNTING) {
                    type = BlazeCakery.PULL_HAUNTING.get();
                }
                cir.setReturnValue(type);
                return;
            }

            final BlockState state = level.getBlockState(pos);
            if (!AllTags.AllBlockTags.FAN_TRANSPARENT.matches(state)
                    && state.getCollisionShape(level, pos) == Shapes.block()) {
                break;
            }
        }
        // Setting null here also cancels the original lookup when nothing was found.
        cir.setReturnValue(null);
    }
}
