// Stand-in for HBM's Nuclear Tech Mod 1.12.2's com.hbm.handler.GuiHandler (HBM's GUI dispatch: tile, block, then held item; none below y 0).
package com.hbm.handler;

import com.hbm.tileentity.IGUIProvider;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.IGuiHandler;

public class GuiHandler implements IGuiHandler {
    @Override
    public Object getServerGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        if (y >= 0) {
            BlockPos pos = new BlockPos(x, y, z);
            TileEntity tile = world.func_175625_s(pos);
            if (tile instanceof IGUIProvider provider) return provider.provideContainer(id, player, world, x, y, z);
            Block block = world.func_180495_p(pos).func_177230_c();
            if (block instanceof IGUIProvider provider) return provider.provideContainer(id, player, world, x, y, z);
            Item item = player.func_184614_ca().func_77973_b();
            if (item instanceof IGUIProvider provider) return provider.provideContainer(id, player, world, x, y, z);
        }
        return null;
    }

    @Override
    public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        if (y >= 0) {
            BlockPos pos = new BlockPos(x, y, z);
            TileEntity tile = world.func_175625_s(pos);
            if (tile instanceof IGUIProvider provider) return provider.provideGUI(id, player, world, x, y, z);
            Block block = world.func_180495_p(pos).func_177230_c();
            if (block instanceof IGUIProvider provider) return provider.provideGUI(id, player, world, x, y, z);
            Item item = player.func_184614_ca().func_77973_b();
            if (item instanceof IGUIProvider provider) return provider.provideGUI(id, player, world, x, y, z);
        }
        return null;
    }
}
