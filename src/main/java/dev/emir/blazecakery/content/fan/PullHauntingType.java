/*
 * Fan processing type that turns cobblestone into netherrack and hands every other item, plus
 * particles, air-flow look and entity effects, to Create's Haunting type. It borrows Haunting's
 * priority, and because isValidAt returns false, no block at a position makes this type apply.
 */
package dev.emir.blazecakery.content.fan;

import com.simibubi.create.content.kinetics.fan.processing.AllFanProcessingTypes;
import com.simibubi.create.content.kinetics.fan.processing.FanProcessingType;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The <b>Pull Fan</b>'s processing mode — Create's Haunting, but with cobblestone mixed
 * in: cobblestone becomes netherrack, and every other input uses Haunting's own
 * recipes, particles and entity effects.
 */
public class PullHauntingType implements FanProcessingType {

    @Override
    public boolean isValidAt(Level level, BlockPos pos) {
        // Never selected from the environment.
        return false;
    }

    @Override
    public int getPriority() {
        // Same priority as Haunting, so this type sorts exactly where Haunting does.
        return AllFanProcessingTypes.HAUNTING.getPriority();
    }

    @Override
    public boolean canProcess(ItemStack stack, Level level) {
        // Cobblestone is accepted before Haunting is asked, whatever Haunting's own recipes say.
        return stack.is(Items.COBBLESTONE) || AllFanProcessingTypes.HAUNTING.canProcess(stack, level);
    }

    @Override
    public List<ItemStack> process(ItemStack stack, Level level) {
        // The count carries over: a stack of 12 cobblestone gives one stack of 12 netherrack.
        if (stack.is(Items.COBBLESTONE))
            return List.of(new ItemStack(Items.NETHERRACK, stack.getCount()));
        return AllFanProcessingTypes.HAUNTING.process(stack, level);
    }

    @Override
    public void spawnProcessingParticles(Level level, Vec3 pos) {
        // Delegated so the Pull Fan's stream looks like Haunting's.
        AllFanProcessingTypes.HAUNTING.spawnProcessingParticles(level, pos);
    }

    @Override
    public void morphAirFlow(AirFlowParticleAccess particleAccess, RandomSource random) {
        AllFanProcessingTypes.HAUNTING.morphAirFlow(particleAccess, random);
    }

    @Override
    public void affectEntity(Entity entity, Level level) {
        // Entities in the stream get Haunting's effects unchanged.
        AllFanProcessingTypes.HAUNTING.affectEntity(entity, level);
    }
}
