package zztrim;

import static org.junit.jupiter.api.Assertions.*;

import com.simibubi.create.content.contraptions.gantry.GantryContraptionEntity;
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.fan.EncasedFanBlockEntity;
import com.simibubi.create.content.kinetics.motor.CreativeMotorBlockEntity;
import dev.emir.blazecakery.BlazeCakery;
import dev.emir.blazecakery.content.gantryups.GantryUpsBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import standin.CreateContent;
import standin.Host;

class ZzTrimCheckTest {
    @Test
    void ups() {
        Host.load();
        Host.newWorld();
        Level l = Host.server();
        Host.place(new BlockPos(0, 64, 0), CreateContent.CREATIVE_MOTOR.defaultBlockState().setValue(DirectionalKineticBlock.FACING, Direction.EAST));
        Host.place(new BlockPos(1, 64, 0), BlazeCakery.GANTRY_UPS.get().defaultBlockState().setValue(DirectionalKineticBlock.FACING, Direction.EAST));
        for (int x = 2; x <= 4; x++) Host.place(new BlockPos(x, 64, 0), CreateContent.SHAFT.defaultBlockState().setValue(DirectionalKineticBlock.FACING, Direction.EAST));
        for (int x = 5; x <= 12; x++) Host.place(new BlockPos(x, 64, 0), CreateContent.GANTRY_SHAFT.defaultBlockState().setValue(DirectionalKineticBlock.FACING, Direction.EAST));
        Host.place(new BlockPos(7, 65, 0), CreateContent.GANTRY_CARRIAGE.defaultBlockState());
        ((CreativeMotorBlockEntity) l.getBlockEntity(new BlockPos(0, 64, 0))).setGeneratedSpeed(32);
        Host.tick(3);
        assertEquals(32, ((KineticBlockEntity) l.getBlockEntity(new BlockPos(3, 64, 0))).getSpeed());
        assertEquals(32, ((KineticBlockEntity) Host.client().getBlockEntity(new BlockPos(3, 64, 0))).getSpeed());
        GantryContraptionEntity g = GantryContraptionEntity.assemble(l, new BlockPos(7, 65, 0));
        assertNotNull(g);
        g.setPos(10.5, 65.5, 0.5);
        ((CreativeMotorBlockEntity) l.getBlockEntity(new BlockPos(0, 64, 0))).setGeneratedSpeed(0);
        Host.tick(2);
        assertTrue(l.getBlockState(new BlockPos(1, 64, 0)).getValue(GantryUpsBlock.BACKUP));
        assertEquals(32, ((KineticBlockEntity) l.getBlockEntity(new BlockPos(3, 64, 0))).getSpeed());
        assertEquals(0, ((KineticBlockEntity) l.getBlockEntity(new BlockPos(0, 64, 0))).getSpeed());
        g.setPos(7.5, 65.5, 0.5);
        Host.tick(2);
        assertFalse(l.getBlockState(new BlockPos(1, 64, 0)).getValue(GantryUpsBlock.BACKUP));
        assertEquals(0, ((KineticBlockEntity) l.getBlockEntity(new BlockPos(3, 64, 0))).getSpeed());
        // gantry with no shaft disassembles
        l.removeBlock(new BlockPos(7, 64, 0), false);
        Host.tick(40);
        System.err.println("gantry removed=" + g.isRemoved() + " carriage=" + l.getBlockState(new BlockPos(7, 65, 0)));
    }

    @Test
    void fan() {
        Host.load();
        Host.newWorld();
        Level l = Host.server();
        Host.place(new BlockPos(-1, 70, 0), CreateContent.CREATIVE_MOTOR.defaultBlockState().setValue(DirectionalKineticBlock.FACING, Direction.EAST));
        Host.place(new BlockPos(0, 70, 0), CreateContent.ENCASED_FAN.defaultBlockState().setValue(DirectionalKineticBlock.FACING, Direction.EAST));
        Host.place(new BlockPos(2, 70, 0), Blocks.SOUL_FIRE.defaultBlockState());
        ItemEntity sand = new ItemEntity(l, 3.5, 70.5, 0.5, new ItemStack(Items.SAND, 5));
        ItemEntity cobble = new ItemEntity(l, 4.5, 70.5, 0.5, new ItemStack(Items.COBBLESTONE, 5));
        l.addFreshEntity(sand);
        l.addFreshEntity(cobble);
        ((CreativeMotorBlockEntity) l.getBlockEntity(new BlockPos(-1, 70, 0))).setGeneratedSpeed(32);
        Host.tick(1);
        assertEquals(Items.SOUL_SAND, sand.getItem().getItem());
        assertEquals(Items.COBBLESTONE, cobble.getItem().getItem());
        ((CreativeMotorBlockEntity) l.getBlockEntity(new BlockPos(-1, 70, 0))).setGeneratedSpeed(-32);
        ItemEntity c2 = new ItemEntity(l, 1.5, 70.5, 0.5, new ItemStack(Items.COBBLESTONE, 5));
        l.addFreshEntity(c2);
        Host.tick(1);
        assertEquals(Items.NETHERRACK, c2.getItem().getItem());
        assertNotNull(((EncasedFanBlockEntity) l.getBlockEntity(new BlockPos(0, 70, 0))).airCurrent);
    }
}
