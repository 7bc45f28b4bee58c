// Stand-in for ExtraBotany 1.12's com.meteor.extrabotany.common.network.PacketLeftClick (a fractal swing sent to the server).
package com.meteor.extrabotany.common.network;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public class PacketLeftClick implements IMessage {
}
