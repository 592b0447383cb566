/*
 * Supplies Ponder with one storyboard, "incubator", attached to the incubator item's registry id
 * and built by IncubatorScenes.incubator.
 */
package dev.emir.blazecakery.client.ponder;

import dev.emir.blazecakery.BlazeCakery;

import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.minecraft.resources.ResourceLocation;

public class BlazeCakeryPonderPlugin implements PonderPlugin {

    @Override
    public String getModId() {
        return "blazecakery";
    }

    @Override
    public void registerScenes(PonderSceneRegistrationHelper<ResourceLocation> helper) {
        helper.addStoryBoard(BlazeCakery.INCUBATOR_ITEM.getId(), "incubator",
                IncubatorScenes::incubator);
    }
}
