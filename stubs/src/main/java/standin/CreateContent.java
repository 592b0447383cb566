// Stand-in for the host (Create 6): Create's blocks and items that the mod's jobs touch.
package standin;

import com.simibubi.create.api.registry.CreateRegistries;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.fan.EncasedFanBlock;
import com.simibubi.create.content.kinetics.fan.EncasedFanBlockEntity;
import com.simibubi.create.content.kinetics.fan.processing.AllFanProcessingTypes;
import com.simibubi.create.content.kinetics.gantry.GantryShaftBlock;
import com.simibubi.create.content.kinetics.motor.CreativeMotorBlock;
import com.simibubi.create.content.kinetics.motor.CreativeMotorBlockEntity;
import com.simibubi.create.content.kinetics.simpleRelays.ShaftBlock;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Registers Create's entries under {@code create:}; the loader calls it before the mod's registry events. */
public final class CreateContent {

    public static ShaftBlock SHAFT;
    public static GantryShaftBlock GANTRY_SHAFT;
    public static Block GANTRY_CARRIAGE;
    public static BlazeBurnerBlock BLAZE_BURNER;
    public static CreativeMotorBlock CREATIVE_MOTOR;
    public static EncasedFanBlock ENCASED_FAN;
    public static Item WRENCH;
    public static BlockEntityType<KineticBlockEntity> SIMPLE_KINETIC;
    public static BlockEntityType<CreativeMotorBlockEntity> CREATIVE_MOTOR_BE;
    public static BlockEntityType<EncasedFanBlockEntity> ENCASED_FAN_BE;

    private static boolean registered;

    private CreateContent() {}

    public static synchronized void register() {
        if (registered) {
            return;
        }
        registered = true;
        SHAFT = block("shaft", new ShaftBlock(BlockBehaviour.Properties.of()));
        GANTRY_SHAFT = block("gantry_shaft", new GantryShaftBlock(BlockBehaviour.Properties.of()));
        GANTRY_CARRIAGE = block("gantry_carriage", new Block(BlockBehaviour.Properties.of()));
        BLAZE_BURNER = block("blaze_burner", new BlazeBurnerBlock(BlockBehaviour.Properties.of()));
        CREATIVE_MOTOR = block("creative_motor", new CreativeMotorBlock(BlockBehaviour.Properties.of()));
        ENCASED_FAN = block("encased_fan", new EncasedFanBlock(BlockBehaviour.Properties.of()));
        WRENCH = BuiltInRegistries.ITEM.register(id("wrench"), new Item(new Item.Properties().stacksTo(1)));
        // The lambdas read the fields when a block entity is made, after these are set.
        SIMPLE_KINETIC = BuiltInRegistries.BLOCK_ENTITY_TYPE.register(id("simple_kinetic"), BlockEntityType.Builder.of(
                (pos, state) -> new KineticBlockEntity(SIMPLE_KINETIC, pos, state), SHAFT, GANTRY_SHAFT).build(null));
        CREATIVE_MOTOR_BE = BuiltInRegistries.BLOCK_ENTITY_TYPE.register(id("creative_motor"),
                BlockEntityType.Builder.of(CreativeMotorBlockEntity::new, CREATIVE_MOTOR).build(null));
        ENCASED_FAN_BE = BuiltInRegistries.BLOCK_ENTITY_TYPE.register(id("encased_fan"),
                BlockEntityType.Builder.of(EncasedFanBlockEntity::new, ENCASED_FAN).build(null));
        BuiltInRegistries.registry(CreateRegistries.FAN_PROCESSING_TYPE)
                .register(id("haunting"), AllFanProcessingTypes.HAUNTING);
    }

    /** Registers the block and its block item under the same id. */
    private static <B extends Block> B block(String name, B block) {
        BuiltInRegistries.BLOCK.register(id(name), block);
        BuiltInRegistries.ITEM.register(id(name), new BlockItem(block, new Item.Properties()));
        return block;
    }

    private static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath("create", path); }
}
