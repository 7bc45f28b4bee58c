// Stand-in for Dank Storage 1.12's com.tfar.dankstorage.network.CMessageChangeSlot (its Handler is a patch target of DankControlsPatcher).
package com.tfar.dankstorage.network;

import com.tfar.dankstorage.block.DankItemBlock;
import com.tfar.dankstorage.util.Utils;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class CMessageChangeSlot implements IMessage {
    boolean right;

    public CMessageChangeSlot() {
    }

    public CMessageChangeSlot(boolean right) {
        this.right = right;
    }

    public static class Handler implements IMessageHandler<CMessageChangeSlot, IMessage> {
        @Override
        public IMessage onMessage(CMessageChangeSlot message, MessageContext ctx) {
            handle(message, ctx);
            return null;
        }

        private void handle(CMessageChangeSlot message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            ItemStack bag = player.func_184614_ca();
            if (bag.func_77973_b() instanceof DankItemBlock) Utils.changeSlot(bag, message.right);
        }
    }
}
