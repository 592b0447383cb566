// Stand-in for the host (Create 6).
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

import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Registers Create's entries before the mod's registry events. */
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

    private CreateContent() {}

    public static synchronized void register() {
        if (SHAFT != null) return;
        SHAFT = block("shaft", ShaftBlock::new);
        GANTRY_SHAFT = block("gantry_shaft", GantryShaftBlock::new);
        // This is a plain Block here, unlike Create's gantry carriage, which has its own block
        // class and behaviour.
        GANTRY_CARRIAGE = block("gantry_carriage", Block::new);
        BLAZE_BURNER = block("blaze_burner", BlazeBurnerBlock::new);
        CREATIVE_MOTOR = block("creative_motor", CreativeMotorBlock::new);
        ENCASED_FAN = block("encased_fan", EncasedFanBlock::new);
        // This is a plain Item here, so unlike Create's wrench, using it on a block does nothing
        // special.
        WRENCH = BuiltInRegistries.ITEM.register(id("wrench"), new Item(new Item.Properties().stacksTo(1)));
        // The lambda reads the field when a block entity is made, after it is set.
        SIMPLE_KINETIC = type("simple_kinetic", (pos, state) -> new KineticBlockEntity(SIMPLE_KINETIC, pos, state),
                SHAFT, GANTRY_SHAFT);
        CREATIVE_MOTOR_BE = type("creative_motor", CreativeMotorBlockEntity::new, CREATIVE_MOTOR);
        ENCASED_FAN_BE = type("encased_fan", EncasedFanBlockEntity::new, ENCASED_FAN);
        BuiltInRegistries.registry(CreateRegistries.FAN_PROCESSING_TYPE)
                .register(id("haunting"), AllFanProcessingTypes.HAUNTING);
    }

    /** Registers the block and its block item under the same id. */
    private static <B extends Block> B block(String name, Function<BlockBehaviour.Properties, B> factory) {
        // Each block gets bare default properties, unlike Create, which sets strength, sound and
        // other properties per block.
        B block = BuiltInRegistries.BLOCK.register(id(name), factory.apply(BlockBehaviour.Properties.of()));
        BuiltInRegistries.ITEM.register(id(name), new BlockItem(block, new Item.Properties()));
        return block;
    }

    private static <T extends BlockEntity> BlockEntityType<T> type(String name,
            BlockEntityType.BlockEntitySupplier<T> factory, Block... blocks) {
        return BuiltInRegistries.BLOCK_ENTITY_TYPE.register(id(name),
                BlockEntityType.Builder.of(factory, blocks).build(null));
    }

    private static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath("create", path); }
}
