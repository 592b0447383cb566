/*
 * Tests the haunting added for a fan pulling air, run on a fresh world per test. The world holds a
 * creative motor at x = -1, an encased fan at the origin facing east, and soul fire at x = 5.
 * blow() sets the motor speed, with negative rpm pulling and positive pushing. It then drops a
 * stack of 3 of each item on the block that lies distance blocks east of the fan, runs one tick
 * and reports what each stack has become.
 */
package dev.emir.blazecakery;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.content.kinetics.motor.CreativeMotorBlockEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.CreateContent;
import standin.Host;

/** A motor driving a fan that blows east along z = 0, soul fire 5 blocks out. */
class PullFanTest {
    /**
     * Everything runs along z = 0 at y = 64; blocks further along are reached with
     * FAN.relative(EAST, n).
     */
    private static final BlockPos FAN = new BlockPos(0, 64, 0);

    @BeforeEach
    void fanLine() {
        Host.load();
        // A new world per test stops blocks placed by one test, such as the stone, from leaking
        // into the next.
        Host.newWorld();
        Host.place(FAN.west(), facingEast(CreateContent.CREATIVE_MOTOR));
        Host.place(FAN, facingEast(CreateContent.ENCASED_FAN));
        Host.place(FAN.relative(Direction.EAST, 5), Blocks.SOUL_FIRE.defaultBlockState());
    }

    private static net.minecraft.world.level.block.state.BlockState facingEast(Block block) {
        // Both the motor and the fan face east, so the fan's current runs along +x.
        return block.defaultBlockState().setValue(DirectionalKineticBlock.FACING, Direction.EAST);
    }

    /** Drops each item at the given distance from the fan, runs the fan at rpm, returns what lies there. */
    private static List<Item> blow(float rpm, int distance, Item... items) {
        ((CreativeMotorBlockEntity) Host.server().getBlockEntity(FAN.west())).setGeneratedSpeed(rpm);
        // x = distance + 0.5 centres the item on the block distance east of the fan; all items
        // share that spot.
        List<ItemEntity> dropped = java.util.Arrays.stream(items).map(item -> {
            ItemEntity e = new ItemEntity(Host.server(), distance + 0.5, 64.5, 0.5, new ItemStack(item, 3));
            Host.server().addFreshEntity(e);
            return e;
        }).toList();
        // One tick is enough for the fan to process the items.
        Host.tick(1);
        return dropped.stream().map(e -> e.getItem().getItem()).toList();
    }

    @Test
    void pullingFanTakesTheHauntingFurtherAlongAndTurnsCobblestoneIntoNetherrack() {
        // Pulling at -16 rpm with items at x = 2: the walk along the line reaches the soul fire at
        // x = 5, so cobblestone becomes netherrack and sand becomes soul sand.
        assertEquals(List.of(Items.NETHERRACK, Items.SOUL_SAND), blow(-16, 2, Items.COBBLESTONE, Items.SAND));
    }

    @Test
    void pushingFanKeepsCreatesOwnHaunting() {
        // Pushing with items at x = 2, before the fire, changes nothing.
        assertEquals(List.of(Items.COBBLESTONE, Items.SAND), blow(16, 2, Items.COBBLESTONE, Items.SAND));
        // At x = 6, past the fire, Create's own haunting turns sand into soul sand but leaves
        // cobblestone as it is.
        assertEquals(List.of(Items.COBBLESTONE, Items.SOUL_SAND), blow(16, 6, Items.COBBLESTONE, Items.SAND));
    }

    @Test
    void pullingWalkStopsAtASolidBlockAndAtItsReach() {
        // Stone at x = 4 lies between the items at x = 2 and the fire at x = 5, so the walk stops
        // before the fire.
        Host.place(FAN.relative(Direction.EAST, 4), Blocks.STONE.defaultBlockState());
        assertEquals(List.of(Items.COBBLESTONE), blow(-16, 2, Items.COBBLESTONE));
        Host.server().removeBlock(FAN.relative(Direction.EAST, 4), false);
        Host.server().removeBlock(FAN.relative(Direction.EAST, 5), false);
        // With the stone and the near fire gone, the only fire is at x = 9, which the walk from x
        // = 2 does not reach.
        Host.place(FAN.relative(Direction.EAST, 9), Blocks.SOUL_FIRE.defaultBlockState());
        assertEquals(List.of(Items.COBBLESTONE), blow(-16, 2, Items.COBBLESTONE));
        // Past the fire, a pulling current finds nothing further along.
        Host.place(FAN.relative(Direction.EAST, 3), Blocks.SOUL_FIRE.defaultBlockState());
        // Items at x = 4 have the fire at x = 3 behind them, on the fan side, so they stay
        // cobblestone.
        assertEquals(List.of(Items.COBBLESTONE), blow(-16, 4, Items.COBBLESTONE));
    }
}
