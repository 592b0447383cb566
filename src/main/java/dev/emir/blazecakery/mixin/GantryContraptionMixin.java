/*
 * Cancels Create's pinion shaft check on a gantry contraption entity, on the server, while
 * GantryGrace.isGraced reports the entity's current block position in its level; client-side
 * checks run unchanged.
 */
package dev.emir.blazecakery.mixin;

import com.simibubi.create.content.contraptions.gantry.GantryContraptionEntity;

import dev.emir.blazecakery.content.gantryups.GantryGrace;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = GantryContraptionEntity.class, remap = false)
public class GantryContraptionMixin {

    /**
     * On the server, skips the pinion shaft check while the gantry's position is graced.
     */
    @Inject(method = "checkPinionShaft", at = @At("HEAD"), cancellable = true)
    private void blazecakery$graceThroughHandover(final CallbackInfo ci) {
        // The cast through Object is needed because the mixin class does not extend the entity,
        // though at runtime this is one.
        final GantryContraptionEntity self = (GantryContraptionEntity) (Object) this;
        if (self.level().isClientSide) {
            return;
        }
        if (GantryGrace.isGraced(self.level(), self.blockPosition())) {
            ci.cancel();
        }
    }
}
