// Stand-in for Dank Storage 1.12's com.tfar.dankstorage.network.CMessagePickBlock (its Handler is a patch target of DankControlsPatcher).
package com.tfar.dankstorage.network;

import com.tfar.dankstorage.block.DankItemBlock;
import com.tfar.dankstorage.inventory.PortableDankHandler;
import com.tfar.dankstorage.util.Utils;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.RayTraceResult;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class CMessagePickBlock implements IMessage {
    public static class Handler implements IMessageHandler<CMessagePickBlock, IMessage> {
        @Override
        public IMessage onMessage(CMessagePickBlock message, MessageContext ctx) {
            handle(ctx);
            return null;
        }

        /** Selects the bag slot holding the looked-at block's item. */
        private void handle(MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            ItemStack bag = player.func_184614_ca();
            RayTraceResult hit = ForgeHooks.rayTraceEyes(player, 5);
            if (!(bag.func_77973_b() instanceof DankItemBlock) || hit == null) return;
            Item picked = Item.func_150898_a(player.field_70170_p.func_180495_p(hit.func_178782_a()).func_177230_c());
            PortableDankHandler storage = Utils.getHandler(bag);
            for (int slot = 0; slot < storage.getSlots(); slot++) {
                if (storage.getStackInSlot(slot).func_77973_b() == picked) Utils.setSelectedSlot(bag, slot);
            }
        }
    }
}
