// Stand-in for the host: Minecraft 1.20.1 net.minecraft.client.renderer.MultiBufferSource. Nothing draws in the stand-in:
// only the type is named (a render method's parameter).
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
